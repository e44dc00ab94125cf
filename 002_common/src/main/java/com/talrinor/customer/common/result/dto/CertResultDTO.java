package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CertResultDTO extends BaseDTO {
    private static final long serialVersionUID = 3217926441384L;
}
