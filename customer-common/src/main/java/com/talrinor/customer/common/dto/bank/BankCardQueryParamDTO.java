/*
 * Query parameters for online-banking and bank card lookups: a customer number, or the card's
 * reserved phone number when no customer number is given. Page number and size come from
 * BasePageDTO. Nothing in this class enforces that either of the two is set.
 */
package com.talrinor.customer.common.dto.bank;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BasePageDTO;

/**
 * 查询网银+银行卡的参数：客户号，未给出时按银行卡预留手机号找客户；可带页码与每页条数
 */
public class BankCardQueryParamDTO extends BasePageDTO {
    private static final long serialVersionUID = 2302314720015L;

    /** 用户编号（主体编号） */
    private String customerId;
    /** 银行卡预留手机号（未给出客户号时用于查找客户） */
    private String bankcardTel;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getBankcardTel() {
        return bankcardTel;
    }

    public void setBankcardTel(String bankcardTel) {
        this.bankcardTel = bankcardTel;
    }

    @Override
    public String toString() {
        // The phone goes through DataEncryption.hideTel, while the paging values come from the
        // inherited getters.
        return "BankCardQueryParamDTO [customerId=" + customerId + ", bankcardTel="
                + DataEncryption.hideTel(bankcardTel) + ", pageNo=" + getPageNo() + ", pageSize=" + getPageSize() + "]";
    }
}
