/*
 * Serves personal customers on top of PersonalDao and the core CustomerCenterFacadeImpl:
 * registration, lookup, auth-way grants, phone and email binding, single-column changes, paged
 * search and upkeep of the auth configuration table. Each public method first checks its
 * parameters and answers an error code without touching the database, then runs its work through
 * guard. guard turns a DbException into a database code and any other exception into
 * PROGRAM_PROCESS_FAIL. Work that reads and then writes runs inside
 * personalDao.getDb().inTransaction, so its check and its write share one connection and a thrown
 * failure rolls them back. A customer's auth ways come from the bits of its AUTH_SIGNTURE, matched
 * against the configurations by held and authWayId.
 */
package com.talrinor.customer.provider.personal;

import com.talrinor.customer.api.CustomerCenterPersonalFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.AuthCfgParamDTO;
import com.talrinor.customer.common.dto.customer.AuthCfgResultDTO;
import com.talrinor.customer.common.dto.customer.CustomerAuthParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerAuthResultDTO;
import com.talrinor.customer.common.dto.customer.CustomerContactPhoneParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerEmailTelParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerEmailTelResultDTO;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerPersonalRegParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerPersonalRegResultDTO;
import com.talrinor.customer.common.dto.customer.CustomerQueryDTO;
import com.talrinor.customer.common.dto.customer.CustomerQueryResultDTO;
import com.talrinor.customer.common.dto.customer.CustomerStatusParamDTO;
import com.talrinor.customer.common.dto.customer.JDPwdFlagParamDTO;
import com.talrinor.customer.common.dto.customer.LoginIdentifyParamDTO;
import com.talrinor.customer.common.dto.customer.PersonalCustomerParamDTO;
import com.talrinor.customer.common.dto.customer.PersonalCustomerResultDTO;
import com.talrinor.customer.common.enums.AuthWayCodeEnum;
import com.talrinor.customer.common.enums.CustomerStatusEnum;
import com.talrinor.customer.common.enums.CustomerTypeEnum;
import com.talrinor.customer.common.enums.JDPwdFlagEnum;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.common.result.dto.LoginIdentifyResultDTO;
import com.talrinor.customer.common.utils.CustomerUtils;
import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.customer.provider.customer.CustomerCenterFacadeImpl;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.security.CustomerPasswordProviderService;
import com.talrinor.customer.provider.security.PasswordKind;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static com.talrinor.customer.provider.customer.CustomerIdGenerator.customerIdError;

/**
 * 客户中心个人客户接口：注册（CUSTOMER_INFO 经核心注册，CUSTOMER_PI，CUSTOMER_GROUP_REL）、查询、认证方式授权
 * （WY_ROLE_CFG，客户的认证方式为其签名之和 AUTH_SIGNTURE）、手机邮箱绑定与修改、客户信息变更。
 * 客户的认证方式ID（authenticWayId、授权结果的 originAuthId/newAuthId）是其所持签名最大的配置的 AUTH_ID，
 * 未持任何认证时为无认证（noauth）的 AUTH_ID。
 */
public class CustomerCenterPersonalFacadeImpl implements CustomerCenterPersonalFacade {
    private static final Logger logger = LoggerFactory.getLogger(CustomerCenterPersonalFacadeImpl.class);

    /** findCustomers 未给出每页条数时的取值 */
    static final int DEFAULT_PAGE_SIZE = 10;

    /** CustomerQueryDTO 的状态：0 可用（正常）、1 禁用（正常以外） */
    private static final String QUERY_STATUS_USABLE = "0";
    private static final String QUERY_STATUS_DISABLED = "1";

    private final PersonalDao personalDao;
    /**
     * The core facade performs the CUSTOMER_INFO registration and the login-identify lookup; this
     * class adds the personal rows around them.
     */
    private final CustomerCenterFacadeImpl customerCenterFacade;
    private final CustomerPasswordProviderService passwordService;

    public CustomerCenterPersonalFacadeImpl(PersonalDao personalDao, CustomerCenterFacadeImpl customerCenterFacade,
                                            CustomerPasswordProviderService passwordService) {
        this.personalDao = personalDao;
        this.customerCenterFacade = customerCenterFacade;
        this.passwordService = passwordService;
    }

    @Override
    public Result<String, CustomerPersonalRegResultDTO> registerPersonalCustomer(CustomerPersonalRegParamDTO customerParam) {
        // Full registration also syncs the group relation and may store a mobile payment password.
        return register(customerParam, true);
    }

    @Override
    public Result<String, CustomerPersonalRegResultDTO> registerPersonalCustomerSimple(CustomerPersonalRegParamDTO param) {
        // Simple registration skips the group relation and the mobile password.
        return register(param, false);
    }

    /**
     * 注册个人客户：手机、邮箱、JDPIN 不得已被占用，经核心注册写入 CUSTOMER_INFO（密码解密后存储，不开户），
     * 写入 CUSTOMER_PI；完整注册（full）另写客户组关系与移动支付密码，简单注册只有登录与支付密码
     */
    private Result<String, CustomerPersonalRegResultDTO> register(CustomerPersonalRegParamDTO param, boolean full) {
        if (param == null) {
            return Results.error(INVALID_PARAMS);
        }
        // Only full registration uses the mobile password, so only then is it checked. A value
        // whose digest is null fails early with DECODE_PWD_ERROR, before any write.
        if (full && param.getMobPwd() != null && CustomerPasswordProviderService.digest(param.getMobPwd()) == null) {
            return Results.error(DECODE_PWD_ERROR);
        }
        // The certificate number is encrypted before storage and decrypted again by fill; a blank
        // one is stored as null.
        String encryptedCertNo = StringUtils.isBlank(param.getCertNo()) ? null : DataEncryption.desEncrypter(param.getCertNo());
        // The uniqueness checks, the core registration and the personal rows run in one
        // transaction, so writes made through this Db share one connection and a thrown failure
        // rolls them back.
        return guard("registerPersonalCustomer", () -> personalDao.getDb().inTransaction(() -> {
            // The checks run in this order and report the first taken value; taken skips blank
            // fields.
            if (taken("TELEPHONE", param.getTelephone())) {
                return Results.error(TELEPHONE_EXIST);
            }
            if (taken("EMAIL", param.getEmail())) {
                return Results.error(EMAIL_EXIST);
            }
            if (taken("JDPIN", param.getJdpin())) {
                return Results.error(JDPIN_ALREADY_BIND);
            }
            // When the core registration fails, its code is passed back as the string result and
            // nothing more is written here.
            Result<CustomerResultCode, Customer> registered = customerCenterFacade.register(customerParam(param), false);
            if (!registered.isSuccess()) {
                return Results.error(registered.getCode());
            }
            String customerId = registered.getValue().getCustomerId();
            CustomerPersonalRegResultDTO result = new CustomerPersonalRegResultDTO();
            result.setCustomerId(customerId);
            result.setMemberId(personalDao.nextMemberId());
            // wypin is a random UUID without its dashes, 32 hexadecimal characters.
            result.setWypin(UUID.randomUUID().toString().replace("-", ""));
            personalDao.insertPi(customerId, result.getMemberId(), result.getWypin(), param.getRealname(), encryptedCertNo);
            if (full) {
                personalDao.syncGroupRel(customerId);
                // A null mobile password is simply not stored; a present one was already checked
                // before the transaction.
                if (param.getMobPwd() != null) {
                    passwordService.set(customerId, PasswordKind.MOB, param.getMobPwd());
                }
            }
            result.setIsReg(true);
            return Results.ok(result);
        }));
    }

    @Override
    public Result<String, PersonalCustomerResultDTO> getPersonalCustomer(PersonalCustomerParamDTO param) {
        if (param == null) {
            return Results.error(INVALID_PARAMS);
        }
        // The first non-blank key in this order picks the lookup, and the rest are ignored. A
        // blank customer id with both an email and a telephone given searches by EMAIL alone.
        String[][] keys = {{"CUSTOMER_ID", param.getCustomerId()}, {"EMAIL", param.getEmail()},
                {"TELEPHONE", param.getTelephone()}, {"JDPIN", param.getJdpin()}};
        int i = 0;
        while (i < keys.length && StringUtils.isBlank(keys[i][1])) {
            i++;
        }
        // All keys blank gives INVALID_PARAMS. Only the customer id gets a format check; the other
        // identifiers are matched as given.
        CustomerResultCode invalid = i == keys.length ? INVALID_PARAMS
                : i == 0 ? customerIdError(param.getCustomerId()) : null;
        if (invalid != null) {
            return Results.error(invalid);
        }
        String column = keys[i][0];
        String value = keys[i][1];
        return guard("getPersonalCustomer", () -> {
            Map<String, Object> row = personalDao.customer(column, value);
            if (row == null) {
                return Results.error(NO_CUSTOMER);
            }
            // The whole configuration list is loaded so that fill can derive the auth-way id and
            // the held auths from the signature.
            return Results.ok(fill(new PersonalCustomerResultDTO(), row, personalDao.authConfigs()));
        });
    }

    @Override
    public Result<String, CustomerAuthResultDTO> grantAuth4Customer(CustomerAuthParamDTO param) {
        // A null param stops here at INVALID_PARAMS, so the later getters never see null.
        CustomerResultCode invalid = param == null ? INVALID_PARAMS : customerIdError(param.getCustomerId());
        if (invalid == null && (param.getAuthWayCodes() == null || param.getAuthWayCodes().isEmpty())) {
            invalid = INVALID_PARAMS;
        }
        if (invalid != null) {
            return Results.error(invalid);
        }
        return guard("grantAuth4Customer", () -> {
            List<AuthCfgResultDTO> granted = new ArrayList<AuthCfgResultDTO>();
            // 同一编码只计一次，否则签名之和会进位成别的认证方式
            for (String code : new LinkedHashSet<String>(param.getAuthWayCodes())) {
                // A code must name an AuthWayCodeEnum constant and have a configuration row. The
                // first code that fails aborts before anything is written.
                AuthCfgResultDTO cfg = knownAuthWay(code) ? personalDao.authConfig(code) : null;
                if (cfg == null) {
                    return Results.error(AUTHWAYID_NOT_EXIST);
                }
                granted.add(cfg);
            }
            // Read before the write so the result can report the previous signature; null means no
            // such customer.
            Long origin = signature(param.getCustomerId());
            if (origin == null) {
                return Results.error(NO_CUSTOMER);
            }
            // Computed from the given codes alone, so the stored signature replaces the customer's
            // earlier auths instead of adding to them.
            long signature = CustomerUtils.figureSignture(granted);
            personalDao.setCustomerColumn(param.getCustomerId(), "AUTH_SIGNTURE", signature);
            // The old and the new auth ids are resolved against this one configuration list.
            List<AuthCfgResultDTO> configs = personalDao.authConfigs();
            CustomerAuthResultDTO result = new CustomerAuthResultDTO();
            result.setCustomerId(param.getCustomerId());
            result.setOriginSign(origin);
            result.setAuthSign(signature);
            result.setOriginAuthId(authWayId(origin, configs));
            result.setNewAuthId(authWayId(signature, configs));
            result.setSuccessFlag(true);
            return Results.ok(result);
        });
    }

    @Override
    public Result<String, List<AuthCfgResultDTO>> getCustomerAuths(CustomerAuthParamDTO param) {
        CustomerResultCode invalid = param == null ? INVALID_PARAMS : customerIdError(param.getCustomerId());
        if (invalid != null) {
            return Results.error(invalid);
        }
        return guard("getCustomerAuths", () -> {
            Long signature = signature(param.getCustomerId());
            // The signature becomes the list of held configurations; a customer whose signature is
            // 0 holds only the configurations whose signature is 0.
            return signature == null ? Results.error(NO_CUSTOMER) : Results.ok(held(signature, personalDao.authConfigs()));
        });
    }

    @Override
    public Result<String, Boolean> isTelephoneUsed(CustomerEmailTelParamDTO param) {
        // A null param leaves the value null, which used turns into INVALID_PARAMS.
        return used(param, "TELEPHONE", param == null ? null : param.getTelephone());
    }

    @Override
    public Result<String, Boolean> isEmailUsed(CustomerEmailTelParamDTO param) {
        return used(param, "EMAIL", param == null ? null : param.getEmail());
    }

    private Result<String, Boolean> used(CustomerEmailTelParamDTO param, String column, String value) {
        if (StringUtils.isBlank(value)) {
            return Results.error(INVALID_PARAMS);
        }
        // The param's customer id is passed on, and the log job name becomes isTELEPHONEUsed or
        // isEMAILUsed.
        return guard("is" + column + "Used", () -> Results.ok(personalDao.heldByOther(column, value, param.getCustomerId())));
    }

    @Override
    public Result<String, CustomerEmailTelResultDTO> bindTelephone(CustomerEmailTelParamDTO param) {
        return bindOrAlter(param, true, true);
    }

    @Override
    public Result<String, CustomerEmailTelResultDTO> alterTelephone(CustomerEmailTelParamDTO param) {
        return bindOrAlter(param, true, false);
    }

    @Override
    public Result<String, CustomerEmailTelResultDTO> bindEmail(CustomerEmailTelParamDTO param) {
        return bindOrAlter(param, false, true);
    }

    @Override
    public Result<String, CustomerEmailTelResultDTO> alterEmail(CustomerEmailTelParamDTO param) {
        return bindOrAlter(param, false, false);
    }

    /** 绑定（客户尚无）或修改（客户已有）手机或邮箱，新值不得被其他客户占用 */
    private Result<String, CustomerEmailTelResultDTO> bindOrAlter(CustomerEmailTelParamDTO param, boolean telephone,
                                                                  boolean bind) {
        // The customer id is validated before the value, so a bad id is reported even when the
        // value is also blank.
        CustomerResultCode invalid = param == null ? INVALID_PARAMS : customerIdError(param.getCustomerId());
        String value = param == null ? null : telephone ? param.getTelephone() : param.getEmail();
        if (invalid == null && StringUtils.isBlank(value)) {
            invalid = INVALID_PARAMS;
        }
        if (invalid != null) {
            return Results.error(invalid);
        }
        String column = telephone ? "TELEPHONE" : "EMAIL";
        // The read of the current value, the uniqueness check and the write share one transaction.
        // The job is logged under a name such as bindTELEPHONE or alterEMAIL.
        return guard((bind ? "bind" : "alter") + column, () -> personalDao.getDb().inTransaction(() -> {
            Map<String, Object> row = personalDao.customer("CUSTOMER_ID", param.getCustomerId());
            if (row == null) {
                return Results.error(NO_CUSTOMER);
            }
            // A blank stored value counts as not bound: bind needs it blank and alter needs it
            // present.
            boolean has = StringUtils.isNotBlank((String) row.get(column));
            if (bind && has) {
                return Results.error(telephone ? CUSTOMER_ALREADY_BIND_TELEPHONE : CUSTOMER_ALREADY_BIND_EMAIL);
            }
            if (!bind && !has) {
                return Results.error(telephone ? CUSTOMER_NOT_BIND_TELEPHONE : CUSTOMER_NOT_BIND_EMAIL);
            }
            // Checked after the bind state, so a customer in the wrong state gets that error
            // first.
            if (personalDao.heldByOther(column, value, param.getCustomerId())) {
                return Results.error(telephone ? TELEPHONE_EXIST : EMAIL_EXIST);
            }
            personalDao.setCustomerColumn(param.getCustomerId(), column, value);
            CustomerEmailTelResultDTO result = new CustomerEmailTelResultDTO();
            result.setSuccFlag(true);
            return Results.ok(result);
        }));
    }

    @Override
    public Result<String, Boolean> alterContactPhone(CustomerContactPhoneParamDTO param) {
        // Contact phone has no uniqueness rule and no group sync; setColumn validates the customer
        // id.
        if (param == null || StringUtils.isBlank(param.getContactPhone())) {
            return Results.error(INVALID_PARAMS);
        }
        return setColumn("alterContactPhone", param.getCustomerId(), "CONTACT_PHONE", param.getContactPhone(), false);
    }

    @Override
    public Result<String, Boolean> alterCustomerStatus(CustomerStatusParamDTO param) {
        if (param == null) {
            return Results.error(INVALID_PARAMS);
        }
        try {
            // getEnum serves only as a check: an unknown status throws and becomes INVALID_PARAMS.
            CustomerStatusEnum.getEnum(param.getStatus());
        } catch (IllegalArgumentException e) {
            return Results.error(INVALID_PARAMS);
        }
        // A status change also resyncs the customer's group relation row.
        return setColumn("alterCustomerStatus", param.getCustomerId(), "STATUS", param.getStatus(), true);
    }

    @Override
    public Result<String, Boolean> alterJDPwdFlag(JDPwdFlagParamDTO param) {
        if (param == null) {
            return Results.error(INVALID_PARAMS);
        }
        final JDPwdFlagEnum flag;
        try {
            // An unknown flag may either throw or come back null, and both cases end as
            // INVALID_PARAMS.
            flag = JDPwdFlagEnum.getEnum(param.getJdPwdFlag());
        } catch (IllegalArgumentException e) {
            return Results.error(INVALID_PARAMS);
        }
        CustomerResultCode invalid = flag == null ? INVALID_PARAMS : customerIdError(param.getCustomerId());
        if (invalid != null) {
            return Results.error(invalid);
        }
        return guard("alterJDPwdFlag", () -> personalDao.getDb().inTransaction(() -> {
            Map<String, Object> row = personalDao.customer("CUSTOMER_ID", param.getCustomerId());
            if (row == null) {
                return Results.error(NO_CUSTOMER);
            }
            // JDPwdFlagEnum.calculate merges the new flag with the stored JD_PWD_FLAG. Reading and
            // writing in one transaction keeps the merge on the value just read.
            Integer flags = JDPwdFlagEnum.calculate(flag, (Integer) row.get("JD_PWD_FLAG"));
            personalDao.setCustomerColumn(param.getCustomerId(), "JD_PWD_FLAG", flags);
            return Results.ok(true);
        }));
    }

    @Override
    public Result<String, LoginIdentifyResultDTO> getLoginIdentifyMap(LoginIdentifyParamDTO loginIdentifyParamDTO) {
        Result<CustomerResultCode, LoginIdentifyResultDTO> result = customerCenterFacade.getLoginIdentifyMap(loginIdentifyParamDTO);
        // The core result's code is converted to the string code this interface returns; the value
        // passes through unchanged.
        return Results.str(result.getCode(), result.getValue());
    }

    @Override
    public Result<String, Pagination<CustomerQueryResultDTO>> findCustomers(CustomerQueryDTO query) {
        if (query == null) {
            return Results.error(INVALID_PARAMS);
        }
        // Missing page fields default to page 1 of DEFAULT_PAGE_SIZE rows; zero or negative values
        // are rejected.
        int pageNo = query.getPageNo() == null ? 1 : query.getPageNo();
        int pageSize = query.getPageSize() == null ? DEFAULT_PAGE_SIZE : query.getPageSize();
        if (pageNo < 1 || pageSize < 1) {
            return Results.error(INVALID_PARAMS);
        }
        // The filter is built before guard, so an invalid status returns without any query. Each
        // condition's marker and its parameter are added together so they stay in step.
        StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        List<Object> params = new ArrayList<Object>();
        condition(where, params, "C.CUSTOMER_ID", query.getCustomerId());
        condition(where, params, "C.EMAIL", query.getEmail());
        condition(where, params, "C.CONTACT_PHONE", query.getPhone());
        condition(where, params, "P.MEMBER_ID", query.getMemberId());
        condition(where, params, "C.TELEPHONE", query.getTelephone());
        condition(where, params, "C.JDPIN", query.getJdPin());
        condition(where, params, "P.CERT_NO", query.getEncryptCertificateNumber());
        // Status "0" keeps NORMAL customers and "1" keeps every other status. A blank status adds
        // no filter, and any other text is invalid.
        if (QUERY_STATUS_USABLE.equals(query.getStatus())) {
            condition(where, params, "C.STATUS", CustomerStatusEnum.NORMAL.getCode());
        } else if (QUERY_STATUS_DISABLED.equals(query.getStatus())) {
            where.append(" AND C.STATUS <> ?");
            params.add(CustomerStatusEnum.NORMAL.getCode());
        } else if (StringUtils.isNotBlank(query.getStatus())) {
            return Results.error(INVALID_PARAMS);
        }
        // Mirrors authWayId in SQL: among the configurations with AUTH_CFG_STATUS other than 0
        // that the customer holds, the one with the largest signature must carry the requested
        // auth id.
        if (query.getAuthenticWayId() != null) {
            where.append(" AND (SELECT R.AUTH_ID FROM WY_ROLE_CFG R WHERE R.AUTH_CFG_STATUS <> 0 AND ")
                    .append(PersonalDao.HOLDS).append(" ORDER BY R.SIGNTURE DESC LIMIT 1) = ?");
            params.add(query.getAuthenticWayId().longValue());
        }
        return guard("findCustomers", () -> {
            // The same where text and parameters feed both the count and the page, so the total
            // matches the filtered rows.
            long total = personalDao.countCustomers(where.toString(), params);
            List<AuthCfgResultDTO> configs = personalDao.authConfigs();
            List<CustomerQueryResultDTO> list = new ArrayList<CustomerQueryResultDTO>();
            // The offset is (pageNo - 1) * pageSize, so page 2 of size 10 starts at row 10.
            for (Map<String, Object> row : personalDao.findCustomers(where.toString(), params, (pageNo - 1) * pageSize, pageSize)) {
                CustomerQueryResultDTO customer = fill(new CustomerQueryResultDTO(), row, configs);
                // The create time is set here because fill does not copy it.
                customer.setCreateTime((Date) row.get("CREATE_TIME"));
                list.add(customer);
            }
            return Results.ok(new Pagination<CustomerQueryResultDTO>(list, total, pageNo, pageSize));
        });
    }

    @Override
    public Result<String, Object> alterNickName(Object customerParamDTO) {
        // The parameter is typed Object; anything that is not a CustomerParamDTO becomes null and
        // so INVALID_PARAMS.
        CustomerParamDTO param = customerParamOf(customerParamDTO);
        if (param == null || StringUtils.isBlank(param.getLoginName())) {
            return Results.error(INVALID_PARAMS);
        }
        // LOGIN_NAME triggers setColumn's duplicate check, and there is no group sync.
        return setColumn("alterNickName", param.getCustomerId(), "LOGIN_NAME", param.getLoginName(), false);
    }

    @Override
    public Result<String, Object> alterLevelId(Object customerParamDTO) {
        CustomerParamDTO param = customerParamOf(customerParamDTO);
        if (param == null || param.getLevelId() == null) {
            return Results.error(INVALID_PARAMS);
        }
        // Level and group changes resync the group relation row.
        return setColumn("alterLevelId", param.getCustomerId(), "LEVEL_ID", param.getLevelId(), true);
    }

    @Override
    public Result<String, Object> alterGroupId(Object customerParamDTO) {
        CustomerParamDTO param = customerParamOf(customerParamDTO);
        if (param == null || StringUtils.isBlank(param.getGroupId())) {
            return Results.error(INVALID_PARAMS);
        }
        return setColumn("alterGroupId", param.getCustomerId(), "GROUP_ID", param.getGroupId(), true);
    }

    @Override
    public Result<String, Pagination<AuthCfgResultDTO>> getAuthConfigTab() {
        return guard("getAuthConfigTab", () -> {
            List<AuthCfgResultDTO> configs = personalDao.authConfigs();
            // All configurations go out as a single page whose size equals their count, so page 1
            // holds them all.
            return Results.ok(new Pagination<AuthCfgResultDTO>(configs, configs.size(), 1, configs.size()));
        });
    }

    @Override
    public Result<String, Boolean> updateAuthConfigTab(AuthCfgParamDTO authCfgParam) {
        // Without an auth id the call inserts, and then both code and signature are required; with
        // an id it updates.
        if (authCfgParam == null || (authCfgParam.getAuthId() == null
                && (StringUtils.isBlank(authCfgParam.getCode()) || authCfgParam.getSignture() == null))) {
            return Results.error(INVALID_PARAMS);
        }
        return guard("updateAuthConfigTab", () -> {
            if (authCfgParam.getAuthId() == null) {
                personalDao.insertAuthConfig(authCfgParam);
                return Results.ok(true);
            }
            // A false answer from the update means no configuration has that auth id, which is
            // reported as NO_SUCH_DATA.
            return personalDao.updateAuthConfig(authCfgParam) ? Results.ok(true) : Results.error(NO_SUCH_DATA);
        });
    }

    /**
     * sets one CUSTOMER_INFO column of a customer (and its CUSTOMER_GROUP_REL row when syncGroup), answering true;
     * the login name (nickname) may not be held by another customer, as at registration
     */
    @SuppressWarnings("unchecked")
    private <T> Result<String, T> setColumn(String job, String customerId, String column, Object value, boolean syncGroup) {
        // Validated outside the transaction, so a malformed id costs no database work.
        CustomerResultCode idError = customerIdError(customerId);
        if (idError != null) {
            return Results.error(idError);
        }
        return guard(job, () -> personalDao.getDb().inTransaction(() -> {
            // Only the login name has a uniqueness rule here. It is checked before the write, so a
            // duplicate leaves the row unchanged.
            if ("LOGIN_NAME".equals(column) && personalDao.heldByOther(column, (String) value, customerId)) {
                return Results.error(USER_DUPILICATE);
            }
            // A false answer from setCustomerColumn is read as no row with that id.
            if (!personalDao.setCustomerColumn(customerId, column, value)) {
                return Results.error(NO_CUSTOMER);
            }
            if (syncGroup) {
                personalDao.syncGroupRel(customerId);
            }
            // The unchecked cast holds because callers instantiate T as Boolean or Object.
            return Results.ok((T) Boolean.TRUE);
        }));
    }

    private static CustomerParamDTO customerParamOf(Object param) {
        return param instanceof CustomerParamDTO ? (CustomerParamDTO) param : null;
    }

    private static CustomerParamDTO customerParam(CustomerPersonalRegParamDTO param) {
        // Copies the registration fields the core registration needs and sets the type to
        // PERSONAL, whatever the caller sent.
        CustomerParamDTO customer = new CustomerParamDTO();
        customer.setCustomerId(param.getCustomerId());
        customer.setCustomerType(CustomerTypeEnum.PERSONAL.getCode());
        customer.setCustomerName(param.getCustomerName());
        customer.setLoginName(param.getLoginName());
        customer.setEmail(param.getEmail());
        customer.setTelephone(param.getTelephone());
        customer.setJdpin(param.getJdpin());
        customer.setSource(param.getSource());
        customer.setLevelId(param.getLevelId());
        customer.setGroupId(param.getGroupId());
        customer.setLoginPwd(param.getLoginPwd());
        customer.setPayPwd(param.getPayPwd());
        return customer;
    }

    private static <T extends PersonalCustomerResultDTO> T fill(T dto, Map<String, Object> row, List<AuthCfgResultDTO> configs) {
        // The row must carry AUTH_SIGNTURE, which drives both authenticWayId and the held auth
        // list.
        long signature = ((Number) row.get("AUTH_SIGNTURE")).longValue();
        dto.setCustomerId((String) row.get("CUSTOMER_ID"));
        dto.setMemberId((String) row.get("MEMBER_ID"));
        dto.setCustomerType((String) row.get("CUSTOMER_TYPE"));
        dto.setStatus((String) row.get("STATUS"));
        dto.setSource((String) row.get("SOURCE"));
        dto.setEmail((String) row.get("EMAIL"));
        dto.setTelephone((String) row.get("TELEPHONE"));
        dto.setWypin((String) row.get("WYPIN"));
        dto.setNickName((String) row.get("LOGIN_NAME"));
        dto.setPhone((String) row.get("CONTACT_PHONE"));
        // LEVEL_ID is an integer column exposed as text; null stays null.
        dto.setLevelId(row.get("LEVEL_ID") == null ? null : String.valueOf(row.get("LEVEL_ID")));
        dto.setGroupId((String) row.get("GROUP_ID"));
        dto.setAuthenticWayId(authWayId(signature, configs));
        dto.setJdPwdFlag((Integer) row.get("JD_PWD_FLAG"));
        // Only whether each password is set is exposed, never the stored value.
        dto.setHaveLoginPwd(row.get("LOGIN_PWD") != null);
        dto.setHaveTransPwd(row.get("TRANS_PWD") != null);
        dto.setHaveMobTransPwd(row.get("MOB_PWD") != null);
        dto.setJdpin((String) row.get("JDPIN"));
        String certNo = (String) row.get("CERT_NO");
        // register stores CERT_NO encrypted, so it is decrypted here.
        dto.setCertNo(certNo == null ? null : DataEncryption.desDecrypter(certNo));
        // 实名认证的姓名优先，否则注册时声明的姓名
        dto.setRealname((String) (row.get("REALNAME") != null ? row.get("REALNAME") : row.get("PI_REALNAME")));
        dto.setAuths(held(signature, configs));
        return dto;
    }

    private Long signature(String customerId) {
        Map<String, Object> row = personalDao.customer("CUSTOMER_ID", customerId);
        // Null for a missing customer keeps that case apart from a real signature of 0.
        return row == null ? null : ((Number) row.get("AUTH_SIGNTURE")).longValue();
    }

    /** the configurations a customer with the signature holds (see PersonalDao.HOLDS) */
    static List<AuthCfgResultDTO> held(long signature, List<AuthCfgResultDTO> configs) {
        List<AuthCfgResultDTO> held = new ArrayList<AuthCfgResultDTO>();
        for (AuthCfgResultDTO cfg : configs) {
            long bits = cfg.getSignture();
            // A configuration is held when all its bits are set in the signature. A zero-bit
            // configuration would match every signature, so it counts only when the signature is
            // also 0. Signature 5 holds configurations 1, 4 and 5 but not 2 or 0, while signature
            // 0 holds only 0.
            if ((signature & bits) == bits && (bits != 0 || signature == 0)) {
                held.add(cfg);
            }
        }
        return held;
    }

    /** the auth id of the held configuration with the largest signature, or null */
    static Long authWayId(long signature, List<AuthCfgResultDTO> configs) {
        AuthCfgResultDTO top = null;
        for (AuthCfgResultDTO cfg : held(signature, configs)) {
            // Strictly greater keeps the first of equal signatures. With held configurations 1, 4
            // and 5, the one with 5 wins; for signature 0, the zero-signature configuration does.
            if (top == null || cfg.getSignture() > top.getSignture()) {
                top = cfg;
            }
        }
        return top == null ? null : top.getAuthId();
    }

    private static boolean knownAuthWay(String code) {
        // getEnum throws for an unknown code, which here just means false.
        try {
            AuthWayCodeEnum.getEnum(code);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private boolean taken(String column, String value) {
        // A blank value is never taken, so optional registration fields left empty skip the
        // database check.
        return StringUtils.isNotBlank(value) && personalDao.heldByOther(column, value, null);
    }

    private static void condition(StringBuilder where, List<Object> params, String column, String value) {
        // Blank values add nothing, so unused query fields do not filter.
        if (StringUtils.isNotBlank(value)) {
            where.append(" AND ").append(column).append(" = ?");
            params.add(value);
        }
    }

    /** runs the job; a database failure answers DATABASE_ERROR / DATABASE_CONSISTENCE_ERROR */
    private static <T> Result<String, T> guard(String job, Callable<Result<String, T>> work) {
        // Exceptions thrown inside inTransaction arrive here after the rollback. Returned error
        // results are not exceptions, so their transaction commits normally.
        try {
            return work.call();
        } catch (DbException e) {
            logger.error(job + " error", e);
            return Results.error(Results.dbCode(e));
        } catch (Exception e) {
            logger.error(job + " error", e);
            return Results.error(PROGRAM_PROCESS_FAIL);
        }
    }
}
