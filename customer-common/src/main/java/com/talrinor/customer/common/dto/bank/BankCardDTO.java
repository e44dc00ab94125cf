/*
 * Wraps a single bank card number used as a lookup key; toString never prints the number directly,
 * only the result of DataEncryption.hideBankcardNO.
 */
package com.talrinor.customer.common.dto.bank;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 银行卡参数：按卡号查询实名使用情况。
 * A bank card, looked up by its number.
 */
public class BankCardDTO extends BaseDTO {
    private static final long serialVersionUID = 13178955836618L;

    //银行卡号
    private String bankCardNo;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    @Override
    public String toString() {
        // Quotes frame the hidden value, so a null number shows as whatever hideBankcardNO returns
        // for null.
        return "BankCardDTO{" +
                "bankCardNo='" + DataEncryption.hideBankcardNO(bankCardNo) + '\'' +
                '}';
    }
}
