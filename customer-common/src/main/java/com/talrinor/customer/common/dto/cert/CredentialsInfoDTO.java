package com.talrinor.customer.common.dto.cert;

import com.talrinor.customer.common.utils.DataEncryption;

/**
 * 证件信息更新：按证件类型与现证件号码找到证件，updateCredentialsNo 改为 newCertificateNo，
 * updateCredentialsName 改为 newName。
 * A certificate change: the certificate found by type and current number, and the new number or name.
 */
public class CredentialsInfoDTO extends CredentialsDTO {
    private static final long serialVersionUID = 6183619860972L;

    //新证件号码（更新证件号时）
    private String newCertificateNo;

    //新证件姓名（更新姓名时）
    private String newName;

    public String getNewCertificateNo() {
        return newCertificateNo;
    }

    public void setNewCertificateNo(String newCertificateNo) {
        this.newCertificateNo = newCertificateNo;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    @Override
    public String toString() {
        return "CredentialsInfoDTO{" + super.toString() +
                ", newCertificateNo='" + DataEncryption.hideCertNo(newCertificateNo) + '\'' +
                ", newName='" + newName + '\'' +
                '}';
    }
}
