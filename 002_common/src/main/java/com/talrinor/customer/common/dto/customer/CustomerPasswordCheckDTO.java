package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CustomerPasswordCheckDTO extends BaseDTO {
    private static final long serialVersionUID = 25679561343800L;
}
