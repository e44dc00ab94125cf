/*
 * Tests the enterprise customer facade: registering enterprise customers, searching them by
 * conditions and page, and adding and updating keys per customer and key type. setUp builds a new
 * center before each test and tearDown closes it afterwards. Every test registers customers
 * through the facade and then reads them back. Customers are read through findEnterpriseCustomers,
 * and keys through the general customer facade taken from the same center, so both facades must
 * share one store.
 */
package com.talrinor.customer.provider.customer;

import com.talrinor.customer.api.CustomerCenterEnterpriseFacade;
import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseCustomerDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseCustomerQueryDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseKeyDTO;
import com.talrinor.customer.common.enums.KeyTypeEnum;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.common.model.customer.SecurityKey;
import com.talrinor.customer.common.result.dto.EnterpriseKeyOperateModel;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static com.talrinor.customer.provider.CustomerCenterTestSupport.newCenter;
import static org.junit.Assert.*;

public class CustomerCenterEnterpriseFacadeImplTest {
    private CustomerCenter center;
    private CustomerCenterEnterpriseFacade facade;

    @Before
    public void setUp() {
        center = newCenter();
        facade = center.facade(CustomerCenterEnterpriseFacade.class);
    }

    @After
    public void tearDown() {
        center.close();
    }

    /**
     * Reuses the personal fixture, so the login name, telephone and email all still derive from
     * name and registering the same name twice collides. The customer type is cleared so that
     * registration chooses it.
     */
    private static CustomerParamDTO enterprise(String name) {
        CustomerParamDTO param = CustomerCenterFacadeImplTest.person(name);
        param.setCustomerType(null);
        param.setCustomerName(name + " Trading Co.");
        param.setMerchantNo("M-" + name);
        return param;
    }

    /**
     * Returns only the new id and ignores the result code, so use it only where registration is
     * expected to succeed.
     */
    private String register(String name) {
        return facade.registerEnterpriseCustomer(enterprise(name)).getValue().getCustomerId();
    }

    private static EnterpriseKeyDTO key(String customerId, KeyTypeEnum type, String value, String remark) {
        EnterpriseKeyDTO key = new EnterpriseKeyDTO();
        key.setCustomerId(customerId);
        key.setKeyType(type);
        key.setKeyValue(value);
        key.setRemark(remark);
        return key;
    }

    /**
     * Unwraps the page and drops the result code; tests that expect a failure code call the facade
     * directly.
     */
    private Pagination<EnterpriseCustomerDTO> find(EnterpriseCustomerQueryDTO query) {
        return facade.findEnterpriseCustomers(query).getValue();
    }

    @Test
    public void registersAnEnterpriseWithoutAccountsOnce() {
        Customer customer = facade.registerEnterpriseCustomer(enterprise("acme")).getValue();
        // The id's characters at index 3 and 4 are expected to be "08", the type the other test
        // sets for enterprises.
        assertEquals("08", customer.getCustomerId().substring(3, 5));
        // Enterprise registration opens no accounts, whereas a personal registration is expected
        // to open a BALANCE account.
        assertTrue(customer.getAccounts().isEmpty());
        // The center is fresh, so the only row is the one just registered.
        EnterpriseCustomerDTO row = find(new EnterpriseCustomerQueryDTO()).getList().get(0);
        assertEquals(customer.getCustomerId(), row.getCustomerId());
        assertEquals("acme Trading Co.", row.getEnterpriseName());
        assertEquals("M-acme", row.getMerchantNo());

        // The same name repeats the login name, telephone and email, so the second registration is
        // refused as a duplicate.
        assertEquals(USER_DUPILICATE, facade.registerEnterpriseCustomer(enterprise("acme")).getCode());
        CustomerParamDTO personal = enterprise("other");
        // An explicit personal type "00" is refused outright rather than overridden.
        personal.setCustomerType("00");
        assertEquals(INVALID_PARAMS, facade.registerEnterpriseCustomer(personal).getCode());
        // Neither refused call added a row, so the total stays at 1.
        assertEquals(1, find(new EnterpriseCustomerQueryDTO()).getTotal());
    }

    @Test
    public void findsEnterprisesByConditionsAndPage() {
        register("acme");
        String beta = register("beta");
        register("gamma");
        EnterpriseCustomerQueryDTO query = new EnterpriseCustomerQueryDTO();
        // Page 2 of size 2 over three rows holds only the third row, while the total still counts
        // every match.
        query.setPageNo(2);
        query.setPageSize(2);
        Pagination<EnterpriseCustomerDTO> page = find(query);
        assertEquals(3, page.getTotal());
        assertEquals(1, page.getList().size());
        query = new EnterpriseCustomerQueryDTO();
        // The name filter matches a substring: "beta Trading Co." contains "eta", and the acme and
        // gamma names do not. The status filter "2" also matches freshly registered enterprises.
        query.setEnterpriseName("eta");
        query.setStatus("2");
        page = find(query);
        assertEquals(1, page.getTotal());
        assertEquals(beta, page.getList().get(0).getCustomerId());
        // Conditions combine, so adding another firm's merchant number leaves no match.
        query.setMerchantNo("M-acme");
        assertEquals(0, find(query).getTotal());
        query.setPageNo(0);
        // This method's result carries its code as a string, hence the enum's getCode(). Page
        // numbers below 1 are refused.
        assertEquals(INVALID_PARAMS.getCode(), facade.findEnterpriseCustomers(query).getCode());
    }

    @Test
    public void addsOneKeyPerTypeAndUpdatesAllButItsValue() {
        String customerId = register("acme");
        Result<CustomerResultCode, EnterpriseKeyOperateModel> added =
                facade.addEnterpriseKey(key(customerId, KeyTypeEnum.DESEDE, "0123456789abcdef", "first"));
        assertEquals(SUCCESS_CODE, added.getCode());
        // Only one key per type is allowed, so a second DESEDE key for the same customer is
        // refused.
        assertEquals(ENTERPRISEKEY_EXIST,
                facade.addEnterpriseKey(key(customerId, KeyTypeEnum.DESEDE, "other", null)).getCode());
        // An id under which no customer was registered gives NO_CUSTOMER instead of adding a key.
        assertEquals(NO_CUSTOMER,
                facade.addEnterpriseKey(key("360001234567890127", KeyTypeEnum.DESEDE, "v", null)).getCode());

        Result<CustomerResultCode, EnterpriseKeyOperateModel> updated =
                facade.updateEnterpriseKey(key(customerId, KeyTypeEnum.DESEDE, "changed", "second"));
        // Updating keeps the key's identity, so the key id matches the one returned when the key
        // was added.
        assertEquals(added.getValue().getKeyId(), updated.getValue().getKeyId());
        // Updates find the key by customer and type, so a type that was never added gives
        // ENTERPRISEKEY_NOEXIST.
        assertEquals(ENTERPRISEKEY_NOEXIST,
                facade.updateEnterpriseKey(key(customerId, KeyTypeEnum.RSA_PUBLIC, null, "x")).getCode());

        List<SecurityKey> keys = center.facade(CustomerCenterFacade.class)
                .getMerchantCustomerKeys(CustomerCenterFacadeImplTest.id(customerId)).getValue().getKeyList();
        // There is a single key because a key already exists; the other test shows a sign salt
        // being generated only when a customer has none.
        assertEquals(1, keys.size());
        assertEquals(KeyTypeEnum.DESEDE, keys.get(0).getKeyType());
        // The value is still the one first added, even though the update sent "changed".
        assertEquals("0123456789abcdef", keys.get(0).getKeyValue());
    }
}
