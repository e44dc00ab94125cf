package com.talrinor.customer.provider.credentials;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.cert.CertParamDTO;
import com.talrinor.customer.common.enums.cert.FlowEnum;
import com.talrinor.customer.common.flow.param.FlowFinalState;
import com.talrinor.customer.common.result.dto.CertFlowResultDTO;
import com.talrinor.customer.provider.cert.CertFlowDao;
import com.talrinor.customer.provider.dao.Db;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 实名认证记录与证件信息的访问：CERTIFICATE_RECORD、CERT_CREDENTIALS 与其变更日志 CERT_CREDENTIALS_LOG，
 * 更新证件时另有 CERT_PAYMENT_RECORD、CERT_EXPRESS_RECORD。证件号存 DES 密文，以 MD5 查找。
 */
public class CredentialsDao extends CertFlowDao {
    private static final Logger logger = LoggerFactory.getLogger(CredentialsDao.class);

    private static final String OF_CERTIFICATE = " WHERE CERTIFICATE_TYPE = ? AND CERTIFICATE_NO_MD5 = ?";
    /** the tables that hold a certificate, their id columns and the codes of their failed changes */
    private static final String[] TABLES = {"CERT_CREDENTIALS", "CERTIFICATE_RECORD", "CERT_PAYMENT_RECORD", "CERT_EXPRESS_RECORD"};
    private static final String[] ID_COLUMNS = {"ID", "REALNAME_ID", "ID", "ID"};
    private static final CustomerResultCode[] FAILURES = {CustomerResultCode.CREDENTIALS_UPDATE_FAIL,
            CustomerResultCode.REALNAME_CERT_UPDATE_FAIL, CustomerResultCode.PAYMENT_NAME_UPDATE_FAIL,
            CustomerResultCode.EXPRESS_NAME_UPDATE_FAIL};

    public CredentialsDao(Db db) {
        super(db);
    }

    /** a step of a credentials change failed; code names the step */
    static class StepFailure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final CustomerResultCode code;

        StepFailure(CustomerResultCode code, DbException cause) {
            super(code.getMsg(), cause);
            this.code = code;
        }
    }

    /**
     * the work's answer, in one transaction when asked; a failed step answers its code, a database fault its code,
     * any other fault of a transaction PROGRAM_PROCESS_FAIL (outside one it is thrown on); each answered fault logged
     */
    <T> Result<CustomerResultCode, T> answer(String job, boolean transaction, Callable<Result<CustomerResultCode, T>> work) {
        try {
            return transaction ? db.inTransaction(work) : work.call();
        } catch (Exception e) {
            if (!transaction && !(e instanceof DbException)) {
                throw (RuntimeException) e;
            }
            logger.error(job + " failed", e);
            return Results.fail(e instanceof StepFailure ? ((StepFailure) e).code : e instanceof DbException
                    ? Results.dbCode((DbException) e) : CustomerResultCode.PROGRAM_PROCESS_FAIL);
        }
    }

    static Date date(Object timestamp) {
        return timestamp == null ? null : new Date(((Date) timestamp).getTime());
    }

    /** the record, or null */
    Map<String, Object> record(long realnameId) {
        return db.row("SELECT * FROM CERTIFICATE_RECORD WHERE REALNAME_ID = ?", realnameId);
    }

    /** the customer's records created from (included) until (excluded), oldest first */
    List<CertFlowResultDTO> recordsCreated(String customerId, Timestamp from, Timestamp until) {
        return db.list(CertFlowResultDTO.class, "SELECT * FROM CERTIFICATE_RECORD WHERE CUSTOMER_ID = ? AND CREATE_TIME >= ?"
                + " AND CREATE_TIME < ? ORDER BY REALNAME_ID", customerId, from, until);
    }

    /** one page of the records that meet the conditions held by the param, oldest first */
    List<Map<String, Object>> findRecords(CertParamDTO param, int offset, int limit) {
        List<Object> values = new ArrayList<Object>();
        String where = conditions(param, values);
        values.add(limit);
        values.add(offset);
        return db.rows("SELECT * FROM CERTIFICATE_RECORD" + where + " ORDER BY REALNAME_ID LIMIT ? OFFSET ?", values.toArray());
    }

    long countRecords(CertParamDTO param) {
        List<Object> values = new ArrayList<Object>();
        return db.count("SELECT COUNT(*) FROM CERTIFICATE_RECORD" + conditions(param, values), values.toArray());
    }

    /** the WHERE clause of the param's conditions, their values put into the list */
    private static String conditions(CertParamDTO p, List<Object> values) {
        StringBuilder where = new StringBuilder();
        condition(where, values, "CUSTOMER_ID", p.getCustomerId());
        condition(where, values, "REALNAME_ID", p.getRealnameId());
        condition(where, values, "CERTIFICATE_NO_MD5",
                StringUtils.isNotBlank(p.getCertificateNo()) ? md5(p.getCertificateNo().trim()) : p.getCertificateNoMD5());
        condition(where, values, "CERTIFICATE_TYPE", p.getCertificateType());
        condition(where, values, "WAY", p.getWay());
        condition(where, values, "SOURCE", p.getSource());
        condition(where, values, "NAME", p.getRealname());
        condition(where, values, "FLOW", p.getFlow());
        condition(where, values, "FLOW_ID", p.getFlowId());
        condition(where, values, "PRIMARY_CUSTOMER_ID", p.getPrimaryCustomerId());
        condition(where, values, "ROOT_CUSTOMER_ID", p.getRootCustomerId());
        condition(where, values, "BANK_CARD_NO_MD5",
                StringUtils.isNotBlank(p.getBankCardNo()) ? md5(p.getBankCardNo().trim()) : null);
        return where.toString();
    }

    private static void condition(StringBuilder where, List<Object> values, String column, Object value) {
        if (value == null || (value instanceof String && StringUtils.isBlank((String) value))) {
            return;
        }
        where.append(where.length() == 0 ? " WHERE " : " AND ").append(column).append(" = ?");
        values.add(value);
    }

    /** the successful records of a certificate, oldest first */
    List<Map<String, Object>> successRecordsOf(String certificateType, String certificateNo) {
        return db.rows("SELECT * FROM CERTIFICATE_RECORD WHERE CERTIFICATE_NO_MD5 = ? AND CERTIFICATE_TYPE = ? AND STATUS = ?"
                + " ORDER BY REALNAME_ID", md5(certificateNo), certificateType, FlowFinalState.SUCCESS);
    }

    /** how many successful related-account records name the customer as their primary */
    long countLiveChildren(String primaryCustomerId) {
        return db.count("SELECT COUNT(*) FROM CERTIFICATE_RECORD WHERE PRIMARY_CUSTOMER_ID = ? AND FLOW = ? AND STATUS = ?",
                primaryCustomerId, FlowEnum.RELATIVE.getId(), FlowFinalState.SUCCESS);
    }

    /** the customer's newest successful related-account record, or null */
    Map<String, Object> liveRelativeRecordOf(String customerId) {
        return db.row("SELECT * FROM CERTIFICATE_RECORD WHERE CUSTOMER_ID = ? AND FLOW = ? AND STATUS = ?"
                + " ORDER BY REALNAME_ID DESC LIMIT 1", customerId, FlowEnum.RELATIVE.getId(), FlowFinalState.SUCCESS);
    }

    /** how many successful records the customer holds besides the given one */
    long countOtherLiveRecords(String customerId, long realnameId) {
        return db.count("SELECT COUNT(*) FROM CERTIFICATE_RECORD WHERE CUSTOMER_ID = ? AND STATUS = ? AND REALNAME_ID <> ?",
                customerId, FlowFinalState.SUCCESS, realnameId);
    }

    void invalidate(long realnameId) {
        db.update("UPDATE CERTIFICATE_RECORD SET STATUS = ?, UPDATE_TIME = ? WHERE REALNAME_ID = ?",
                FlowFinalState.INVALID, now(), realnameId);
    }

    /**
     * the customer's real-name mark in CUSTOMER_INFO after a record changed: its newest successful record, or not
     * real-named when none is left
     */
    void refreshRealnameMark(String customerId) {
        Map<String, Object> live = successRecordOf(customerId);
        db.update("UPDATE CUSTOMER_INFO SET IS_REALNAME = ?, REALNAME_ID = ?, REALNAME = ?, UPDATE_TIME = ? WHERE CUSTOMER_ID = ?",
                live != null, live == null ? null : live.get("REALNAME_ID"), live == null ? null : live.get("NAME"), now(), customerId);
    }

    /** the credentials row of a certificate, or null */
    Map<String, Object> credentials(String certificateType, String certificateNo) {
        return db.row("SELECT * FROM CERT_CREDENTIALS" + OF_CERTIFICATE, certificateType, md5(certificateNo));
    }

    /**
     * sets the field (NAME, or CERTIFICATE_NO as its cipher and MD5) in every table's rows of a certificate, each
     * changed row logged with the new value (a number as its cipher); a failed step throws StepFailure with its code
     * @return the rows changed
     */
    int change(String field, String certificateType, String certificateNoMd5, String newValue) {
        boolean name = "NAME".equals(field);
        String logged = name ? newValue : encrypt(newValue);
        int changed = 0;
        for (int i = 0; i < TABLES.length; i++) {
            List<Map<String, Object>> rows;
            try {
                rows = db.rows("SELECT " + ID_COLUMNS[i] + " ROW_ID, " + field + " OLD_VALUE FROM " + TABLES[i] + OF_CERTIFICATE,
                        certificateType, certificateNoMd5);
                changed += name ? db.update("UPDATE " + TABLES[i] + " SET NAME = ?, UPDATE_TIME = ?" + OF_CERTIFICATE,
                        newValue, now(), certificateType, certificateNoMd5)
                        : db.update("UPDATE " + TABLES[i] + " SET CERTIFICATE_NO = ?, CERTIFICATE_NO_MD5 = ?, UPDATE_TIME = ?"
                        + OF_CERTIFICATE, logged, md5(newValue), now(), certificateType, certificateNoMd5);
            } catch (DbException e) {
                throw new StepFailure(FAILURES[i], e);
            }
            try {
                for (Map<String, Object> row : rows) {
                    db.insert("INSERT INTO CERT_CREDENTIALS_LOG (CERTIFICATE_TYPE, CERTIFICATE_NO_MD5, CHANGED_FIELD, CHANGED_TABLE,"
                                    + " ROW_ID, OLD_VALUE, NEW_VALUE, CREATE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                            certificateType, certificateNoMd5, field, TABLES[i], ((Number) row.get("ROW_ID")).longValue(),
                            row.get("OLD_VALUE"), logged, now());
                }
            } catch (DbException e) {
                throw new StepFailure(CustomerResultCode.CREDENTIALS_LOG_UPDATE_FAIL, e);
            }
        }
        return changed;
    }
}
