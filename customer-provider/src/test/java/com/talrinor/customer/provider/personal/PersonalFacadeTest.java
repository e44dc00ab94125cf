/*
 * Tests the personal facade: full and simple registration, granting auth ways, binding and
 * altering telephone and email, altering other customer fields, paged search, and the auth
 * configuration table. The static fixtures reg, pwd, chk and assertCode are also imported by the
 * security test, so changing them affects both classes. The personal facade reports its codes as
 * strings, which is why assertions go through assertCode rather than comparing enums.
 */
package com.talrinor.customer.provider.personal;

import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.api.CustomerCenterPersonalFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.*;
import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static com.talrinor.customer.provider.CustomerCenterTestSupport.encrypted;
import static com.talrinor.customer.provider.CustomerCenterTestSupport.newCenter;
import static org.junit.Assert.*;

public class PersonalFacadeTest {
    private CustomerCenter center;
    private CustomerCenterPersonalFacade personal;

    @Before
    public void setUp() {
        center = newCenter();
        personal = center.facade(CustomerCenterPersonalFacade.class);
    }

    @After
    public void tearDown() {
        center.close();
    }

    /** a full registration with login "login1", pay "pay1", mobile "mob1" */
    static CustomerPersonalRegParamDTO reg(String telephone, String email, String jdpin) {
        CustomerPersonalRegParamDTO p = new CustomerPersonalRegParamDTO();
        p.setTelephone(telephone);
        p.setEmail(email);
        p.setJdpin(jdpin);
        p.setGroupId("G1");
        p.setLoginPwd(encrypted("login1"));
        p.setPayPwd(encrypted("pay1"));
        // A mobile password is always set, yet the simple registration is expected to leave the
        // customer without one.
        p.setMobPwd(encrypted("mob1"));
        return p;
    }

    /**
     * Passing a null old password leaves the old password unset, which the complete* calls need
     * because they take no old password.
     */
    static CustomerPasswordParamDTO pwd(String customerId, String oldPwd, String newPwd) {
        CustomerPasswordParamDTO p = new CustomerPasswordParamDTO();
        p.setCustomerId(customerId);
        p.setOldPassword(oldPwd == null ? null : encrypted(oldPwd));
        p.setNewPassword(encrypted(newPwd));
        return p;
    }

    static CustomerPasswordCheckDTO chk(String customerId, String password) {
        CustomerPasswordCheckDTO p = new CustomerPasswordCheckDTO();
        p.setCustomerId(customerId);
        p.setPassword(encrypted(password));
        return p;
    }

    /**
     * Uses the whole result as the failure message. It also checks that isSuccess is true exactly
     * when the expected code is SUCCESS_CODE.
     */
    static void assertCode(CustomerResultCode code, Result<String, ?> result) {
        assertEquals(result.toString(), code.getCode(), result.getCode());
        assertEquals(code == CustomerResultCode.SUCCESS_CODE, result.isSuccess());
    }

    private String register(String telephone, String email, String jdpin) {
        return personal.registerPersonalCustomer(reg(telephone, email, jdpin)).getValue().getCustomerId();
    }

    private PersonalCustomerResultDTO get(String customerId) {
        PersonalCustomerParamDTO p = new PersonalCustomerParamDTO();
        p.setCustomerId(customerId);
        return personal.getPersonalCustomer(p).getValue();
    }

    @Test
    public void registersFullAndSimpleAndRefusesHeldIdentifiers() {
        CustomerPersonalRegParamDTO full = reg("13800000001", "a@x.cn", "pinA");
        full.setRealname("张三");
        full.setCertNo("110101199001011234");
        CustomerPersonalRegResultDTO r = personal.registerPersonalCustomer(full).getValue();
        assertTrue(r.getIsReg());
        // A full registration reports isReg and returns a wypin.
        assertNotNull(r.getWypin());

        PersonalCustomerParamDTO byTel = new PersonalCustomerParamDTO();
        byTel.setTelephone("13800000001");
        // The customer is found by telephone alone, with no id given.
        PersonalCustomerResultDTO c = personal.getPersonalCustomer(byTel).getValue();
        assertEquals(r.getMemberId(), c.getMemberId());
        assertEquals("张三", c.getRealname());
        assertEquals("110101199001011234", c.getCertNo());
        assertTrue(c.getHaveLoginPwd() && c.getHaveTransPwd() && c.getHaveMobTransPwd());
        // A customer with no granted auth ways lists a single "noauth" entry.
        assertEquals("noauth", c.getAuths().get(0).getCode());

        // Each identifier alone conflicts with the stored customer. A held jdpin gives
        // JDPIN_ALREADY_BIND even on the simple path.
        assertCode(TELEPHONE_EXIST, personal.registerPersonalCustomer(reg("13800000001", null, null)));
        assertCode(EMAIL_EXIST, personal.registerPersonalCustomer(reg(null, "a@x.cn", null)));
        assertCode(JDPIN_ALREADY_BIND, personal.registerPersonalCustomerSimple(reg(null, null, "pinA")));

        c = get(personal.registerPersonalCustomerSimple(reg(null, null, "pinB")).getValue().getCustomerId());
        // Simple registration sets login and transaction passwords but not the mobile one.
        assertEquals("pinB", c.getJdpin());
        assertTrue(c.getHaveLoginPwd() && c.getHaveTransPwd());
        assertFalse(c.getHaveMobTransPwd());
    }

    @Test
    public void grantsTheSumOfDistinctSignaturesAndReadsThemBack() {
        String id = register("13800000002", null, null);
        CustomerAuthParamDTO p = new CustomerAuthParamDTO();
        p.setCustomerId(id);
        p.setAuthWayCodes(Arrays.asList("telephone", "email", "email"));
        CustomerAuthResultDTO r = personal.grantAuth4Customer(p).getValue();
        // Before any grant, the sign is 0 and the auth id is 1. For telephone, email and a
        // repeated email, the test expects sign 3 and new auth id 2.
        assertEquals(Long.valueOf(0), r.getOriginSign());
        assertEquals(Long.valueOf(3), r.getAuthSign());
        assertEquals(Long.valueOf(1), r.getOriginAuthId());
        assertEquals(Long.valueOf(2), r.getNewAuthId());

        List<AuthCfgResultDTO> auths = personal.getCustomerAuths(p).getValue();
        // Auths are read back in grant order.
        assertEquals("telephone", auths.get(0).getCode());
        assertEquals("email", auths.get(1).getCode());
        assertEquals(Long.valueOf(2), get(id).getAuthenticWayId());

        p.setAuthWayCodes(Arrays.asList("email", "nosuch"));
        // One unknown code refuses the whole grant with AUTHWAYID_NOT_EXIST.
        assertCode(AUTHWAYID_NOT_EXIST, personal.grantAuth4Customer(p));
        // The customer still holds exactly the two auths granted earlier.
        assertEquals(2, personal.getCustomerAuths(p).getValue().size());
    }

    @Test
    public void bindsOnlyWhenNoneAndAltersOnlyWhenOne() {
        // Another customer holds this telephone and email, while the customer under test has
        // neither.
        register("13800000003", "o@x.cn", null);
        String id = register(null, null, null);
        CustomerEmailTelParamDTO p = new CustomerEmailTelParamDTO();
        p.setCustomerId(id);
        p.setTelephone("13800000003");
        p.setEmail("o@x.cn");
        // Altering requires an existing binding, so it fails on the missing binding before any
        // holder check.
        assertCode(CUSTOMER_NOT_BIND_TELEPHONE, personal.alterTelephone(p));
        assertCode(CUSTOMER_NOT_BIND_EMAIL, personal.alterEmail(p));
        // Binding checks whether another customer holds the value.
        assertCode(TELEPHONE_EXIST, personal.bindTelephone(p));
        assertCode(EMAIL_EXIST, personal.bindEmail(p));
        assertTrue(personal.isEmailUsed(p).getValue());

        p.setTelephone("13800000004");
        p.setEmail("n@x.cn");
        assertTrue(personal.bindTelephone(p).getValue().getSuccFlag());
        assertTrue(personal.bindEmail(p).getValue().getSuccFlag());
        // A second bind fails once a telephone is bound, so binding only works when none is held.
        assertCode(CUSTOMER_ALREADY_BIND_TELEPHONE, personal.bindTelephone(p));
        assertFalse(personal.isTelephoneUsed(p).getValue());
        p.setTelephone("13800000005");
        p.setEmail("m@x.cn");
        // Once a value is bound, altering replaces it, as the reads below show.
        assertCode(SUCCESS_CODE, personal.alterTelephone(p));
        assertCode(SUCCESS_CODE, personal.alterEmail(p));
        assertEquals("13800000005", get(id).getTelephone());
        assertEquals("m@x.cn", get(id).getEmail());
    }

    @Test
    public void altersCustomerInformation() {
        String id = register("13800000006", null, null);
        CustomerContactPhoneParamDTO phone = new CustomerContactPhoneParamDTO();
        phone.setCustomerId(id);
        phone.setContactPhone("01088886666");
        assertTrue(personal.alterContactPhone(phone).getValue());

        CustomerStatusParamDTO status = new CustomerStatusParamDTO();
        status.setCustomerId(id);
        status.setStatus("9");
        // Status "9" is refused, while "3" is accepted and read back.
        assertCode(INVALID_PARAMS, personal.alterCustomerStatus(status));
        status.setStatus("3");
        assertTrue(personal.alterCustomerStatus(status).getValue());

        JDPwdFlagParamDTO flag = new JDPwdFlagParamDTO();
        flag.setCustomerId(id);
        flag.setJdPwdFlag(1);
        personal.alterJDPwdFlag(flag);
        flag.setJdPwdFlag(2);
        // After setting 1 and then 2 the stored flag is expected to be 3, so the calls combine
        // rather than replace the flag.
        assertTrue(personal.alterJDPwdFlag(flag).getValue());

        CustomerParamDTO p = new CustomerParamDTO();
        p.setCustomerId(id);
        p.setLoginName("nick");
        p.setLevelId(5);
        p.setGroupId("G2");
        // One parameter carries the nick name, level and group, and each alter call applies only
        // its own field. getValue is cast here to read it as a Boolean.
        assertTrue((Boolean) personal.alterNickName(p).getValue());
        assertTrue((Boolean) personal.alterLevelId(p).getValue());
        assertTrue((Boolean) personal.alterGroupId(p).getValue());
        // The overload that takes a bare group id string is refused with INVALID_PARAMS.
        assertCode(INVALID_PARAMS, personal.alterGroupId("G3"));

        PersonalCustomerResultDTO c = get(id);
        assertEquals("01088886666", c.getPhone());
        assertEquals("3", c.getStatus());
        assertEquals(Integer.valueOf(3), c.getJdPwdFlag());
        assertEquals("nick", c.getNickName());
        // The level is read back as the string "5".
        assertEquals("5", c.getLevelId());
        assertEquals("G2", c.getGroupId());
    }

    @Test
    public void findsCustomersByConditionsAndPages() {
        CustomerPersonalRegParamDTO withCert = reg("13800000008", null, null);
        withCert.setCertNo("110101199001015678");
        String id = personal.registerPersonalCustomer(withCert).getValue().getCustomerId();
        for (int i = 0; i < 3; i++) {
            register(null, null, null);
        }
        CustomerQueryDTO q = new CustomerQueryDTO();
        // The certificate number is matched in its desEncrypter form, not as plain text.
        q.setEncryptCertificateNumber(DataEncryption.desEncrypter("110101199001015678"));
        Pagination<CustomerQueryResultDTO> page = personal.findCustomers(q).getValue();
        assertEquals(1, page.getTotal());
        assertEquals(id, page.getList().get(0).getCustomerId());
        assertNotNull(page.getList().get(0).getCreateTime());

        q = new CustomerQueryDTO();
        q.setStatus("0");
        q.setPageNo(2);
        q.setPageSize(3);
        page = personal.findCustomers(q).getValue();
        // Status "0" matches all four new customers, so page 2 of size 3 holds one row.
        assertEquals(4, page.getTotal());
        assertEquals(1, page.getList().size());
        q.setAuthenticWayId(2);
        // None of these customers was granted an auth way, so filtering by auth id 2 matches
        // nothing.
        assertEquals(0, personal.findCustomers(q).getValue().getTotal());
    }

    @Test
    public void listsAndUpdatesAuthConfigurations() {
        Pagination<AuthCfgResultDTO> tab = personal.getAuthConfigTab().getValue();
        // A fresh center's configuration table holds seven entries.
        assertEquals(7, tab.getTotal());
        AuthCfgParamDTO cfg = new AuthCfgParamDTO();
        cfg.setCode("face");
        cfg.setSignture(64L);
        // A config without an authId is added. Adding the same code again fails with
        // DATABASE_CONSISTENCE_ERROR.
        assertTrue(personal.updateAuthConfigTab(cfg).getValue());
        assertCode(DATABASE_CONSISTENCE_ERROR, personal.updateAuthConfigTab(cfg));
        cfg = new AuthCfgParamDTO();
        // A config with an authId updates that entry. Here the second entry's description changes
        // and the count rises to eight, counting the added "face" entry.
        cfg.setAuthId(tab.getList().get(1).getAuthId());
        cfg.setDescription("手机");
        assertTrue(personal.updateAuthConfigTab(cfg).getValue());
        tab = personal.getAuthConfigTab().getValue();
        assertEquals(8, tab.getList().size());
        assertEquals("手机", tab.getList().get(1).getDescription());
        cfg.setAuthId(99L);
        // An authId with no entry gives NO_SUCH_DATA.
        assertCode(NO_SUCH_DATA, personal.updateAuthConfigTab(cfg));
    }

    @Test
    public void answersTheCoreLoginIdentifyMapUnderItsCodeString() {
        LoginIdentifyParamDTO p = new LoginIdentifyParamDTO();
        // For an empty parameter, the personal facade answers with the core facade's code, given
        // in its string form.
        assertCode(center.facade(CustomerCenterFacade.class).getLoginIdentifyMap(p).getCode(), personal.getLoginIdentifyMap(p));
    }
}
