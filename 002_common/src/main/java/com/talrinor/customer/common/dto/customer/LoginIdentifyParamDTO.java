package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class LoginIdentifyParamDTO extends BaseDTO {
    private static final long serialVersionUID = 27413549782878L;
}
