package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

public class BankCardListForProductResultDTO extends BaseDTO {
    private static final long serialVersionUID = 1401026465533L;
}
