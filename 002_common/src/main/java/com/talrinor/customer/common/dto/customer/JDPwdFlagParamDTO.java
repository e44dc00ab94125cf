package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class JDPwdFlagParamDTO extends BaseDTO {
    private static final long serialVersionUID = 28553945279800L;
}
