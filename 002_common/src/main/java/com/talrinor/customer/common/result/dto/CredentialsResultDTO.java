package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CredentialsResultDTO extends BaseDTO {
    private static final long serialVersionUID = 9739641744371L;
}
