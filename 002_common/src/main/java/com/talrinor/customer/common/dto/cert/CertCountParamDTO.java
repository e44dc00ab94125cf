package com.talrinor.customer.common.dto.cert;

import com.talrinor.wallet.common.dto.BasePageDTO;

public class CertCountParamDTO extends BasePageDTO {
    private static final long serialVersionUID = 33595562357358L;
}
