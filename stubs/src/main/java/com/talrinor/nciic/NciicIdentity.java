package com.talrinor.nciic;

/**
 * Stand-in for the NCIIC identity check's answer (see {@link NciicClient}): the number on file,
 * whether the name asked agrees with it, the certificate status and the head photo on file.
 * 公安网身份核查应答的替身。
 */
public class NciicIdentity {
    private final String certificateNo;
    private final boolean nameMatches;
    private final Integer certStatus;
    private final String headPhoto;

    public NciicIdentity(String certificateNo, boolean nameMatches, Integer certStatus, String headPhoto) {
        this.certificateNo = certificateNo;
        this.nameMatches = nameMatches;
        this.certStatus = certStatus;
        this.headPhoto = headPhoto;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public boolean isNameMatches() {
        return nameMatches;
    }

    public Integer getCertStatus() {
        return certStatus;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }
}
