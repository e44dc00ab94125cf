package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CustomerPersonalRegParamDTO extends BaseDTO {
    private static final long serialVersionUID = 11552827027377L;
}
