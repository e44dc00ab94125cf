package com.talrinor.customer.common.dto.cert;

public class CertParamDTO extends CustomerCertificateParamDTO {
    private static final long serialVersionUID = 28659293885758L;
}
