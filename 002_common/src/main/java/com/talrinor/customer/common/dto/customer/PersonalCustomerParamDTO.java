package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class PersonalCustomerParamDTO extends BaseDTO {
    private static final long serialVersionUID = 24964502822976L;
}
