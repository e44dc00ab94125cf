/*
 * Exposes a personal customer's password operations as facade calls that return string-coded
 * results. Each public method maps to a PasswordKind and takes one of three paths. alter and
 * complete validate the parameter, run the CustomerPasswordProviderService call through run, and
 * build a DTO only on SUCCESS_CODE. The check methods validate and pass the service's
 * PasswordCheck through checked, which returns the authority with any code. clearMobilePassword
 * also goes through run. Database failures are turned into codes by Results.dbCode.
 */
package com.talrinor.customer.provider.security;

import com.talrinor.customer.api.CustomerPersonalSecurityFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerLoginParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerPasswordCheckDTO;
import com.talrinor.customer.common.dto.customer.CustomerPasswordParamDTO;
import com.talrinor.customer.common.enums.LoginIdentifyTypeEnum;
import com.talrinor.customer.common.model.customer.CustomerAuthority;
import com.talrinor.customer.common.result.dto.CustomerAlterResultDTO;
import com.talrinor.customer.common.result.dto.CustomerCompleteResultDTO;
import com.talrinor.customer.provider.customer.CustomerDao;
import com.talrinor.customer.provider.customer.CustomerIdGenerator;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static com.talrinor.customer.provider.customer.CustomerIdGenerator.customerIdError;

/**
 * 个人客户的登录、交易、移动支付（支付）密码：修改、校验、补全，以及清除移动支付密码。
 * 密码规则在 {@link CustomerPasswordProviderService}。
 */
public class CustomerPersonalSecurityFacadeImpl implements CustomerPersonalSecurityFacade {
    private static final Logger logger = LoggerFactory.getLogger(CustomerPersonalSecurityFacadeImpl.class);

    private final CustomerDao customerDao;
    private final CustomerPasswordProviderService passwordService;

    public CustomerPersonalSecurityFacadeImpl(CustomerDao customerDao, CustomerPasswordProviderService passwordService) {
        this.customerDao = customerDao;
        this.passwordService = passwordService;
    }

    /**
     * The three alter methods differ only in kind and in the job name used in log lines.
     */
    @Override
    public Result<String, CustomerAlterResultDTO> alterLoginPassword(CustomerPasswordParamDTO param) {
        return alter("alterLoginPassword", param, PasswordKind.LOGIN);
    }

    @Override
    public Result<String, CustomerAlterResultDTO> alterTransPassword(CustomerPasswordParamDTO param) {
        return alter("alterTransPassword", param, PasswordKind.TRANS);
    }

    @Override
    public Result<String, CustomerAlterResultDTO> alterMobilePassword(CustomerPasswordParamDTO param) {
        return alter("alterMobilePassword", param, PasswordKind.MOB);
    }

    /** the mobile (pay) password is altered by alterPayPassword, the others by alter */
    private Result<String, CustomerAlterResultDTO> alter(String job, CustomerPasswordParamDTO param, PasswordKind kind) {
        // invalid returns null only when param is present, the new password is not blank and
        // customerIdError accepts the ID, so param is non-null in the tests that follow.
        CustomerResultCode code = invalid(param);
        // Altering needs the old password; completing does not.
        if (code == null && StringUtils.isBlank(param.getOldPassword())) {
            code = INVALID_PARAMS;
        }
        if (code == null) {
            // Both branches reach the same service rule, because alterPayPassword delegates to
            // alter with MOB.
            code = run(job, () -> kind == PasswordKind.MOB
                    ? passwordService.alterPayPassword(param.getCustomerId(), param.getOldPassword(), param.getNewPassword())
                    : passwordService.alter(param.getCustomerId(), kind, param.getOldPassword(), param.getNewPassword()));
        }
        // Any code other than SUCCESS_CODE, including a wrong old password, returns without a
        // value.
        if (code != SUCCESS_CODE) {
            return Results.error(code);
        }
        CustomerAlterResultDTO result = new CustomerAlterResultDTO();
        result.setCustomerId(param.getCustomerId());
        result.setSuccFlag(true);
        return Results.ok(result);
    }

    /**
     * The login identifier is resolved to a customer inside checked, so a DbException from the
     * lookup is also turned into a code.
     */
    @Override
    public Result<String, CustomerAuthority> checkLoginPassword(CustomerLoginParamDTO param) {
        if (param == null || param.getLoginIdentifyTypeEnum() == null || StringUtils.isBlank(param.getValue())) {
            return Results.error(INVALID_PARAMS);
        }
        // Only a customer-ID identifier is checked for form here; other identifier types go to the
        // lookup as given.
        if (param.getLoginIdentifyTypeEnum() == LoginIdentifyTypeEnum.CUSTOMER_ID
                && !CustomerIdGenerator.isWellFormed(param.getValue())) {
            return Results.error(CUSTOMER_ID_FORMAT_ERROR);
        }
        // 持有该标识的客户中客户号最小者
        return checked("checkLoginPassword", () -> passwordService.check(customerDao.loginIdentify(
                param.getLoginIdentifyTypeEnum(), param.getValue()).getCustomerId(), PasswordKind.LOGIN, param.getLoginPwd()));
    }

    @Override
    public Result<String, CustomerAuthority> checkTransPassword(CustomerPasswordCheckDTO param) {
        return check("checkTransPassword", param, PasswordKind.TRANS);
    }

    @Override
    public Result<String, CustomerAuthority> checkMobilePassword(CustomerPasswordCheckDTO param) {
        return check("checkMobilePassword", param, PasswordKind.MOB);
    }

    private Result<String, CustomerAuthority> check(String job, CustomerPasswordCheckDTO param, PasswordKind kind) {
        // customerIdError returns null for an accepted ID and otherwise the code to answer with.
        CustomerResultCode invalid = param == null ? INVALID_PARAMS : customerIdError(param.getCustomerId());
        if (invalid != null) {
            return Results.error(invalid);
        }
        return checked(job, () -> passwordService.check(param.getCustomerId(), kind, param.getPassword()));
    }

    /**
     * The code and the authority are both returned, so a wrong password still reports restTimes
     * and the forbid flag. Only DbException is turned into a code here; other exceptions leave the
     * method.
     */
    private static Result<String, CustomerAuthority> checked(String job, Supplier<PasswordCheck> work) {
        try {
            PasswordCheck check = work.get();
            return Results.str(check.getCode(), check.getAuthority());
        } catch (DbException e) {
            logger.error(job + " error", e);
            return Results.error(Results.dbCode(e));
        }
    }

    /**
     * Completing uses the same validation as altering, minus the old-password test.
     */
    @Override
    public Result<String, CustomerCompleteResultDTO> completeLoginPassword(CustomerPasswordParamDTO param) {
        return complete("completeLoginPassword", param, PasswordKind.LOGIN);
    }

    @Override
    public Result<String, CustomerCompleteResultDTO> completeTransPassword(CustomerPasswordParamDTO param) {
        return complete("completeTransPassword", param, PasswordKind.TRANS);
    }

    @Override
    public Result<String, CustomerCompleteResultDTO> completeMobilePassword(CustomerPasswordParamDTO param) {
        return complete("completeMobilePassword", param, PasswordKind.MOB);
    }

    private Result<String, CustomerCompleteResultDTO> complete(String job, CustomerPasswordParamDTO param, PasswordKind kind) {
        CustomerResultCode code = invalid(param);
        if (code == null) {
            // No old password is asked for; the service overwrites the stored digest and zeroes
            // the wrong count.
            code = run(job, () -> passwordService.complete(param.getCustomerId(), kind, param.getNewPassword()));
        }
        if (code != SUCCESS_CODE) {
            return Results.error(code);
        }
        CustomerCompleteResultDTO result = new CustomerCompleteResultDTO();
        result.setCustomerId(param.getCustomerId());
        result.setSuccFlag(true);
        return Results.ok(result);
    }

    @Override
    public Result<String, Boolean> clearMobilePassword(CustomerPasswordParamDTO param) {
        // Clearing needs only an accepted customer ID; no password is read.
        CustomerResultCode code = param == null ? INVALID_PARAMS : customerIdError(param.getCustomerId());
        if (code == null) {
            code = run("clearMobilePassword", () -> passwordService.clear(param.getCustomerId(), PasswordKind.MOB));
        }
        // The value is Boolean.TRUE on success and null otherwise, with the code from validation
        // or from run.
        return Results.str(code, code == SUCCESS_CODE ? Boolean.TRUE : null);
    }

    private static CustomerResultCode invalid(CustomerPasswordParamDTO param) {
        if (param == null || StringUtils.isBlank(param.getNewPassword())) {
            return INVALID_PARAMS;
        }
        return customerIdError(param.getCustomerId());
    }

    /**
     * A DbException for a unique-key violation answers DATABASE_CONSISTENCE_ERROR, any other
     * DbException DATABASE_ERROR, and any other exception PROGRAM_PROCESS_FAIL; each is logged
     * with the job name.
     */
    private static CustomerResultCode run(String job, Callable<CustomerResultCode> work) {
        try {
            return work.call();
        } catch (DbException e) {
            logger.error(job + " error", e);
            return Results.dbCode(e);
        } catch (Exception e) {
            logger.error(job + " error", e);
            return PROGRAM_PROCESS_FAIL;
        }
    }
}
