/*
 * Starts a CustomerCenter on a fixed Dubbo port and drives its facades only through remote
 * references made by refer, as an outside system would. One customer is registered, and the ID
 * that registration returns is then used for an account read, transaction password checks, an
 * enterprise key, a certificate flow, a bank card, a product and an external relation. A separate
 * personal registration tests duplicate telephones. The finally block stops the client references
 * and then the server, so a failed assertion still frees the port.
 */
package com.talrinor.customer.provider;

import com.talrinor.customer.api.CertificateFlowFacade;
import com.talrinor.customer.api.CustomerBankCardCenterFacade;
import com.talrinor.customer.api.CustomerCenterEnterpriseFacade;
import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.api.CustomerCenterPersonalFacade;
import com.talrinor.customer.api.CustomerCertificateFacade;
import com.talrinor.customer.api.CustomerProductCenterFacade;
import com.talrinor.customer.api.CustomerRelationManagerFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.bank.BankCardParamDTO;
import com.talrinor.customer.common.dto.cert.CertParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerAuthorityParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerPersonalRegParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerProductParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerRelationParamDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseKeyDTO;
import com.talrinor.customer.common.enums.KeyTypeEnum;
import com.talrinor.customer.common.enums.cert.FlowEnum;
import com.talrinor.customer.common.enums.cert.FlowTransitionEnum;
import com.talrinor.customer.common.flow.param.FlowParam;
import com.talrinor.customer.common.flow.param.FlowTransition;
import com.talrinor.customer.common.flow.param.bank.MoneyCheckParam;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.provider.cert.CertificateFlowFacadeImpl;

import org.junit.Test;

import static com.talrinor.customer.provider.CustomerCenterTestSupport.encrypted;
import static com.talrinor.customer.provider.CustomerCenterTestSupport.refer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start as another system meets it: every facade exported on the Dubbo port, called through a direct URL.
 */
public class CustomerCenterServerTest {
    /**
     * Fixed port shared by the server settings and every refer call.
     */
    private static final int PORT = 20900;

    @Test
    public void servesTheFacadesToADirectCaller() {
        CustomerCenter center = CustomerCenterTestSupport.newCenter();
        // The port must be in the settings before the server is built and started.
        center.getSettings().with(CustomerCenterSettings.DUBBO_PORT, String.valueOf(PORT));
        CustomerCenterServer server = new CustomerCenterServer(center);
        server.start();
        try {
            // Expects fifteen facades registered in the center before any remote call is made.
            assertEquals(15, center.facades().size());
            CustomerCenterFacade customers = refer(CustomerCenterFacade.class, PORT);
            CustomerParamDTO sent = new CustomerParamDTO();
            sent.setCustomerType("00");
            sent.setLoginName("ann");
            sent.setTelephone("13800000001");
            sent.setPayPwd(encrypted("pay-ann"));
            // The customer ID produced here is the key for every later call.
            String ann = customers.customerRegister(sent).getValue().getCustomerId();
            CustomerParamDTO byId = new CustomerParamDTO();
            byId.setCustomerId(ann);
            Customer read = customers.getCustomerAccountInfo(byId).getValue();
            assertEquals("13800000001", read.getTelephone());
            // Registration is expected to create exactly one account.
            assertEquals(1, read.getAccounts().size());
            CustomerAuthorityParamDTO check = new CustomerAuthorityParamDTO();
            check.setCustomerId(ann);
            check.setTransPwd(encrypted("pay-ann"));
            // A correct check comes first, then a wrong one; the test expects four attempts left
            // after that single wrong password.
            assertTrue(customers.checkTransactionPassword(check).getValue().getIsCorrect());
            check.setTransPwd(encrypted("wrong"));
            assertEquals(Integer.valueOf(4), customers.checkTransactionPassword(check).getValue().getRestTimes());
            EnterpriseKeyDTO key = new EnterpriseKeyDTO();
            key.setCustomerId(ann);
            key.setKeyType(KeyTypeEnum.RSA_PUBLIC);
            key.setKeyValue("public-key");
            // The test expects a key added through the enterprise facade to be read back as the
            // first entry through the customer facade.
            assertTrue(refer(CustomerCenterEnterpriseFacade.class, PORT).addEnterpriseKey(key).isSuccess());
            assertEquals("public-key", customers.getMerchantCustomerKeys(byId).getValue().getKeyList().get(0).getKeyValue());

            CustomerCenterPersonalFacade personal = refer(CustomerCenterPersonalFacade.class, PORT);
            CustomerPersonalRegParamDTO reg = new CustomerPersonalRegParamDTO();
            reg.setTelephone("13700000002");
            assertTrue(personal.registerPersonalCustomer(reg).getValue().getIsReg());
            // The same telephone is registered twice: the first call reports a registration, and
            // the second answers TELEPHONE_EXIST as a code string.
            assertEquals(CustomerResultCode.TELEPHONE_EXIST.getCode(), personal.registerPersonalCustomer(reg).getCode());

            CertificateFlowFacade flows = refer(CertificateFlowFacade.class, PORT);
            CertParamDTO apply = new CertParamDTO();
            apply.setFlow(FlowEnum.NORMAL_PAYMENT.getId());
            apply.setCustomerId(ann);
            apply.setRealname("张三");
            apply.setCertificateType("ID");
            apply.setCertificateNo("110101199003070011");
            apply.setBankCardNo("6222000011110000");
            Long flow = flows.createCertificateFlow(apply).getValue();
            // The flow advances in two steps, a bank payment and then a check of the amount paid.
            assertTrue(flows.executeCertificateFlow(step(flow, FlowTransitionEnum.BANKPAYMENT, null)).isSuccess());
            MoneyCheckParam money = new MoneyCheckParam();
            // The amount is taken from the payment channel held by the in-process facade
            // implementation, fetched from the center and cast, and sent back as the money to
            // check.
            money.setMoney(((CertificateFlowFacadeImpl) center.facade(CertificateFlowFacade.class))
                    .getPaymentChannel().lastPaid("6222000011110000"));
            assertTrue(flows.executeCertificateFlow(step(flow, FlowTransitionEnum.PAYMENT_CHECK, money)).isSuccess());
            // Completing both steps is expected to mark the customer as certificated.
            assertTrue(refer(CustomerCertificateFacade.class, PORT).isCustomerCertificated(ann).getValue());

            CustomerBankCardCenterFacade cards = refer(CustomerBankCardCenterFacade.class, PORT);
            BankCardParamDTO card = new BankCardParamDTO();
            card.setCustomerId(ann);
            card.setBankcardNo("6222000011110000");
            card.setBankcardTel("13800000001");
            assertTrue(cards.bindCustomerBankCard(card).isSuccess());
            // The listed card number is expected to be masked to two asterisks and the last four
            // digits.
            assertEquals("**0000", cards.findCustomerBankCardListAll(card).getValue().getBankCardResultModelList().get(0).getBankcardNo());

            CustomerProductParamDTO product = new CustomerProductParamDTO();
            product.setCustomerId(ann);
            product.setProductId("20100");
            // Product binding is checked only for success.
            assertTrue(refer(CustomerProductCenterFacade.class, PORT).bindCustomerProduct(product).isSuccess());
            CustomerRelationManagerFacade relations = refer(CustomerRelationManagerFacade.class, PORT);
            CustomerRelationParamDTO relation = new CustomerRelationParamDTO();
            relation.setCustomerId(ann);
            relation.setExternalName("partner");
            relation.setExternalValue("p-1");
            assertTrue(relations.bindCustomerRelation(relation).isSuccess());
            // The same parameter is reused; with a customer ID set, the query looks up by customer
            // and external name.
            assertEquals("p-1", relations.queryCustomerRelation(relation).getValue().getExternalValue());
        } finally {
            // Client references are stopped before the server.
            CustomerCenterTestSupport.stopCallers();
            server.stop();
        }
    }

    /**
     * Builds the parameter for one flow step: the flow ID plus a transition carrying the
     * transition ID and its optional payload, which is null for the bank-payment step.
     */
    private static FlowParam<Object> step(Long flow, FlowTransitionEnum transition, Object param) {
        FlowTransition<Object> t = new FlowTransition<Object>();
        t.setTransitionId(transition.getId()).setParam(param);
        FlowParam<Object> flowParam = new FlowParam<Object>();
        flowParam.setId(flow);
        flowParam.setTransition(t);
        return flowParam;
    }
}
