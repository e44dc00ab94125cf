/*
 * One result row of the multi-condition customer search: the personal customer result fields plus
 * the registration time.
 */
package com.talrinor.customer.common.dto.customer;

import java.util.Date;

/**
 * 客户信息多条件查询结果
 */
public class CustomerQueryResultDTO extends PersonalCustomerResultDTO {
    private static final long serialVersionUID = 21337927452772L;

    private Date createTime;  // 注册时间

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // The creation time prints through Date.toString, before the parent's text.
        return "CustomerQueryResultDTO{" +
                "createTime=" + createTime +
                ", " + super.toString() +
                '}';
    }
}
