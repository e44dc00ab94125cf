package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CertPaymentResultDTO extends BaseDTO {
    private static final long serialVersionUID = 4060828722461L;
}
