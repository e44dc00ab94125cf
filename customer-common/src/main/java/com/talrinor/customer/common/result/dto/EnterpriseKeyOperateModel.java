/*
 * Returns the result of adding or updating an enterprise customer's key: the key record ID, the
 * owning customer and the key type, without the key value itself.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.enums.KeyTypeEnum;
import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 企业客户密钥添加、更新的结果
 */
public class EnterpriseKeyOperateModel extends BaseDTO {
    private static final long serialVersionUID = 6028408099295L;

    /**
     * keyId is null until the code that stored the key sets it.
     */
    private Long keyId;               // 密钥记录ID
    private String customerId;        // 客户ID
    private KeyTypeEnum keyType;      // 密钥类型

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public KeyTypeEnum getKeyType() {
        return keyType;
    }

    public void setKeyType(KeyTypeEnum keyType) {
        this.keyType = keyType;
    }

    @Override
    public String toString() {
        // Prints only identifiers and the type. Because no key material is held here, nothing
        // needs masking.
        return "EnterpriseKeyOperateModel{" +
                "keyId=" + keyId +
                ", customerId='" + customerId + '\'' +
                ", keyType=" + keyType +
                '}';
    }
}
