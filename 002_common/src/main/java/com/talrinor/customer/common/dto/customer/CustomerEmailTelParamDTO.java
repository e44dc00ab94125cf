package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CustomerEmailTelParamDTO extends BaseDTO {
    private static final long serialVersionUID = 3890770709538L;
}
