/*
 * Answers real-name questions about a customer from CERTIFICATE_RECORD rows read through
 * CredentialsDao, and voids single records. Methods keyed by customer id go through byCustomer,
 * which rejects blank or malformed ids before handing the work, a job name and a transaction flag
 * to dao.answer. The other methods check their own parameters and then call dao.answer directly.
 * Rows come back as column maps that toCertificate, or the method itself, copies into result DTOs,
 * decrypting the certificate number and telephone through CredentialsDao.decrypt. Both voiding
 * methods call dao.invalidate and then dao.refreshRealnameMark and pass true as the transaction
 * flag, while every read passes false.
 */
package com.talrinor.customer.provider.credentials;

import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.api.CustomerCertificateFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.cert.CertParamDTO;
import com.talrinor.customer.common.dto.customer.LoginIdentifyParamDTO;
import com.talrinor.customer.common.enums.CertificateCardTypeEnum;
import com.talrinor.customer.common.enums.cert.FlowEnum;
import com.talrinor.customer.common.result.dto.CertFlowResultDTO;
import com.talrinor.customer.common.result.dto.CredentialsResultDTO;
import com.talrinor.customer.common.result.dto.CustomerBasicCertificateInfoResultDTO;
import com.talrinor.customer.common.result.dto.CustomerCertificateResultDTO;
import com.talrinor.customer.common.result.dto.LoginIdentifyResultDTO;
import com.talrinor.customer.provider.customer.CustomerIdGenerator;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

/**
 * 客户的实名状态与实名认证记录（CERTIFICATE_RECORD）：查询、分页查询与作废。
 * 记录作废后客户的实名标记（CUSTOMER_INFO）随其余下的成功记录而定。
 */
public class CustomerCertificateFacadeImpl implements CustomerCertificateFacade {
    /**
     * Page size used by findCertificateRecords when the query gives none.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Source of every record read and write; each call's work is also handed to its answer method.
     */
    private final CredentialsDao dao;
    /**
     * Used only to resolve a login identifier to a customer id in getCustomerCertificatedInfo.
     */
    private final CustomerCenterFacade customerCenterFacade;

    public CustomerCertificateFacadeImpl(CredentialsDao dao, CustomerCenterFacade customerCenterFacade) {
        this.dao = dao;
        this.customerCenterFacade = customerCenterFacade;
    }

    @Override
    public Result<CustomerResultCode, Boolean> isCustomerCertificated(String customerId) {
        // True when dao.successRecordOf finds a row for the customer and false when it returns
        // null; a blank or malformed id fails before any read.
        return byCustomer("isCustomerCertificated", customerId, false,
                () -> Results.success(dao.successRecordOf(customerId) != null));
    }

    @Override
    public Result<CustomerResultCode, CustomerCertificateResultDTO> getCertificateById(Long certificateId) {
        // A null id is rejected here, before dao.answer is reached.
        if (certificateId == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        return dao.answer("getCertificateById", false, () -> {
            Map<String, Object> row = dao.record(certificateId);
            // An id without a row answers NO_SUCH_CERTIFICATE rather than a null value.
            return row == null ? Results.<CustomerCertificateResultDTO>fail(CustomerResultCode.NO_SUCH_CERTIFICATE)
                    : Results.success(toCertificate(row));
        });
    }

    /**
     * 客户最新的成功实名记录：证件号为存储的 DES 密文与其 MD5
     */
    @Override
    public Result<CustomerResultCode, CustomerBasicCertificateInfoResultDTO> getCustomerBasicCertificateInfo(String customerId) {
        return byCustomer("getCustomerBasicCertificateInfo", customerId, false, () -> {
            Map<String, Object> row = dao.successRecordOf(customerId);
            if (row == null) {
                // No success record means the customer is not real-named, which is answered as
                // CUSTOMER_REALNAME_NOT_EXIT.
                return Results.fail(CustomerResultCode.CUSTOMER_REALNAME_NOT_EXIT);
            }
            CustomerBasicCertificateInfoResultDTO info = new CustomerBasicCertificateInfoResultDTO();
            info.setCustomerId(customerId);
            info.setRealnameId((Long) row.get("REALNAME_ID"));
            info.setCertificateNumberMD5((String) row.get("CERTIFICATE_NO_MD5"));
            // The stored value is passed on as it is, without CredentialsDao.decrypt, unlike in
            // toCertificate.
            info.setEncryptCertificateNumber((String) row.get("CERTIFICATE_NO"));
            info.setCertType(CertificateCardTypeEnum.getEnum((String) row.get("CERTIFICATE_TYPE")));
            info.setRealname((String) row.get("NAME"));
            return Results.success(info);
        });
    }

    /**
     * 按登录标识找到客户（多个客户持有时取客户号最小者），答复其是否实名，已实名时另有实名记录的证件与证件行的公安网答复
     */
    @Override
    public Result<CustomerResultCode, CredentialsResultDTO> getCustomerCertificatedInfo(LoginIdentifyParamDTO customerQueryParam) {
        Result<CustomerResultCode, LoginIdentifyResultDTO> found = customerCenterFacade.getLoginIdentifyMap(customerQueryParam);
        // A failed lookup passes its own result code on unchanged.
        if (!found.isSuccess()) {
            return Results.fail(found.getCode());
        }
        String customerId = found.getValue().getCustomerId();
        // A successful lookup that holds no customer id is answered as NO_CUSTOMER.
        if (customerId == null) {
            return Results.fail(CustomerResultCode.NO_CUSTOMER);
        }
        return dao.answer("getCustomerCertificatedInfo", false, () -> {
            CredentialsResultDTO result = new CredentialsResultDTO();
            result.setCustomerId(customerId);
            Map<String, Object> record = dao.successRecordOf(customerId);
            // realNamed is false when no success record exists, and then every certificate field
            // below stays unset.
            result.setRealNamed(record != null);
            if (record != null) {
                String certificateType = (String) record.get("CERTIFICATE_TYPE");
                // The stored number is decrypted first because both the credentials lookup and the
                // answer use it in clear.
                String certificateNo = CredentialsDao.decrypt(record.get("CERTIFICATE_NO"));
                // Credentials found for this type and clear number are copied onto the result by
                // CredentialsCenterFacadeImpl.fillCredentials before the record's own fields are
                // set.
                CredentialsCenterFacadeImpl.fillCredentials(result, dao.credentials(certificateType, certificateNo));
                result.setRealnameId((Long) record.get("REALNAME_ID"));
                result.setCertificateType(certificateType);
                result.setCertificateNo(certificateNo);
                result.setCertificateNoMD5((String) record.get("CERTIFICATE_NO_MD5"));
                result.setName((String) record.get("NAME"));
            }
            return Results.success(result);
        });
    }

    /**
     * 客户在两日期之间（yyyy-MM-dd，两端的日期都包含在内）创建的实名记录，按创建先后
     */
    @Override
    public Result<CustomerResultCode, List<CertFlowResultDTO>> findCustomerCertFlowRecords(String customerId, String beginDate,
                                                                                          String endDate) {
        return byCustomer("findCustomerCertFlowRecords", customerId, false, () -> {
            // The lower bound is the start of beginDate and the upper bound is the start of the
            // day after endDate, so a record created late on endDate still falls inside; with
            // equal dates the window spans one whole day.
            Timestamp from = day(beginDate, 0);
            Timestamp until = day(endDate, 1);
            // A missing date, or one that is not a real yyyy-MM-dd day, answers INVALID_PARAMS
            // before any read.
            if (from == null || until == null) {
                return Results.fail(CustomerResultCode.INVALID_PARAMS);
            }
            List<CertFlowResultDTO> records = dao.recordsCreated(customerId, from, until);
            for (CertFlowResultDTO record : records) {
                // Each returned record's create and update times are rewritten in place through
                // CredentialsDao.date before answering.
                record.setCreateTime(CredentialsDao.date(record.getCreateTime()));
                record.setUpdateTime(CredentialsDao.date(record.getUpdateTime()));
            }
            return Results.success(records);
        });
    }

    /**
     * 按参数中给出的条件（客户、记录编号、证件号或其 MD5、证件类型、认证方式、来源、姓名、流程种类、流程编号、
     * 主账户、根账户、银行卡号）分页查询，页码从 1 开始
     */
    @Override
    public Result<CustomerResultCode, Pagination<CustomerCertificateResultDTO>> findCertificateRecords(CertParamDTO certRecordQueryParam) {
        if (certRecordQueryParam == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        // A missing page number or size defaults to 1 or DEFAULT_PAGE_SIZE; zero or negative
        // values are rejected rather than corrected.
        int pageNo = certRecordQueryParam.getPageNo() == null ? 1 : certRecordQueryParam.getPageNo();
        int pageSize = certRecordQueryParam.getPageSize() == null ? DEFAULT_PAGE_SIZE : certRecordQueryParam.getPageSize();
        if (pageNo < 1 || pageSize < 1) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        // The row offset is (pageNo - 1) * pageSize, so page 3 of size 10 skips 20 rows. The
        // page's rows and the total come from two separate queries with the same conditions.
        return dao.answer("findCertificateRecords", false, () -> Results.success(new Pagination<CustomerCertificateResultDTO>(
                dao.findRecords(certRecordQueryParam, (pageNo - 1) * pageSize, pageSize).stream()
                        .map(CustomerCertificateFacadeImpl::toCertificate).collect(Collectors.toList()),
                dao.countRecords(certRecordQueryParam), pageNo, pageSize)));
    }

    /**
     * 作废一条普通（非关联认证）记录；关联认证记录经 invalidCertificatedByCustomer 作废
     */
    @Override
    public Result<CustomerResultCode, Boolean> invalidCertificateById(Long certificateId) {
        if (certificateId == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        return dao.answer("invalidCertificateById", true, () -> {
            Map<String, Object> row = dao.record(certificateId);
            // A relative-flow record is answered as NO_SUCH_CERTIFICATE exactly like a missing
            // one, so this method never voids such a record.
            if (row == null || FlowEnum.RELATIVE.getId().equals(row.get("FLOW"))) {
                return Results.fail(CustomerResultCode.NO_SUCH_CERTIFICATE);
            }
            dao.invalidate(certificateId);
            // Runs after invalidate so the refresh no longer sees this record; the customer id
            // comes from the row, not from the caller.
            dao.refreshRealnameMark((String) row.get("CUSTOMER_ID"));
            return Results.success(Boolean.TRUE);
        });
    }

    /**
     * 作废客户的关联认证记录：仍有成功关联子账户的主账户 PRIMARY_HAS_CHILD，
     * 子账户另有其他成功记录 HAS_OTHER_REALNAME_RECORD，没有成功的关联认证记录 NO_SUCH_CERTIFICATE
     */
    @Override
    public Result<CustomerResultCode, Boolean> invalidCertificatedByCustomer(String customerId) {
        return byCustomer("invalidCertificatedByCustomer", customerId, true, () -> {
            // The checks run in this order, so a primary customer with a live child answers
            // PRIMARY_HAS_CHILD even when it has no relative record of its own.
            if (dao.countLiveChildren(customerId) > 0) {
                return Results.fail(CustomerResultCode.PRIMARY_HAS_CHILD);
            }
            Map<String, Object> row = dao.liveRelativeRecordOf(customerId);
            if (row == null) {
                return Results.fail(CustomerResultCode.NO_SUCH_CERTIFICATE);
            }
            // This REALNAME_ID is both the id excluded when counting the customer's other live
            // records and the one voided below.
            long realnameId = (Long) row.get("REALNAME_ID");
            if (dao.countOtherLiveRecords(customerId, realnameId) > 0) {
                return Results.fail(CustomerResultCode.HAS_OTHER_REALNAME_RECORD);
            }
            // Same void-then-refresh order as invalidCertificateById, here keyed by the caller's
            // customer id.
            dao.invalidate(realnameId);
            dao.refreshRealnameMark(customerId);
            return Results.success(Boolean.TRUE);
        });
    }

    /**
     * INVALID_PARAMS for a blank id, CUSTOMER_ID_FORMAT_ERROR for a malformed one, else the work's answer
     */
    private <T> Result<CustomerResultCode, T> byCustomer(String job, String customerId, boolean transaction,
                                                       Callable<Result<CustomerResultCode, T>> work) {
        // isBlank treats null, empty and whitespace-only ids alike, all as INVALID_PARAMS; the
        // format check and the work run only for non-blank ids.
        if (StringUtils.isBlank(customerId)) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        return CustomerIdGenerator.isWellFormed(customerId) ? dao.answer(job, transaction, work)
                : Results.<T>fail(CustomerResultCode.CUSTOMER_ID_FORMAT_ERROR);
    }

    /** the start of the day of a yyyy-MM-dd text, the days added, or null when it is not one */
    private static Timestamp day(String text, int days) {
        // The text is trimmed and must then be four, two and two digits joined by hyphens;
        // anything else, including null, yields null without parsing.
        if (text == null || !text.trim().matches("\\d{4}-\\d{2}-\\d{2}")) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Non-lenient parsing makes an impossible month or day, such as month 13, throw
        // ParseException and so yield null, instead of rolling into the next period.
        format.setLenient(false);
        // Calendar.getInstance uses the default time zone, so the day starts at local midnight;
        // days is 0 for the start bound and 1 for the end bound.
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(format.parse(text.trim()));
        } catch (ParseException e) {
            return null;
        }
        day.add(Calendar.DATE, days);
        return new Timestamp(day.getTimeInMillis());
    }

    /** a CERTIFICATE_RECORD row as the facade's answer, certificate number and telephone in clear */
    static CustomerCertificateResultDTO toCertificate(Map<String, Object> row) {
        // Each column is cast straight to the DTO field's type, so a row whose column holds
        // another Java type fails with ClassCastException; absent columns leave null in the cast
        // fields.
        CustomerCertificateResultDTO result = new CustomerCertificateResultDTO();
        result.setCustomerId((String) row.get("CUSTOMER_ID"));
        result.setRealnameId((Long) row.get("REALNAME_ID"));
        // The certificate number and telephone are the only columns passed through
        // CredentialsDao.decrypt; the MD5 is copied as stored.
        result.setCertificateNo(CredentialsDao.decrypt(row.get("CERTIFICATE_NO")));
        result.setCertificateType((String) row.get("CERTIFICATE_TYPE"));
        result.setCertificateNoMD5((String) row.get("CERTIFICATE_NO_MD5"));
        result.setWay((String) row.get("WAY"));
        result.setSource((String) row.get("SOURCE"));
        result.setName((String) row.get("NAME"));
        result.setCertificatePicFront((String) row.get("CERTIFICATE_PIC_FRONT"));
        result.setCertificatePicBack((String) row.get("CERTIFICATE_PIC_BACK"));
        result.setValidityPeriod((String) row.get("VALIDITY_PERIOD"));
        result.setDescription((String) row.get("DESCRIPTION"));
        result.setStatus((Integer) row.get("STATUS"));
        result.setAddress((String) row.get("ADDRESS"));
        result.setFlowId((String) row.get("FLOW_ID"));
        result.setFlow((String) row.get("FLOW"));
        result.setPrimaryCustomerId((String) row.get("PRIMARY_CUSTOMER_ID"));
        result.setRootCustomerId((String) row.get("ROOT_CUSTOMER_ID"));
        result.setTelephone(CredentialsDao.decrypt(row.get("TELEPHONE")));
        return result;
    }
}
