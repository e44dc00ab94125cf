/*
 * Tests the personal security facade: altering, checking and completing the login, transaction and
 * mobile passwords. Each test works on one customer, registered in setUp through the personal
 * facade with the reg fixture's passwords and with a telephone and email to log in by. limit is
 * read from the center's settings, so the wrong-try assertions follow that configured value
 * instead of a fixed number.
 */
package com.talrinor.customer.provider.personal;

import com.talrinor.customer.api.CustomerCenterPersonalFacade;
import com.talrinor.customer.api.CustomerPersonalSecurityFacade;
import com.talrinor.customer.common.dto.customer.CustomerLoginParamDTO;
import com.talrinor.customer.common.enums.LoginIdentifyTypeEnum;
import com.talrinor.customer.common.model.customer.CustomerAuthority;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterSettings;
import com.talrinor.wallet.common.dto.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static com.talrinor.customer.provider.CustomerCenterTestSupport.encrypted;
import static com.talrinor.customer.provider.CustomerCenterTestSupport.newCenter;
import static com.talrinor.customer.provider.personal.PersonalFacadeTest.*;
import static org.junit.Assert.*;

public class PersonalSecurityFacadeTest {
    private CustomerCenter center;
    private CustomerPersonalSecurityFacade security;
    private String id;
    private int limit;

    @Before
    public void setUp() {
        center = newCenter();
        security = center.facade(CustomerPersonalSecurityFacade.class);
        id = center.facade(CustomerCenterPersonalFacade.class).registerPersonalCustomer(reg("13900000001", "s@x.cn", null))
                .getValue().getCustomerId();
        limit = center.getSettings().getInt(CustomerCenterSettings.PASSWORD_WRONG_LIMIT);
    }

    @After
    public void tearDown() {
        center.close();
    }

    /**
     * Finds the customer by the typed identifier and value, and carries the encrypted login
     * password to check.
     */
    static CustomerLoginParamDTO login(LoginIdentifyTypeEnum type, String value, String password) {
        CustomerLoginParamDTO p = new CustomerLoginParamDTO();
        p.setLoginIdentifyTypeEnum(type);
        p.setValue(value);
        p.setLoginPwd(encrypted(password));
        return p;
    }

    private boolean correct(Result<String, CustomerAuthority> check) {
        return check.getValue().getIsCorrect();
    }

    @Test
    public void altersEachKindOnlyWithTheRightOldAndADifferentNewPassword() {
        // The refused alter also counts as a wrong login try, so the wrong check after it leaves
        // limit - 2 tries, for example 3 when the limit is 5.
        assertCode(INVALID_LOGIN_PWD, security.alterLoginPassword(pwd(id, "wrong", "login2")));
        Result<String, CustomerAuthority> wrong = security.checkLoginPassword(login(LoginIdentifyTypeEnum.MOBILE_PHONE, "13900000001", "bad"));
        assertEquals(Integer.valueOf(limit - 2), wrong.getValue().getRestTimes());
        assertCode(INVALID_PAY_PWD, security.alterTransPassword(pwd(id, "wrong", "pay2")));
        assertCode(INVALID_MOB_PWD, security.alterMobilePassword(pwd(id, "wrong", "mob2")));

        // A new password equal to the current one is refused. The login and pay passwords may not
        // match each other in either direction.
        assertCode(SAME_NEWPWD_FORMERPWD, security.alterLoginPassword(pwd(id, "login1", "login1")));
        assertCode(SAME_LOGINPWD_PAYPWD, security.alterLoginPassword(pwd(id, "login1", "pay1")));
        assertCode(SAME_LOGINPWD_PAYPWD, security.alterTransPassword(pwd(id, "pay1", "login1")));

        assertEquals(id, security.alterLoginPassword(pwd(id, "login1", "login2")).getValue().getCustomerId());
        assertTrue(security.alterTransPassword(pwd(id, "pay1", "pay2")).getValue().getSuccFlag());
        assertTrue(security.alterMobilePassword(pwd(id, "mob1", "mob2")).getValue().getSuccFlag());
        // The altered login password is checked by email.
        assertTrue(correct(security.checkLoginPassword(login(LoginIdentifyTypeEnum.EMAIL, "s@x.cn", "login2"))));
        assertTrue(correct(security.checkTransPassword(chk(id, "pay2"))));
        assertTrue(correct(security.checkMobilePassword(chk(id, "mob2"))));
        assertCode(NO_CUSTOMER, security.checkLoginPassword(login(LoginIdentifyTypeEnum.MOBILE_PHONE, "13900000009", "login1")));
        // A malformed customer id fails the format check before any lookup.
        assertCode(CUSTOMER_ID_FORMAT_ERROR, security.checkLoginPassword(login(LoginIdentifyTypeEnum.CUSTOMER_ID, "360001234", "login1")));
    }

    @Test
    public void completesWithoutOldPasswordAndClearsTheMobilePassword() {
        // After limit wrong tries, even the right password comes back with wrongCntForbid set.
        for (int i = 0; i < limit; i++) {
            security.checkTransPassword(chk(id, "wrong"));
        }
        assertTrue(security.checkTransPassword(chk(id, "pay1")).getValue().getWrongCntForbid());
        // Completing needs no old password and works while the customer is forbidden. The
        // following check succeeds, so completing lifts the forbid.
        assertTrue(security.completeTransPassword(pwd(id, null, "pay3")).getValue().getSuccFlag());
        assertTrue(correct(security.checkTransPassword(chk(id, "pay3"))));
        assertEquals(id, security.completeLoginPassword(pwd(id, null, "login3")).getValue().getCustomerId());
        assertTrue(correct(security.checkLoginPassword(login(LoginIdentifyTypeEnum.CUSTOMER_ID, id, "login3"))));

        assertTrue(security.clearMobilePassword(pwd(id, null, "x")).getValue());
        // Clearing leaves the customer with no mobile password, so the old one is not checked at
        // all and the check fails as unbound.
        assertCode(CUSTOMER_NOBIND_MOB_PWD, security.checkMobilePassword(chk(id, "mob1")));
        // A new mobile password can then be set without an old one.
        assertCode(SUCCESS_CODE, security.completeMobilePassword(pwd(id, null, "mob3")));
        assertTrue(correct(security.checkMobilePassword(chk(id, "mob3"))));
    }
}
