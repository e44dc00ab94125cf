package com.talrinor.customer.common.dto.customer;

public class AuthCfgResultDTO extends AuthCfgParamDTO {
    private static final long serialVersionUID = 30659293721674L;
}
