/*
 * Creates and registers customers, checks their login and transaction passwords, and reads
 * customer records, merchant keys and accounts. Registration hashes the passwords with
 * CustomerPasswordProviderService.digest. Then, inside one customerDao transaction, it rejects
 * taken login names, telephones and e-mails, claims a customer id through CustomerIdGenerator,
 * inserts the row, may open a balance account through AccountService and reads the stored customer
 * back with its accounts. The password checks resolve a customer by id or login name and hand the
 * comparison to CustomerPasswordProviderService. Reads run inside guard, which turns a DbException
 * into a logged failure code, and getCustomer is the shared first step of the key and account
 * reads.
 */
package com.talrinor.customer.provider.customer;

import com.talrinor.account.service.AccountService;
import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerAuthorityParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseKeyDTO;
import com.talrinor.customer.common.dto.customer.LoginIdentifyParamDTO;
import com.talrinor.customer.common.enums.CustomerTypeEnum;
import com.talrinor.customer.common.enums.KeyTypeEnum;
import com.talrinor.customer.common.model.customer.AccountInfo;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.common.model.customer.CustomerAuthority;
import com.talrinor.customer.common.model.customer.SecurityKey;
import com.talrinor.customer.common.result.dto.LoginIdentifyResultDTO;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.security.CustomerPasswordProviderService;
import com.talrinor.customer.provider.security.PasswordCheck;
import com.talrinor.customer.provider.security.PasswordKind;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import static com.talrinor.customer.common.code.CustomerResultCode.*;

/**
 * 统一客户中心：客户号生成、注册、密码校验与查询（CUSTOMER_INFO），商户密钥（CUSTOMER_ENTERPRISE_KEY）
 */
public class CustomerCenterFacadeImpl implements CustomerCenterFacade {
    private static final Logger logger = LoggerFactory.getLogger(CustomerCenterFacadeImpl.class);
    /**
     * Source of the random merchant sign salt created by getMerchantCustomerKeys.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private final CustomerDao customerDao;
    private final EnterpriseDao enterpriseDao;
    private final CustomerIdGenerator idGenerator;
    private final AccountService accountService;
    private final CustomerPasswordProviderService passwordService;

    public CustomerCenterFacadeImpl(CustomerDao customerDao, EnterpriseDao enterpriseDao, CustomerIdGenerator idGenerator,
                                    AccountService accountService, CustomerPasswordProviderService passwordService) {
        this.customerDao = customerDao;
        this.enterpriseDao = enterpriseDao;
        this.idGenerator = idGenerator;
        this.accountService = accountService;
        this.passwordService = passwordService;
    }

    @Override
    public Result<CustomerResultCode, Customer> generateCustomerId(CustomerParamDTO customerParam) {
        // Both a missing type and an unknown type code give null here and answer INVALID_PARAMS.
        CustomerTypeEnum type = customerType(customerParam);
        if (type == null) {
            return Results.fail(INVALID_PARAMS);
        }
        return guard(logger, "generateCustomerId", () -> {
            Customer customer = new Customer();
            customer.setCustomerType(type.getCode());
            // The id is generated for the type, but no customer row is written by this method.
            customer.setCustomerId(idGenerator.generate(type));
            return Results.success(customer);
        });
    }

    @Override
    public Result<CustomerResultCode, Customer> customerRegister(CustomerParamDTO customerParam) {
        // The public entry point always opens a balance account and takes the type from the
        // parameter.
        return register(customerParam, true);
    }

    /** 注册客户：使用预生成的客户号（否则新生成），登录名、手机、邮箱不得已被占用；openAccount 时经账户服务开立余额账户 */
    public Result<CustomerResultCode, Customer> register(CustomerParamDTO param, boolean openAccount) {
        // A missing or unknown type code in the parameter ends as INVALID_PARAMS in the
        // three-argument overload.
        return register(param, customerType(param), openAccount);
    }

    /** 以给定客户类型注册客户（企业客户注册使用），其余同 {@link #register(CustomerParamDTO, boolean)} */
    public Result<CustomerResultCode, Customer> register(CustomerParamDTO param, CustomerTypeEnum type, boolean openAccount) {
        if (param == null || type == null) {
            return Results.fail(INVALID_PARAMS);
        }
        // A preset id must be well formed and carry the type's code at characters 3 and 4
        // (substring 3 to 5); the substring runs only after isWellFormed has passed.
        if (param.getCustomerId() != null && (!CustomerIdGenerator.isWellFormed(param.getCustomerId())
                || !type.getCode().equals(param.getCustomerId().substring(3, 5)))) {
            return Results.fail(CUSTOMER_ID_FORMAT_ERROR);
        }
        String loginPwd = CustomerPasswordProviderService.digest(param.getLoginPwd());
        String transPwd = CustomerPasswordProviderService.digest(param.getPayPwd());
        // A password that was given but digests to null answers DECODE_PWD_ERROR; an absent
        // password is not an error here.
        if ((param.getLoginPwd() != null && loginPwd == null) || (param.getPayPwd() != null && transPwd == null)) {
            return Results.fail(DECODE_PWD_ERROR);
        }
        try {
            return customerDao.getDb().inTransaction(() -> {
                // The duplicate checks run inside the transaction, before any id is claimed; held
                // skips blank values.
                if (held("LOGIN_NAME", param.getLoginName()) || held("TELEPHONE", param.getTelephone())
                        || held("EMAIL", param.getEmail())) {
                    return Results.fail(USER_DUPILICATE);
                }
                String customerId = param.getCustomerId() == null ? idGenerator.generate(type) : param.getCustomerId();
                // When useReserved answers false, for a preset or a freshly generated id alike,
                // registration stops with GET_CUSTOMER_MAPPING_ERROR before any insert.
                if (!idGenerator.useReserved(customerId)) {
                    return Results.fail(GET_CUSTOMER_MAPPING_ERROR);
                }
                customerDao.insert(customerId, type, param, loginPwd, transPwd);
                // Enterprise registration passes false, so no account is opened for it here.
                if (openAccount) {
                    accountService.openAccount(customerId, AccountService.BALANCE);
                }
                // The customer is read back after the insert, so the answer carries the stored
                // fields and the account map includes any account just opened.
                Customer stored = customerDao.find(customerId);
                stored.setAccounts(accounts(customerId));
                stored.setRegisterSuccess(true);
                return Results.success(stored);
            });
        } catch (DbException e) {
            logger.error("customerRegister error", e);
            return Results.fail(Results.dbCode(e));
        } catch (Exception e) {
            logger.error("customerRegister account error", e);
            return Results.fail(CALL_ACCOUNT_FAIL);
        }
    }

    @Override
    public Result<CustomerResultCode, CustomerAuthority> checkTransactionPassword(CustomerAuthorityParamDTO customerAuthorityParam) {
        // This check needs a customer id, while checkTransactionPassword4Login needs a login name
        // instead.
        if (customerAuthorityParam == null || StringUtils.isBlank(customerAuthorityParam.getCustomerId())) {
            return Results.fail(INVALID_PARAMS);
        }
        return checkPassword(customerAuthorityParam.getCustomerId(), null, PasswordKind.TRANS,
                customerAuthorityParam.getTransPwd());
    }

    @Override
    public Result<CustomerResultCode, CustomerAuthority> checkTransactionPassword4Login(CustomerAuthorityParamDTO customerAuthorityParam) {
        if (customerAuthorityParam == null || StringUtils.isBlank(customerAuthorityParam.getLoginName())) {
            return Results.fail(INVALID_PARAMS);
        }
        return checkPassword(null, customerAuthorityParam.getLoginName(), PasswordKind.TRANS,
                customerAuthorityParam.getTransPwd());
    }

    @Override
    public Result<CustomerResultCode, CustomerAuthority> checkLoginPassword(CustomerAuthorityParamDTO customerAuthorityParam) {
        // Either identifier is enough; trimToNull turns a blank customer id into null so the check
        // falls back to the login name.
        if (customerAuthorityParam == null || (StringUtils.isBlank(customerAuthorityParam.getCustomerId())
                && StringUtils.isBlank(customerAuthorityParam.getLoginName()))) {
            return Results.fail(INVALID_PARAMS);
        }
        return checkPassword(StringUtils.trimToNull(customerAuthorityParam.getCustomerId()),
                customerAuthorityParam.getLoginName(), PasswordKind.LOGIN, customerAuthorityParam.getLoginPwd());
    }

    /** 校验客户（按客户号，否则按登录名）的某种密码 */
    private Result<CustomerResultCode, CustomerAuthority> checkPassword(String customerId, String loginName,
                                                                       PasswordKind kind, String encryptedPwd) {
        // A blank password is rejected before any lookup; a non-null id must be well formed, while
        // a login name is used unchecked.
        if (StringUtils.isBlank(encryptedPwd)) {
            return Results.fail(INVALID_PARAMS);
        }
        if (customerId != null && !CustomerIdGenerator.isWellFormed(customerId)) {
            return Results.fail(CUSTOMER_ID_FORMAT_ERROR);
        }
        return guard(logger, "check password", () -> {
            String id = customerId;
            if (id == null) {
                List<Customer> holders = customerDao.findBy("LOGIN_NAME", loginName);
                if (holders.isEmpty()) {
                    return Results.fail(NO_CUSTOMER);
                }
                // When several customers hold the login name, the first one returned by findBy is
                // checked.
                id = holders.get(0).getCustomerId();
            }
            PasswordCheck check = passwordService.check(id, kind, encryptedPwd);
            // The answer's code and authority both come from the password service's check, which
            // decides success or failure.
            return Results.of(check.getCode(), check.getAuthority());
        });
    }

    @Override
    public Result<CustomerResultCode, Customer> getCustomer(CustomerParamDTO param) {
        // customerIdError covers a null parameter as well as a missing or malformed id; a null
        // from it means the id is usable.
        CustomerResultCode invalid = CustomerIdGenerator.customerIdError(param == null ? null : param.getCustomerId());
        if (invalid != null) {
            return Results.fail(invalid);
        }
        return guard(logger, "getCustomer", () -> {
            Customer customer = customerDao.find(param.getCustomerId());
            return customer == null ? Results.fail(NO_CUSTOMER) : Results.success(customer);
        });
    }

    @Override
    public Result<CustomerResultCode, Customer> getMerchantCustomerKeys(CustomerParamDTO param) {
        // The customer must exist first; its failure result is returned unchanged, and no key is
        // created for an unknown customer.
        Result<CustomerResultCode, Customer> result = getCustomer(param);
        if (!result.isSuccess()) {
            return result;
        }
        String customerId = param.getCustomerId();
        return guard(logger, "getMerchantCustomerKeys", () -> {
            List<SecurityKey> keys = enterpriseDao.findKeys(customerId);
            if (keys.isEmpty()) {
                EnterpriseKeyDTO key = new EnterpriseKeyDTO();
                key.setCustomerId(customerId);
                key.setKeyType(KeyTypeEnum.SIGN_SALT);
                // An empty key list is filled with a SIGN_SALT of 128 random bits written as 32
                // lowercase hex digits, zero-padded on the left.
                key.setKeyValue(String.format("%032x", new BigInteger(128, RANDOM)));
                try {
                    enterpriseDao.insertKey(key);
                } catch (DbException e) {
                    // Only a unique violation is swallowed; any other database failure is rethrown
                    // for guard to answer.
                    if (!e.isUniqueViolation()) {
                        throw e;
                    }
                    // 并发的另一次调用已生成，读取其结果
                }
                // The keys are read again so the answer holds what was stored, whether that is
                // this call's salt or one stored by a concurrent call.
                keys = enterpriseDao.findKeys(customerId);
            }
            result.getValue().setKeyList(keys);
            return result;
        });
    }

    @Override
    public Result<CustomerResultCode, Customer> getCustomerAccountInfo(CustomerParamDTO param) {
        Result<CustomerResultCode, Customer> result = getCustomer(param);
        if (result.isSuccess()) {
            // Accounts are looked up only when the customer was found; a failure result goes back
            // without them.
            result.getValue().setAccounts(accounts(param.getCustomerId()));
        }
        return result;
    }

    @Override
    public Result<CustomerResultCode, LoginIdentifyResultDTO> getLoginIdentifyMap(LoginIdentifyParamDTO identifyParam) {
        if (identifyParam == null || identifyParam.getLoginIdentifyType() == null
                || StringUtils.isBlank(identifyParam.getValue())) {
            return Results.fail(INVALID_PARAMS);
        }
        // The type and value are passed to loginIdentify untrimmed, and whatever it returns is
        // answered as success.
        return guard(logger, "getLoginIdentifyMap", () -> Results.success(customerDao.loginIdentify(
                identifyParam.getLoginIdentifyType(), identifyParam.getValue())));
    }

    /** 客户信息连同商户交易设置（重复支付、直连银行、回调地址、清算方式、退款账户、订单有效期）与账户 */
    @Override
    public Result<CustomerResultCode, Customer> getCustomerInfoForTrade(CustomerParamDTO param) {
        // Answers exactly what getCustomerAccountInfo answers.
        return getCustomerAccountInfo(param);
    }

    Map<String, AccountInfo> accounts(String customerId) {
        // LinkedHashMap keeps the account service's iteration order; each entry maps an account
        // type to an AccountInfo holding that type and its account number, so a type appears at
        // most once.
        Map<String, AccountInfo> accounts = new LinkedHashMap<String, AccountInfo>();
        for (Map.Entry<String, String> account : accountService.findAccounts(customerId).entrySet()) {
            AccountInfo info = new AccountInfo();
            info.setAccountType(account.getKey());
            info.setAccountNo(account.getValue());
            accounts.put(account.getKey(), info);
        }
        return accounts;
    }

    /** runs the work; a database failure is logged as the job's and answers DATABASE_ERROR / DATABASE_CONSISTENCE_ERROR */
    static <T> Result<CustomerResultCode, T> guard(Logger logger, String job, Supplier<Result<CustomerResultCode, T>> work) {
        try {
            // Only DbException is caught; any other exception from the work propagates to the
            // caller.
            return work.get();
        } catch (DbException e) {
            logger.error(job + " error", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    private boolean held(String column, String value) {
        // A blank value is never reported as held, so leaving a column empty never causes
        // USER_DUPILICATE.
        return StringUtils.isNotBlank(value) && !customerDao.findBy(column, value).isEmpty();
    }

    private static CustomerTypeEnum customerType(CustomerParamDTO param) {
        if (param == null || param.getCustomerType() == null) {
            return null;
        }
        try {
            // An unknown code that makes getEnum throw IllegalArgumentException is mapped to null,
            // which callers answer as INVALID_PARAMS.
            return CustomerTypeEnum.getEnum(param.getCustomerType());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
