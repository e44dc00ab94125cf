/*
 * Pairs a payment instrument type with a flag saying whether the card is the default for it.
 * BankCardResultModel holds lists of these as the values of bankcardProPiMap.
 */
package com.talrinor.customer.common.model.bank;

import com.talrinor.npp.common.pi.PITypeEnum;

import java.io.Serializable;

/**
 * <p>描述：客户银行卡信息设置</p>
 */
public class ProductToPiResultModel implements Serializable {

    private static final long serialVersionUID = -5225877055864290393L;

    /**
     * 支付工具
     */
    private PITypeEnum piCode;
    
    /**
     * 默认卡
     */
    private Boolean isDefaultCard;

    public PITypeEnum getPiCode() {
        return piCode;
    }

    public void setPiCode(PITypeEnum piCode) {
        this.piCode = piCode;
    }

    /**
     * May return null when unset, which is distinct from false; unboxing it then throws
     * NullPointerException.
     */
    public Boolean getIsDefaultCard() {
        return isDefaultCard;
    }

    public void setIsDefaultCard(Boolean isDefaultCard) {
        this.isDefaultCard = isDefaultCard;
    }

    /**
     * Prints both fields as stored, with no masking.
     */
    @Override
    public String toString() {
        return "ProductToPiResultModel{" + "piCode=" + piCode + ", isDefaultCard=" + isDefaultCard + '}';
    }
}
