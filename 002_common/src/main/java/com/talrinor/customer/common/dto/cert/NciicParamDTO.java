package com.talrinor.customer.common.dto.cert;

import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 公安网（NCIIC）身份核查参数：姓名、证件类型与证件号码。
 * NCIIC identity look-up: name, certificate type and number.
 */
public class NciicParamDTO extends BaseDTO {
    private static final long serialVersionUID = 29179472463184L;

    //姓名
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
        return "NciicParamDTO{" +
                "name='" + name + '\'' +
                ", certificateType='" + certificateType + '\'' +
                ", certificateNo='" + DataEncryption.hideCertNo(certificateNo) + '\'' +
                '}';
    }
}
