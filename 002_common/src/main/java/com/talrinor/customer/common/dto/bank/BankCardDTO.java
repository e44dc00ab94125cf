package com.talrinor.customer.common.dto.bank;

import com.talrinor.wallet.common.dto.BaseDTO;

public class BankCardDTO extends BaseDTO {
    private static final long serialVersionUID = 13178955836618L;
}
