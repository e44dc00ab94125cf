package com.talrinor.customer.provider.bankcard;

import com.talrinor.customer.common.dto.bank.BankCardBranchParamDTO;
import com.talrinor.customer.common.dto.bank.BankCardImportantParamDTO;
import com.talrinor.customer.common.dto.bank.BankCardParamDTO;
import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.customer.provider.dao.Db;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 银行卡数据访问：CUSTOMER_BANK_CARD（STATUS 1 正常，0 已解绑）、CUSTOMER_BANK_CARD_LOG、CUSTOMER_PRODUCT_CARD。
 * 卡号、预留手机号、证件号以 MD5（用于查询）与 DES 密文并存，CVV2 只存密文。
 */
public class BankCardDao {

    static final int STATUS_LIVE = 1;
    static final int STATUS_UNBOUND = 0;

    /** the card columns that a new card is given */
    private static final String INSERT_COLUMNS = "CUSTOMER_ID, MEMBER_ID, BANKCARD_NO_MD5, BANKCARD_NO_EN, BANKCARD_TYPE,"
            + " BANKCARD_TEL_MD5, BANKCARD_TEL_EN, BANK_CODE, BANK_CODE_OLD, BANK_NAME, BANK_BRANCH_CODE, BANK_BRANCH_NAME,"
            + " BANK_CITY, BANK_CITY_CODE, BANK_PROVINCE, BANK_PROVICE_CODE, BANK_CNAPS, CERT_TYPE, CERT_NO_MD5, CERT_NO_EN,"
            + " CREDITCARD_CVV2_EN, CREDITCARD_DEADLINE, NAME, IS_RELNAME, IS_BANK_CERT, EXPR_SIGN_NO, EXPR_SIGN_TYPE,"
            + " DEFAULT_CARD, EXT_CARD_LABEL, STATUS, CREATED, MODIFIED";
    /** the card columns that the log copies */
    private static final String CARD_COLUMNS = "BANKCARD_ID, IS_SINGLE_CARD, CREATED_DATE, MODIFIED_DATE, " + INSERT_COLUMNS;

    private final Db db;

    public BankCardDao(Db db) {
        this.db = db;
    }

    public Db getDb() {
        return db;
    }

    /** MD5 of a sensitive value, null for none */
    public static String md5(String value) {
        return StringUtils.isBlank(value) ? null : DataEncryption.md5Data(value);
    }

    /** DES text of a sensitive value, null for none */
    public static String encrypt(String value) {
        return StringUtils.isBlank(value) ? null : DataEncryption.desEncrypter(value);
    }

    public static String decrypt(Object encrypted) {
        return encrypted == null ? null : DataEncryption.desDecrypter((String) encrypted);
    }

    /** the constant's name, null for none */
    public static String name(Enum<?> value) {
        return value == null ? null : value.name();
    }

    /** a timestamp column as a Date */
    public static Date date(Object timestamp) {
        return timestamp == null ? null : new Date(((Date) timestamp).getTime());
    }

    /**
     * " AND C = ?" for each column whose value is given (not null), the value added to the parameters;
     * columnValues are pairs of column names and values
     */
    public static String where(List<Object> params, Object... columnValues) {
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < columnValues.length; i += 2) {
            if (columnValues[i + 1] != null) {
                sql.append(" AND ").append(columnValues[i]).append(" = ?");
                params.add(columnValues[i + 1]);
            }
        }
        return sql.toString();
    }

    /** stores a new live card, the account's default card; answers its id */
    public long insert(BankCardParamDTO p, String labels) {
        return db.insert("INSERT INTO CUSTOMER_BANK_CARD (" + INSERT_COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                        + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, TRUE, ?, ?, ?, ?)",
                p.getCustomerId(), p.getMemberId(), md5(p.getBankcardNo()), encrypt(p.getBankcardNo()),
                name(p.getBankcardType()), md5(p.getBankcardTel()),
                encrypt(p.getBankcardTel()), p.getBankCode(), p.getBankCodeOld(), p.getBankName(), p.getBankBranchCode(),
                p.getBankBranchName(), p.getBankCity(), p.getBankCityCode(), p.getBankProvince(), p.getBankProviceCode(),
                p.getBankCnaps(), name(p.getCertType()), md5(p.getCertNo()),
                encrypt(p.getCertNo()), encrypt(p.getCreditcardCvv2()), p.getCreditcardDeadline(), p.getName(),
                p.getIsRelname(), p.getIsBankCert(), p.getExprSignNo(), p.getExprSignType(), labels, STATUS_LIVE,
                p.getCreated(), p.getModified());
    }

    /** a live card by id, or null */
    public Map<String, Object> findLive(Long bankcardId) {
        return db.row("SELECT * FROM CUSTOMER_BANK_CARD WHERE BANKCARD_ID = ? AND STATUS = ?", bankcardId, STATUS_LIVE);
    }

    /** the customer's live card with this card number, or null */
    public Map<String, Object> findLiveByNumber(String customerId, String bankcardNo) {
        return db.row("SELECT * FROM CUSTOMER_BANK_CARD WHERE CUSTOMER_ID = ? AND BANKCARD_NO_MD5 = ? AND STATUS = ?",
                customerId, md5(bankcardNo), STATUS_LIVE);
    }

    /** the customer's live card with this express sign number, or null */
    public Map<String, Object> findLiveBySignNo(String customerId, String exprSignNo) {
        return db.row("SELECT * FROM CUSTOMER_BANK_CARD WHERE CUSTOMER_ID = ? AND EXPR_SIGN_NO = ? AND STATUS = ?"
                + " ORDER BY BANKCARD_ID DESC", customerId, exprSignNo, STATUS_LIVE);
    }

    /** the account's live single card (同卡进出), or null */
    public Map<String, Object> findSingle(String customerId) {
        return db.row("SELECT * FROM CUSTOMER_BANK_CARD WHERE CUSTOMER_ID = ? AND IS_SINGLE_CARD = TRUE AND STATUS = ?",
                customerId, STATUS_LIVE);
    }

    /** the customer's live cards, oldest first */
    public List<Map<String, Object>> listLive(String customerId) {
        return db.rows("SELECT * FROM CUSTOMER_BANK_CARD WHERE CUSTOMER_ID = ? AND STATUS = ? ORDER BY BANKCARD_ID",
                customerId, STATUS_LIVE);
    }

    /** clears the default mark on every card of the account but the one given */
    public void clearDefaultExcept(String customerId, long bankcardId) {
        db.update("UPDATE CUSTOMER_BANK_CARD SET DEFAULT_CARD = FALSE, MODIFIED_DATE = CURRENT_TIMESTAMP"
                + " WHERE CUSTOMER_ID = ? AND BANKCARD_ID <> ? AND DEFAULT_CARD = TRUE", customerId, bankcardId);
    }

    /** logical delete of the card, and the default (privileged-product) mark cleared on every card of the account */
    public void unbind(String customerId, long bankcardId) {
        set(bankcardId, "STATUS", STATUS_UNBOUND);
        db.update("UPDATE CUSTOMER_BANK_CARD SET DEFAULT_CARD = FALSE, MODIFIED_DATE = CURRENT_TIMESTAMP"
                + " WHERE CUSTOMER_ID = ? AND DEFAULT_CARD = TRUE", customerId);
    }

    /** number, telephone, CVV2, expiry, sign number, holder and certificate; a null value keeps the stored one */
    public void updateImportant(BankCardImportantParamDTO p) {
        db.update("UPDATE CUSTOMER_BANK_CARD SET " + coalesce("BANKCARD_NO_MD5", "BANKCARD_NO_EN", "BANKCARD_TEL_MD5",
                        "BANKCARD_TEL_EN", "CREDITCARD_CVV2_EN", "CREDITCARD_DEADLINE", "EXPR_SIGN_NO", "EXPR_SIGN_TYPE", "NAME",
                        "CERT_TYPE", "CERT_NO_MD5", "CERT_NO_EN", "MODIFIED") + " WHERE BANKCARD_ID = ?",
                md5(p.getBankcardNo()), encrypt(p.getBankcardNo()), md5(p.getBankcardTel()), encrypt(p.getBankcardTel()),
                encrypt(p.getCreditcardCvv2()), p.getCreditcardDeadline(), p.getExprSignNo(), p.getExprSignType(),
                p.getName(), name(p.getCertType()), md5(p.getCertNo()),
                encrypt(p.getCertNo()), p.getModified(), p.getBankcardId());
    }

    /** bank branch, city, province and cnaps; a null value keeps the stored one */
    public void updateBranch(BankCardBranchParamDTO p) {
        db.update("UPDATE CUSTOMER_BANK_CARD SET " + coalesce("BANK_BRANCH_CODE", "BANK_BRANCH_NAME", "BANK_CITY",
                        "BANK_CITY_CODE", "BANK_PROVINCE", "BANK_PROVICE_CODE", "BANK_CNAPS", "MODIFIED") + " WHERE BANKCARD_ID = ?",
                p.getBankBranchCode(), p.getBankBranchName(), p.getBankCity(), p.getBankCityCode(), p.getBankProvince(),
                p.getBankProviceCode(), p.getBankCnaps(), p.getModified(), p.getBankcardId());
    }

    public void setSingleCard(long bankcardId, boolean single) {
        set(bankcardId, "IS_SINGLE_CARD", single);
    }

    public void setLabels(long bankcardId, String labels) {
        set(bankcardId, "EXT_CARD_LABEL", labels);
    }

    private void set(long bankcardId, String column, Object value) {
        db.update("UPDATE CUSTOMER_BANK_CARD SET " + column + " = ?, MODIFIED_DATE = CURRENT_TIMESTAMP WHERE BANKCARD_ID = ?",
                value, bankcardId);
    }

    /** "C = COALESCE(?, C), " for each column (a null value keeps the stored one), then the modification time */
    public static String coalesce(String... columns) {
        return Arrays.stream(columns).map(c -> c + " = COALESCE(?, " + c + "), ").collect(Collectors.joining())
                + "MODIFIED_DATE = CURRENT_TIMESTAMP";
    }

    /** copies the card row as it now stands into the log */
    public void log(long bankcardId, String operation) {
        db.update("INSERT INTO CUSTOMER_BANK_CARD_LOG (OPERATION, " + CARD_COLUMNS + ") SELECT ?, " + CARD_COLUMNS
                + " FROM CUSTOMER_BANK_CARD WHERE BANKCARD_ID = ?", operation, bankcardId);
    }

    /** the customer's card log, oldest first */
    public List<Map<String, Object>> logs(String customerId) {
        return db.rows("SELECT * FROM CUSTOMER_BANK_CARD_LOG WHERE CUSTOMER_ID = ? ORDER BY LOG_ID", customerId);
    }

    /** the customer's binding of the product and pay instrument, or null */
    public Map<String, Object> findProductCard(String customerId, String productId, String piCode) {
        return db.row("SELECT * FROM CUSTOMER_PRODUCT_CARD WHERE CUSTOMER_ID = ? AND PRODUCT_ID = ?"
                + " AND PI_CODE IS NOT DISTINCT FROM ?", customerId, productId, piCode);
    }

    public void insertProductCard(String customerId, String productId, String piCode, long bankcardId, boolean defaultCard) {
        db.insert("INSERT INTO CUSTOMER_PRODUCT_CARD (CUSTOMER_ID, PRODUCT_ID, PI_CODE, BANKCARD_ID, DEFAULT_CARD)"
                + " VALUES (?, ?, ?, ?, ?)", customerId, productId, piCode, bankcardId, defaultCard);
    }

    /** moves a product binding to the card; a null default keeps the stored mark */
    public void rebindProductCard(long id, long bankcardId, Boolean defaultCard) {
        db.update("UPDATE CUSTOMER_PRODUCT_CARD SET BANKCARD_ID = ?, DEFAULT_CARD = COALESCE(?, DEFAULT_CARD),"
                + " MODIFIED_DATE = CURRENT_TIMESTAMP WHERE ID = ?", bankcardId, defaultCard, id);
    }

    /** removes the customer's bindings of the product, narrowed to a card and a pay instrument when given */
    public int deleteProductCards(String customerId, String productId, Long bankcardId, String piCode) {
        List<Object> params = new ArrayList<>(Arrays.asList(customerId, productId));
        return db.update("DELETE FROM CUSTOMER_PRODUCT_CARD WHERE CUSTOMER_ID = ? AND PRODUCT_ID = ?"
                + where(params, "BANKCARD_ID", bankcardId, "PI_CODE", piCode), params.toArray());
    }

    /** the product's bindings with the live cards they point to, as PC_PI_CODE and PC_DEFAULT_CARD beside the card columns */
    public List<Map<String, Object>> productCards(String customerId, String productId) {
        return db.rows("SELECT C.*, P.PI_CODE AS PC_PI_CODE, P.DEFAULT_CARD AS PC_DEFAULT_CARD FROM CUSTOMER_PRODUCT_CARD P"
                        + " JOIN CUSTOMER_BANK_CARD C ON C.BANKCARD_ID = P.BANKCARD_ID"
                        + " WHERE P.CUSTOMER_ID = ? AND P.PRODUCT_ID = ? AND C.STATUS = ? ORDER BY C.BANKCARD_ID, P.ID",
                customerId, productId, STATUS_LIVE);
    }

    /** makes the card the product's default and the customer's other cards of the product not */
    public void setProductDefault(String customerId, String productId, long bankcardId) {
        db.update("UPDATE CUSTOMER_PRODUCT_CARD SET DEFAULT_CARD = (BANKCARD_ID = ?), MODIFIED_DATE = CURRENT_TIMESTAMP"
                + " WHERE CUSTOMER_ID = ? AND PRODUCT_ID = ?", bankcardId, customerId, productId);
    }
}
