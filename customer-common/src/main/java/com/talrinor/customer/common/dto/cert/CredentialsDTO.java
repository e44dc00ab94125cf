/*
 * Identifies one certificate by type and number, the key used to find certificate details and
 * real-name records. CredentialsInfoDTO extends it with the new values for an update.
 */
package com.talrinor.customer.common.dto.cert;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 证件：证件类型与证件号码，证件中心按它查找证件信息与实名记录。
 * A certificate: its type and number.
 */
public class CredentialsDTO extends BaseDTO {
    private static final long serialVersionUID = 3295428436248L;

    //证件类型（CertificateCardTypeEnum 码，空时按身份证）
    private String certificateType;

    //证件号码
    private String certificateNo;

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
        // The number is passed through DataEncryption.hideCertNo while the type prints as stored,
        // so a null type, which the field note treats as an identity card, shows as null.
        return "CredentialsDTO{" +
                "certificateType='" + certificateType + '\'' +
                ", certificateNo='" + DataEncryption.hideCertNo(certificateNo) + '\'' +
                '}';
    }
}
