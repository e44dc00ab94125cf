/*
 * Query parameters for customer-to-account relations. The internal customer number, the related
 * party's number and the relation type are the conditions, and page number and size come from
 * BasePageDTO. Fields are stored unchecked and may be left null.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BasePageDTO;

/**
 * 查询客户与账户绑定关系的参数：内部客户、关联方、关联类型与分页
 * (query of account relations: the customer, the other side, the relation type, and the page)
 */
public class CustomerAccountRelationQueryParamDTO extends BasePageDTO {
    private static final long serialVersionUID = 25161415306078L;

    /** 客户编号（内部账户标识） */
    private String customerId;
    /** 关联方客户编号（外部账户标识） */
    private String desCustomerId;
    /** 关联类型 */
    private String relationType;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDesCustomerId() {
        return desCustomerId;
    }

    public void setDesCustomerId(String desCustomerId) {
        this.desCustomerId = desCustomerId;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    @Override
    public String toString() {
        // Prints every field as stored, with the inherited paging values taken through getPageNo
        // and getPageSize; no value is passed through DataEncryption.
        return "CustomerAccountRelationQueryParamDTO{customerId='" + customerId + "', desCustomerId='" + desCustomerId
                + "', relationType='" + relationType + "', pageNo=" + getPageNo() + ", pageSize=" + getPageSize() + '}';
    }
}
