package com.talrinor.customer.provider.customer;

import com.talrinor.account.service.AccountService;
import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerAuthorityParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.dto.customer.LoginIdentifyParamDTO;
import com.talrinor.customer.common.enums.CustomerTypeEnum;
import com.talrinor.customer.common.model.customer.AccountInfo;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.common.model.customer.CustomerAuthority;
import com.talrinor.customer.common.result.dto.LoginIdentifyResultDTO;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.security.CustomerPasswordProviderService;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 统一客户中心：客户号生成、注册、密码校验与查询（CUSTOMER_INFO）
 */
public class CustomerCenterFacadeImpl implements CustomerCenterFacade {
    private static final Logger logger = LoggerFactory.getLogger(CustomerCenterFacadeImpl.class);

    private final CustomerDao customerDao;
    private final CustomerIdGenerator idGenerator;
    private final AccountService accountService;
    private final CustomerPasswordProviderService passwordService;

    public CustomerCenterFacadeImpl(CustomerDao customerDao, CustomerIdGenerator idGenerator,
                                    AccountService accountService, CustomerPasswordProviderService passwordService) {
        this.customerDao = customerDao;
        this.idGenerator = idGenerator;
        this.accountService = accountService;
        this.passwordService = passwordService;
    }

    @Override
    public Result<CustomerResultCode, Customer> generateCustomerId(CustomerParamDTO customerParam) {
        CustomerTypeEnum type = customerType(customerParam);
        if (type == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            Customer customer = new Customer();
            customer.setCustomerType(type.getCode());
            customer.setCustomerId(idGenerator.generate(type));
            return Results.success(customer);
        } catch (DbException e) {
            logger.error("generateCustomerId error", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    @Override
    public Result<CustomerResultCode, Customer> customerRegister(CustomerParamDTO customerParam) {
        return register(customerParam, true);
    }

    /**
     * 注册客户：使用预生成的客户号（否则新生成），登录名、手机、邮箱不得已被占用；openAccount 时经账户服务开立余额账户
     */
    public Result<CustomerResultCode, Customer> register(final CustomerParamDTO param, final boolean openAccount) {
        final CustomerTypeEnum type = customerType(param);
        if (type == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        if (param.getCustomerId() != null && (!CustomerIdGenerator.isWellFormed(param.getCustomerId())
                || !type.getCode().equals(param.getCustomerId().substring(3, 5)))) {
            return Results.fail(CustomerResultCode.CUSTOMER_ID_FORMAT_ERROR);
        }
        final String loginPwd = passwordDigest(param.getLoginPwd());
        final String transPwd = passwordDigest(param.getPayPwd());
        if ((param.getLoginPwd() != null && loginPwd == null) || (param.getPayPwd() != null && transPwd == null)) {
            return Results.fail(CustomerResultCode.DECODE_PWD_ERROR);
        }
        try {
            return customerDao.getDb().inTransaction(new Callable<Result<CustomerResultCode, Customer>>() {
                @Override
                public Result<CustomerResultCode, Customer> call() {
                    if (held("LOGIN_NAME", param.getLoginName()) || held("TELEPHONE", param.getTelephone())
                            || held("EMAIL", param.getEmail())) {
                        return Results.fail(CustomerResultCode.USER_DUPILICATE);
                    }
                    String customerId = param.getCustomerId();
                    if (customerId == null) {
                        customerId = idGenerator.generate(type);
                    }
                    if (!idGenerator.useReserved(customerId)) {
                        return Results.fail(CustomerResultCode.GET_CUSTOMER_MAPPING_ERROR);
                    }
                    Customer customer = new Customer();
                    customer.setCustomerId(customerId);
                    customer.setCustomerType(type.getCode());
                    customer.setCustomerName(param.getCustomerName());
                    customer.setLevelId(param.getLevelId());
                    customer.setSource(param.getSource());
                    customer.setLoginName(param.getLoginName());
                    customer.setEmail(param.getEmail());
                    customer.setTelephone(param.getTelephone());
                    customer.setJdpin(param.getJdpin());
                    customer.setMerchantNo(param.getMerchantNo());
                    customerDao.insert(customer, loginPwd, transPwd);
                    if (param.getGroupId() != null) {
                        customerDao.getDb().update("UPDATE CUSTOMER_INFO SET GROUP_ID = ? WHERE CUSTOMER_ID = ?",
                                param.getGroupId(), customerId);
                    }
                    if (openAccount) {
                        accountService.openAccount(customerId, AccountService.BALANCE);
                    }
                    Customer stored = customerDao.find(customerId);
                    stored.setAccounts(accounts(customerId));
                    stored.setRegisterSuccess(true);
                    return Results.success(stored);
                }
            });
        } catch (DbException e) {
            logger.error("customerRegister error", e);
            return Results.fail(Results.dbCode(e));
        } catch (Exception e) {
            logger.error("customerRegister account error", e);
            return Results.fail(CustomerResultCode.CALL_ACCOUNT_FAIL);
        }
    }

    @Override
    public Result<CustomerResultCode, CustomerAuthority> checkTransactionPassword(CustomerAuthorityParamDTO customerAuthorityParam) {
        throw new UnsupportedOperationException("checkTransactionPassword");
    }

    @Override
    public Result<CustomerResultCode, CustomerAuthority> checkTransactionPassword4Login(CustomerAuthorityParamDTO customerAuthorityParam) {
        throw new UnsupportedOperationException("checkTransactionPassword4Login");
    }

    @Override
    public Result<CustomerResultCode, CustomerAuthority> checkLoginPassword(CustomerAuthorityParamDTO customerAuthorityParam) {
        throw new UnsupportedOperationException("checkLoginPassword");
    }

    @Override
    public Result<CustomerResultCode, Customer> getCustomer(CustomerParamDTO param) {
        if (param == null || StringUtils.isBlank(param.getCustomerId())) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        if (!CustomerIdGenerator.isWellFormed(param.getCustomerId())) {
            return Results.fail(CustomerResultCode.CUSTOMER_ID_FORMAT_ERROR);
        }
        try {
            Customer customer = customerDao.find(param.getCustomerId());
            return customer == null ? Results.<Customer>fail(CustomerResultCode.NO_CUSTOMER) : Results.success(customer);
        } catch (DbException e) {
            logger.error("getCustomer error", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    @Override
    public Result<CustomerResultCode, Customer> getMerchantCustomerKeys(CustomerParamDTO param) {
        throw new UnsupportedOperationException("getMerchantCustomerKeys");
    }

    @Override
    public Result<CustomerResultCode, Customer> getCustomerAccountInfo(CustomerParamDTO param) {
        Result<CustomerResultCode, Customer> result = getCustomer(param);
        if (result.isSuccess()) {
            result.getValue().setAccounts(accounts(param.getCustomerId()));
        }
        return result;
    }

    @Override
    public Result<CustomerResultCode, LoginIdentifyResultDTO> getLoginIdentifyMap(LoginIdentifyParamDTO identifyParam) {
        throw new UnsupportedOperationException("getLoginIdentifyMap");
    }

    @Override
    public Result<CustomerResultCode, Customer> getCustomerInfoForTrade(CustomerParamDTO param) {
        throw new UnsupportedOperationException("getCustomerInfoForTrade");
    }

    /**
     * the customer's accounts from the account service, keyed by account type
     */
    Map<String, AccountInfo> accounts(String customerId) {
        Map<String, AccountInfo> accounts = new LinkedHashMap<String, AccountInfo>();
        for (Map.Entry<String, String> account : accountService.findAccounts(customerId).entrySet()) {
            AccountInfo info = new AccountInfo();
            info.setAccountType(account.getKey());
            info.setAccountNo(account.getValue());
            accounts.put(account.getKey(), info);
        }
        return accounts;
    }

    private boolean held(String column, String value) {
        return StringUtils.isNotBlank(value) && !customerDao.findBy(column, value).isEmpty();
    }

    private static String passwordDigest(String encrypted) {
        return encrypted == null ? null : CustomerPasswordProviderService.digest(encrypted);
    }

    private static CustomerTypeEnum customerType(CustomerParamDTO param) {
        if (param == null || param.getCustomerType() == null) {
            return null;
        }
        try {
            return CustomerTypeEnum.getEnum(param.getCustomerType());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
