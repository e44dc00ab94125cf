/*
 * Keeps the links between a customer and an external name/value pair in CUSTOMER_RELATION. Binding
 * first checks that no ACTIVE row exists for the same customer, name and value, then inserts an
 * ACTIVE row, both inside one transaction. Unbinding rewrites matching ACTIVE rows to DISABLED, so
 * history stays and a later bind adds a new row. Querying returns the newest ACTIVE row. Each
 * method hands its job name, parameter, an invalid-input flag and its work to the shared run
 * helper, and answers with string-coded results built by Results.
 */
package com.talrinor.customer.provider.relation;

import com.talrinor.customer.api.CustomerRelationManagerFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerRelationParamDTO;
import com.talrinor.customer.common.enums.CustomerRelationOperationEnum;
import com.talrinor.customer.common.enums.CustomerRelationStatusEnum;
import com.talrinor.customer.common.result.dto.CustomerRelationResultDTO;
import com.talrinor.customer.provider.customer.CustomerDao;
import com.talrinor.customer.provider.dao.Db;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

import static com.talrinor.customer.provider.relation.CustomerAccountRelationFacadeImpl.run;

/**
 * 客户与外部 ID 的关系（CUSTOMER_RELATION）：绑定为 ACTIVE，解绑为 DISABLED（行保留，再绑定另起一行）
 */
public class CustomerRelationManagerFacadeImpl implements CustomerRelationManagerFacade {
    private static final Logger logger = LoggerFactory.getLogger(CustomerRelationManagerFacadeImpl.class);

    /**
     * Status code used both when inserting and as the filter of every query, so only ACTIVE rows
     * count as a current relation.
     */
    private static final String ACTIVE = CustomerRelationStatusEnum.ACTIVE.getCode();

    private final Db db;

    /**
     * Uses the Db held by the given CustomerDao rather than one of its own.
     */
    public CustomerRelationManagerFacadeImpl(CustomerDao customerDao) {
        this.db = customerDao.getDb();
    }

    /** 同一客户、外部名、外部值已有有效关系时答 CUSTOMER_ALREADY_BIND */
    @Override
    public Result<String, CustomerRelationResultDTO> bindCustomerRelation(CustomerRelationParamDTO p) {
        // The fourth argument is true when p is null or any of customer ID, external name or
        // external value is blank; the count and the insert both run inside db.inTransaction.
        return run(logger, "bindCustomerRelation", p, !complete(p), () -> db.inTransaction(() -> {
            // SYSTEM_ID is not part of the match, and DISABLED rows left by an unbind do not
            // block, so rebinding the same triple inserts a fresh row.
            if (db.count("SELECT COUNT(*) FROM CUSTOMER_RELATION WHERE CUSTOMER_ID = ? AND EXTERNAL_NAME = ?"
                    + " AND EXTERNAL_VALUE = ? AND STATUS = ?", p.getCustomerId(), p.getExternalName(),
                    p.getExternalValue(), ACTIVE) > 0) {
                return Results.error(CustomerResultCode.CUSTOMER_ALREADY_BIND);
            }
            // RELATION_ID is not supplied here; CREATED and MODIFIED are taken from the parameter
            // as given.
            db.insert("INSERT INTO CUSTOMER_RELATION (SYSTEM_ID, CUSTOMER_ID, EXTERNAL_NAME, EXTERNAL_VALUE, STATUS,"
                            + " OPERATION, CREATED, MODIFIED) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    p.getSystemId(), p.getCustomerId(), p.getExternalName(), p.getExternalValue(), ACTIVE,
                    CustomerRelationOperationEnum.BIND.getCode(), p.getCreated(), p.getModified());
            return Results.ok(result(p.getCustomerId(), p.getExternalName(), p.getExternalValue()));
        }));
    }

    /** 有效关系改为 DISABLED；没有有效关系答 CUSTOMER_RELATION_NOT_EXIST */
    @Override
    public Result<String, CustomerRelationResultDTO> unbindCustomerRelation(CustomerRelationParamDTO p) {
        return run(logger, "unbindCustomerRelation", p, !complete(p), () -> {
            // One statement both finds and changes the rows: every ACTIVE row for the triple
            // becomes DISABLED with operation UNBIND. COALESCE keeps the stored MODIFIED when the
            // parameter's is null, and UPDATE_TIME takes the database clock.
            int changed = db.update("UPDATE CUSTOMER_RELATION SET STATUS = ?, OPERATION = ?, MODIFIED = COALESCE(?, MODIFIED),"
                            + " UPDATE_TIME = CURRENT_TIMESTAMP WHERE CUSTOMER_ID = ? AND EXTERNAL_NAME = ? AND EXTERNAL_VALUE = ?"
                            + " AND STATUS = ?", CustomerRelationStatusEnum.DISABLED.getCode(),
                    CustomerRelationOperationEnum.UNBIND.getCode(), p.getModified(), p.getCustomerId(), p.getExternalName(),
                    p.getExternalValue(), ACTIVE);
            // Zero changed rows covers both a triple that was never bound and one that is already
            // unbound.
            if (changed == 0) {
                return Results.error(CustomerResultCode.CUSTOMER_RELATION_NOT_EXIST);
            }
            return Results.ok(result(p.getCustomerId(), p.getExternalName(), p.getExternalValue()));
        });
    }

    /** 有效关系：给出 customerId 时按客户与外部名，否则按外部名与外部值；多条时取最近绑定的 */
    @Override
    public Result<String, CustomerRelationResultDTO> queryCustomerRelation(CustomerRelationParamDTO p) {
        // Input is rejected when p is null, when the external name is blank, or when customer ID
        // and external value are both blank; one of those two is enough.
        return run(logger, "queryCustomerRelation", p, p == null || StringUtils.isBlank(p.getExternalName())
                || (StringUtils.isBlank(p.getCustomerId()) && StringUtils.isBlank(p.getExternalValue())), () -> {
            // A non-blank customer ID wins, and the external value is then ignored. For example,
            // customer c1, name partner and value x return c1's newest ACTIVE partner row whatever
            // its stored value. The highest RELATION_ID stands for the latest bind.
            Map<String, Object> row = StringUtils.isNotBlank(p.getCustomerId())
                    ? db.row("SELECT * FROM CUSTOMER_RELATION WHERE CUSTOMER_ID = ? AND EXTERNAL_NAME = ? AND STATUS = ?"
                    + " ORDER BY RELATION_ID DESC LIMIT 1", p.getCustomerId(), p.getExternalName(), ACTIVE)
                    : db.row("SELECT * FROM CUSTOMER_RELATION WHERE EXTERNAL_NAME = ? AND EXTERNAL_VALUE = ? AND STATUS = ?"
                    + " ORDER BY RELATION_ID DESC LIMIT 1", p.getExternalName(), p.getExternalValue(), ACTIVE);
            if (row == null) {
                return Results.error(CustomerResultCode.CUSTOMER_RELATION_NOT_EXIST);
            }
            // The answer is filled from the stored row, so on a customer ID lookup the external
            // value returned is the stored one, not the caller's.
            return Results.ok(result((String) row.get("CUSTOMER_ID"), (String) row.get("EXTERNAL_NAME"),
                    (String) row.get("EXTERNAL_VALUE")));
        });
    }

    /**
     * SYSTEM_ID and the timestamps are not required; a blank string counts as missing.
     */
    private static boolean complete(CustomerRelationParamDTO p) {
        return p != null && StringUtils.isNotBlank(p.getCustomerId()) && StringUtils.isNotBlank(p.getExternalName())
                && StringUtils.isNotBlank(p.getExternalValue());
    }

    private static CustomerRelationResultDTO result(String customerId, String externalName, String externalValue) {
        CustomerRelationResultDTO result = new CustomerRelationResultDTO();
        result.setCustomerId(customerId);
        result.setExternalName(externalName);
        result.setExternalValue(externalValue);
        return result;
    }
}
