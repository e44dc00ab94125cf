package com.talrinor.customer.common.dto.cert;

import com.talrinor.wallet.common.dto.BaseDTO;

public class NciicParamDTO extends BaseDTO {
    private static final long serialVersionUID = 29179472463184L;
}
