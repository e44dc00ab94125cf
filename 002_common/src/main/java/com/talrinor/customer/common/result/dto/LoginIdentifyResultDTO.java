package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

public class LoginIdentifyResultDTO extends BaseDTO {
    private static final long serialVersionUID = 15930987914623L;
}
