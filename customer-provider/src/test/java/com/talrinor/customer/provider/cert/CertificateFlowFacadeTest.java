/*
 * Runs the certificate flow facade end to end against a new customer center for each test. Each
 * test registers customers, creates a flow of one kind and drives it step by step through
 * executeCertificateFlow, then checks the refusal codes, states and stored rows that result.
 * Static builders turn plain values into the creation request or the transition a step takes. ok
 * and refused check a step's result code and return its value or its CertFlowCode. Paid amounts
 * and SMS codes are not known in advance, so they are read back from the payment channel and SMS
 * gateway the facade implementation exposes, and Db reads the written rows directly.
 */
package com.talrinor.customer.provider.cert;

import com.talrinor.customer.api.CertificateFlowFacade;
import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.bank.BankCardDTO;
import com.talrinor.customer.common.dto.cert.CertCountParamDTO;
import com.talrinor.customer.common.dto.cert.CertParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.dto.customer.IdentityParamDTO;
import com.talrinor.customer.common.enums.cert.FlowEnum;
import com.talrinor.customer.common.enums.cert.FlowTransitionEnum;
import com.talrinor.customer.common.flow.param.FlowParam;
import com.talrinor.customer.common.flow.param.FlowTransition;
import com.talrinor.customer.common.flow.param.advance.CertificateInfo;
import com.talrinor.customer.common.flow.param.bank.MoneyCheckParam;
import com.talrinor.customer.common.flow.param.express.CheckSmsCodeParam;
import com.talrinor.customer.common.flow.param.express.ExpressInfoParam;
import com.talrinor.customer.common.flow.param.express.SendSmsCodeParam;
import com.talrinor.customer.common.flow.param.relative.RelativeParam;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.common.result.dto.CertCardUsageDTO;
import com.talrinor.customer.common.result.dto.CertResultDTO;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterSettings;
import com.talrinor.customer.provider.CustomerCenterTestSupport;
import com.talrinor.customer.provider.dao.Db;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static com.talrinor.customer.common.enums.CertCardUsageEnum.*;
import static com.talrinor.customer.common.enums.cert.FlowEnum.*;
import static com.talrinor.customer.common.enums.cert.FlowTransitionEnum.*;
import static org.junit.Assert.*;

public class CertificateFlowFacadeTest {
    /**
     * PAY_PWD is the plain password every customer made by cust gets, encrypted before use. TEL is
     * the one phone number all SMS steps send to and that smsCode reads back.
     */
    static final String PAY_PWD = "135790", TEL = "13800138000";
    // identities of nciic-identities.txt
    static final String ZHANG = "张三", ZHANG_NO = "110101199003070011", LI = "李四", LI_NO = "310104198511220022";
    static final String WANG = "王五", WANG_NO = "440305199208150034", ZHAO = "赵六", ZHAO_NO = "510107197806300048";

    /**
     * center is built in setUp and closed in tearDown, so no flow, customer or row carries over
     * from one test to the next.
     */
    private CustomerCenter center;
    private CertificateFlowFacade flows;
    private Db db;

    @Before
    public void setUp() {
        center = CustomerCenterTestSupport.newCenter();
        flows = center.facade(CertificateFlowFacade.class);
        // Opened on the center's own JDBC URL, so it reads the rows the facades write; it needs
        // the center first for that setting, and tearDown closes it before the center.
        db = new Db(center.getSettings().get(CustomerCenterSettings.JDBC_URL), "sa", "");
    }

    @After
    public void tearDown() {
        db.close();
        center.close();
    }

    /**
     * Registers a type "00" customer with the encrypted PAY_PWD and returns its id; relative flows
     * later check a payment password against this one.
     */
    private String cust() {
        CustomerParamDTO param = new CustomerParamDTO();
        param.setCustomerType("00");
        param.setPayPwd(CustomerCenterTestSupport.encrypted(PAY_PWD));
        return center.facade(CustomerCenterFacade.class).customerRegister(param).getValue().getCustomerId();
    }

    /**
     * Builds a flow creation request with certificate type "ID"; card is null for the offline,
     * relative and advance flows, while NORMAL_PAYMENT without a card is refused as
     * INVALID_PARAMS.
     */
    static CertParamDTO apply(FlowEnum kind, String customerId, String name, String certNo, String card) {
        CertParamDTO param = new CertParamDTO();
        param.setFlow(kind.getId());
        param.setCustomerId(customerId);
        param.setRealname(name);
        param.setCertificateType("ID");
        param.setCertificateNo(certNo);
        param.setBankCardNo(card);
        return param;
    }

    /**
     * Wraps one transition into a FlowParam for flow id; state is set only when given, which
     * OPERATOR_CHECK and ADVANCE_CHECK use to pass a review outcome, while run passes null for
     * every other step.
     */
    static FlowParam<Object> step(Long id, FlowTransitionEnum transition, Object param, Integer state) {
        FlowTransition<Object> t = new FlowTransition<Object>();
        t.setTransitionId(transition.getId()).setParam(param);
        if (state != null) {
            t.setState(state);
        }
        FlowParam<Object> flowParam = new FlowParam<Object>();
        flowParam.setId(id);
        flowParam.setTransition(t);
        return flowParam;
    }

    /**
     * One picture name serves as both front and back; a null pic gives a param with no pictures,
     * which the advance payment flow refuses with "32".
     */
    static MoneyCheckParam money(BigDecimal amount, String pic) {
        MoneyCheckParam param = new MoneyCheckParam();
        param.setMoney(amount);
        param.setCertificatePicFront(pic);
        param.setCertificatePicBack(pic);
        return param;
    }

    static SendSmsCodeParam send(String name, String certNo, String card) {
        SendSmsCodeParam param = new SendSmsCodeParam();
        param.setTelephone(TEL);
        param.setName(name);
        param.setCertificateNo(certNo);
        param.setBankCardNumber(card);
        return param;
    }

    /**
     * Builds the SMS check for TEL; code is compared with the six-digit code of the last send.
     */
    static CheckSmsCodeParam check(String name, String certNo, String card, String code) {
        CheckSmsCodeParam param = new CheckSmsCodeParam().setTelephone(TEL).setName(name).setActiveCode(code).setBankCardNumber(card);
        param.setCertificateNo(certNo);
        return param;
    }

    /** the code of the last text in the SMS stand-in's log */
    static String smsCode(CustomerCenter center) {
        // Casts to the implementation to reach the SMS gateway and takes the first run of six
        // digits in the last text sent to TEL, so after a resend it returns the newest code; if no
        // six digits are found the assertion fails the test.
        Matcher m = Pattern.compile("\\d{6}").matcher(((CertificateFlowFacadeImpl) center.facade(CertificateFlowFacade.class))
                .getSmsCodes().getGateway().lastText(TEL));
        assertTrue(m.find());
        return m.group();
    }

    /** the CertFlowCode of a refused step */
    static String refused(Result<CustomerResultCode, CertResultDTO> result) {
        // The result code is asserted before the value is read, so a step that succeeds, or fails
        // another way, fails the test here.
        assertEquals(TRANSITION_FAIL, result.getCode());
        return result.getValue().getCertFlowCode();
    }

    static CertResultDTO ok(Result<CustomerResultCode, CertResultDTO> result) {
        // The value's string is the assertion message, so a failing step shows what the facade
        // returned.
        assertEquals(String.valueOf(result.getValue()), SUCCESS_CODE, result.getCode());
        return result.getValue();
    }

    private Result<CustomerResultCode, CertResultDTO> run(Long id, FlowTransitionEnum t, Object param) {
        return flows.executeCertificateFlow(step(id, t, param, null));
    }

    private Result<CustomerResultCode, Long> create(FlowEnum kind, String c, String name, String certNo, String card) {
        return flows.createCertificateFlow(apply(kind, c, name, certNo, card));
    }

    /**
     * The last amount the payment channel paid into the card after BANKPAYMENT; PAYMENT_CHECK must
     * be given this amount back.
     */
    private BigDecimal paid(String card) {
        return ((CertificateFlowFacadeImpl) flows).getPaymentChannel().lastPaid(card);
    }

    /**
     * Looks up the CERTIFICATE_RECORD row by the realname id a finished flow reports.
     */
    private Map<String, Object> record(CertResultDTO flow) {
        return db.row("SELECT * FROM CERTIFICATE_RECORD WHERE REALNAME_ID = ?", flow.getRealnameId());
    }

    @Test
    public void normalPaymentFlowEndsWithTheRightAmountAndMarksTheCustomerRealNamed() {
        String c = cust(), card = "6222000011112222";
        Long id = create(NORMAL_PAYMENT, c, ZHANG, ZHANG_NO, card).getValue();
        // A flow that has run no step reads state -1.
        assertEquals(-1, (int) ok(flows.getCertificateFlowById(id)).getState());
        assertEquals("bankPayment", ok(run(id, BANKPAYMENT, null)).getStep());
        assertEquals(5, (int) flows.getBankPaymentRecord(id).getValue().getState());
        // The paid amount plus 0.01 (a payment of 0.37 sent as 0.38) is refused with "17". The
        // same amount rescaled to three places (0.370) is accepted.
        assertEquals("17", refused(run(id, PAYMENT_CHECK, money(paid(card).add(new BigDecimal("0.01")), null))));
        CertResultDTO done = ok(run(id, PAYMENT_CHECK, money(paid(card).setScale(3), null)));
        assertEquals(1, (int) done.getState());
        assertEquals(1, (int) flows.getBankPaymentRecord(id).getValue().getState());
        // WAY is "5" for records made by this flow kind. STATUS reads 1 once it completes.
        assertEquals("5", record(done).get("WAY"));
        assertEquals(1, record(done).get("STATUS"));
        CustomerParamDTO query = new CustomerParamDTO();
        query.setCustomerId(c);
        // Completing the flow marks the customer real-named, copies the name, and links the new
        // record's realname id.
        Customer customer = center.facade(CustomerCenterFacade.class).getCustomer(query).getValue();
        assertTrue(customer.getIs_realname());
        assertEquals(ZHANG, customer.getRealname());
        assertEquals(done.getRealnameId(), customer.getRealnameId());
    }

    @Test
    public void advancePaymentFlowNeedsPicturesAndReviewAndCardQueriesReportIt() {
        // One card is used by two customers in turn, so the card queries below see two flows.
        String a = cust(), b = cust(), card = "6222000033334444";
        Long first = create(ADVANCE_PAYMENT, a, LI, LI_NO, card).getValue();
        ok(run(first, BANKPAYMENT, null));
        // Without pictures the payment check is refused with "32". With them it is accepted, the
        // payment record goes to state 8, and the review record keeps the picture.
        assertEquals("32", refused(run(first, PAYMENT_CHECK, money(paid(card), null))));
        ok(run(first, PAYMENT_CHECK, money(paid(card), "front.jpg")));
        assertEquals(8, (int) flows.getBankPaymentRecord(first).getValue().getState());
        assertEquals("front.jpg", flows.getAdvanceReviewRecord(first).getValue().getCertificatePicFront());
        // A review state of 7 is refused with "3"; 12 is accepted and leaves the flow in state 11.
        assertEquals("3", refused(flows.executeCertificateFlow(step(first, OPERATOR_CHECK, null, 7))));
        assertEquals(11, (int) ok(flows.executeCertificateFlow(step(first, OPERATOR_CHECK, null, 12))).getState());

        // The first flow's review did not certify, as the usage and the OPERATOR_FAIL count below
        // show, so customer b may apply again with the same card and identity.
        Long second = create(NORMAL_PAYMENT, b, LI, LI_NO, card).getValue();
        ok(run(second, BANKPAYMENT, null));
        ok(run(second, PAYMENT_CHECK, money(paid(card), null)));
        // Once b is certified, the card is refused to any further customer with
        // REALNAME_BANK_CARD_USED.
        assertEquals(REALNAME_BANK_CARD_USED, create(NORMAL_PAYMENT, cust(), WANG, WANG_NO, card).getCode());

        BankCardDTO bankCard = new BankCardDTO();
        bankCard.setBankCardNo(card);
        // One usage entry per flow on the card, with b's certified flow first. A card with no
        // flows gives a single UN_USED entry.
        List<CertCardUsageDTO> usage = flows.checkBankCardUsage(bankCard).getValue();
        assertEquals(2, usage.size());
        assertEquals(b, usage.get(0).getCustomerId());
        assertEquals(CERT_SUCCESS, usage.get(0).getUsage());
        assertEquals(CERT_FAIL, usage.get(1).getUsage());
        assertEquals(IN_CERT, getEnumByCode(7));
        bankCard.setBankCardNo("6222999999999999");
        assertEquals(UN_USED, flows.checkBankCardUsage(bankCard).getValue().get(0).getUsage());

        CertCountParamDTO count = new CertCountParamDTO();
        count.setBankCardNo(card);
        // Today's counts for the card cover both flows. Narrowing to the account number of the
        // second flow's payment leaves its one application.
        Map<String, Object> today = flows.countCertificateRecords(count).getValue().get(0).getStatics();
        assertEquals(2L, today.get("APPLY"));
        assertEquals(1L, today.get("SUCCESS"));
        assertEquals(1L, today.get("OPERATOR_FAIL"));
        count.setAccountNo(flows.getBankPaymentRecord(second).getValue().getAccountNo());
        assertEquals(1L, flows.countCertificateRecords(count).getValue().get(0).getStatics().get("APPLY"));

        CertParamDTO page = new CertParamDTO();
        page.setBankCardNo(card);
        // A page size of 1 returns one record while the total still counts both.
        page.setPageSize(1);
        Pagination<?> records = flows.findCertPaymentRecords(page).getValue();
        assertEquals(2, records.getTotal());
        assertEquals(1, records.getList().size());
    }

    @Test
    public void expressFlowChecksTheSmsCodeAndItsSignNumberCertifiesAnExpressAllFlow() {
        String c = cust(), card = "6222000055556666";
        Long id = create(EXPRESS, c, WANG, WANG_NO, card).getValue();
        // Sending ZHAO's name with WANG's number is refused with "28" before any code is sent.
        assertEquals("28", refused(run(id, EXPRESS_SEND_SMS, send(ZHAO, WANG_NO, card))));
        ok(run(id, EXPRESS_SEND_SMS, send(WANG, WANG_NO, card)));
        // wrong is chosen so it can never equal the real code: if the sent code is "000000",
        // "111111" is used instead.
        String code = smsCode(center), wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("6", refused(run(id, EXPRESS_CHECK_SMS, check(WANG, WANG_NO, card, wrong))));
        BankCardDTO bankCard = new BankCardDTO();
        bankCard.setBankCardNo(card);
        // While the flow waits for the code, the express card usage is IN_CERT. It becomes
        // CERT_SUCCESS once the correct code ends the flow in state 1.
        assertEquals(IN_CERT, flows.checkExpressBankCardUsage(bankCard).getValue().get(0).getUsage());
        assertEquals(1, (int) ok(run(id, EXPRESS_CHECK_SMS, check(WANG, WANG_NO, card, code))).getState());
        assertEquals(CERT_SUCCESS, flows.checkExpressBankCardUsage(bankCard).getValue().get(0).getUsage());
        // The sign number given out by the finished express flow is what BANK_INFO_CHECK of an
        // EXPRESS_ALL flow accepts. "EX0" is refused with "14", and the accepted step writes a
        // record with WAY "6".
        String sign = flows.getExpressInfo(id).getValue().getExpressSignNum();
        assertEquals(TEL, flows.getExpressInfo(id).getValue().getTelephone());

        Long all = create(EXPRESS_ALL, c, WANG, WANG_NO, card).getValue();
        ExpressInfoParam info = new ExpressInfoParam().setExpressSignNum("EX0").setName(WANG).setBankCardNumber(card);
        info.setCertificateNo(WANG_NO);
        assertEquals("14", refused(run(all, BANK_INFO_CHECK, info)));
        info.setExpressSignNum(sign);
        assertEquals("6", record(ok(run(all, BANK_INFO_CHECK, info))).get("WAY"));
    }

    @Test
    public void offlineAndRelativeFlowsCheckIdentityPrimaryAndPayPassword() {
        String primary = cust(), relative = cust();
        // ZHANG's number under LI's name is refused with "18" at the offline check. The right pair
        // certifies the primary.
        Long wrongName = create(OFFLINE, primary, LI, ZHANG_NO, null).getValue();
        assertEquals("18", refused(run(wrongName, OFFLINE_CHECK, null)));
        Long offline = create(OFFLINE, primary, ZHANG, ZHANG_NO, null).getValue();
        ok(run(offline, OFFLINE_CHECK, null));

        // A relative flow is created without name, number or card; the RELATIVE_CHECK_PASSWORD
        // step supplies the primary, the number and the password.
        Long id = create(RELATIVE, relative, null, null, null).getValue();
        RelativeParam param = new RelativeParam();
        // Each refusal changes one field in turn. An uncertified primary gives "10", another
        // number than the primary's gives "23", and a wrong password gives "9".
        param.setPrimaryCustomerId(cust());
        param.setPaymentPassword(CustomerCenterTestSupport.encrypted(PAY_PWD));
        param.setCertificateNumber(ZHANG_NO);
        assertEquals("10", refused(run(id, RELATIVE_CHECK_PASSWORD, param)));
        param.setPrimaryCustomerId(primary);
        param.setCertificateNumber(LI_NO);
        assertEquals("23", refused(run(id, RELATIVE_CHECK_PASSWORD, param)));
        param.setCertificateNumber(ZHANG_NO);
        param.setPaymentPassword(CustomerCenterTestSupport.encrypted("000000"));
        assertEquals("9", refused(run(id, RELATIVE_CHECK_PASSWORD, param)));
        param.setPaymentPassword(CustomerCenterTestSupport.encrypted(PAY_PWD));
        Map<String, Object> record = record(ok(run(id, RELATIVE_CHECK_PASSWORD, param)));
        // The param's toString masks the payment password as six asterisks.
        assertTrue(param.toString(), param.toString().contains("paymentPassword='******'"));
        // The relative record has WAY "3" and takes the primary's name. Both the primary and the
        // root customer id are the primary.
        assertEquals("3", record.get("WAY"));
        assertEquals(ZHANG, record.get("NAME"));
        assertEquals(primary, record.get("PRIMARY_CUSTOMER_ID"));
        assertEquals(primary, record.get("ROOT_CUSTOMER_ID"));
        Long again = create(RELATIVE, relative, null, null, null).getValue();
        // The same customer's second relative flow is refused with "11" once the first has
        // certified it.
        assertEquals("11", refused(run(again, RELATIVE_CHECK_PASSWORD, param)));

        IdentityParamDTO identity = new IdentityParamDTO();
        identity.setCertificateNo(ZHANG_NO);
        // ZHANG's number has two usages, the primary's offline record and the relative's, and both
        // are CERT_SUCCESS.
        List<CertCardUsageDTO> usage = flows.checkIdCardUsage(identity).getValue();
        assertEquals(2, usage.size());
        assertEquals(CERT_SUCCESS, usage.get(0).getUsage());
        assertEquals(CERT_SUCCESS, usage.get(1).getUsage());
    }

    @Test
    public void advanceFlowNeedsPicturesThenReview() {
        Long id = create(ADVANCE, cust(), ZHAO, ZHAO_NO, null).getValue();
        // Like the advance payment flow, an info check with no pictures is refused with "32".
        assertEquals("32", refused(run(id, CERTIFICATE_INFO_CHECK, new CertificateInfo())));
        CertificateInfo pictures = new CertificateInfo();
        pictures.setCertificatePicFront("front.jpg");
        pictures.setCertificatePicBack("back.jpg");
        ok(run(id, CERTIFICATE_INFO_CHECK, pictures));
        assertEquals("back.jpg", flows.getAdvanceReviewRecord(id).getValue().getCertificatePicBack());
        // A review state of 1 completes the flow, and the record keeps the front picture from the
        // info check.
        CertResultDTO done = ok(flows.executeCertificateFlow(step(id, ADVANCE_CHECK, null, 1)));
        assertEquals("front.jpg", record(done).get("CERTIFICATE_PIC_FRONT"));
    }

    @Test
    public void creationRefusesUnknownFlowsCustomersAndCertificatesOrCardsOfOthers() {
        String a = cust(), b = cust();
        CertParamDTO unknownFlow = apply(OFFLINE, a, ZHANG, ZHANG_NO, null);
        // "9" is not a flow id the facade defines, so creation fails with FLOW_DEFINE_PARAM_ERROR.
        unknownFlow.setFlow("9");
        assertEquals(FLOW_DEFINE_PARAM_ERROR, flows.createCertificateFlow(unknownFlow).getCode());
        assertEquals(INVALID_PARAMS, create(NORMAL_PAYMENT, a, ZHANG, ZHANG_NO, null).getCode());
        CustomerParamDTO type = new CustomerParamDTO();
        type.setCustomerType("00");
        // The id is generated but never registered, so creation fails with NO_CUSTOMER.
        String unknown = center.facade(CustomerCenterFacade.class).generateCustomerId(type).getValue().getCustomerId();
        assertEquals(NO_CUSTOMER, create(OFFLINE, unknown, ZHANG, ZHANG_NO, null).getCode());

        // This flow is created and never stepped, yet it holds ZHANG's number and the card: b is
        // refused with the IN_APPLY codes for both.
        create(NORMAL_PAYMENT, a, ZHANG, ZHANG_NO, "6222000077778888");
        assertEquals(ID_CARD_IN_APPLY, create(OFFLINE, b, ZHANG, ZHANG_NO, null).getCode());
        assertEquals(REALNAME_BANK_CARD_IN_APPLY, create(NORMAL_PAYMENT, b, LI, LI_NO, "6222000077778888").getCode());
        // Once b certifies WANG, a is refused the same identity with ID_CARD_USED rather than an
        // in-apply code.
        ok(run(create(OFFLINE, b, WANG, WANG_NO, null).getValue(), OFFLINE_CHECK, null));
        assertEquals(ID_CARD_USED, create(OFFLINE, a, WANG, WANG_NO, null).getCode());
    }

    @Test
    public void stepsMustBelongToTheFlowComeInOrderAndCarryTheirParam() {
        String card = "6222000099990000";
        Long id = create(EXPRESS, cust(), WANG, WANG_NO, card).getValue();
        // Refusal "1" comes from an id no flow has, "2" from a transition of another flow kind,
        // and "4" from checking a code before any was sent.
        assertEquals("1", refused(run(id + 100, EXPRESS_SEND_SMS, null)));
        assertEquals("2", refused(run(id, BANKPAYMENT, null)));
        assertEquals("4", refused(run(id, EXPRESS_CHECK_SMS, check(WANG, WANG_NO, card, "123456"))));
        // "3" comes both from a param of the wrong type and from a request naming a customer other
        // than the flow's own.
        assertEquals("3", refused(run(id, EXPRESS_SEND_SMS, money(BigDecimal.ONE, null))));
        FlowParam<Object> other = step(id, EXPRESS_SEND_SMS, send(WANG, WANG_NO, card), null);
        other.setCustomerId(cust());
        assertEquals("3", refused(flows.executeCertificateFlow(other)));
        // The refused steps leave the flow with no current step.
        assertNull(ok(flows.getCertificateFlowById(id)).getStep());
        ok(run(id, EXPRESS_SEND_SMS, send(WANG, WANG_NO, card)));
        ok(run(id, EXPRESS_SEND_SMS, send(WANG, WANG_NO, card))); // a resend
        // A second send is accepted, and the newest code ends the flow. Checking again afterwards
        // is refused with "4".
        ok(run(id, EXPRESS_CHECK_SMS, check(WANG, WANG_NO, card, smsCode(center))));
        assertEquals("4", refused(run(id, EXPRESS_CHECK_SMS, check(WANG, WANG_NO, card, smsCode(center)))));
    }

    @Test
    public void nciicQueriesAnswerFromTheIdentityCheckAndCountOnlyWhenAsked() {
        // A matching name and number give cert status 1. A wrong name gives
        // IDCARD_NAME_NUM_NOTCOST, and a number the check does not know gives NO_SUCH_DATA.
        assertEquals(1, (int) flows.getNciicInfo(ZHANG_NO, ZHANG).getValue().getCertStatus());
        assertEquals(IDCARD_NAME_NUM_NOTCOST, flows.getNciicInfo(ZHANG_NO, LI).getCode());
        assertEquals(NO_SUCH_DATA, flows.getNciicInfo("110101200001010000", ZHANG).getCode());

        IdentityParamDTO identity = new IdentityParamDTO();
        identity.setName(LI);
        identity.setCertificateNo(LI_NO);
        // A null count flag is refused with INVALID_PARAMS. false answers without writing to
        // CERT_CREDENTIALS, and true writes or updates the row.
        assertEquals(INVALID_PARAMS, flows.checkIdCardInfo(identity, null).getCode());
        assertTrue(flows.checkIdCardInfo(identity, false).getValue());
        assertEquals(0, db.count("SELECT COUNT(*) FROM CERT_CREDENTIALS"));
        assertTrue(flows.checkIdCardInfo(identity, true).getValue());
        identity.setName(ZHANG);
        // The mismatching check returns false and raises CHECK_TIMES to 2. It leaves NCIIC_RESULT
        // at 0 and keeps the name from the first check.
        assertFalse(flows.checkIdCardInfo(identity, true).getValue());
        Map<String, Object> row = db.row("SELECT * FROM CERT_CREDENTIALS");
        assertEquals(2, row.get("CHECK_TIMES"));
        assertEquals(0, row.get("NCIIC_RESULT"));
        assertEquals(LI, row.get("NAME"));
    }
}
