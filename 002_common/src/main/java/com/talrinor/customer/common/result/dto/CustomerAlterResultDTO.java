package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CustomerAlterResultDTO extends BaseDTO {
    private static final long serialVersionUID = 16467177854359L;
}
