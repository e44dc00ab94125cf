package com.talrinor.customer.common.dto.cert;

import com.talrinor.wallet.common.dto.BaseDTO;

public class CredentialsInfoDTO extends BaseDTO {
    private static final long serialVersionUID = 6183619860972L;
}
