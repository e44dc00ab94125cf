/*
 * Reads and writes enterprise customers and their keys. countCustomers and findCustomers share one
 * join of CUSTOMER_ENTERPRISE_INFO with CUSTOMER_INFO and one filter builder, so the total and the
 * page apply the same conditions. Key values are encrypted by insertKey and decrypted by findKeys,
 * so callers only handle plain values. updateKey changes only an existing key of the same customer
 * and type, and never its value.
 */
package com.talrinor.customer.provider.customer;

import com.talrinor.customer.common.dto.customer.EnterpriseCustomerDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseCustomerQueryDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseKeyDTO;
import com.talrinor.customer.common.enums.KeyTypeEnum;
import com.talrinor.customer.common.model.customer.SecurityKey;
import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.customer.provider.dao.Db;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * CUSTOMER_ENTERPRISE_INFO（企业客户信息）与 CUSTOMER_ENTERPRISE_KEY（商户密钥，密钥值以 DataEncryption.desEncrypter 加密存储）访问
 */
public class EnterpriseDao {

    /**
     * Shared by the count and the page queries so both see the same rows; E and C are the aliases
     * the conditions in where refer to.
     */
    private static final String CUSTOMER_FROM = " FROM CUSTOMER_ENTERPRISE_INFO E JOIN CUSTOMER_INFO C ON C.CUSTOMER_ID = E.CUSTOMER_ID";

    private final Db db;

    public EnterpriseDao(Db db) {
        this.db = db;
    }

    public void insertInfo(String customerId, String merchantNo, String enterpriseName) {
        db.update("INSERT INTO CUSTOMER_ENTERPRISE_INFO (CUSTOMER_ID, MERCHANT_NO, ENTERPRISE_NAME) VALUES (?, ?, ?)",
                customerId, merchantNo, enterpriseName);
    }

    public long countCustomers(EnterpriseCustomerQueryDTO query) {
        List<Object> params = new ArrayList<Object>();
        // A fresh parameter list that where fills in step with its markers.
        return db.count("SELECT COUNT(*)" + CUSTOMER_FROM + where(query, params), params.toArray());
    }

    /** one page (from 1) of the enterprise customers that meet the query's conditions, by customer id */
    public List<EnterpriseCustomerDTO> findCustomers(EnterpriseCustomerQueryDTO query, int pageNo, int pageSize) {
        List<Object> params = new ArrayList<Object>();
        String sql = "SELECT E.CUSTOMER_ID, E.MERCHANT_NO, E.ENTERPRISE_NAME, E.CREATE_TIME, C.LOGIN_NAME, C.EMAIL,"
                + " C.TELEPHONE, C.STATUS" + CUSTOMER_FROM + where(query, params) + " ORDER BY E.CUSTOMER_ID LIMIT ? OFFSET ?";
        // The LIMIT and OFFSET values go after the filter's parameters because their markers come
        // last in the SQL.
        params.add(pageSize);
        // Computed as a long so a large page number cannot overflow int: page 3 of size 20 gives
        // offset 40, and page 1 gives 0.
        params.add((long) (pageNo - 1) * pageSize);
        List<EnterpriseCustomerDTO> customers = db.list(EnterpriseCustomerDTO.class, sql, params.toArray());
        for (EnterpriseCustomerDTO customer : customers) {
            // Rebuilds each create time as a plain java.util.Date with the same milliseconds,
            // whatever Date subclass the bean mapping stored.
            customer.setCreateTime(new Date(customer.getCreateTime().getTime()));
        }
        return customers;
    }

    private static String where(EnterpriseCustomerQueryDTO query, List<Object> params) {
        // "1 = 1" lets every optional condition start with AND. Blank query fields add no
        // condition, so an empty query matches every enterprise customer.
        StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        if (StringUtils.isNotBlank(query.getCustomerId())) {
            where.append(" AND E.CUSTOMER_ID = ?");
            params.add(query.getCustomerId());
        }
        if (StringUtils.isNotBlank(query.getMerchantNo())) {
            where.append(" AND E.MERCHANT_NO = ?");
            params.add(query.getMerchantNo());
        }
        if (StringUtils.isNotBlank(query.getEnterpriseName())) {
            where.append(" AND LOCATE(?, E.ENTERPRISE_NAME) > 0");
            params.add(query.getEnterpriseName());
        }
        if (StringUtils.isNotBlank(query.getStatus())) {
            where.append(" AND C.STATUS = ?");
            params.add(query.getStatus());
        }
        return where.toString();
    }

    /** the customer's keys with their values decrypted, in the order they were added */
    public List<SecurityKey> findKeys(String customerId) {
        List<SecurityKey> keys = new ArrayList<SecurityKey>();
        for (Map<String, Object> row : db.rows("SELECT KEY_TYPE, KEY_VALUE FROM CUSTOMER_ENTERPRISE_KEY WHERE CUSTOMER_ID = ? ORDER BY ID",
                customerId)) {
            SecurityKey key = new SecurityKey();
            key.setKeyType(KeyTypeEnum.getEnum((String) row.get("KEY_TYPE")));
            // insertKey stores the values encrypted, so each one is decrypted before it leaves
            // this class.
            key.setKeyValue(DataEncryption.desDecrypter((String) row.get("KEY_VALUE")));
            keys.add(key);
        }
        return keys;
    }

    /** the id of the customer's key of the type, null for none */
    public Long findKeyId(String customerId, KeyTypeEnum keyType) {
        Number id = db.scalar("SELECT ID FROM CUSTOMER_ENTERPRISE_KEY WHERE CUSTOMER_ID = ? AND KEY_TYPE = ?",
                customerId, keyType.getCode());
        // db.scalar answers null when no row matches; otherwise the driver's number type is
        // narrowed to long.
        return id == null ? null : id.longValue();
    }

    /** stores a key, its value encrypted; answers the new row's id */
    public long insertKey(EnterpriseKeyDTO key) {
        return db.insert("INSERT INTO CUSTOMER_ENTERPRISE_KEY (CUSTOMER_ID, KEY_TYPE, KEY_VALUE, REMARK, OPERATOR)"
                        + " VALUES (?, ?, ?, ?, ?)", key.getCustomerId(), key.getKeyType().getCode(),
                DataEncryption.desEncrypter(key.getKeyValue()), key.getRemark(), key.getOperator());
    }

    /** updates every field of the customer's key of the type but its value; answers the rows changed */
    public int updateKey(EnterpriseKeyDTO key) {
        // The key value stays as it is. Because the match is on customer and type, the result is 0
        // when that key does not exist.
        return db.update("UPDATE CUSTOMER_ENTERPRISE_KEY SET REMARK = ?, OPERATOR = ?, UPDATE_TIME = CURRENT_TIMESTAMP"
                        + " WHERE CUSTOMER_ID = ? AND KEY_TYPE = ?", key.getRemark(), key.getOperator(),
                key.getCustomerId(), key.getKeyType().getCode());
    }
}
