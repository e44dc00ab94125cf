package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BasePageDTO;

public class EnterpriseCustomerQueryDTO extends BasePageDTO {
    private static final long serialVersionUID = 8129387514836L;
}
