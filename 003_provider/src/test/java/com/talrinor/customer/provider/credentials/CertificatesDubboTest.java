package com.talrinor.customer.provider.credentials;

import com.talrinor.customer.api.*;
import com.talrinor.customer.common.dto.cert.CertParamDTO;
import com.talrinor.customer.common.dto.cert.CredentialsInfoDTO;
import com.talrinor.customer.common.dto.customer.LoginIdentifyParamDTO;
import com.talrinor.customer.common.enums.LoginIdentifyTypeEnum;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterServer;
import com.talrinor.customer.provider.CustomerCenterSettings;
import com.talrinor.customer.provider.CustomerCenterTestSupport;

import org.junit.Test;

import java.util.Arrays;

import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static com.talrinor.customer.provider.CustomerCenterTestSupport.refer;
import static com.talrinor.customer.provider.credentials.CertificatesAndCredentialsTest.*;
import static org.junit.Assert.*;

public class CertificatesDubboTest {
    private static final int PORT = 20904;

    @Test
    public void aCallerReadsRenamesAndInvalidatesRecordsMadeByFlows() {
        CustomerCenter center = CustomerCenterTestSupport.newCenter();
        center.getSettings().with(CustomerCenterSettings.DUBBO_PORT, String.valueOf(PORT));
        CustomerCenterServer server = new CustomerCenterServer(center);
        server.start();
        try {
            CertificateFlowFacade flows = refer(CertificateFlowFacade.class, PORT);
            CustomerCertificateFacade certs = refer(CustomerCertificateFacade.class, PORT);
            CredentialsCenterFacade credentials = refer(CredentialsCenterFacade.class, PORT);
            String a = customer(refer(CustomerCenterFacade.class, PORT)), b = customer(refer(CustomerCenterFacade.class, PORT));
            Long aRecord = paymentFlow(center, flows, a, ZHANG, ZHANG_NO, "6222000011110000");
            relativeFlow(flows, b, a);

            assertTrue(certs.isCustomerCertificated(a).getValue() && certs.isCustomerCertificated(b).getValue());
            assertEquals(aRecord, certs.findCustomerCertFlowRecords(a, today(), today()).getValue().get(0).getRealnameId());
            assertEquals(ZHANG, certs.getCustomerBasicCertificateInfo(b).getValue().getRealname());
            LoginIdentifyParamDTO byId = new LoginIdentifyParamDTO();
            byId.setLoginIdentifyType(LoginIdentifyTypeEnum.CUSTOMER_ID);
            byId.setValue(b);
            assertEquals(ZHANG_NO, certs.getCustomerCertificatedInfo(byId).getValue().getCertificateNo());
            assertEquals(Arrays.asList(b), credentials.findRealNamedCustomer(cert(ZHANG_NO)).getValue().getRelativeCustomers());

            CredentialsInfoDTO rename = cert(ZHANG_NO);
            rename.setNewName("张三丰");
            assertTrue(credentials.updateCredentialsName(rename).getValue());
            CertParamDTO query = new CertParamDTO();
            query.setCertificateNo(ZHANG_NO);
            assertEquals("张三丰", certs.findCertificateRecords(query).getValue().getList().get(1).getName());

            assertEquals(PRIMARY_HAS_CHILD, certs.invalidCertificatedByCustomer(a).getCode());
            assertTrue(certs.invalidCertificatedByCustomer(b).getValue() && certs.invalidCertificateById(aRecord).getValue());
            assertFalse(credentials.isCredentialsRealNamed(cert(ZHANG_NO)).getValue());
        } finally {
            CustomerCenterTestSupport.stopCallers();
            server.stop();
        }
    }
}
