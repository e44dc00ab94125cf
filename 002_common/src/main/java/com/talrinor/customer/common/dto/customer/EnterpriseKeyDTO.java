package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class EnterpriseKeyDTO extends BaseDTO {
    private static final long serialVersionUID = 21382124446083L;
}
