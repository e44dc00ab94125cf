/*
 * Tests the core customer facade. It covers id generation and registration, duplicate identifiers,
 * reading accounts and trade settings, password checks with a wrong-try limit, merchant key
 * generation, login identifier lookup, and a batch lookup through the private custom facade.
 * person() and id() are package-visible because the enterprise test builds on them. One test
 * writes trade settings directly to CUSTOMER_INFO through Db, using the center's own JDBC
 * settings, and then reads them through the facade, so both must reach the same database.
 */
package com.talrinor.customer.provider.customer;

import com.talrinor.account.service.AccountService;
import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerAuthorityParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerPrivateCustomParamDTO;
import com.talrinor.customer.common.dto.customer.LoginIdentifyParamDTO;
import com.talrinor.customer.common.enums.KeyTypeEnum;
import com.talrinor.customer.common.enums.LoginIdentifyTypeEnum;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.common.model.customer.CustomerAuthority;
import com.talrinor.customer.common.model.customer.SecurityKey;
import com.talrinor.customer.common.result.dto.LoginIdentifyResultDTO;
import com.talrinor.customer.custom.api.CustomerCenterPrivateCustomFacade;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterSettings;
import com.talrinor.customer.provider.dao.Db;
import com.talrinor.wallet.common.dto.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static com.talrinor.customer.provider.CustomerCenterTestSupport.encrypted;
import static com.talrinor.customer.provider.CustomerCenterTestSupport.newCenter;
import static org.junit.Assert.*;

public class CustomerCenterFacadeImplTest {
    private CustomerCenter center;
    private CustomerCenterFacade facade;

    @Before
    public void setUp() {
        center = newCenter();
        facade = center.facade(CustomerCenterFacade.class);
    }

    @After
    public void tearDown() {
        center.close();
    }

    /**
     * Builds a personal ("00") registration in which every identifier derives from name. Passwords
     * are wrapped with encrypted(), as every password fixture here is.
     */
    static CustomerParamDTO person(String name) {
        CustomerParamDTO param = new CustomerParamDTO();
        param.setCustomerType("00");
        param.setLoginName(name);
        // The remainder is taken before Math.abs, so it lies strictly between -100000000 and
        // 100000000 and the abs cannot overflow. Short remainders give shorter numbers: a
        // remainder of 42 yields "13842". Different names usually, but not surely, get different
        // numbers.
        param.setTelephone("138" + Math.abs(name.hashCode() % 100000000));
        param.setEmail(name + "@example.com");
        param.setJdpin("pin-" + name);
        param.setLoginPwd(encrypted("login-" + name));
        param.setPayPwd(encrypted("pay-" + name));
        return param;
    }

    private Customer register(CustomerParamDTO param) {
        return facade.customerRegister(param).getValue();
    }

    /**
     * Carries only a customer id, for lookups and key reads.
     */
    static CustomerParamDTO id(String customerId) {
        CustomerParamDTO param = new CustomerParamDTO();
        param.setCustomerId(customerId);
        return param;
    }

    /**
     * A null password stays null instead of being encrypted. This lets one check go by login name
     * with no id, and another by id with no login name.
     */
    private static CustomerAuthorityParamDTO pwd(String customerId, String loginName, String login, String trans) {
        CustomerAuthorityParamDTO param = new CustomerAuthorityParamDTO();
        param.setCustomerId(customerId);
        param.setLoginName(loginName);
        param.setLoginPwd(login == null ? null : encrypted(login));
        param.setTransPwd(trans == null ? null : encrypted(trans));
        return param;
    }

    @Test
    public void registersWithTheGeneratedIdOnce() {
        String customerId = facade.generateCustomerId(person("ann")).getValue().getCustomerId();
        // The generated id passes the generator's own format check before it is used.
        assertTrue(CustomerIdGenerator.isWellFormed(customerId));
        CustomerParamDTO param = person("ann");
        param.setCustomerId(customerId);
        // Registration keeps the supplied generated id instead of making a new one.
        Customer customer = register(param);
        assertEquals(customerId, customer.getCustomerId());
        assertTrue(customer.getRegisterSuccess());
        // A personal registration opens a BALANCE account.
        assertTrue(customer.getAccounts().containsKey(AccountService.BALANCE));

        CustomerParamDTO again = person("bob");
        again.setCustomerId(customerId);
        // Bob's identifiers are all new, so reusing ann's id fails on the id mapping
        // (GET_CUSTOMER_MAPPING_ERROR) rather than as a duplicate user.
        assertEquals(GET_CUSTOMER_MAPPING_ERROR, facade.customerRegister(again).getCode());
    }

    @Test
    public void customerIdCarriesTypeAndCheckDigit() {
        CustomerParamDTO enterprise = person("ent");
        enterprise.setCustomerType("08");
        String customerId = facade.generateCustomerId(enterprise).getValue().getCustomerId();
        // Type "08" appears at index 3 to 4, after the first three characters.
        assertEquals("36008", customerId.substring(0, 5));

        CustomerParamDTO asPersonal = person("ent");
        asPersonal.setCustomerId(customerId);
        // An id generated for type "08" cannot register a customer of type "00", so the id's type
        // must match the customer's type.
        assertEquals(CUSTOMER_ID_FORMAT_ERROR, facade.customerRegister(asPersonal).getCode());
        char last = customerId.charAt(17);
        // The last character is a check digit. Adding 1 modulo 10 always changes it, for example
        // '7' becomes '8' and '9' becomes '0', so the id fails validation.
        String altered = customerId.substring(0, 17) + (char) ('0' + (last - '0' + 1) % 10);
        assertEquals(CUSTOMER_ID_FORMAT_ERROR, facade.getCustomer(id(altered)).getCode());
        // The unaltered id passes the format check but was never registered, so the result is
        // NO_CUSTOMER. This shows that format is checked before lookup.
        assertEquals(NO_CUSTOMER, facade.getCustomer(id(customerId)).getCode());
    }

    @Test
    public void heldLoginNameTelephoneOrEmailIsDuplicate() {
        register(person("ann"));
        CustomerParamDTO sameLogin = person("bob");
        sameLogin.setLoginName("ann");
        CustomerParamDTO sameTel = person("cid");
        // person("ann") recomputes the same telephone, because the number derives only from the
        // name.
        sameTel.setTelephone(person("ann").getTelephone());
        CustomerParamDTO sameEmail = person("dan");
        sameEmail.setEmail("ann@example.com");
        // A single held login name, telephone or email is enough to refuse registration.
        for (CustomerParamDTO param : Arrays.asList(sameLogin, sameTel, sameEmail)) {
            assertEquals(USER_DUPILICATE, facade.customerRegister(param).getCode());
        }
    }

    @Test
    public void readsCustomerAccountsAndTradeSettings() {
        String customerId = register(person("shop")).getCustomerId();
        CustomerCenterSettings settings = center.getSettings();
        // Registration cannot set these trade settings, so they are written directly with SQL. The
        // Db is closed before the facade reads them.
        Db db = new Db(settings.get(CustomerCenterSettings.JDBC_URL), settings.get(CustomerCenterSettings.JDBC_USER),
                settings.get(CustomerCenterSettings.JDBC_PASSWORD));
        db.update("UPDATE CUSTOMER_INFO SET RETURN_URL = ?, ALLOW_DUPLICATE_PAY = TRUE, ORDER_VALID_PERIOD = 30"
                + " WHERE CUSTOMER_ID = ?", "https://shop.example.com/back", customerId);
        db.close();

        Customer customer = facade.getCustomer(id(customerId)).getValue();
        assertEquals("shop", customer.getLoginName());
        // The account info holds exactly one account, the BALANCE account opened at registration.
        assertEquals(1, facade.getCustomerAccountInfo(id(customerId)).getValue().getAccounts().size());
        Customer trade = facade.getCustomerInfoForTrade(id(customerId)).getValue();
        assertEquals("https://shop.example.com/back", trade.getReturnUrl());
        assertTrue(trade.getIsAllowDuplicatePay());
        assertEquals(Long.valueOf(30), trade.getOrderValidPeriod());
        assertNotNull(trade.getAccounts().get(AccountService.BALANCE));
    }

    @Test
    public void checksPasswordsByIdOrLoginName() {
        String customerId = register(person("ann")).getCustomerId();
        assertTrue(facade.checkTransactionPassword(pwd(customerId, null, null, "pay-ann")).getValue().getIsCorrect());
        // The 4Login variant finds the customer by login name alone, with no id.
        assertTrue(facade.checkTransactionPassword4Login(pwd(null, "ann", null, "pay-ann")).isSuccess());
        assertEquals(customerId, facade.checkLoginPassword(pwd(null, "ann", "login-ann", null)).getValue().getCustomerId());
        // An id is given here along with an unknown login name. The result is a wrong password
        // rather than NO_CUSTOMER, so the id is used for the lookup.
        assertEquals(INVALID_LOGIN_PWD, facade.checkLoginPassword(pwd(customerId, "nobody", "pay-ann", null)).getCode());
        // With only an unknown login name there is no customer to check against.
        assertEquals(NO_CUSTOMER, facade.checkLoginPassword(pwd(null, "nobody", "x", null)).getCode());
    }

    @Test
    public void wrongTriesAreCountedPerKindUpToTheLimit() {
        String customerId = register(person("ann")).getCustomerId();
        facade.checkTransactionPassword(pwd(customerId, null, null, "bad"));
        // The correct try resets the count: the following loop's first wrong try reports 4
        // remaining, not 3.
        facade.checkTransactionPassword(pwd(customerId, null, null, "pay-ann"));
        Result<CustomerResultCode, CustomerAuthority> result = null;
        // This loop assumes a limit of five wrong tries, giving 4, 3, 2, 1 and 0 remaining; the
        // try that leaves 0 remaining is expected to return ALL_COUNT_FORBID.
        for (int i = 4; i >= 0; i--) {
            result = facade.checkTransactionPassword(pwd(customerId, null, null, "bad"));
            assertEquals(Integer.valueOf(i), result.getValue().getRestTimes());
        }
        assertEquals(ALL_COUNT_FORBID, result.getCode());
        assertTrue(result.getValue().getWrongCntForbid());
        // Once forbidden, even the right transaction password is reported as not correct.
        result = facade.checkTransactionPassword(pwd(customerId, null, null, "pay-ann"));
        assertEquals(ALL_COUNT_FORBID, result.getCode());
        assertFalse(result.getValue().getIsCorrect());
        // Wrong tries are counted per kind of password, so the login password still works.
        assertTrue(facade.checkLoginPassword(pwd(customerId, null, "login-ann", null)).isSuccess());
    }

    @Test
    public void merchantKeysAreGeneratedOnceWhenNone() {
        String customerId = register(person("shop")).getCustomerId();
        List<SecurityKey> keys = facade.getMerchantCustomerKeys(id(customerId)).getValue().getKeyList();
        assertEquals(1, keys.size());
        assertEquals(KeyTypeEnum.SIGN_SALT, keys.get(0).getKeyType());
        // The salt is expected to be 32 lowercase hex characters.
        assertTrue(keys.get(0).getKeyValue().matches("[0-9a-f]{32}"));
        // A second read returns the stored salt instead of generating another one.
        List<SecurityKey> again = facade.getMerchantCustomerKeys(id(customerId)).getValue().getKeyList();
        assertEquals(1, again.size());
        assertEquals(keys.get(0).getKeyValue(), again.get(0).getKeyValue());
    }

    @Test
    public void countsLoginIdentifiersAndFindsTheSmallestId() {
        CustomerParamDTO second = person("bob");
        // The jdpin is not among the duplicate checks, so bob can register with ann's jdpin.
        second.setJdpin("pin-ann");
        String first = register(person("ann")).getCustomerId();
        register(second);
        LoginIdentifyParamDTO param = new LoginIdentifyParamDTO();
        param.setLoginIdentifyType(LoginIdentifyTypeEnum.JD_PIN);
        param.setValue("pin-ann");
        LoginIdentifyResultDTO result = facade.getLoginIdentifyMap(param).getValue();
        assertEquals(Integer.valueOf(2), result.getIdentifyCount());
        // Two customers hold the identifier, and the id returned is ann's, the one registered
        // first.
        assertEquals(first, result.getCustomerId());
        param.setLoginIdentifyType(LoginIdentifyTypeEnum.MOBILE_PHONE);
        param.setValue("13000000000");
        result = facade.getLoginIdentifyMap(param).getValue();
        // An identifier nobody holds gives a count of 0 and a null id rather than an error code.
        assertEquals(Integer.valueOf(0), result.getIdentifyCount());
        assertNull(result.getCustomerId());
    }

    @Test
    public void batchFindsCustomersByJdpin() {
        register(person("ann"));
        String bob = register(person("bob")).getCustomerId();
        CustomerCenterPrivateCustomFacade custom = center.facade(CustomerCenterPrivateCustomFacade.class);
        CustomerPrivateCustomParamDTO param = new CustomerPrivateCustomParamDTO();
        param.setJdpins(Arrays.asList("pin-bob", "pin-nobody"));
        List<Customer> customers = custom.getCustomerBatch(param).getValue();
        // Unknown jdpins are skipped, so only bob comes back.
        assertEquals(1, customers.size());
        assertEquals(bob, customers.get(0).getCustomerId());
        param.setJdpins(Collections.<String>emptyList());
        // An empty jdpin list is refused instead of returning an empty list.
        assertEquals(INVALID_PARAMS, custom.getCustomerBatch(param).getCode());
    }
}
