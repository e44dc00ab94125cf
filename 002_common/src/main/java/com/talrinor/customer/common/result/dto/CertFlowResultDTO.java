package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CertFlowResultDTO extends BaseDTO {
    private static final long serialVersionUID = 5807439926963L;
}
