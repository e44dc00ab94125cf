package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BasePageDTO;

public class CustomerAccountRelationQueryParamDTO extends BasePageDTO {
    private static final long serialVersionUID = 25161415306078L;
}
