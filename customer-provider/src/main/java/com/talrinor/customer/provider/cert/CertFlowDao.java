/*
 * Reads and writes the certification tables through Db, keeping sensitive values as DES ciphertext
 * next to an MD5 that every lookup by certificate or card uses. A flow is inserted in the OPEN
 * state, moved step by step with recordStep, which only changes a row still open and still at the
 * step that was read, and ends with a real-name record and a customer marked realnamed. Payment,
 * express and review records hang off a flow through CERT_FLOW_ID. NCIIC answers are counted per
 * certificate in CERT_CREDENTIALS.
 */
package com.talrinor.customer.provider.cert;

import com.talrinor.customer.common.dto.cert.CertParamDTO;
import com.talrinor.customer.common.enums.cert.FlowEnum;
import com.talrinor.customer.common.enums.cert.FlowStateEnum;
import com.talrinor.customer.common.flow.param.FlowFinalState;
import com.talrinor.customer.common.result.dto.CertExpressResultDTO;
import com.talrinor.customer.common.result.dto.CertPaymentResultDTO;
import com.talrinor.customer.common.result.dto.CertificateInfoResultDTO;
import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.customer.provider.dao.Db;

import org.apache.commons.lang.StringUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 实名认证流程的表：CERTIFICATE_FLOW、CERTIFICATE_RECORD、CERT_PAYMENT_RECORD、CERT_EXPRESS_RECORD、
 * CERT_REVIEW_RECORD、CERT_CREDENTIALS。证件号、卡号、手机号存 DES 密文，并以 MD5 查找。
 */
public class CertFlowDao {

    /**
     * The INIT state code. New flows get it, and it is the only state in which recordStep and the
     * in-apply checks see a flow.
     */
    private static final int OPEN = FlowStateEnum.INIT.getCode();

    protected final Db db;

    public CertFlowDao(Db db) {
        this.db = db;
    }

    public Db getDb() {
        return db;
    }

    /**
     * encrypt, decrypt and md5 pass null through, so optional columns stay null instead of holding
     * a cipher or hash of nothing.
     */
    public static String encrypt(String clear) {
        return clear == null ? null : DataEncryption.desEncrypter(clear);
    }

    public static String decrypt(Object stored) {
        return stored == null ? null : DataEncryption.desDecrypter((String) stored);
    }

    public static String md5(String clear) {
        return clear == null ? null : DataEncryption.md5Data(clear);
    }

    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    // ---- flows ----

    /** opens a flow of the kind (FlowEnum id) on the application, its texts trimmed */
    long insertFlow(String flowId, CertParamDTO p) {
        // Certificate and card numbers are trimmed once, so the cipher and the MD5 are computed
        // over the same text; blank values become null in both columns.
        String certificateNo = StringUtils.trimToNull(p.getCertificateNo()), bankCardNo = StringUtils.trimToNull(p.getBankCardNo());
        // Returns the value db.insert gives for the new row, which findFlow then takes as the
        // flow's ID.
        return db.insert("INSERT INTO CERTIFICATE_FLOW (FLOW_ID, CUSTOMER_ID, STATE, SOURCE, NAME, CERTIFICATE_TYPE,"
                        + " CERTIFICATE_NO, CERTIFICATE_NO_MD5, TELEPHONE, BANK_CODE, BANK_CARD_TYPE, BANK_CARD_NO,"
                        + " BANK_CARD_NO_MD5, PI_CODE, CREATE_TIME, UPDATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                flowId, p.getCustomerId(), OPEN, p.getSource(), StringUtils.trimToNull(p.getRealname()),
                StringUtils.trimToNull(p.getCertificateType()), encrypt(certificateNo), md5(certificateNo),
                encrypt(StringUtils.trimToNull(p.getTelephone())), p.getBankCode(), p.getBankCardType(), encrypt(bankCardNo),
                md5(bankCardNo), p.getPiCode(), now(), now());
    }

    CertFlow findFlow(long id) {
        // CertFlow.of turns a missing row into null.
        return CertFlow.of(db.row("SELECT * FROM CERTIFICATE_FLOW WHERE ID = ?", id));
    }

    /** records the step as done on the open flow, which stays open */
    boolean advance(CertFlow flow, String step) {
        // Keeps the state OPEN and also writes REALNAME_ID as null.
        return recordStep(flow, step, OPEN, null);
    }

    /**
     * sets the open flow's state after the step (and its real-name record when it succeeded) while its last step is
     * still the one read; false when another call changed the flow meanwhile
     */
    boolean recordStep(CertFlow flow, String step, int state, Long realnameId) {
        // This is an optimistic check. The row must still be OPEN and still at flow.step, with
        // null taken as ''. If two calls read a flow at step null, the first sets STEP and the
        // second matches no row, so it gets false. The in-memory flow.step is not updated, so
        // reusing the same object for another step fails. Primary and root customer ids are
        // written from the object.
        return db.update("UPDATE CERTIFICATE_FLOW SET STEP = ?, STATE = ?, REALNAME_ID = ?, PRIMARY_CUSTOMER_ID = ?,"
                        + " ROOT_CUSTOMER_ID = ?, UPDATE_TIME = ? WHERE ID = ? AND STATE = ? AND COALESCE(STEP, '') = ?",
                step, state, realnameId, flow.primaryCustomerId, flow.rootCustomerId, now(), flow.id, OPEN,
                flow.step == null ? "" : flow.step) == 1;
    }

    boolean certificateUsedByOther(String customerId, String certificateType, String certificateNo) {
        // Only SUCCESS records of other customers count, matched on certificate type and MD5.
        return db.count("SELECT COUNT(*) FROM CERTIFICATE_RECORD WHERE CERTIFICATE_NO_MD5 = ? AND CERTIFICATE_TYPE = ?"
                + " AND STATUS = ? AND CUSTOMER_ID <> ?", md5(certificateNo), certificateType, FlowFinalState.SUCCESS, customerId) > 0;
    }

    boolean certificateInApplyByOther(String customerId, String certificateType, String certificateNo) {
        // Open flows of other customers count, except RELATIVE flows, which may share a
        // certificate.
        return db.count("SELECT COUNT(*) FROM CERTIFICATE_FLOW WHERE CERTIFICATE_NO_MD5 = ? AND CERTIFICATE_TYPE = ?"
                        + " AND STATE = ? AND CUSTOMER_ID <> ? AND FLOW_ID <> ?", md5(certificateNo), certificateType, OPEN,
                customerId, FlowEnum.RELATIVE.getId()) > 0;
    }

    boolean bankCardUsedByOther(String customerId, String bankCardNo) {
        // The card checks match on card MD5 alone, with no type, and exclude no flow kind.
        return db.count("SELECT COUNT(*) FROM CERTIFICATE_RECORD WHERE BANK_CARD_NO_MD5 = ? AND STATUS = ? AND CUSTOMER_ID <> ?",
                md5(bankCardNo), FlowFinalState.SUCCESS, customerId) > 0;
    }

    boolean bankCardInApplyByOther(String customerId, String bankCardNo) {
        return db.count("SELECT COUNT(*) FROM CERTIFICATE_FLOW WHERE BANK_CARD_NO_MD5 = ? AND STATE = ? AND CUSTOMER_ID <> ?",
                md5(bankCardNo), OPEN, customerId) > 0;
    }

    List<Map<String, Object>> flowsOfCertificate(String certificateType, String certificateNo) {
        // Returns every flow of the certificate, newest first by ID.
        return db.rows("SELECT CUSTOMER_ID, STATE, REALNAME_ID FROM CERTIFICATE_FLOW WHERE CERTIFICATE_NO_MD5 = ?"
                + " AND CERTIFICATE_TYPE = ? ORDER BY ID DESC", md5(certificateNo), certificateType);
    }

    // ---- real-name records ----

    /** writes a successful real-name record of the flow's identity and card; answers the REALNAME_ID */
    long insertRecord(CertFlow f, String way, String picFront, String picBack, String validityPeriod, String address) {
        // A single timestamp is used for both CREATE_TIME and UPDATE_TIME.
        Timestamp now = now();
        // FLOW gets the flow kind and FLOW_ID gets the flow row's ID as text. The flow's decrypted
        // values are encrypted again, and the status is always SUCCESS.
        return db.insert("INSERT INTO CERTIFICATE_RECORD (CUSTOMER_ID, WAY, FLOW, FLOW_ID, SOURCE, NAME, CERTIFICATE_TYPE,"
                        + " CERTIFICATE_NO, CERTIFICATE_NO_MD5, BANK_CARD_NO, BANK_CARD_NO_MD5, TELEPHONE, CERTIFICATE_PIC_FRONT,"
                        + " CERTIFICATE_PIC_BACK, VALIDITY_PERIOD, ADDRESS, STATUS, PRIMARY_CUSTOMER_ID, ROOT_CUSTOMER_ID,"
                        + " CREATE_TIME, UPDATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                f.customerId, way, f.flowId, String.valueOf(f.id), f.source, f.name, f.certificateType,
                encrypt(f.certificateNo), md5(f.certificateNo), encrypt(f.bankCardNo), md5(f.bankCardNo),
                encrypt(f.telephone), picFront, picBack, validityPeriod, address, FlowFinalState.SUCCESS,
                f.primaryCustomerId, f.rootCustomerId, now, now);
    }

    public Map<String, Object> successRecordOf(String customerId) {
        // Returns the customer's latest successful record by highest REALNAME_ID.
        return db.row("SELECT * FROM CERTIFICATE_RECORD WHERE CUSTOMER_ID = ? AND STATUS = ? ORDER BY REALNAME_ID DESC LIMIT 1",
                customerId, FlowFinalState.SUCCESS);
    }

    List<Map<String, Object>> recordsOfCertificate(String certificateType, String certificateNo) {
        return db.rows("SELECT CUSTOMER_ID, STATUS, REALNAME_ID FROM CERTIFICATE_RECORD WHERE CERTIFICATE_NO_MD5 = ?"
                + " AND CERTIFICATE_TYPE = ? ORDER BY REALNAME_ID DESC", md5(certificateNo), certificateType);
    }

    void markRealnamed(String customerId, long realnameId, String name) {
        Timestamp now = now();
        // Marks the customer realnamed under this record and adds one to REALNAME_TIMES on each
        // call.
        db.update("UPDATE CUSTOMER_INFO SET IS_REALNAME = TRUE, REALNAME_ID = ?, REALNAME = ?, REALNAME_TIME = ?,"
                + " REALNAME_TIMES = REALNAME_TIMES + 1, UPDATE_TIME = ? WHERE CUSTOMER_ID = ?", realnameId, name, now, now, customerId);
    }

    // ---- payment records ----

    long insertPayment(CertFlow f, String accountNo, BigDecimal amount, int state) {
        Timestamp now = now();
        return db.insert("INSERT INTO CERT_PAYMENT_RECORD (CERT_FLOW_ID, CUSTOMER_ID, NAME, CERTIFICATE_TYPE, CERTIFICATE_NO,"
                        + " CERTIFICATE_NO_MD5, BANK_CODE, BANK_CARD_TYPE, BANK_CARD_NO, BANK_CARD_NO_MD5, ACCOUNT_NO, PI_CODE,"
                        + " AMOUNT, STATE, APPLY_TIME, CREATE_TIME, UPDATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                f.id, f.customerId, f.name, f.certificateType, encrypt(f.certificateNo), md5(f.certificateNo), f.bankCode,
                f.bankCardType, encrypt(f.bankCardNo), md5(f.bankCardNo), accountNo, f.piCode, amount, state, now, now, now);
    }

    void updatePaymentState(long certFlowId, int state) {
        db.update("UPDATE CERT_PAYMENT_RECORD SET STATE = ?, UPDATE_TIME = ? WHERE CERT_FLOW_ID = ?", state, now(), certFlowId);
    }

    BigDecimal amountPaid(long certFlowId) {
        return db.scalar("SELECT AMOUNT FROM CERT_PAYMENT_RECORD WHERE CERT_FLOW_ID = ?", certFlowId);
    }

    CertPaymentResultDTO paymentOf(long certFlowId) {
        return decrypted(db.one(CertPaymentResultDTO.class, "SELECT * FROM CERT_PAYMENT_RECORD WHERE CERT_FLOW_ID = ?", certFlowId));
    }

    List<CertPaymentResultDTO> paymentsOfCard(String bankCardNo, int offset, int limit) {
        // Results come newest first; for example, offset 20 and limit 10 give the 21st to 30th
        // newest payments of the card.
        List<CertPaymentResultDTO> list = db.list(CertPaymentResultDTO.class, "SELECT * FROM CERT_PAYMENT_RECORD"
                + " WHERE BANK_CARD_NO_MD5 = ? ORDER BY ID DESC LIMIT ? OFFSET ?", md5(bankCardNo), limit, offset);
        // decrypted changes each DTO in place, so its return value can be ignored here.
        list.forEach(CertFlowDao::decrypted);
        return list;
    }

    private static CertPaymentResultDTO decrypted(CertPaymentResultDTO payment) {
        if (payment != null) {
            payment.setCertificateNo(decrypt(payment.getCertificateNo()));
            payment.setBankCardNo(decrypt(payment.getBankCardNo()));
        }
        return payment;
    }

    long countPaymentsOfCard(String bankCardNo) {
        // Total count for the card, to go with paymentsOfCard's pages.
        return db.count("SELECT COUNT(*) FROM CERT_PAYMENT_RECORD WHERE BANK_CARD_NO_MD5 = ?", md5(bankCardNo));
    }

    List<Map<String, Object>> paymentUsageOfCard(String bankCardNo) {
        // Joins the flow to report which real-name record, if any, each payment led to.
        return db.rows("SELECT P.CUSTOMER_ID, P.STATE, F.REALNAME_ID FROM CERT_PAYMENT_RECORD P JOIN CERTIFICATE_FLOW F"
                + " ON F.ID = P.CERT_FLOW_ID WHERE P.BANK_CARD_NO_MD5 = ? ORDER BY P.ID DESC", md5(bankCardNo));
    }

    /** payment records of the card, account and pay instrument given (null ones left out): APPLY_DAY, STATE, CNT */
    List<Map<String, Object>> countPayments(String bankCardNo, String accountNo, String piCode) {
        // WHERE 1 = 1 lets each present filter append its own AND clause. params is filled in the
        // same order as the placeholders; for example, a card and a piCode give BANK_CARD_NO_MD5 =
        // ? AND PI_CODE = ? with [md5(card), piCode]. With no filters all records are counted.
        StringBuilder sql = new StringBuilder("SELECT CAST(APPLY_TIME AS DATE) APPLY_DAY, STATE, COUNT(*) CNT"
                + " FROM CERT_PAYMENT_RECORD WHERE 1 = 1");
        List<Object> params = new ArrayList<Object>();
        if (bankCardNo != null) {
            sql.append(" AND BANK_CARD_NO_MD5 = ?");
            params.add(md5(bankCardNo));
        }
        if (accountNo != null) {
            sql.append(" AND ACCOUNT_NO = ?");
            params.add(accountNo);
        }
        if (piCode != null) {
            sql.append(" AND PI_CODE = ?");
            params.add(piCode);
        }
        sql.append(" GROUP BY CAST(APPLY_TIME AS DATE), STATE ORDER BY APPLY_DAY, STATE");
        return db.rows(sql.toString(), params.toArray());
    }

    // ---- express records ----

    /** stores the express record of the flow (a resend overwrites the earlier one) in the state */
    void saveExpress(CertFlow f, String telephone, String validityPeriod, int state) {
        Timestamp now = now();
        // The update runs first and the insert only when it matched no row. A resend therefore
        // changes only telephone, validity period and state, and keeps the other columns from the
        // first insert.
        if (db.update("UPDATE CERT_EXPRESS_RECORD SET TELEPHONE = ?, VALIDITY_PERIOD = ?, STATE = ?, UPDATE_TIME = ?"
                + " WHERE CERT_FLOW_ID = ?", encrypt(telephone), validityPeriod, state, now, f.id) == 0) {
            db.insert("INSERT INTO CERT_EXPRESS_RECORD (CERT_FLOW_ID, CUSTOMER_ID, NAME, CERTIFICATE_TYPE, CERTIFICATE_NO,"
                            + " CERTIFICATE_NO_MD5, TELEPHONE, BANK_CODE, BANK_CARD_TYPE, BANK_CARD_NO, BANK_CARD_NO_MD5,"
                            + " VALIDITY_PERIOD, STATE, CREATE_TIME, UPDATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    f.id, f.customerId, f.name, f.certificateType, encrypt(f.certificateNo), md5(f.certificateNo),
                    encrypt(telephone), f.bankCode, f.bankCardType, encrypt(f.bankCardNo), md5(f.bankCardNo),
                    validityPeriod, state, now, now);
        }
    }

    void signExpress(long certFlowId, String expressSignNum, int state) {
        db.update("UPDATE CERT_EXPRESS_RECORD SET EXPRESS_SIGN_NUM = ?, STATE = ?, UPDATE_TIME = ? WHERE CERT_FLOW_ID = ?",
                expressSignNum, state, now(), certFlowId);
    }

    CertExpressResultDTO expressOf(long certFlowId) {
        // BANK_CARD_NO is aliased to BANK_CARD_NUMBER so it fills the DTO's bankCardNumber. The
        // three encrypted fields are then decrypted in place.
        CertExpressResultDTO express = db.one(CertExpressResultDTO.class, "SELECT E.*, E.BANK_CARD_NO BANK_CARD_NUMBER,"
                + " F.REALNAME_ID FROM CERT_EXPRESS_RECORD E JOIN CERTIFICATE_FLOW F ON F.ID = E.CERT_FLOW_ID"
                + " WHERE E.CERT_FLOW_ID = ?", certFlowId);
        if (express != null) {
            express.setCertificateNo(decrypt(express.getCertificateNo()));
            express.setTelephone(decrypt(express.getTelephone()));
            express.setBankCardNumber(decrypt(express.getBankCardNumber()));
        }
        return express;
    }

    Map<String, Object> expressBySignNum(String expressSignNum) {
        // Returns the raw row, with sensitive columns still encrypted.
        return db.row("SELECT * FROM CERT_EXPRESS_RECORD WHERE EXPRESS_SIGN_NUM = ?", expressSignNum);
    }

    List<Map<String, Object>> expressUsageOfCard(String bankCardNo) {
        return db.rows("SELECT E.CUSTOMER_ID, E.STATE, F.REALNAME_ID FROM CERT_EXPRESS_RECORD E JOIN CERTIFICATE_FLOW F"
                + " ON F.ID = E.CERT_FLOW_ID WHERE E.BANK_CARD_NO_MD5 = ? ORDER BY E.ID DESC", md5(bankCardNo));
    }

    // ---- review records ----

    void insertReview(CertFlow f, Long sourceRealNameId, String picFront, String picBack, String validityPeriod,
                      String address, int state) {
        Timestamp now = now();
        // Stores the source REALNAME_ID being reviewed with the pictures and the state, keyed by
        // the flow's ID.
        db.insert("INSERT INTO CERT_REVIEW_RECORD (CERT_FLOW_ID, CUSTOMER_ID, SOURCE_REALNAME_ID, CERTIFICATE_PIC_FRONT,"
                        + " CERTIFICATE_PIC_BACK, VALIDITY_PERIOD, ADDRESS, STATE, CREATE_TIME, UPDATE_TIME)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                f.id, f.customerId, sourceRealNameId, picFront, picBack, validityPeriod, address, state, now, now);
    }

    void updateReviewState(long certFlowId, int state) {
        db.update("UPDATE CERT_REVIEW_RECORD SET STATE = ?, UPDATE_TIME = ? WHERE CERT_FLOW_ID = ?", state, now(), certFlowId);
    }

    CertificateInfoResultDTO reviewOf(long certFlowId) {
        return db.one(CertificateInfoResultDTO.class, "SELECT * FROM CERT_REVIEW_RECORD WHERE CERT_FLOW_ID = ?", certFlowId);
    }

    // ---- credentials ----

    /** keeps an NCIIC answer in the certificate's credentials row (made when missing), the name when NCIIC agreed */
    public void saveNciicAnswer(String certificateType, String certificateNo, String name, boolean agreed, Integer certStatus,
                                String headPhoto) {
        Timestamp now = now();
        // NAME changes only when agreed is true; CHECK_TIMES grows by one on each answer. For
        // example, a first call with agreed false inserts a row with NAME null, NCIIC_RESULT 0 and
        // CHECK_TIMES 1. A later call with agreed true updates it to the name, 1 and 2.
        int changed = db.update("UPDATE CERT_CREDENTIALS SET NCIIC_RESULT = ?, NCIIC_CERT_STATUS = ?, NCIIC_HEAD_PHOTO = ?,"
                        + " NAME = CASE WHEN ? THEN ? ELSE NAME END, CHECK_TIMES = CHECK_TIMES + 1, CHECK_TIME = ?, UPDATE_TIME = ?"
                        + " WHERE CERTIFICATE_TYPE = ? AND CERTIFICATE_NO_MD5 = ?",
                agreed ? 1 : 0, certStatus, headPhoto, agreed, name, now, now, certificateType, md5(certificateNo));
        // No row matched the type and certificate MD5, so the credentials row is created here with
        // the first check counted.
        if (changed == 0) {
            db.insert("INSERT INTO CERT_CREDENTIALS (CERTIFICATE_TYPE, CERTIFICATE_NO, CERTIFICATE_NO_MD5, NAME, NCIIC_RESULT,"
                            + " NCIIC_CERT_STATUS, NCIIC_HEAD_PHOTO, CHECK_TIMES, CHECK_TIME, CREATE_TIME, UPDATE_TIME)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    certificateType, encrypt(certificateNo), md5(certificateNo), agreed ? name : null, agreed ? 1 : 0,
                    certStatus, headPhoto, 1, now, now, now);
        }
    }
}
