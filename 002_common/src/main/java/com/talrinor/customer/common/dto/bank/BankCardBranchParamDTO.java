package com.talrinor.customer.common.dto.bank;

import com.talrinor.wallet.common.dto.BaseDTO;

public class BankCardBranchParamDTO extends BaseDTO {
    private static final long serialVersionUID = 21214716282771L;
}
