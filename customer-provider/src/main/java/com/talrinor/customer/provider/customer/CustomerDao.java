/*
 * Maps the CUSTOMER_INFO table to Customer objects over the shared Db. insert stores a new
 * customer, and the finders build parameterized SELECTs whose rows all pass through toCustomer.
 * loginIdentify counts the holders of one login identifier. Each statement joins the calling
 * thread's transaction when one is open, so a caller that needs several steps to agree wraps them
 * in getDb().inTransaction.
 */
package com.talrinor.customer.provider.customer;

import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.enums.CustomerStatusEnum;
import com.talrinor.customer.common.enums.CustomerTypeEnum;
import com.talrinor.customer.common.enums.LoginIdentifyTypeEnum;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.common.result.dto.LoginIdentifyResultDTO;
import com.talrinor.customer.provider.dao.Db;
import com.talrinor.npp.common.part.ClearSubmitModeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * CUSTOMER_INFO 访问
 */
public class CustomerDao {

    private final Db db;

    public CustomerDao(Db db) {
        this.db = db;
    }

    /**
     * Hands out this same Db so a facade can open a transaction around several DAO calls; the
     * statements here join it because Db keeps that connection per thread.
     */
    public Db getDb() {
        return db;
    }

    /** stores a new NORMAL customer from the registration; passwords are the stored digests or null */
    public void insert(String customerId, CustomerTypeEnum type, CustomerParamDTO param, String loginPwdDigest,
                       String transPwdDigest) {
        // The fourteen values follow the column list one for one. STATUS is always written as
        // NORMAL, whatever the parameter holds, and unlisted columns such as OLD_CUSTOMER_ID get
        // no value from this insert.
        db.update("INSERT INTO CUSTOMER_INFO (CUSTOMER_ID, CUSTOMER_TYPE, CUSTOMER_NAME, STATUS, LEVEL_ID, GROUP_ID, SOURCE,"
                        + " LOGIN_NAME, EMAIL, TELEPHONE, JDPIN, MERCHANT_NO, LOGIN_PWD, TRANS_PWD)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                customerId, type.getCode(), param.getCustomerName(), CustomerStatusEnum.NORMAL.getCode(), param.getLevelId(),
                param.getGroupId(), param.getSource(), param.getLoginName(), param.getEmail(), param.getTelephone(),
                param.getJdpin(), param.getMerchantNo(), loginPwdDigest, transPwdDigest);
    }

    public Customer find(String customerId) {
        // Null when no row matches, because db.row answers null and toCustomer passes it through.
        return toCustomer(db.row("SELECT * FROM CUSTOMER_INFO WHERE CUSTOMER_ID = ?", customerId));
    }

    /**
     * the customers whose column holds the value, oldest id first; the column name is one of this
     * table's, never a caller's text
     */
    public List<Customer> findBy(String column, Object value) {
        return customers("SELECT * FROM CUSTOMER_INFO WHERE " + column + " = ? ORDER BY CUSTOMER_ID", value);
    }

    /** the customers whose jdpin is one of the given, oldest id first */
    public List<Customer> findByJdpins(List<String> jdpins) {
        // One marker per jdpin: three jdpins give "?, ?, ?". The list must not be empty.
        String marks = String.join(", ", Collections.nCopies(jdpins.size(), "?"));
        // toArray spreads the jdpins as the varargs parameters, in the same order as the markers.
        return customers("SELECT * FROM CUSTOMER_INFO WHERE JDPIN IN (" + marks + ") ORDER BY CUSTOMER_ID", jdpins.toArray());
    }

    /**
     * Runs the query and maps every row through toCustomer; no rows give an empty list, never
     * null.
     */
    private List<Customer> customers(String sql, Object... params) {
        List<Customer> customers = new ArrayList<Customer>();
        for (Map<String, Object> row : db.rows(sql, params)) {
            customers.add(toCustomer(row));
        }
        return customers;
    }

    /** how many customers hold the identifier, and the smallest of their ids (null for none) */
    public LoginIdentifyResultDTO loginIdentify(LoginIdentifyTypeEnum type, String value) {
        // An aggregate query without GROUP BY always returns one row, so row is never null here.
        // With no match, CNT is 0 and MIN_ID is null; two customers sharing an email give a count
        // of 2 and the smaller of their ids.
        Map<String, Object> row = db.row("SELECT COUNT(*) CNT, MIN(CUSTOMER_ID) MIN_ID FROM CUSTOMER_INFO WHERE "
                + identifyColumn(type) + " = ?", value);
        LoginIdentifyResultDTO result = new LoginIdentifyResultDTO();
        // Reads the count through Number so it works whatever integer type the driver returns for
        // COUNT.
        result.setIdentifyCount(((Number) row.get("CNT")).intValue());
        result.setCustomerId((String) row.get("MIN_ID"));
        return result;
    }

    /** the CUSTOMER_INFO column that holds a login identifier */
    private static String identifyColumn(LoginIdentifyTypeEnum type) {
        switch (type) {
            case CUSTOMER_ID:
                return "CUSTOMER_ID";
            case JD_PIN:
                return "JDPIN";
            case EMAIL:
                return "EMAIL";
            case MOBILE_PHONE:
                return "TELEPHONE";
            case OLD_ID:
                return "OLD_CUSTOMER_ID";
            case MERCHANT_NO:
                return "MERCHANT_NO";
            default:
                // A type with no column makes loginIdentify fail with IllegalArgumentException
                // before any query runs.
                throw new IllegalArgumentException("no column for " + type);
        }
    }

    /** a CUSTOMER_INFO row as a Customer, null for none */
    public static Customer toCustomer(Map<String, Object> row) {
        // Lets callers pass db.row's result straight in.
        if (row == null) {
            return null;
        }
        Customer customer = new Customer();
        customer.setCustomerId((String) row.get("CUSTOMER_ID"));
        customer.setOldCustomerId((String) row.get("OLD_CUSTOMER_ID"));
        customer.setCustomerType((String) row.get("CUSTOMER_TYPE"));
        customer.setCustomerName((String) row.get("CUSTOMER_NAME"));
        customer.setStatus((String) row.get("STATUS"));
        // Each cast assumes the column's stored type; a column of another type throws
        // ClassCastException here.
        customer.setLevelId((Integer) row.get("LEVEL_ID"));
        customer.setSource((String) row.get("SOURCE"));
        customer.setLoginName((String) row.get("LOGIN_NAME"));
        customer.setEmail((String) row.get("EMAIL"));
        customer.setTelephone((String) row.get("TELEPHONE"));
        customer.setJdpin((String) row.get("JDPIN"));
        customer.setIcon((String) row.get("ICON"));
        customer.setMerchantNo((String) row.get("MERCHANT_NO"));
        customer.setIsAllowDuplicatePay((Boolean) row.get("ALLOW_DUPLICATE_PAY"));
        customer.setAllowDirectToBank((Boolean) row.get("ALLOW_DIRECT_TO_BANK"));
        customer.setReturnUrl((String) row.get("RETURN_URL"));
        customer.setNotifyUrl((String) row.get("NOTIFY_URL"));
        // CLEAR_MODE holds the enum constant's name. A null column leaves clearMode unset, and a
        // name with no matching constant makes valueOf throw.
        if (row.get("CLEAR_MODE") != null) {
            customer.setClearMode(ClearSubmitModeEnum.valueOf((String) row.get("CLEAR_MODE")));
        }
        customer.setRefundAccount((String) row.get("REFUND_ACCOUNT"));
        customer.setOrderValidPeriod((Long) row.get("ORDER_VALID_PERIOD"));
        customer.setIs_realname((Boolean) row.get("IS_REALNAME"));
        customer.setRealnameId((Long) row.get("REALNAME_ID"));
        customer.setRealname((String) row.get("REALNAME"));
        customer.setRealnameTime((Date) row.get("REALNAME_TIME"));
        customer.setRealnameTimes((Integer) row.get("REALNAME_TIMES"));
        return customer;
    }
}
