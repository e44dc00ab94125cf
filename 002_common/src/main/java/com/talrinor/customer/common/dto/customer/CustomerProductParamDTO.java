package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CustomerProductParamDTO extends BaseDTO {
    private static final long serialVersionUID = 3609333467540L;
}
