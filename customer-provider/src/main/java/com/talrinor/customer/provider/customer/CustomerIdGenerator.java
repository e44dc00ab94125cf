package com.talrinor.customer.provider.customer;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.constants.CustomerConstants;
import com.talrinor.customer.common.enums.CustomerTypeEnum;
import com.talrinor.customer.provider.dao.Db;

import org.apache.commons.lang.StringUtils;

/**
 * 客户号生成：前缀 360 + 两位客户类型 + 12 位序号 + 1 位校验位（前 17 位数字之和模 CHECK_SUM_MOD）。
 * 生成的客户号记入 CUSTOMER_ID_RESERVE，注册时以 {@link #useReserved} 占用。
 */
public class CustomerIdGenerator {

    private static final int SEQUENCE_SIZE = CustomerConstants.CUSTOMER_ID_SIZE
            - CustomerConstants.CUSTOMER_ID_PREFIX.length() - 2 - 1;

    private final Db db;

    public CustomerIdGenerator(Db db) {
        this.db = db;
    }

    /** a new customer id of the type, reserved until a registration uses it */
    public String generate(CustomerTypeEnum type) {
        long sequence = db.insert("INSERT INTO CUSTOMER_ID_RESERVE (CUSTOMER_TYPE) VALUES (?)", type.getCode());
        String body = CustomerConstants.CUSTOMER_ID_PREFIX + type.getCode()
                + String.format("%0" + SEQUENCE_SIZE + "d", sequence);
        String customerId = body + checkDigit(body);
        db.update("UPDATE CUSTOMER_ID_RESERVE SET CUSTOMER_ID = ? WHERE SEQ = ?", customerId, sequence);
        return customerId;
    }

    /** marks a reserved id as used; false when it was not reserved or is used already */
    public boolean useReserved(String customerId) {
        return db.update("UPDATE CUSTOMER_ID_RESERVE SET USED = TRUE WHERE CUSTOMER_ID = ? AND USED = FALSE",
                customerId) == 1;
    }

    /** whether the id has the length, prefix, a known customer type, digits and a right check digit */
    public static boolean isWellFormed(String customerId) {
        if (customerId == null || customerId.length() != CustomerConstants.CUSTOMER_ID_SIZE
                || !customerId.startsWith(CustomerConstants.CUSTOMER_ID_PREFIX) || !customerId.matches("[0-9]+")) {
            return false;
        }
        try {
            CustomerTypeEnum.getEnum(customerId.substring(3, 5));
        } catch (IllegalArgumentException e) {
            return false;
        }
        String body = customerId.substring(0, customerId.length() - 1);
        return customerId.charAt(customerId.length() - 1) == checkDigit(body);
    }

    /** INVALID_PARAMS for no id, CUSTOMER_ID_FORMAT_ERROR for a malformed one, else null */
    public static CustomerResultCode customerIdError(String customerId) {
        if (StringUtils.isBlank(customerId)) {
            return CustomerResultCode.INVALID_PARAMS;
        }
        return isWellFormed(customerId) ? null : CustomerResultCode.CUSTOMER_ID_FORMAT_ERROR;
    }

    private static char checkDigit(String body) {
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            sum += body.charAt(i) - '0';
        }
        return (char) ('0' + sum % CustomerConstants.CHECK_SUM_MOD);
    }
}
