package com.talrinor.customer.common.dto.cert;

import com.talrinor.customer.common.dto.customer.IdentityParamDTO;

/**
 * 公安网（NCIIC）身份核查参数：姓名、证件类型与证件号码。
 * NCIIC identity look-up: name, certificate type and number, as in IdentityParamDTO.
 */
public class NciicParamDTO extends IdentityParamDTO {
    private static final long serialVersionUID = 29179472463184L;
}
