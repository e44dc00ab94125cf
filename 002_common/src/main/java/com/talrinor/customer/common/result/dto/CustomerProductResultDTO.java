package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CustomerProductResultDTO extends BaseDTO {
    private static final long serialVersionUID = 20399658210835L;
}
