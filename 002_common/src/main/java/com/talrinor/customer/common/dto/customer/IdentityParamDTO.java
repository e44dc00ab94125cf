package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class IdentityParamDTO extends BaseDTO {
    private static final long serialVersionUID = 9689137497429L;
}
