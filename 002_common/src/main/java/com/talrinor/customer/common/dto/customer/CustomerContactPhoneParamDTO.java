package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CustomerContactPhoneParamDTO extends BaseDTO {
    private static final long serialVersionUID = 3659645506194L;
}
