package com.talrinor.customer.common.dto.bank;

import com.talrinor.wallet.common.dto.BasePageDTO;

public class BankCardQueryParamDTO extends BasePageDTO {
    private static final long serialVersionUID = 2302314720015L;
}
