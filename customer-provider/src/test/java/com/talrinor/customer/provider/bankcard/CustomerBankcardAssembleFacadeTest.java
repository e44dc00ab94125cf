/*
 * Checks the assemble facade that binds a card for a telephone number in one call. The first bind
 * of a new telephone leaves a certificated customer owning the card. Queries by telephone list
 * that customer's cards masked. plusCard builds every request with one name and certificate
 * number, and plusCards returns the cards listed for a telephone. close shuts the per-test center
 * after each test.
 */
package com.talrinor.customer.provider.bankcard;

import com.talrinor.customer.api.CustomerCertificateFacade;
import com.talrinor.customer.assemble.api.CustomerBankcardAssembleFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.bank.BankCardParamDTO;
import com.talrinor.customer.common.dto.bank.BankCardQueryParamDTO;
import com.talrinor.customer.common.model.bank.BankCardResultModel;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterTestSupport;
import com.talrinor.npp.common.part.CertificateTypeEnum;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CustomerBankcardAssembleFacadeTest {
    private final CustomerCenter center = CustomerCenterTestSupport.newCenter();
    private final CustomerBankcardAssembleFacade assemble = center.facade(CustomerBankcardAssembleFacade.class);

    @After
    public void close() {
        center.close();
    }

    /** a card of 张三 (an identity of the NCIIC stand-in's data file) */
    static BankCardParamDTO plusCard(String telephone, String number, boolean bankCert) {
        BankCardParamDTO p = new BankCardParamDTO();
        p.setBankcardTel(telephone);
        p.setBankcardNo(number);
        p.setName("张三");
        p.setCertType(CertificateTypeEnum.ID_CARD);
        // Tests override this number to check what happens when the certificate disagrees.
        p.setCertNo("110101199003070011");
        p.setIsBankCert(bankCert);
        return p;
    }

    static List<BankCardResultModel> plusCards(CustomerBankcardAssembleFacade assemble, String telephone) {
        BankCardQueryParamDTO q = new BankCardQueryParamDTO();
        q.setBankcardTel(telephone);
        return assemble.queryBankcards4TalrinorPlus(q).getValue().getBankCardResultModelList();
    }

    @Test
    public void newTelephoneIsRegisteredCertifiedAndItsCardBoundToWangyinPlus() {
        // For a new telephone the bind fails unless isBankCert is set. The result code is compared
        // as a string against getCode of the enum.
        assertEquals(CustomerResultCode.WYPLUS_CHECKWYPLUSCARDCERTIFICATED_FAIL.getCode(),
                assemble.bindBankcard4TalrinorPlus(plusCard("13700000001", "6222000011112222", false)).getCode());
        assertTrue(assemble.bindBankcard4TalrinorPlus(plusCard("13700000001", "6222000011112222", true)).isSuccess());
        List<BankCardResultModel> bound = plusCards(assemble, "13700000001");
        assertEquals(1, bound.size());
        assertEquals("**2222", bound.get(0).getBankcardNo());
        String customerId = bound.get(0).getCustomerId();
        // The customer reached through the card is now certificated.
        assertTrue(center.facade(CustomerCertificateFacade.class).isCustomerCertificated(customerId).getValue());

        BankCardParamDTO again = plusCard("13700000001", "6222000011112222", false);
        again.setExprSignNo("SIGN-9");
        // Binding the same card again on the same telephone succeeds without isBankCert and
        // updates the stored card instead of adding one: one card remains, and it carries the new
        // sign number.
        assertTrue(assemble.bindBankcard4TalrinorPlus(again).isSuccess());
        bound = plusCards(assemble, "13700000001");
        assertEquals(1, bound.size());
        assertEquals("SIGN-9", bound.get(0).getExprSignNo());
    }

    @Test
    public void realNameMustAgree() {
        assertTrue(assemble.bindBankcard4TalrinorPlus(plusCard("13700000002", "6222000011112222", true)).isSuccess());
        BankCardParamDTO otherCert = plusCard("13700000002", "6222000033334444", true);
        otherCert.setCertNo("310104198511220022");
        // Once a telephone's customer is certified under one certificate, a card under another
        // certificate number is refused.
        assertEquals(CustomerResultCode.WYPLUS_CERTNOEXIST_FAIL.getCode(), assemble.bindBankcard4TalrinorPlus(otherCert).getCode());

        BankCardParamDTO wrongName = plusCard("13700000003", "6222000055556666", true);
        wrongName.setCertNo("440305199208150034");
        // For a new telephone, this certificate number with the name 张三 fails the identity check,
        // and no card is left bound to that telephone.
        assertEquals(CustomerResultCode.WYPLUS_CERTIFICATED_FAIL.getCode(), assemble.bindBankcard4TalrinorPlus(wrongName).getCode());
        assertEquals(0, plusCards(assemble, "13700000003").size());
    }
}
