package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CustomerPasswordParamDTO extends BaseDTO {
    private static final long serialVersionUID = 34558517666446L;
}
