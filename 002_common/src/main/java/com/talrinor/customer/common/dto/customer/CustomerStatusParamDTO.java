package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CustomerStatusParamDTO extends BaseDTO {
    private static final long serialVersionUID = 25726034719909L;
}
