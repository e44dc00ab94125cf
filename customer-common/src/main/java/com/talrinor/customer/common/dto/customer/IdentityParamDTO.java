/*
 * Holds the name, certificate type and certificate number of one identity and is the base for
 * NciicParamDTO. Its toString names the runtime class, so subclasses that add no fields reuse it
 * and still print under their own name.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 证件身份参数：证件上的姓名、证件类型与号码。
 * Identity of a certificate: name, certificate type and number.
 */
public class IdentityParamDTO extends BaseDTO {
    private static final long serialVersionUID = 9689137497429L;

    //证件姓名
    private String name;

    //证件类型（CertificateCardTypeEnum 码，空时按身份证）
    private String certificateType;

    //证件号码
    private String certificateNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    @Override
    public String toString() {
        // getClass().getSimpleName() gives the runtime class, so a NciicParamDTO prints as
        // NciicParamDTO{name='...', ...}. The number goes through DataEncryption.hideCertNo, and
        // the type prints as stored.
        return getClass().getSimpleName() + "{" +
                "name='" + name + '\'' +
                ", certificateType='" + certificateType + '\'' +
                ", certificateNo='" + DataEncryption.hideCertNo(certificateNo) + '\'' +
                '}';
    }
}
