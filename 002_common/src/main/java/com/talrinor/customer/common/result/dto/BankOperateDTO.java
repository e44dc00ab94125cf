package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

public class BankOperateDTO extends BaseDTO {
    private static final long serialVersionUID = 14803967675635L;
}
