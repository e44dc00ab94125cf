/*
 * Holds one merchant key as its KeyTypeEnum type and its plaintext value, and is serializable so
 * it can be passed between layers.
 */
package com.talrinor.customer.common.model.customer;

import com.talrinor.customer.common.enums.KeyTypeEnum;

import java.io.Serializable;

/**
 * 商户密钥（明文，入库时加密）
 */
public class SecurityKey implements Serializable {
    private static final long serialVersionUID = 6213563541302412879L;

    private KeyTypeEnum keyType;        // 密钥类型
    private String keyValue;            // 密钥明文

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

    @Override
    public String toString() {
        // The key value never appears in the output. A set value prints as six asterisks and a
        // null one as null, so a log shows whether a key is present without showing the key.
        return "SecurityKey{" +
                "keyType=" + keyType +
                ", keyValue='" + (keyValue == null ? null : "******") + '\'' +
                '}';
    }
}
