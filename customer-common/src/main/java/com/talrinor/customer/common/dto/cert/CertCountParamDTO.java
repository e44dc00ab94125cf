/*
 * Conditions for counting certification payment records by card number, account number and pay
 * instrument code, plus inherited paging. Every condition that is given must hold together. The
 * class stores the values without checks, and each field stays null unless its setter is called.
 */
package com.talrinor.customer.common.dto.cert;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BasePageDTO;

/**
 * 实名打款记录统计条件：银行卡号、账户、支付工具，给出的条件同时满足。
 * Conditions of the payment record count: card number, account, pay instrument; all given ones must hold.
 */
public class CertCountParamDTO extends BasePageDTO {
    private static final long serialVersionUID = 33595562357358L;

    //银行卡号
    private String bankCardNo;

    //账户号
    private String accountNo;

    //支付工具编码
    private String piCode;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getPiCode() {
        return piCode;
    }

    public void setPiCode(String piCode) {
        this.piCode = piCode;
    }

    @Override
    public String toString() {
        // Only the card number goes through DataEncryption.hideBankcardNO; the account number and
        // pi code print as stored, and a null one prints as null.
        return "CertCountParamDTO{" +
                "bankCardNo='" + DataEncryption.hideBankcardNO(bankCardNo) + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", piCode='" + piCode + '\'' +
                '}';
    }
}
