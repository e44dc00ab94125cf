package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CustomerProductOperateDTO extends BaseDTO {
    private static final long serialVersionUID = 34411157832531L;
}
