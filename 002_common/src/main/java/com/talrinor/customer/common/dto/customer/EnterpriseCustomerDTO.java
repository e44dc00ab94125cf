package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

public class EnterpriseCustomerDTO extends BaseDTO {
    private static final long serialVersionUID = 10906263795445L;
}
