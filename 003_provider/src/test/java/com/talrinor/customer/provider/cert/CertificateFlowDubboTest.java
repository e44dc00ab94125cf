package com.talrinor.customer.provider.cert;

import com.talrinor.customer.api.CertificateCertFacade;
import com.talrinor.customer.api.CertificateFlowFacade;
import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.common.dto.bank.BankCardDTO;
import com.talrinor.customer.common.dto.cert.CertCountParamDTO;
import com.talrinor.customer.common.flow.param.relative.RelativeParam;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterServer;
import com.talrinor.customer.provider.CustomerCenterSettings;
import com.talrinor.customer.provider.CustomerCenterTestSupport;

import org.junit.Test;

import java.math.BigDecimal;

import static com.talrinor.customer.common.enums.CertCardUsageEnum.CERT_SUCCESS;
import static com.talrinor.customer.common.enums.cert.FlowEnum.*;
import static com.talrinor.customer.common.enums.cert.FlowTransitionEnum.*;
import static com.talrinor.customer.provider.CustomerCenterTestSupport.refer;
import static com.talrinor.customer.provider.cert.CertificateFlowFacadeTest.*;
import static org.junit.Assert.assertEquals;

public class CertificateFlowDubboTest {

    @Test
    public void aCallerCompletesFlowsAndQueriesThemThroughTheServer() {
        CustomerCenter center = CustomerCenterTestSupport.newCenter();
        center.getSettings().with(CustomerCenterSettings.DUBBO_PORT, "20903");
        CustomerCenterServer server = new CustomerCenterServer(center);
        server.start();
        try {
            CertificateFlowFacade flows = refer(CertificateFlowFacade.class, 20903);
            CustomerCenterFacade customers = refer(CustomerCenterFacade.class, 20903);
            String a = customer(customers), b = customer(customers), c = customer(customers), card = "6222000011110000";

            Long pay = flows.createCertificateFlow(apply(NORMAL_PAYMENT, a, ZHANG, ZHANG_NO, card)).getValue();
            ok(flows.executeCertificateFlow(step(pay, BANKPAYMENT, null, null)));
            BigDecimal amount = impl(center).getPaymentChannel().lastPaid(card);
            assertEquals("17", refused(flows.executeCertificateFlow(step(pay, PAYMENT_CHECK, money(amount.add(BigDecimal.ONE), null), null))));
            assertEquals(1, (int) ok(flows.executeCertificateFlow(step(pay, PAYMENT_CHECK, money(amount, null), null))).getState());

            Long relative = flows.createCertificateFlow(apply(RELATIVE, b, null, null, null)).getValue();
            RelativeParam param = new RelativeParam();
            param.setPrimaryCustomerId(a);
            param.setPaymentPassword(CustomerCenterTestSupport.encrypted(PAY_PWD));
            param.setCertificateNumber(ZHANG_NO);
            assertEquals(1, (int) ok(flows.executeCertificateFlow(step(relative, RELATIVE_CHECK_PASSWORD, param, null))).getState());

            Long express = flows.createCertificateFlow(apply(EXPRESS, c, WANG, WANG_NO, "6222000022220000")).getValue();
            ok(flows.executeCertificateFlow(step(express, EXPRESS_SEND_SMS, send(WANG, WANG_NO, "6222000022220000"), null)));
            String code = smsCode(center);
            assertEquals("6", refused(flows.executeCertificateFlow(step(express, EXPRESS_CHECK_SMS,
                    check(WANG, WANG_NO, "6222000022220000", code.equals("000000") ? "1" : "000000"), null))));
            ok(flows.executeCertificateFlow(step(express, EXPRESS_CHECK_SMS, check(WANG, WANG_NO, "6222000022220000", code), null)));

            Long advance = flows.createCertificateFlow(apply(ADVANCE, customer(customers), ZHAO, ZHAO_NO, null)).getValue();
            ok(flows.executeCertificateFlow(step(advance, CERTIFICATE_INFO_CHECK, pictures(), null)));
            assertEquals(1, (int) ok(flows.executeCertificateFlow(step(advance, ADVANCE_CHECK, null, 1))).getState());

            BankCardDTO bankCard = new BankCardDTO();
            bankCard.setBankCardNo(card);
            assertEquals(CERT_SUCCESS, flows.checkBankCardUsage(bankCard).getValue().get(0).getUsage());
            bankCard.setBankCardNo("6222000022220000");
            assertEquals(c, flows.checkExpressBankCardUsage(bankCard).getValue().get(0).getCustomerId());
            CertCountParamDTO count = new CertCountParamDTO();
            count.setBankCardNo(card);
            assertEquals(1L, flows.countCertificateRecords(count).getValue().get(0).getStatics().get("SUCCESS"));

            CertificateCertFacade sms = refer(CertificateCertFacade.class, 20903);
            assertEquals("00000", sms.sendSmsCode(send(LI, LI_NO, card)).getCode());
            assertEquals(Boolean.TRUE, sms.checkSmsCode(check(LI, LI_NO, card, smsCode(center))).getValue());
        } finally {
            CustomerCenterTestSupport.stopCallers();
            server.stop();
        }
    }
}
