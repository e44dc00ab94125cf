/*
 * A serializable pair of an account number and an account type, both plain strings, with accessors
 * and a toString that prints both unmasked.
 */
package com.talrinor.customer.common.model.customer;

import java.io.Serializable;

/**
 * 客户账户信息
 */
public class AccountInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -2790538312315396118L;

    private String accountNo;           // 账户号
    private String accountType;         // 账户类型

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "accountNo='" + accountNo + '\'' +
                ", accountType='" + accountType + '\'' +
                '}';
    }
}
