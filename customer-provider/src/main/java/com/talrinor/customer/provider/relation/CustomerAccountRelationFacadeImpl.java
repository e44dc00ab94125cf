/*
 * Keeps relations between a customer and another side, a second customer and/or a bank card, in
 * CUSTOMER_ACCOUNT_RELATION. A relation is identified by customer, type, other customer and the
 * MD5 of the other card number. Binding looks the relation up in any status inside a transaction,
 * then either updates it back to VALID or inserts it. Unbinding flips a VALID row to INVALID, and
 * listing pages VALID rows joined to the other customer's CUSTOMER_INFO. The static run does the
 * parameter check and maps failures to result codes for every public method.
 */
package com.talrinor.customer.provider.relation;

import com.talrinor.customer.api.CustomerAccountRelationFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerAccountRelationMessageDTO;
import com.talrinor.customer.common.dto.customer.CustomerAccountRelationParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerAccountRelationQueryParamDTO;
import com.talrinor.customer.common.enums.CustomerAccountRelationStatusEnum;
import com.talrinor.customer.common.result.dto.CustomerAccountRelationResultDTO;
import com.talrinor.customer.provider.customer.CustomerDao;
import com.talrinor.customer.provider.dao.Db;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import static com.talrinor.customer.provider.bankcard.BankCardDao.decrypt;
import static com.talrinor.customer.provider.bankcard.BankCardDao.encrypt;
import static com.talrinor.customer.provider.bankcard.BankCardDao.md5;

/**
 * 客户与账户的关系（CUSTOMER_ACCOUNT_RELATION）。一条关系由客户、关联方（客户和/或银行卡）与关联类型确定；
 * 银行卡号存 MD5 与 DES 密文，答复时解密。
 */
public class CustomerAccountRelationFacadeImpl implements CustomerAccountRelationFacade {
    private static final Logger logger = LoggerFactory.getLogger(CustomerAccountRelationFacadeImpl.class);

    /** page size when the query gives none */
    static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * The int code of VALID, bound wherever a statement sets or filters STATUS.
     */
    private static final int VALID = CustomerAccountRelationStatusEnum.VALID.getCode();
    /**
     * IS NOT DISTINCT FROM lets a missing side match a stored null, where plain = would match no
     * row at all.
     */
    private static final String SAME_RELATION = " WHERE CUSTOMER_ID = ? AND RELATION_TYPE = ? AND DES_CUSTOMER_ID IS NOT DISTINCT FROM ?"
            + " AND DES_BANKCARD_NUM_MD5 IS NOT DISTINCT FROM ?";

    private final Db db;

    public CustomerAccountRelationFacadeImpl(CustomerDao customerDao) {
        this.db = customerDao.getDb();
    }

    /** 同一客户、关联方、类型已有关系（无论有效与否）时更新它，否则新增；状态为 VALID */
    @Override
    public Result<String, Boolean> bindAccountRelation(CustomerAccountRelationMessageDTO m) {
        // The invalid flag is computed before run is called. m == null short-circuits it, so the
        // work never runs with a null message.
        return run(logger, "bindAccountRelation", m,
                m == null || !complete(m.getCustomerId(), m.getRelationType(), m.getDesCustomerId(), m.getDesBankcardNum()),
                () -> db.inTransaction(() -> {
            // There is no status filter here, so an INVALID relation is found and revived instead
            // of a second row being inserted; a null id means none exists. blankToNull makes an
            // empty other-customer id find the same rows as a missing one.
            Long id = db.scalar("SELECT RELATION_ID FROM CUSTOMER_ACCOUNT_RELATION" + SAME_RELATION, m.getCustomerId(),
                    m.getRelationType(), blankToNull(m.getDesCustomerId()), md5(m.getDesBankcardNum()));
            // These are the parameters shared by both statements, in column order. The insert
            // appends customer id and relation type for its last two columns, 13 plus 2 filling
            // its 15 placeholders. The update appends the relation id for its WHERE.
            Object[] values = {m.getAccountId(), blankToNull(m.getDesCustomerId()), m.getDesAccountId(),
                    md5(m.getDesBankcardNum()), encrypt(m.getDesBankcardNum()),
                    md5(m.getBankcardNum()), encrypt(m.getBankcardNum()), VALID, m.getRemark(),
                    m.getSystemId(), m.getPayWay(), m.getFundChannelCode(), m.getBizOrderNo()};
            if (id == null) {
                db.insert("INSERT INTO CUSTOMER_ACCOUNT_RELATION (ACCOUNT_ID, DES_CUSTOMER_ID, DES_ACCOUNT_ID,"
                        + " DES_BANKCARD_NUM_MD5, DES_BANKCARD_NUM_EN, BANKCARD_NUM_MD5, BANKCARD_NUM_EN, STATUS, REMARK,"
                        + " SYSTEM_ID, PAY_WAY, FUND_CHANNEL_CODE, BIZ_ORDER_NO, CUSTOMER_ID, RELATION_TYPE)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", append(values, m.getCustomerId(), m.getRelationType()));
            } else {
                // CUSTOMER_ID and RELATION_TYPE stay as they are, since the row was found by them.
                // Every other listed column, both card numbers included, takes the message's
                // value.
                db.update("UPDATE CUSTOMER_ACCOUNT_RELATION SET ACCOUNT_ID = ?, DES_CUSTOMER_ID = ?, DES_ACCOUNT_ID = ?,"
                        + " DES_BANKCARD_NUM_MD5 = ?, DES_BANKCARD_NUM_EN = ?, BANKCARD_NUM_MD5 = ?, BANKCARD_NUM_EN = ?,"
                        + " STATUS = ?, REMARK = ?, SYSTEM_ID = ?, PAY_WAY = ?, FUND_CHANNEL_CODE = ?, BIZ_ORDER_NO = ?,"
                        + " UPDATE_TIME = CURRENT_TIMESTAMP WHERE RELATION_ID = ?", append(values, id));
            }
            return Results.ok(Boolean.TRUE);
        }));
    }

    /** 同一客户、关联方、类型的有效关系改为 INVALID；没有时答 CUSTOMER_RELATION_NOT_EXIST */
    @Override
    public Result<String, Boolean> unbindAccountRelation(CustomerAccountRelationParamDTO p) {
        return run(logger, "unbindAccountRelation", p,
                p == null || !complete(p.getCustomerId(), p.getRelationType(), p.getDesCustomerId(), p.getDesBankcardNum()), () -> {
            // The parameters follow the SQL: the INVALID code for SET, the four identity values
            // for SAME_RELATION, then VALID for the status filter. An already invalid relation
            // therefore changes nothing.
            int changed = db.update("UPDATE CUSTOMER_ACCOUNT_RELATION SET STATUS = ?, UPDATE_TIME = CURRENT_TIMESTAMP"
                            + SAME_RELATION + " AND STATUS = ?", CustomerAccountRelationStatusEnum.INVALID.getCode(),
                    p.getCustomerId(), p.getRelationType(), blankToNull(p.getDesCustomerId()),
                    md5(p.getDesBankcardNum()), VALID);
            // Zero covers both no such relation and one already INVALID. Any positive count
            // answers TRUE.
            if (changed == 0) {
                return Results.error(CustomerResultCode.CUSTOMER_RELATION_NOT_EXIST);
            }
            return Results.ok(Boolean.TRUE);
        });
    }

    /**
     * 有效关系，按所给的客户、关联方客户、类型筛选（客户与关联方至少给一个），按绑定先后分页；
     * 每条带关联方客户的名称、头像、邮箱、电话、jdpin（CUSTOMER_INFO）
     */
    @Override
    public Result<String, Pagination<CustomerAccountRelationResultDTO>> findAccountRelations(CustomerAccountRelationQueryParamDTO q) {
        // At least one of customer id and other customer id must be given; the relation type alone
        // is refused.
        return run(logger, "findAccountRelations", q,
                q == null || (StringUtils.isBlank(q.getCustomerId()) && StringUtils.isBlank(q.getDesCustomerId())), () -> {
            // An absent page number or one below 1 becomes 1, and an absent page size or one below
            // 1 becomes DEFAULT_PAGE_SIZE. For example, pageNo 0 with pageSize null reads page 1
            // with 10 rows.
            int pageNo = q.getPageNo() == null || q.getPageNo() < 1 ? 1 : q.getPageNo();
            int pageSize = q.getPageSize() == null || q.getPageSize() < 1 ? DEFAULT_PAGE_SIZE : q.getPageSize();
            // The LEFT JOIN keeps relations to a bank card only, with no other customer. Those
            // rows are listed with null name, icon, email, telephone and jdpin.
            StringBuilder where = new StringBuilder(" FROM CUSTOMER_ACCOUNT_RELATION R LEFT JOIN CUSTOMER_INFO D"
                    + " ON D.CUSTOMER_ID = R.DES_CUSTOMER_ID WHERE R.STATUS = ?");
            List<Object> params = new ArrayList<>();
            params.add(VALID);
            // Blank filters are skipped. The column names are fixed here, and only the values are
            // bound as parameters.
            String[][] filters = {{"R.CUSTOMER_ID", q.getCustomerId()}, {"R.DES_CUSTOMER_ID", q.getDesCustomerId()},
                    {"R.RELATION_TYPE", q.getRelationType()}};
            for (String[] filter : filters) {
                if (StringUtils.isNotBlank(filter[1])) {
                    where.append(" AND ").append(filter[0]).append(" = ?");
                    params.add(filter[1]);
                }
            }
            // The count runs before the paging values are added, so it uses exactly the filter
            // parameters and gives the total over all pages.
            long total = db.count("SELECT COUNT(*)" + where, params.toArray());
            params.add(pageSize);
            // The offset is computed in long after pageNo - 1 is cast, so large pages cannot
            // overflow int. pageNo 3 and pageSize 10 give offset 20, appended after the size to
            // match LIMIT ? OFFSET ?.
            params.add((long) (pageNo - 1) * pageSize);
            List<CustomerAccountRelationResultDTO> list = db.rows("SELECT R.*, D.CUSTOMER_NAME, D.ICON, D.EMAIL, D.TELEPHONE, D.JDPIN"
                    + where + " ORDER BY R.RELATION_ID LIMIT ? OFFSET ?", params.toArray()).stream()
                    .map(CustomerAccountRelationFacadeImpl::toResult).collect(Collectors.toList());
            return Results.ok(new Pagination<>(list, total, pageNo, pageSize));
        });
    }

    /**
     * INVALID_PARAMS when invalid, else the work's answer; an SQL failure answers Results.dbCode, a failed
     * transaction DATABASE_ERROR (for both relation facades)
     */
    static <T> Result<String, T> run(Logger logger, String job, Object param, boolean invalid, Callable<Result<String, T>> work) {
        if (invalid) {
            return Results.error(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            return work.call();
        } catch (DbException e) {
            logger.error("{} error, {}", job, param, e);
            return Results.error(Results.dbCode(e));
        } catch (RuntimeException e) {
            // Other unchecked exceptions propagate to the caller. Only checked ones, which
            // Callable.call may throw, fall to DATABASE_ERROR below.
            throw e;
        } catch (Exception e) {
            logger.error("{} error, {}", job, param, e);
            return Results.error(CustomerResultCode.DATABASE_ERROR);
        }
    }

    /**
     * The two card numbers come back through decrypt of their stored ciphertext, and the other
     * customer's details come from the joined D columns. STATUS goes through String.valueOf
     * because it is stored with the enum's int code.
     */
    private static CustomerAccountRelationResultDTO toResult(Map<String, Object> row) {
        CustomerAccountRelationResultDTO r = new CustomerAccountRelationResultDTO();
        r.setCustomerId((String) row.get("CUSTOMER_ID"));
        r.setAccountId((String) row.get("ACCOUNT_ID"));
        r.setDesCustomerId((String) row.get("DES_CUSTOMER_ID"));
        r.setDesAccountId((String) row.get("DES_ACCOUNT_ID"));
        r.setRelationType((String) row.get("RELATION_TYPE"));
        r.setBankcardNum(decrypt(row.get("BANKCARD_NUM_EN")));
        r.setDesBankcardNum(decrypt(row.get("DES_BANKCARD_NUM_EN")));
        r.setStatus(String.valueOf(row.get("STATUS")));
        r.setRemark((String) row.get("REMARK"));
        r.setDesName((String) row.get("CUSTOMER_NAME"));
        r.setDesIcon((String) row.get("ICON"));
        r.setDesEmail((String) row.get("EMAIL"));
        r.setDesTelephone((String) row.get("TELEPHONE"));
        r.setDesJdpin((String) row.get("JDPIN"));
        return r;
    }

    /** a customer, a type, and another side (customer or bank card) */
    private static boolean complete(String customerId, String relationType, String desCustomerId, String desBankcardNum) {
        // For example, customer c1, type T, a blank other customer and a card number give true. A
        // blank customer or type, or both other sides blank, give false.
        return StringUtils.isNotBlank(customerId) && StringUtils.isNotBlank(relationType)
                && (StringUtils.isNotBlank(desCustomerId) || StringUtils.isNotBlank(desBankcardNum));
    }

    private static Object[] append(Object[] values, Object... more) {
        // copyOf pads the new array with nulls, which arraycopy then fills. Thirteen values plus a
        // relation id give 14 elements, with the id last.
        Object[] all = Arrays.copyOf(values, values.length + more.length);
        System.arraycopy(more, 0, all, values.length, more.length);
        return all;
    }

    /**
     * Blank and null both become null, so IS NOT DISTINCT FROM and the stored column treat an
     * empty other-customer id as none.
     */
    private static String blankToNull(String value) {
        return StringUtils.isBlank(value) ? null : value;
    }
}
