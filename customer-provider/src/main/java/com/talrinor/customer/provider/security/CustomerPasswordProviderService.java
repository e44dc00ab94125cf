/*
 * Checks and changes a customer's login, transaction or mobile-pay password in CUSTOMER_INFO, with
 * column names taken from a PasswordKind. Every incoming password passes through digest, which
 * decrypts it and hashes the plain text, and it is compared or stored in that form. check reads
 * status, stored digest and wrong count in one query, goes through a fixed order of refusals, and
 * writes the new count back. alter builds on check, while set, complete and clear all write
 * through store, which also zeroes the count.
 */
package com.talrinor.customer.provider.security;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.enums.CustomerStatusEnum;
import com.talrinor.customer.common.model.customer.CustomerAuthority;
import com.talrinor.customer.common.utils.CustomerPasswdUtils;
import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.customer.provider.dao.Db;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

import static com.talrinor.customer.common.code.CustomerResultCode.*;

/**
 * 客户密码业务：密码以 CustomerPasswdUtils 密文传入，解密后以明文的 MD5 存于 CUSTOMER_INFO；
 * 每种密码各自累计错误次数，校验正确时清零；达到上限后禁止校验，直到补全（移动支付密码：或清除）密码。
 */
public class CustomerPasswordProviderService {
    private static final Logger logger = LoggerFactory.getLogger(CustomerPasswordProviderService.class);

    private final Db db;
    /**
     * Number of wrong attempts allowed per password kind; a count at or above it refuses further
     * checks.
     */
    private final int wrongLimit;

    public CustomerPasswordProviderService(Db db, int wrongLimit) {
        this.db = db;
        this.wrongLimit = wrongLimit;
    }

    /** 传入密文对应的存储值（解密所得明文的 MD5），解不开时为 null */
    public static String digest(String encrypted) {
        // Blank input yields null, the same as an undecodable one, so callers treat both as a
        // decode failure.
        if (StringUtils.isBlank(encrypted)) {
            return null;
        }
        try {
            return DataEncryption.md5Data(CustomerPasswdUtils.decodePasswd(encrypted));
        } catch (Exception e) {
            logger.warn("decodePasswd error");
            return null;
        }
    }

    /**
     * 校验客户某种密码：无此客户 NO_CUSTOMER，锁定 CHANNEL_FROZEN，未设置该密码 CUSTOMER_NOBIND_*，
     * 解密失败 DECODE_PWD_ERROR，错误次数已达上限 wrongCntForbid，错误时累计并给出剩余次数，正确时清零。
     */
    public PasswordCheck check(String customerId, PasswordKind kind, String encryptedPwd) {
        CustomerAuthority authority = new CustomerAuthority();
        authority.setCustomerId(customerId);
        // A null customer ID skips the query and is answered NO_CUSTOMER, like an unknown one.
        Map<String, Object> row = customerId == null ? null : db.row("SELECT STATUS, " + kind.column + " PWD, "
                + kind.wrongCountColumn + " CNT FROM CUSTOMER_INFO WHERE CUSTOMER_ID = ?", customerId);
        if (row == null) {
            return new PasswordCheck(NO_CUSTOMER, authority);
        }
        // The lock test comes before the password and count tests, so a locked customer gets
        // CHANNEL_FROZEN even when the count is exhausted.
        if (CustomerStatusEnum.LOCKED.getCode().equals(row.get("STATUS"))) {
            authority.setIsFrozen(true);
            return new PasswordCheck(CHANNEL_FROZEN, authority);
        }
        String stored = (String) row.get("PWD");
        if (stored == null) {
            return new PasswordCheck(kind.notSetCode, authority);
        }
        int wrongCount = ((Number) row.get("CNT")).intValue();
        // Once the limit is reached, the given password is not even decrypted; only store resets
        // the count.
        if (wrongCount >= wrongLimit) {
            authority.setWrongCntForbid(true);
            authority.setRestTimes(0);
            return new PasswordCheck(kind.forbidCode, authority);
        }
        String given = digest(encryptedPwd);
        // A decode failure returns before the update, so it is not counted as a wrong attempt.
        if (given == null) {
            return new PasswordCheck(DECODE_PWD_ERROR, authority);
        }
        boolean correct = given.equals(stored);
        // With a limit of 5, a stored count of 3 and a wrong password give 4 and restTimes 1 with
        // the kind's wrong code. Another wrong one gives 5, restTimes 0 and the forbid code. A
        // correct password at any count writes 0.
        wrongCount = correct ? 0 : wrongCount + 1;
        db.update("UPDATE CUSTOMER_INFO SET " + kind.wrongCountColumn + " = ? WHERE CUSTOMER_ID = ?", wrongCount, customerId);
        authority.setIsCorrect(correct);
        authority.setRestTimes(wrongLimit - wrongCount);
        if (correct) {
            return new PasswordCheck(SUCCESS_CODE, authority);
        }
        if (wrongCount >= wrongLimit) {
            authority.setWrongCntForbid(true);
            return new PasswordCheck(kind.forbidCode, authority);
        }
        return new PasswordCheck(kind.wrongCode, authority);
    }

    /** 直接设置某种密码（注册、补全），错误次数清零；encryptedPwd 解不开时返回 false */
    public boolean set(String customerId, PasswordKind kind, String encryptedPwd) {
        String digest = digest(encryptedPwd);
        return digest != null && store(customerId, kind, digest);
    }

    /** stores the digest (null: none) as the kind's password and clears its wrong count; false for no such customer */
    private boolean store(String customerId, PasswordKind kind, String digest) {
        // An update count of exactly 1 means success; 0 means there is no such customer.
        return db.update("UPDATE CUSTOMER_INFO SET " + kind.column + " = ?, " + kind.wrongCountColumn
                + " = 0 WHERE CUSTOMER_ID = ?", digest, customerId) == 1;
    }

    /**
     * 修改某种密码：新密码解不开 DECODE_PWD_ERROR；原密码经 {@link #check} 校验（错误累计次数，未设置 CUSTOMER_NOBIND_*）；
     * 新旧相同 SAME_NEWPWD_FORMERPWD；登录密码不得与支付密码（交易密码、移动支付密码）相同 SAME_LOGINPWD_PAYPWD。
     * 成功时存新密码，错误次数清零
     */
    public CustomerResultCode alter(String customerId, PasswordKind kind, String oldEncryptedPwd, String newEncryptedPwd) {
        // The new password is decoded first, so an undecodable one returns before check and uses
        // up no attempt.
        String newDigest = digest(newEncryptedPwd);
        if (newDigest == null) {
            return DECODE_PWD_ERROR;
        }
        // Checking the old password updates the wrong count exactly as check does; on success the
        // count is already 0 before the comparisons below.
        PasswordCheck check = check(customerId, kind, oldEncryptedPwd);
        if (!check.isCorrect()) {
            return check.getCode();
        }
        // Read again after check, to compare the new digest with every password the customer has
        // stored.
        Map<String, Object> row = db.row("SELECT LOGIN_PWD, TRANS_PWD, MOB_PWD FROM CUSTOMER_INFO WHERE CUSTOMER_ID = ?",
                customerId);
        if (newDigest.equals(row.get(kind.column))) {
            return SAME_NEWPWD_FORMERPWD;
        }
        // Only pairs that involve LOGIN are compared. A new login password may not equal the
        // transaction or mobile one, and a new transaction or mobile password may not equal the
        // login one. Transaction and mobile may equal each other.
        for (PasswordKind other : PasswordKind.values()) {
            if (other != kind && (kind == PasswordKind.LOGIN || other == PasswordKind.LOGIN)
                    && newDigest.equals(row.get(other.column))) {
                return SAME_LOGINPWD_PAYPWD;
            }
        }
        store(customerId, kind, newDigest);
        return SUCCESS_CODE;
    }

    /** 修改支付密码（移动支付密码），CustomerPersonalSecurityFacade#alterMobilePassword 的一级业务，规则同 {@link #alter} */
    public CustomerResultCode alterPayPassword(String customerId, String oldEncryptedPwd, String newEncryptedPwd) {
        return alter(customerId, PasswordKind.MOB, oldEncryptedPwd, newEncryptedPwd);
    }

    /** 补全某种密码（注册、忘记密码），不需原密码：解不开 DECODE_PWD_ERROR，无此客户 NO_CUSTOMER */
    public CustomerResultCode complete(String customerId, PasswordKind kind, String encryptedPwd) {
        String digest = digest(encryptedPwd);
        return digest == null ? DECODE_PWD_ERROR : store(customerId, kind, digest) ? SUCCESS_CODE : NO_CUSTOMER;
    }

    /** 清除某种密码，错误次数清零；无此客户 NO_CUSTOMER */
    public CustomerResultCode clear(String customerId, PasswordKind kind) {
        return store(customerId, kind, null) ? SUCCESS_CODE : NO_CUSTOMER;
    }
}
