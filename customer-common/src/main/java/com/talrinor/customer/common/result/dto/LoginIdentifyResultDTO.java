/*
 * Answers a login identifier check with how many customers hold the identifier and the smallest of
 * their customer IDs.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 登录标识检查结果：持有该标识的客户个数与其中最小的客户ID
 */
public class LoginIdentifyResultDTO extends BaseDTO {
    private static final long serialVersionUID = 15930987914623L;

    private Integer identifyCount;    // 持有该标识的客户个数
    /**
     * If identifyCount is 0, this is null. If three customers hold the identifier, it is the
     * smallest of their three IDs, and a count above 1 means the identifier is not unique.
     */
    private String customerId;        // 其中最小的客户ID，无则为 null

    public Integer getIdentifyCount() {
        return identifyCount;
    }

    public void setIdentifyCount(Integer identifyCount) {
        this.identifyCount = identifyCount;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public String toString() {
        return "LoginIdentifyResultDTO{" +
                "identifyCount=" + identifyCount +
                ", customerId='" + customerId + '\'' +
                '}';
    }
}
