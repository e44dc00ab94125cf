/*
 * Registers enterprise customers, stores merchant keys and pages through enterprise customers.
 * Registration runs inside customerDao's database transaction: CustomerCenterFacadeImpl.register
 * is called with the ENTERPRISE type and no account, and then the enterprise info row is inserted.
 * A refused registration is thrown out as Refused, so the transaction body ends with an exception
 * and the refusal is still answered as it was. Key methods validate the key through invalidKey,
 * write through EnterpriseDao and describe the outcome with operated. Database failures become
 * result codes through Results.dbCode.
 */
package com.talrinor.customer.provider.customer;

import com.talrinor.customer.api.CustomerCenterEnterpriseFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseCustomerDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseCustomerQueryDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseKeyDTO;
import com.talrinor.customer.common.enums.CustomerTypeEnum;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.common.result.dto.EnterpriseKeyOperateModel;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.talrinor.customer.common.code.CustomerResultCode.*;

/**
 * 商户中心：企业客户注册（只建客户不开账户，另记 CUSTOMER_ENTERPRISE_INFO）、商户密钥（CUSTOMER_ENTERPRISE_KEY）、企业客户查询
 */
public class CustomerCenterEnterpriseFacadeImpl implements CustomerCenterEnterpriseFacade {
    private static final Logger logger = LoggerFactory.getLogger(CustomerCenterEnterpriseFacadeImpl.class);

    /** 未给出每页条数时的取值 */
    static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Typed as the implementation so that the public three-argument register, which takes the
     * customer type, can be called.
     */
    private final CustomerCenterFacadeImpl customerCenterFacade;
    private final CustomerDao customerDao;
    private final EnterpriseDao enterpriseDao;

    public CustomerCenterEnterpriseFacadeImpl(CustomerCenterFacadeImpl customerCenterFacade, CustomerDao customerDao,
                                              EnterpriseDao enterpriseDao) {
        this.customerCenterFacade = customerCenterFacade;
        this.customerDao = customerDao;
        this.enterpriseDao = enterpriseDao;
    }

    @Override
    public Result<CustomerResultCode, Customer> registerEnterpriseCustomer(CustomerParamDTO customerParam) {
        // A missing customer type is allowed and becomes ENTERPRISE below; a type that is given
        // must be the ENTERPRISE code.
        if (customerParam == null || (customerParam.getCustomerType() != null
                && !CustomerTypeEnum.ENTERPRISE.getCode().equals(customerParam.getCustomerType()))) {
            return Results.fail(INVALID_PARAMS);
        }
        try {
            return customerDao.getDb().inTransaction(() -> {
                Result<CustomerResultCode, Customer> result = customerCenterFacade.register(customerParam,
                        CustomerTypeEnum.ENTERPRISE, false);
                if (!result.isSuccess()) {
                    // Throwing instead of returning ends the transaction body abnormally; the
                    // catch below hands the refusal back unchanged.
                    throw new Refused(result);
                }
                // Uses the id from the registration result, so the info row belongs to the
                // customer just created.
                enterpriseDao.insertInfo(result.getValue().getCustomerId(), customerParam.getMerchantNo(),
                        customerParam.getCustomerName());
                return result;
            });
        } catch (Refused e) {
            return e.result;
        } catch (DbException e) {
            logger.error("registerEnterpriseCustomer error", e);
            return Results.fail(Results.dbCode(e));
        } catch (Exception e) {
            logger.error("registerEnterpriseCustomer error", e);
            return Results.fail(USER_REGISTER_FAILED);
        }
    }

    @Override
    public Result<CustomerResultCode, EnterpriseKeyOperateModel> addEnterpriseKey(EnterpriseKeyDTO enterpriseKeyDTO) {
        CustomerResultCode invalid = invalidKey(enterpriseKeyDTO);
        // Adding needs a key value, which updating does not check; the value check runs only once
        // invalidKey has passed, so a null DTO is never dereferenced.
        if (invalid == null && StringUtils.isBlank(enterpriseKeyDTO.getKeyValue())) {
            invalid = INVALID_PARAMS;
        }
        if (invalid != null) {
            return Results.fail(invalid);
        }
        try {
            if (customerDao.find(enterpriseKeyDTO.getCustomerId()) == null) {
                return Results.fail(NO_CUSTOMER);
            }
            // One key is allowed per customer and key type, and an existing one answers
            // ENTERPRISEKEY_EXIST.
            if (enterpriseDao.findKeyId(enterpriseKeyDTO.getCustomerId(), enterpriseKeyDTO.getKeyType()) != null) {
                return Results.fail(ENTERPRISEKEY_EXIST);
            }
            return Results.success(operated(enterpriseDao.insertKey(enterpriseKeyDTO), enterpriseKeyDTO));
        } catch (DbException e) {
            // A unique violation at insert is answered the same way as the check above, which
            // covers a key added between that check and this insert.
            if (e.isUniqueViolation()) {
                return Results.fail(ENTERPRISEKEY_EXIST);
            }
            logger.error("addEnterpriseKey error", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    @Override
    public Result<CustomerResultCode, EnterpriseKeyOperateModel> updateEnterpriseKey(EnterpriseKeyDTO enterpriseKeyDTO) {
        CustomerResultCode invalid = invalidKey(enterpriseKeyDTO);
        if (invalid != null) {
            return Results.fail(invalid);
        }
        return CustomerCenterFacadeImpl.guard(logger, "updateEnterpriseKey", () -> {
            // Zero updated rows means no key of that type exists for the customer.
            if (enterpriseDao.updateKey(enterpriseKeyDTO) == 0) {
                return Results.fail(ENTERPRISEKEY_NOEXIST);
            }
            // The key id is read back after the update because updateKey returns only a row count.
            Long keyId = enterpriseDao.findKeyId(enterpriseKeyDTO.getCustomerId(), enterpriseKeyDTO.getKeyType());
            return Results.success(operated(keyId, enterpriseKeyDTO));
        });
    }

    @Override
    public Result<String, Pagination<EnterpriseCustomerDTO>> findEnterpriseCustomers(EnterpriseCustomerQueryDTO queryParam) {
        // This method answers string codes through Results.error and Results.ok instead of fail
        // and success.
        if (queryParam == null) {
            return Results.error(INVALID_PARAMS);
        }
        int pageNo = queryParam.getPageNo() == null ? 1 : queryParam.getPageNo();
        int pageSize = queryParam.getPageSize() == null ? DEFAULT_PAGE_SIZE : queryParam.getPageSize();
        if (pageNo < 1 || pageSize < 1) {
            return Results.error(INVALID_PARAMS);
        }
        try {
            long total = enterpriseDao.countCustomers(queryParam);
            // pageNo and pageSize go to findCustomers as given, not as a row offset; the total is
            // counted first in a separate query.
            return Results.ok(new Pagination<EnterpriseCustomerDTO>(enterpriseDao.findCustomers(queryParam, pageNo, pageSize),
                    total, pageNo, pageSize));
        } catch (DbException e) {
            logger.error("findEnterpriseCustomers error", e);
            return Results.error(Results.dbCode(e));
        }
    }

    private static CustomerResultCode invalidKey(EnterpriseKeyDTO key) {
        // A null key or key type is INVALID_PARAMS; otherwise customerIdError decides, and its
        // null means the key passes.
        return key == null || key.getKeyType() == null ? INVALID_PARAMS
                : CustomerIdGenerator.customerIdError(key.getCustomerId());
    }

    private static EnterpriseKeyOperateModel operated(Long keyId, EnterpriseKeyDTO key) {
        EnterpriseKeyOperateModel model = new EnterpriseKeyOperateModel();
        model.setKeyId(keyId);
        model.setCustomerId(key.getCustomerId());
        model.setKeyType(key.getKeyType());
        return model;
    }

    /** 注册被拒绝：回滚事务并答复其结果 */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        private final Result<CustomerResultCode, Customer> result;

        Refused(Result<CustomerResultCode, Customer> result) {
            // Carries no message and no cause, with suppression disabled and no stack trace
            // recorded, so the exception only carries the result.
            super(null, null, false, false);
            this.result = result;
        }
    }
}
