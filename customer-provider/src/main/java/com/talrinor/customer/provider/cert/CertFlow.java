/*
 * Holds one certification flow row in memory as read from CERTIFICATE_FLOW, with certificate
 * number, telephone and card number passed through CertFlowDao.decrypt and the MD5 columns kept as
 * stored. CertFlowDao builds it with findFlow and reads it back when it records steps or writes
 * payment, express, review and real-name rows.
 */
package com.talrinor.customer.provider.cert;

import java.util.Map;

/**
 * 一行 CERTIFICATE_FLOW：敏感值已解密为明文，MD5 列原样保留。
 * One certification flow row, sensitive values decrypted.
 */
class CertFlow {
    Long id;
    String flowId;
    String customerId;
    /**
     * Compared against CertFlowDao's OPEN state when a step is recorded.
     */
    int state;
    /**
     * The last recorded step as read. recordStep uses it to detect that the row changed after it
     * was read.
     */
    String step;
    String source;
    String name;
    String certificateType;
    String certificateNo;
    String certificateNoMd5;
    String telephone;
    String bankCode;
    String bankCardType;
    String bankCardNo;
    String bankCardNoMd5;
    String piCode;
    String primaryCustomerId;
    String rootCustomerId;
    Long realnameId;

    /**
     * A null row gives a null flow. ID and STATE are unboxed without a null check, so the row must
     * carry both; REALNAME_ID may be null.
     */
    static CertFlow of(Map<String, Object> row) {
        if (row == null) {
            return null;
        }
        CertFlow flow = new CertFlow();
        flow.id = ((Number) row.get("ID")).longValue();
        flow.flowId = (String) row.get("FLOW_ID");
        flow.customerId = (String) row.get("CUSTOMER_ID");
        flow.state = ((Number) row.get("STATE")).intValue();
        flow.step = (String) row.get("STEP");
        flow.source = (String) row.get("SOURCE");
        flow.name = (String) row.get("NAME");
        flow.certificateType = (String) row.get("CERTIFICATE_TYPE");
        flow.certificateNo = CertFlowDao.decrypt(row.get("CERTIFICATE_NO"));
        flow.certificateNoMd5 = (String) row.get("CERTIFICATE_NO_MD5");
        flow.telephone = CertFlowDao.decrypt(row.get("TELEPHONE"));
        flow.bankCode = (String) row.get("BANK_CODE");
        flow.bankCardType = (String) row.get("BANK_CARD_TYPE");
        flow.bankCardNo = CertFlowDao.decrypt(row.get("BANK_CARD_NO"));
        flow.bankCardNoMd5 = (String) row.get("BANK_CARD_NO_MD5");
        flow.piCode = (String) row.get("PI_CODE");
        flow.primaryCustomerId = (String) row.get("PRIMARY_CUSTOMER_ID");
        flow.rootCustomerId = (String) row.get("ROOT_CUSTOMER_ID");
        flow.realnameId = row.get("REALNAME_ID") == null ? null : ((Number) row.get("REALNAME_ID")).longValue();
        return flow;
    }
}
