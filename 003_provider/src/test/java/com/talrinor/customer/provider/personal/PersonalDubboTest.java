package com.talrinor.customer.provider.personal;

import com.talrinor.customer.api.CustomerCenterPersonalFacade;
import com.talrinor.customer.api.CustomerPersonalSecurityFacade;
import com.talrinor.customer.common.dto.customer.*;
import com.talrinor.customer.common.enums.LoginIdentifyTypeEnum;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterServer;
import com.talrinor.customer.provider.CustomerCenterSettings;

import org.junit.Test;

import java.util.Arrays;

import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static com.talrinor.customer.provider.CustomerCenterTestSupport.*;
import static com.talrinor.customer.provider.personal.PersonalFacadeTest.*;
import static com.talrinor.customer.provider.personal.PersonalSecurityFacadeTest.login;
import static org.junit.Assert.*;

public class PersonalDubboTest {

    @Test
    public void servesPersonalCustomersAndTheirPasswordsOverDubbo() {
        System.setProperty("dubbo.service.shutdown.wait", "0");
        CustomerCenter center = newCenter();
        center.getSettings().with(CustomerCenterSettings.DUBBO_PORT, "20902");
        CustomerCenterServer server = new CustomerCenterServer(center);
        server.start();
        try {
            CustomerCenterPersonalFacade personal = refer(CustomerCenterPersonalFacade.class, 20902);
            CustomerPersonalSecurityFacade security = refer(CustomerPersonalSecurityFacade.class, 20902);

            String first = personal.registerPersonalCustomer(reg("13700000001", null, null)).getValue().getCustomerId();
            String second = personal.registerPersonalCustomerSimple(reg(null, null, "pinD")).getValue().getCustomerId();
            assertCode(TELEPHONE_EXIST, personal.registerPersonalCustomerSimple(reg("13700000001", null, null)));

            CustomerEmailTelParamDTO tel = new CustomerEmailTelParamDTO();
            tel.setCustomerId(second);
            tel.setTelephone("13700000002");
            tel.setEmail("d@x.cn");
            assertTrue(personal.bindTelephone(tel).getValue().getSuccFlag());
            assertTrue(personal.bindEmail(tel).getValue().getSuccFlag());
            tel.setTelephone("13700000003");
            tel.setEmail("e@x.cn");
            assertTrue(personal.alterTelephone(tel).getValue().getSuccFlag());
            assertTrue(personal.alterEmail(tel).getValue().getSuccFlag());

            CustomerAuthParamDTO auth = new CustomerAuthParamDTO();
            auth.setCustomerId(second);
            auth.setAuthWayCodes(Arrays.asList("email", "security"));
            assertEquals(Long.valueOf(5), personal.grantAuth4Customer(auth).getValue().getAuthSign());
            assertEquals("security", personal.getCustomerAuths(auth).getValue().get(1).getCode());

            CustomerQueryDTO q = new CustomerQueryDTO();
            q.setEmail("e@x.cn");
            CustomerQueryResultDTO found = personal.findCustomers(q).getValue().getList().get(0);
            assertEquals(second, found.getCustomerId());
            assertEquals("13700000003", found.getTelephone());

            assertEquals(first, security.alterLoginPassword(pwd(first, "login1", "login2")).getValue().getCustomerId());
            assertCode(SUCCESS_CODE, security.alterTransPassword(pwd(first, "pay1", "pay2")));
            assertCode(SUCCESS_CODE, security.alterMobilePassword(pwd(first, "mob1", "mob2")));
            CustomerLoginParamDTO login = login(LoginIdentifyTypeEnum.MOBILE_PHONE, "13700000001", "login2");
            assertEquals(first, security.checkLoginPassword(login).getValue().getCustomerId());
            assertTrue(security.checkMobilePassword(chk(first, "mob2")).getValue().getIsCorrect());

            assertEquals(first, security.completeLoginPassword(pwd(first, null, "login3")).getValue().getCustomerId());
            assertCode(SUCCESS_CODE, security.completeTransPassword(pwd(first, null, "pay3")));
            assertCode(SUCCESS_CODE, security.completeMobilePassword(pwd(first, null, "mob3")));
            login.setLoginPwd(encrypted("login3"));
            assertTrue(security.checkLoginPassword(login).getValue().getIsCorrect());
            assertTrue(security.checkTransPassword(chk(first, "pay3")).getValue().getIsCorrect());
            assertTrue(security.checkMobilePassword(chk(first, "mob3")).getValue().getIsCorrect());

            assertTrue(security.clearMobilePassword(pwd(first, null, "x")).getValue());
            assertCode(CUSTOMER_NOBIND_MOB_PWD, security.checkMobilePassword(chk(first, "mob3")));
        } finally {
            stopCallers();
            server.stop();
        }
    }
}
