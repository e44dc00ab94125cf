/*
 * Checks the certificate and credentials facades against records made by real certificate flows.
 * setUp certifies customer a by a normal payment flow with 张三, then customer b by a relative flow
 * on a, and keeps both record ids. Tests read these records back, page and date-filter them, and
 * query and change the credentials row the identity checks keep. They also invalidate records and
 * check that customer and credential state follow. Helpers build the DTOs and run flow steps, and
 * a refused step fails the test at once.
 */
package com.talrinor.customer.provider.credentials;

import com.talrinor.customer.api.*;
import com.talrinor.customer.common.dto.cert.*;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.dto.customer.LoginIdentifyParamDTO;
import com.talrinor.customer.common.enums.CertificateCardTypeEnum;
import com.talrinor.customer.common.enums.LoginIdentifyTypeEnum;
import com.talrinor.customer.common.enums.cert.FlowEnum;
import com.talrinor.customer.common.enums.cert.FlowTransitionEnum;
import com.talrinor.customer.common.flow.param.FlowParam;
import com.talrinor.customer.common.flow.param.FlowTransition;
import com.talrinor.customer.common.flow.param.bank.MoneyCheckParam;
import com.talrinor.customer.common.flow.param.relative.RelativeParam;
import com.talrinor.customer.common.result.dto.*;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterSettings;
import com.talrinor.customer.provider.CustomerCenterTestSupport;
import com.talrinor.customer.provider.cert.CertificateFlowFacadeImpl;
import com.talrinor.customer.provider.dao.Db;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static org.junit.Assert.*;

public class CertificatesAndCredentialsTest {
    // identities of nciic-identities.txt
    static final String ZHANG = "张三", ZHANG_NO = "110101199003070011", LI = "李四", LI_NO = "310104198511220022";
    static final String WANG = "王五", WANG_NO = "440305199208150034", PAY_PWD = "135790";

    private CustomerCenter center;
    private CustomerCenterFacade customers;
    private CertificateFlowFacade flows;
    private CustomerCertificateFacade certs;
    private CredentialsCenterFacade credentials;
    /**
     * a, b and their record ids are rebuilt by setUp for every test.
     */
    private String a, b;
    private Long aRecord, bRecord;

    /** A certified by a normal payment flow with 张三, B by a relative flow on A */
    @Before
    public void setUp() {
        center = CustomerCenterTestSupport.newCenter();
        customers = center.facade(CustomerCenterFacade.class);
        flows = center.facade(CertificateFlowFacade.class);
        certs = center.facade(CustomerCertificateFacade.class);
        credentials = center.facade(CredentialsCenterFacade.class);
        a = customer();
        b = customer();
        aRecord = paymentFlow(a, ZHANG, ZHANG_NO, "6222000011112222");
        bRecord = relativeFlow(b, a);
    }

    @After
    public void tearDown() {
        center.close();
    }

    private String customer() {
        CustomerParamDTO param = new CustomerParamDTO();
        param.setCustomerType("00");
        param.setPayPwd(CustomerCenterTestSupport.encrypted(PAY_PWD));
        return customers.customerRegister(param).getValue().getCustomerId();
    }

    /** the flow's step run; the record id it made */
    private Long step(Long flow, FlowTransitionEnum transition, Object param) {
        FlowParam<Object> flowParam = new FlowParam<Object>();
        flowParam.setId(flow);
        flowParam.setTransition(new FlowTransition<Object>().setTransitionId(transition.getId()).setParam(param));
        Result<?, CertResultDTO> done = flows.executeCertificateFlow(flowParam);
        assertTrue(done.isSuccess());
        return done.getValue().getRealnameId();
    }

    /** a normal payment flow run to its end, the amount read from the payment stand-in; the record id */
    private Long paymentFlow(String customerId, String name, String no, String card) {
        CertParamDTO apply = new CertParamDTO();
        apply.setFlow(FlowEnum.NORMAL_PAYMENT.getId()).setCustomerId(customerId).setRealname(name).setCertificateNo(no)
                .setCertificateType("ID");
        apply.setBankCardNo(card);
        Long flow = flows.createCertificateFlow(apply).getValue();
        step(flow, FlowTransitionEnum.BANKPAYMENT, null);
        MoneyCheckParam money = new MoneyCheckParam();
        // The amount is read back from the payment channel after BANKPAYMENT, so the check is
        // always given exactly what was paid.
        money.setMoney(((CertificateFlowFacadeImpl) flows).getPaymentChannel().lastPaid(card));
        return step(flow, FlowTransitionEnum.PAYMENT_CHECK, money);
    }

    /** a relative flow of the customer on the primary's 张三; the record id */
    private Long relativeFlow(String customerId, String primary) {
        CertParamDTO apply = new CertParamDTO();
        apply.setFlow(FlowEnum.RELATIVE.getId()).setCustomerId(customerId);
        RelativeParam relative = new RelativeParam();
        relative.setPrimaryCustomerId(primary);
        relative.setPaymentPassword(CustomerCenterTestSupport.encrypted(PAY_PWD));
        relative.setCertificateNumber(ZHANG_NO);
        return step(flows.createCertificateFlow(apply).getValue(), FlowTransitionEnum.RELATIVE_CHECK_PASSWORD, relative);
    }

    static CredentialsInfoDTO cert(String no) {
        CredentialsInfoDTO dto = new CredentialsInfoDTO();
        dto.setCertificateNo(no);
        return dto;
    }

    static NciicParamDTO nciic(String name, String no) {
        NciicParamDTO param = new NciicParamDTO();
        param.setName(name);
        param.setCertificateNo(no);
        return param;
    }

    /**
     * Today's date in the yyyy-MM-dd form that findCustomerCertFlowRecords accepts.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private CustomerCertificateResultDTO record(Long id) {
        return certs.getCertificateById(id).getValue();
    }

    @Test
    public void customersAndCertificatesCertifiedByFlowsReadTheirRecords() {
        // b is certified only through its relative record, which names a as primary; an unknown id
        // such as -1 gives NO_SUCH_CERTIFICATE.
        assertTrue(certs.isCustomerCertificated(b).getValue());
        String none = customer();
        assertFalse(certs.isCustomerCertificated(none).getValue());
        assertEquals(a, record(bRecord).getPrimaryCustomerId());
        assertEquals(NO_SUCH_CERTIFICATE, certs.getCertificateById(-1L).getCode());

        // Basic info for a comes from its payment record. Type "ID" is reported as ID_CARD, and a
        // customer with no record gives CUSTOMER_REALNAME_NOT_EXIT.
        CustomerBasicCertificateInfoResultDTO basic = certs.getCustomerBasicCertificateInfo(a).getValue();
        assertEquals(aRecord, basic.getRealnameId());
        assertEquals(ZHANG, basic.getRealname());
        assertEquals(CertificateCardTypeEnum.ID_CARD, basic.getCertType());
        assertEquals(CUSTOMER_REALNAME_NOT_EXIT, certs.getCustomerBasicCertificateInfo(none).getCode());

        LoginIdentifyParamDTO byId = new LoginIdentifyParamDTO();
        byId.setLoginIdentifyType(LoginIdentifyTypeEnum.CUSTOMER_ID);
        byId.setValue(b);
        CredentialsResultDTO info = certs.getCustomerCertificatedInfo(byId).getValue();
        assertTrue(info.getRealNamed());
        assertEquals(bRecord, info.getRealnameId());
        // The lookup is by customer id, so a value that is no customer's id gives NO_CUSTOMER.
        byId.setValue("360000000000000000");
        assertEquals(NO_CUSTOMER, certs.getCustomerCertificatedInfo(byId).getCode());

        assertTrue(credentials.isCredentialsRealNamed(cert(ZHANG_NO)).getValue());
        assertFalse(credentials.isCredentialsRealNamed(cert(LI_NO)).getValue());
        // ZHANG's number is rooted at a, and b is its only relative; LI's number, never certified,
        // gives CREDENTIALS_SUCCESS_REALNAME_NOT_EXIT.
        CertCustomerRelationResultDTO relation = credentials.findRealNamedCustomer(cert(ZHANG_NO)).getValue();
        assertEquals(a, relation.getRootCustomer());
        assertEquals(Arrays.asList(b), relation.getRelativeCustomers());
        assertEquals(CREDENTIALS_SUCCESS_REALNAME_NOT_EXIT, credentials.findRealNamedCustomer(cert(LI_NO)).getCode());
    }

    @Test
    public void flowRecordsAreFoundBetweenTwoDaysBothIncluded() {
        // Passing today as both bounds finds today's record, so both days are included. A past
        // year finds nothing.
        List<CertFlowResultDTO> found = certs.findCustomerCertFlowRecords(a, today(), today()).getValue();
        assertEquals(1, found.size());
        assertEquals(aRecord, found.get(0).getRealnameId());
        assertEquals(Integer.valueOf(1), found.get(0).getStatus());
        assertTrue(certs.findCustomerCertFlowRecords(a, "2000-01-01", "2000-12-31").getValue().isEmpty());
        // A slash-separated date and the nonexistent 2000-02-30 are both refused as
        // INVALID_PARAMS.
        assertEquals(INVALID_PARAMS, certs.findCustomerCertFlowRecords(a, "2000/01/01", today()).getCode());
        assertEquals(INVALID_PARAMS, certs.findCustomerCertFlowRecords(a, "2000-02-30", today()).getCode());
    }

    @Test
    public void certificateRecordsArePagedByTheParamsConditions() {
        CertParamDTO query = new CertParamDTO();
        query.setCertificateNo(ZHANG_NO);
        // Both records carry ZHANG_NO; page 2 of size 1 holds b's record, so a's comes first.
        query.setPageSize(1);
        query.setPageNo(2);
        Pagination<CustomerCertificateResultDTO> page = certs.findCertificateRecords(query).getValue();
        assertEquals(2, page.getTotal());
        assertEquals(bRecord, page.getList().get(0).getRealnameId());
        // Adding the relative flow kind and customer a matches nothing, since a's record came from
        // a payment flow.
        query.setFlow(FlowEnum.RELATIVE.getId()).setCustomerId(a);
        assertEquals(0, certs.findCertificateRecords(query).getValue().getTotal());
    }

    @Test
    public void idCardIsAnsweredFromTheCredentialsRowOnceNciicAgreed() {
        // The flows alone leave no credentials row; getIdCard with a matching pair writes one.
        assertEquals(NO_SUCH_DATA, credentials.getCredentialsInfo(cert(ZHANG_NO)).getCode());
        assertEquals(ZHANG_NO, credentials.getIdCard(nciic(ZHANG, ZHANG_NO)).getValue().getCertificateNumber());
        assertEquals(NCIIC_CHECK_FAIL.getCode(), credentials.getIdCard(nciic(LI, ZHANG_NO)).getCode());
        // After the pair has agreed once, a repeat check leaves CHECK_TIMES at 1.
        assertTrue(credentials.getIdCardFromNciic(nciic(ZHANG, ZHANG_NO)).isSuccess());
        CredentialsResultDTO zhang = credentials.getCredentialsInfo(cert(ZHANG_NO)).getValue();
        assertEquals(ZHANG, zhang.getName());
        assertEquals(Integer.valueOf(1), zhang.getCheckTimes());

        // A failed first check still writes a row with NCIIC_RESULT 0. The later matching check
        // makes CHECK_TIMES 2.
        assertEquals(NCIIC_CHECK_FAIL.getCode(), credentials.getIdCard(nciic(LI, WANG_NO)).getCode());
        assertEquals(Integer.valueOf(0), credentials.getCredentialsInfo(cert(WANG_NO)).getValue().getNciicResult());
        assertTrue(credentials.getIdCard(nciic(WANG, WANG_NO)).isSuccess());
        assertEquals(Integer.valueOf(2), credentials.getCredentialsInfo(cert(WANG_NO)).getValue().getCheckTimes());
        assertEquals(NO_SUCH_DATA.getCode(), credentials.getIdCardFromNciic(nciic(ZHANG, "999999199001010000")).getCode());
    }

    @Test
    public void credentialsChangesReachEveryRecordOfTheCertificateOrNone() {
        // Creates the credentials row that both updates change.
        credentials.getIdCard(nciic(ZHANG, ZHANG_NO));
        CredentialsInfoDTO rename = cert(ZHANG_NO);
        rename.setNewName("张三丰");
        assertTrue(credentials.updateCredentialsName(rename).getValue());
        assertEquals("张三丰", record(bRecord).getName());
        assertEquals("张三丰", credentials.getCredentialsInfo(cert(ZHANG_NO)).getValue().getName());
        String newNo = "110101199003070099";
        CredentialsInfoDTO renumber = cert(ZHANG_NO);
        renumber.setNewCertificateNo(newNo);
        // The number change reaches b's relative record and the payment record of a's flow, as the
        // name change did.
        assertTrue(credentials.updateCredentialsNo(renumber).getValue());
        assertEquals(newNo, record(bRecord).getCertificateNo());
        CertPaymentResultDTO payment = flows.getBankPaymentRecord(Long.valueOf(record(aRecord).getFlowId())).getValue();
        assertEquals("张三丰", payment.getName());
        assertEquals(newNo, payment.getCertificateNo());
        // the credentials row, 2 real-name records and 1 payment record, each changed twice
        Db db = new Db(center.getSettings().get(CustomerCenterSettings.JDBC_URL), "sa", "");
        // Eight log rows are expected, one per change for each of the four rows.
        assertEquals(8L, db.count("SELECT COUNT(*) FROM CERT_CREDENTIALS_LOG"));
        db.close();

        credentials.getIdCard(nciic(LI, LI_NO));
        CredentialsInfoDTO clash = cert(newNo);
        clash.setNewCertificateNo(LI_NO);
        // Renumbering to LI_NO, which already has a credentials row, fails with
        // CREDENTIALS_UPDATE_FAIL. Renaming by the old number finds no row.
        assertEquals(CREDENTIALS_UPDATE_FAIL, credentials.updateCredentialsNo(clash).getCode());
        assertEquals(NO_SUCH_DATA, credentials.updateCredentialsName(rename).getCode());
    }

    @Test
    public void invalidationKeepsRelatedAccountsConsistent() {
        // a cannot be invalidated while b depends on it, and b's relative record cannot be
        // invalidated by id.
        assertEquals(PRIMARY_HAS_CHILD, certs.invalidCertificatedByCustomer(a).getCode());
        assertEquals(NO_SUCH_CERTIFICATE, certs.invalidCertificateById(bRecord).getCode());
        Long other = paymentFlow(b, WANG, WANG_NO, "6222000055556666");
        // With a second record of its own, b cannot be invalidated as a customer until that record
        // is invalidated by id. The record's status then reads 0, while b stays certified.
        assertEquals(HAS_OTHER_REALNAME_RECORD, certs.invalidCertificatedByCustomer(b).getCode());
        assertTrue(certs.invalidCertificateById(other).getValue());
        assertEquals(0, record(other).getStatus());
        assertTrue(certs.isCustomerCertificated(b).getValue());
        // Invalidating b as a customer clears its certification, and repeating it gives
        // NO_SUCH_CERTIFICATE.
        assertTrue(certs.invalidCertificatedByCustomer(b).getValue());
        assertFalse(certs.isCustomerCertificated(b).getValue());
        assertEquals(NO_SUCH_CERTIFICATE, certs.invalidCertificatedByCustomer(b).getCode());

        // Invalidating a by customer now gives NO_SUCH_CERTIFICATE. Invalidating a's record by id
        // works, clearing the customer's real-name flag and the credential's certified state.
        assertEquals(NO_SUCH_CERTIFICATE, certs.invalidCertificatedByCustomer(a).getCode());
        assertTrue(certs.invalidCertificateById(aRecord).getValue());
        CustomerParamDTO query = new CustomerParamDTO();
        query.setCustomerId(a);
        assertFalse(customers.getCustomer(query).getValue().getIs_realname());
        assertFalse(credentials.isCredentialsRealNamed(cert(ZHANG_NO)).getValue());
    }
}
