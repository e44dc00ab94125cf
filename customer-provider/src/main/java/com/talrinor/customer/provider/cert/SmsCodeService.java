/*
 * Issues and verifies the one-time SMS codes of the real-name certification flow. send draws a
 * six-digit code and stores a row with the telephone through CertFlowDao.encrypt, the code, card
 * and certificate numbers through CertFlowDao.md5, the plain name and an expiry. It then hands the
 * text to the gateway. check later reads the newest unexpired row for the telephone's MD5 and
 * compares hashes, so it can only succeed after a send for the same telephone. Both methods return
 * null on success and a CertFlowCode otherwise.
 */
package com.talrinor.customer.provider.cert;

import com.talrinor.customer.common.code.CertFlowCode;
import com.talrinor.customer.provider.dao.Db;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.sms.SmsGateway;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.Map;

/**
 * 实名认证短信验证码（CERT_SMS_CODE）：发送时生成 6 位数字码，与卡号、姓名、证件一同保存并在设置的秒数内有效，
 * 经短信网关发出；校验时取该手机号最新的未过期验证码，并核对卡号、姓名、证件与发送时一致。
 */
public class SmsCodeService {
    private static final Logger logger = LoggerFactory.getLogger(SmsCodeService.class);

    private final Db db;
    private final SmsGateway gateway;
    /**
     * Used both for the stored expiry and for the seconds quoted in the message text.
     */
    private final int validSeconds;
    private final SecureRandom random = new SecureRandom();

    public SmsCodeService(Db db, SmsGateway gateway, int validSeconds) {
        this.db = db;
        this.gateway = gateway;
        this.validSeconds = validSeconds;
    }

    public SmsGateway getGateway() {
        return gateway;
    }

    /** sends a fresh code to the telephone; null when sent, else EXPRESS_SMS_SENDFAIL */
    public CertFlowCode send(String telephone, String bankCardNo, String name, String certificateType, String certificateNo) {
        // The certificate type is not required and is stored as given. A blank required input
        // returns the send failure before anything is stored or sent.
        if (StringUtils.isBlank(telephone) || StringUtils.isBlank(bankCardNo) || StringUtils.isBlank(name)
                || StringUtils.isBlank(certificateNo)) {
            return CertFlowCode.EXPRESS_SMS_SENDFAIL;
        }
        // nextInt(1000000) yields 0 to 999999 and %06d pads it with zeros, so 4217 becomes
        // "004217" and the code always has six digits.
        String code = String.format("%06d", random.nextInt(1000000));
        // One timestamp feeds both EXPIRE_TIME and CREATE_TIME. validSeconds * 1000L is long
        // arithmetic, so 300 seconds gives now + 300000 ms without int overflow.
        long now = System.currentTimeMillis();
        long id;
        try {
            // The row is stored before the text goes out, so any code the customer receives can
            // already be checked. Only hashes of the code and numbers are kept, so check must hash
            // its inputs the same way.
            id = db.insert("INSERT INTO CERT_SMS_CODE (TELEPHONE, TELEPHONE_MD5, CODE_MD5, BANK_CARD_NO_MD5, NAME,"
                            + " CERTIFICATE_TYPE, CERTIFICATE_NO_MD5, EXPIRE_TIME, CREATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    CertFlowDao.encrypt(telephone), CertFlowDao.md5(telephone), CertFlowDao.md5(code),
                    CertFlowDao.md5(bankCardNo), name, certificateType, CertFlowDao.md5(certificateNo),
                    new Timestamp(now + validSeconds * 1000L), new Timestamp(now));
        } catch (DbException e) {
            logger.error("sms code not stored", e);
            return CertFlowCode.EXPRESS_SMS_SENDFAIL;
        }
        String text = "您的实名认证验证码为 " + code + "，" + validSeconds + " 秒内有效，请勿告诉他人。";
        if (!gateway.send(telephone, text)) {
            // Removing the row when the gateway refuses keeps an unsent code from becoming the
            // newest row that check would pick.
            db.update("DELETE FROM CERT_SMS_CODE WHERE ID = ?", id);
            return CertFlowCode.EXPRESS_SMS_SENDFAIL;
        }
        return null;
    }

    /**
     * checks a code against the telephone's newest unexpired one: null when right, EXPRESS_SMS_CHECKFAIL for a wrong,
     * expired or missing code, EXPRESS_SMS_CHECKINFOFAIL when card, name or certificate differ from the send
     */
    public CertFlowCode check(String telephone, String activeCode, String bankCardNo, String name, String certificateNo) {
        if (StringUtils.isBlank(telephone) || StringUtils.isBlank(activeCode)) {
            return CertFlowCode.EXPRESS_SMS_CHECKFAIL;
        }
        // Only the latest unexpired row counts. After a resend, an earlier code that has not yet
        // expired fails with CHECKFAIL.
        Map<String, Object> sent = db.row("SELECT * FROM CERT_SMS_CODE WHERE TELEPHONE_MD5 = ? AND EXPIRE_TIME > ?"
                + " ORDER BY ID DESC LIMIT 1", CertFlowDao.md5(telephone), new Timestamp(System.currentTimeMillis()));
        // The entered code is trimmed before hashing, so " 004217 " matches. No row and a wrong
        // code give the same answer.
        if (sent == null || !sent.get("CODE_MD5").equals(CertFlowDao.md5(activeCode.trim()))) {
            return CertFlowCode.EXPRESS_SMS_CHECKFAIL;
        }
        // Reached only with a right code. Card and certificate numbers are compared by MD5 and the
        // name as plain text, none of them trimmed. The certificate type is not compared.
        if (!sent.get("BANK_CARD_NO_MD5").equals(CertFlowDao.md5(bankCardNo)) || !sent.get("NAME").equals(name)
                || !sent.get("CERTIFICATE_NO_MD5").equals(CertFlowDao.md5(certificateNo))) {
            return CertFlowCode.EXPRESS_SMS_CHECKINFOFAIL;
        }
        return null;
    }
}
