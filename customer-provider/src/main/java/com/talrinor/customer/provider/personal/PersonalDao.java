package com.talrinor.customer.provider.personal;

import com.talrinor.customer.common.dto.customer.AuthCfgParamDTO;
import com.talrinor.customer.common.dto.customer.AuthCfgResultDTO;
import com.talrinor.customer.provider.dao.Db;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人客户的表：CUSTOMER_PI（客户个人信息）、CUSTOMER_GROUP_REL（客户与客户组关系）、WY_ROLE_CFG（权限配置），
 * 以及 CUSTOMER_INFO 与 CUSTOMER_PI 的联合查询与 CUSTOMER_INFO 的单列变更。
 * Column names passed in are this code's constants, never a caller's text.
 */
public class PersonalDao {

    /** CUSTOMER_INFO C 与 CUSTOMER_PI P 的联合查询；P 的姓名列名为 PI_REALNAME */
    private static final String CUSTOMER_FROM = " FROM CUSTOMER_INFO C LEFT JOIN CUSTOMER_PI P ON P.CUSTOMER_ID = C.CUSTOMER_ID";
    private static final String CUSTOMER_SELECT = "SELECT C.*, P.MEMBER_ID, P.WYPIN, P.CERT_NO, P.REALNAME PI_REALNAME" + CUSTOMER_FROM;

    /**
     * SQL condition: the customer C holds the auth configuration R (every bit of its signature; the
     * zero signature, no auth, only while the customer holds none)
     */
    static final String HOLDS = "BITAND(C.AUTH_SIGNTURE, R.SIGNTURE) = R.SIGNTURE AND (R.SIGNTURE <> 0 OR C.AUTH_SIGNTURE = 0)";

    private final Db db;

    public PersonalDao(Db db) {
        this.db = db;
    }

    public Db getDb() {
        return db;
    }

    /** the joined customer row whose CUSTOMER_INFO column holds the value, oldest id first; null for none */
    public Map<String, Object> customer(String column, String value) {
        return db.row(CUSTOMER_SELECT + " WHERE C." + column + " = ? ORDER BY C.CUSTOMER_ID", value);
    }

    /** whether a customer other than customerId (null: any customer) holds the value in the CUSTOMER_INFO column */
    public boolean heldByOther(String column, String value, String customerId) {
        return db.count("SELECT COUNT(*) FROM CUSTOMER_INFO WHERE " + column + " = ? AND CUSTOMER_ID <> ?",
                value, customerId == null ? "" : customerId) > 0;
    }

    /** sets one CUSTOMER_INFO column; false when there is no such customer */
    public boolean setCustomerColumn(String customerId, String column, Object value) {
        return db.update("UPDATE CUSTOMER_INFO SET " + column + " = ?, UPDATE_TIME = CURRENT_TIMESTAMP WHERE CUSTOMER_ID = ?",
                value, customerId) == 1;
    }

    /** one page of joined customer rows matching the condition ("WHERE ..." or empty), by customer id */
    public List<Map<String, Object>> findCustomers(String where, List<Object> params, int offset, int limit) {
        List<Object> all = new ArrayList<Object>(params);
        all.add(limit);
        all.add(offset);
        return db.rows(CUSTOMER_SELECT + where + " ORDER BY C.CUSTOMER_ID LIMIT ? OFFSET ?", all.toArray());
    }

    public long countCustomers(String where, List<Object> params) {
        return db.count("SELECT COUNT(*)" + CUSTOMER_FROM + where, params.toArray());
    }

    /** a new platform member id (注册生成的平台唯一ID) from CUSTOMER_MEMBER_SEQ */
    public String nextMemberId() {
        return String.valueOf(db.<Number>scalar("SELECT NEXT VALUE FOR CUSTOMER_MEMBER_SEQ"));
    }

    /** stores the customer's personal information; the certificate number comes DES-encrypted */
    public void insertPi(String customerId, String memberId, String wypin, String realname, String encryptedCertNo) {
        db.update("INSERT INTO CUSTOMER_PI (CUSTOMER_ID, MEMBER_ID, WYPIN, REALNAME, CERT_NO) VALUES (?, ?, ?, ?, ?)",
                customerId, memberId, wypin, realname, encryptedCertNo);
    }

    /** writes the customer's group, level and status from CUSTOMER_INFO into its CUSTOMER_GROUP_REL row, creating it */
    public void syncGroupRel(String customerId) {
        db.update("MERGE INTO CUSTOMER_GROUP_REL (CUSTOMER_ID, GROUP_ID, LEVEL_ID, STATUS, UPDATE_TIME) KEY(CUSTOMER_ID)"
                + " SELECT CUSTOMER_ID, GROUP_ID, LEVEL_ID, STATUS, CURRENT_TIMESTAMP FROM CUSTOMER_INFO WHERE CUSTOMER_ID = ?",
                customerId);
    }

    /** the auth configurations that are not deleted (status 0), by auth id */
    public List<AuthCfgResultDTO> authConfigs() {
        return db.list(AuthCfgResultDTO.class, "SELECT * FROM WY_ROLE_CFG WHERE AUTH_CFG_STATUS <> 0 ORDER BY AUTH_ID");
    }

    /** the auth configuration of the code that is not deleted, or null */
    public AuthCfgResultDTO authConfig(String code) {
        return db.one(AuthCfgResultDTO.class, "SELECT * FROM WY_ROLE_CFG WHERE CODE = ? AND AUTH_CFG_STATUS <> 0", code);
    }

    public void insertAuthConfig(AuthCfgParamDTO cfg) {
        db.insert("INSERT INTO WY_ROLE_CFG (SYSTEM_ID, SIGNTURE, CODE, DESCRIPTION, IS_GROUP) VALUES (?, ?, ?, ?, COALESCE(?, '0'))",
                cfg.getSystemId(), cfg.getSignture(), cfg.getCode(), cfg.getDescription(), cfg.getIsGroup());
    }

    /** updates the given (non-null) fields of the configuration cfg.authId; false when there is none */
    public boolean updateAuthConfig(AuthCfgParamDTO cfg) {
        return db.update("UPDATE WY_ROLE_CFG SET SYSTEM_ID = COALESCE(?, SYSTEM_ID), SIGNTURE = COALESCE(?, SIGNTURE),"
                        + " CODE = COALESCE(?, CODE), DESCRIPTION = COALESCE(?, DESCRIPTION), IS_GROUP = COALESCE(?, IS_GROUP)"
                        + " WHERE AUTH_ID = ?", cfg.getSystemId(), cfg.getSignture(), cfg.getCode(), cfg.getDescription(),
                cfg.getIsGroup(), cfg.getAuthId()) == 1;
    }
}
