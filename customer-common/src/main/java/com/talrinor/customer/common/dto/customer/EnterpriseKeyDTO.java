/*
 * Describes one key of an enterprise customer: the owning customer, the key type, the plain key
 * value when adding, a remark and the operator. Nothing here checks that a customer has no second
 * key of the same type.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.customer.common.enums.KeyTypeEnum;
import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 企业客户密钥参数：一个客户每种密钥类型一条（CUSTOMER_ENTERPRISE_KEY）
 */
public class EnterpriseKeyDTO extends BaseDTO {
    private static final long serialVersionUID = 21382124446083L;

    private String customerId;        // 客户ID
    /**
     * Typed as KeyTypeEnum rather than a code string, so only the enum's constants or null can be
     * set.
     */
    private KeyTypeEnum keyType;      // 密钥类型
    private String keyValue;          // 密钥明文（仅添加时使用，入库时加密）
    private String remark;            // 备注
    private String operator;          // 操作人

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

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    @Override
    public String toString() {
        // keyValue shows as ****** when set and as 'null' otherwise, so this method never writes
        // the plain key; the key type prints through the enum's toString.
        return "EnterpriseKeyDTO{" +
                "customerId='" + customerId + '\'' +
                ", keyType=" + keyType +
                ", keyValue='" + (keyValue == null ? null : "******") + '\'' +
                ", remark='" + remark + '\'' +
                ", operator='" + operator + '\'' +
                '}';
    }
}
