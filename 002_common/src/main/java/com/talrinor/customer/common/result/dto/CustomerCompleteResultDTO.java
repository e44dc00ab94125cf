package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CustomerCompleteResultDTO extends BaseDTO {
    private static final long serialVersionUID = 22441268502884L;
}
