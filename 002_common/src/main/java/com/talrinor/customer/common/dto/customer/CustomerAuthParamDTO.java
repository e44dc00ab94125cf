package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CustomerAuthParamDTO extends BaseDTO {
    private static final long serialVersionUID = 4435039193400L;
}
