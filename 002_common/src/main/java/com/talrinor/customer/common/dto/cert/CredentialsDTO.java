package com.talrinor.customer.common.dto.cert;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CredentialsDTO extends BaseDTO {
    private static final long serialVersionUID = 3295428436248L;
}
