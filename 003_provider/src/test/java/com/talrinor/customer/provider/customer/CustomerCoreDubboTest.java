package com.talrinor.customer.provider.customer;

import com.talrinor.customer.api.CustomerCenterEnterpriseFacade;
import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerAuthorityParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseKeyDTO;
import com.talrinor.customer.common.enums.KeyTypeEnum;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.common.model.customer.CustomerAuthority;
import com.talrinor.customer.common.model.customer.SecurityKey;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterServer;
import com.talrinor.customer.provider.CustomerCenterSettings;
import com.talrinor.customer.provider.CustomerCenterTestSupport;
import com.talrinor.wallet.common.dto.Result;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

public class CustomerCoreDubboTest {
    private static final int PORT = 20901;

    @Test
    public void callerRegistersReadsChecksAndKeepsKeys() {
        CustomerCenter center = CustomerCenterTestSupport.newCenter();
        center.getSettings().with(CustomerCenterSettings.DUBBO_PORT, String.valueOf(PORT));
        CustomerCenterServer server = new CustomerCenterServer(center);
        server.start();
        try {
            CustomerCenterFacade customers = CustomerCenterTestSupport.refer(CustomerCenterFacade.class, PORT);
            CustomerCenterEnterpriseFacade enterprises = CustomerCenterTestSupport.refer(CustomerCenterEnterpriseFacade.class, PORT);
            for (String name : new String[]{"ann", "bob"}) {
                CustomerParamDTO sent = CustomerCenterFacadeImplTest.person(name);
                String customerId = customers.customerRegister(sent).getValue().getCustomerId();
                CustomerParamDTO byId = CustomerCenterFacadeImplTest.id(customerId);
                Customer read = customers.getCustomerAccountInfo(byId).getValue();
                assertEquals(sent.getLoginName(), read.getLoginName());
                assertEquals(sent.getTelephone(), read.getTelephone());
                assertEquals(sent.getEmail(), read.getEmail());
                assertEquals(sent.getJdpin(), read.getJdpin());

                CustomerAuthorityParamDTO check = new CustomerAuthorityParamDTO();
                check.setCustomerId(customerId);
                check.setTransPwd(CustomerCenterTestSupport.encrypted("pay-" + name));
                assertTrue(customers.checkTransactionPassword(check).getValue().getIsCorrect());
                check.setTransPwd(CustomerCenterTestSupport.encrypted("wrong"));
                Result<CustomerResultCode, CustomerAuthority> wrong = customers.checkTransactionPassword(check);
                assertEquals(CustomerResultCode.INVALID_PAY_PWD, wrong.getCode());
                assertEquals(Integer.valueOf(4), wrong.getValue().getRestTimes());

                EnterpriseKeyDTO key = new EnterpriseKeyDTO();
                key.setCustomerId(customerId);
                key.setKeyType(KeyTypeEnum.RSA_PUBLIC);
                key.setKeyValue("public-key-of-" + name);
                assertTrue(enterprises.addEnterpriseKey(key).isSuccess());
                List<SecurityKey> keys = customers.getMerchantCustomerKeys(byId).getValue().getKeyList();
                assertEquals(1, keys.size());
                assertEquals(KeyTypeEnum.RSA_PUBLIC, keys.get(0).getKeyType());
                assertEquals("public-key-of-" + name, keys.get(0).getKeyValue());
            }
        } finally {
            CustomerCenterTestSupport.stopCallers();
            server.stop();
        }
    }
}
