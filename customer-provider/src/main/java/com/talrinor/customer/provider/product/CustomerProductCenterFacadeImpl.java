/*
 * Binds, unbinds and lists a customer's products in CUSTOMER_PRODUCT, one row per customer and
 * product, with STATUS holding a CustomerProductStatusEnum code. Each public method hands its work
 * to run, which rejects missing ids with INVALID_PARAMS and turns failures into result codes.
 * Binding checks the customer and the product code first. It then opens a transaction and either
 * inserts a row or reactivates the existing one through find and setStatus. Unbinding uses the
 * same two helpers for one status update.
 */
package com.talrinor.customer.provider.product;

import com.talrinor.customer.api.CustomerProductCenterFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerProductParamDTO;
import com.talrinor.customer.common.enums.CustomerProductOperationEnum;
import com.talrinor.customer.common.enums.CustomerProductStatusEnum;
import com.talrinor.customer.common.enums.ProductCodeEnum;
import com.talrinor.customer.common.result.dto.CustomerProductOperateDTO;
import com.talrinor.customer.common.result.dto.CustomerProductResultDTO;
import com.talrinor.customer.provider.customer.CustomerDao;
import com.talrinor.customer.provider.dao.Db;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 客户与商品的绑定（CUSTOMER_PRODUCT）：一个客户一个商品一行，状态为 CustomerProductStatusEnum 代码
 */
public class CustomerProductCenterFacadeImpl implements CustomerProductCenterFacade {
    private static final Logger logger = LoggerFactory.getLogger(CustomerProductCenterFacadeImpl.class);

    private final CustomerDao customerDao;
    private final Db db;

    public CustomerProductCenterFacadeImpl(CustomerDao customerDao) {
        this.customerDao = customerDao;
        // The Db is the one CustomerDao itself holds, so product rows and customer lookups go
        // through the same object.
        this.db = customerDao.getDb();
    }

    /**
     * 客户须存在、商品须为 ProductCodeEnum 代码；无关系时新绑定（BIND），已解绑的重新绑定（UPDATE），
     * 已绑定答 CUSTOMER_PRODUCT_HAS_BIND，冻结答 CUSTOMER_PRODUCT_FROZEN
     */
    @Override
    public Result<CustomerResultCode, CustomerProductOperateDTO> bindCustomerProduct(CustomerProductParamDTO p) {
        // true makes run also require a product id before any lookup is made.
        return run("bindCustomerProduct", p, true, () -> {
            if (customerDao.find(p.getCustomerId()) == null) {
                return Results.fail(CustomerResultCode.CUSTOMER_NOEXIST);
            }
            // The returned enum is discarded. The call only rejects a product id that is no
            // ProductCodeEnum code, which getEnum signals with IllegalArgumentException.
            try {
                ProductCodeEnum.getEnum(p.getProductId());
            } catch (IllegalArgumentException e) {
                return Results.fail(CustomerResultCode.PRODUCT_NOEXIST);
            }
            // The lookup and the insert or update run inside one db.inTransaction call, so reading
            // the current status and the write that depends on it share a transaction.
            return db.inTransaction(() -> {
                Map<String, Object> row = find(p);
                if (row == null) {
                    long id = db.insert("INSERT INTO CUSTOMER_PRODUCT (CUSTOMER_ID, PRODUCT_ID, STATUS) VALUES (?, ?, ?)",
                            p.getCustomerId(), p.getProductId(), CustomerProductStatusEnum.BIND.getCode());
                    return Results.success(new CustomerProductOperateDTO(id, CustomerProductOperationEnum.BIND));
                }
                // Only BIND and FROZEN are refused below. Any other status, such as UNBIND, falls
                // through to rebinding the same row, which answers with operation UPDATE and the
                // existing id.
                CustomerProductStatusEnum status = CustomerProductStatusEnum.getEnum((String) row.get("STATUS"));
                if (status == CustomerProductStatusEnum.BIND) {
                    return Results.fail(CustomerResultCode.CUSTOMER_PRODUCT_HAS_BIND);
                }
                if (status == CustomerProductStatusEnum.FROZEN) {
                    return Results.fail(CustomerResultCode.CUSTOMER_PRODUCT_FROZEN);
                }
                return setStatus(row, CustomerProductStatusEnum.BIND, CustomerProductOperationEnum.UPDATE);
            });
        });
    }

    /** 绑定中的关系改为解绑；无关系答 CUSTOMER_PRODUCT_NOEXIST，已解绑答 CUSTOMER_PRODUCT_HAS_UNBIND */
    @Override
    public Result<CustomerResultCode, CustomerProductOperateDTO> unbindCustomerProduct(CustomerProductParamDTO p) {
        return run("unbindCustomerProduct", p, true, () -> {
            // Unlike binding, this runs without a transaction and without checking the customer or
            // the product code. Only UNBIND is refused, so a BIND or a FROZEN row alike becomes
            // UNBIND.
            Map<String, Object> row = find(p);
            if (row == null) {
                return Results.fail(CustomerResultCode.CUSTOMER_PRODUCT_NOEXIST);
            }
            if (CustomerProductStatusEnum.getEnum((String) row.get("STATUS")) == CustomerProductStatusEnum.UNBIND) {
                return Results.fail(CustomerResultCode.CUSTOMER_PRODUCT_HAS_UNBIND);
            }
            return setStatus(row, CustomerProductStatusEnum.UNBIND, CustomerProductOperationEnum.UNBIND);
        });
    }

    @Override
    public Result<CustomerResultCode, CustomerProductResultDTO> queryCustomerProduct(CustomerProductParamDTO p) {
        // false: only the customer id is required, and the product id of the parameter is ignored.
        return run("queryCustomerProduct", p, false, () -> {
            // LinkedHashMap keeps the rows in CUSTOMER_PRODUCT_ID order. A customer with no rows
            // gets an empty map and still a success.
            Map<String, CustomerProductStatusEnum> products = new LinkedHashMap<>();
            for (Map<String, Object> row : db.rows("SELECT PRODUCT_ID, STATUS FROM CUSTOMER_PRODUCT WHERE CUSTOMER_ID = ?"
                    + " ORDER BY CUSTOMER_PRODUCT_ID", p.getCustomerId())) {
                products.put((String) row.get("PRODUCT_ID"), CustomerProductStatusEnum.getEnum((String) row.get("STATUS")));
            }
            CustomerProductResultDTO result = new CustomerProductResultDTO();
            result.setCustomerId(p.getCustomerId());
            result.setProductStatusMap(products);
            return Results.success(result);
        });
    }

    /**
     * INVALID_PARAMS without a customer (or a product when needed), else the work's answer; an SQL failure answers
     * Results.dbCode, a failed transaction DATABASE_ERROR
     */
    private <T> Result<CustomerResultCode, T> run(String job, CustomerProductParamDTO p, boolean needsProduct,
                                                   Callable<Result<CustomerResultCode, T>> work) {
        // The null check comes first, so the getters are never called on a null parameter.
        if (p == null || StringUtils.isBlank(p.getCustomerId()) || (needsProduct && StringUtils.isBlank(p.getProductId()))) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            return work.call();
        } catch (DbException e) {
            logger.error("{} error, {}", job, p, e);
            return Results.fail(Results.dbCode(e));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            logger.error("{} error, {}", job, p, e);
            return Results.fail(CustomerResultCode.DATABASE_ERROR);
        }
    }

    /**
     * Returns the row's id and status, or null when the customer has no row for that product. Bind
     * and unbind both read null as no relation.
     */
    private Map<String, Object> find(CustomerProductParamDTO p) {
        return db.row("SELECT CUSTOMER_PRODUCT_ID, STATUS FROM CUSTOMER_PRODUCT WHERE CUSTOMER_ID = ? AND PRODUCT_ID = ?",
                p.getCustomerId(), p.getProductId());
    }

    private Result<CustomerResultCode, CustomerProductOperateDTO> setStatus(Map<String, Object> row, CustomerProductStatusEnum status,
                                                                            CustomerProductOperationEnum operation) {
        // A rebind or unbind answers with the same CUSTOMER_PRODUCT_ID that the first bind
        // inserted.
        Long id = (Long) row.get("CUSTOMER_PRODUCT_ID");
        db.update("UPDATE CUSTOMER_PRODUCT SET STATUS = ?, UPDATE_TIME = CURRENT_TIMESTAMP WHERE CUSTOMER_PRODUCT_ID = ?",
                status.getCode(), id);
        return Results.success(new CustomerProductOperateDTO(id, operation));
    }
}
