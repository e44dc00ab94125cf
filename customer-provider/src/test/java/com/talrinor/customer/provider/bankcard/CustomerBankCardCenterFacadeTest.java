/*
 * Drives the bank-card facade of a per-test CustomerCenter through binding, lookup, masking,
 * unbinding and logging, then product bindings, the single-card rule with its trade-flag switch,
 * and extra card labels. Each test first registers customers with the shared register helper. It
 * then binds cards through bind, which sends card with no bankcardId and returns the id the facade
 * assigns. card fixes the telephone and certificate number, so the masked and hashed forms
 * asserted later derive from those two values. close shuts the center after every test.
 */
package com.talrinor.customer.provider.bankcard;

import com.talrinor.customer.api.CustomerBankCardCenterFacade;
import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.bank.BankCardBranchParamDTO;
import com.talrinor.customer.common.dto.bank.BankCardImportantParamDTO;
import com.talrinor.customer.common.dto.bank.BankCardParamDTO;
import com.talrinor.customer.common.dto.bank.ExprSignParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.enums.bank.LabelEnum;
import com.talrinor.customer.common.model.bank.BankCardResultModel;
import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterSettings;
import com.talrinor.customer.provider.CustomerCenterTestSupport;
import com.talrinor.npp.common.pi.PITypeEnum;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import static com.talrinor.customer.provider.product.CustomerProductCenterFacadeImplTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CustomerBankCardCenterFacadeTest {
    private final CustomerCenter center = CustomerCenterTestSupport.newCenter();
    private final CustomerBankCardCenterFacade cards = center.facade(CustomerBankCardCenterFacade.class);

    @After
    public void close() {
        center.close();
    }

    /**
     * Pass a null bankcardId to bind a new card, and a null number to address an existing card by
     * its id.
     */
    static BankCardParamDTO card(String customerId, Long bankcardId, String number) {
        BankCardParamDTO p = new BankCardParamDTO();
        p.setCustomerId(customerId);
        p.setBankcardId(bankcardId);
        p.setBankcardNo(number);
        p.setBankcardTel("13800001111");
        p.setCertNo("110101199001011234");
        return p;
    }

    private long bind(String customerId, String number) {
        return cards.bindCustomerBankCard(card(customerId, null, number)).getValue().getBankcardId();
    }

    @Test
    public void bindKeepsMd5AndDesAndOnlyTheNewestIsDefault() {
        String c = register(center, "Li");
        long first = bind(c, "6222000011112222");
        long second = bind(c, "6222000033334444");
        // The same number bound again for the same customer is refused.
        assertEquals(CustomerResultCode.BANKCARD_EXIST, cards.bindCustomerBankCard(card(c, null, "6222000011112222")).getCode());
        CustomerParamDTO type = new CustomerParamDTO();
        type.setCustomerType("00");
        // generateCustomerId hands out a well-formed id without registering it, so the bind below
        // fails on the missing customer rather than on the id format.
        String unregistered = center.facade(CustomerCenterFacade.class).generateCustomerId(type).getValue().getCustomerId();
        assertEquals(CustomerResultCode.NO_CUSTOMER, cards.bindCustomerBankCard(card(unregistered, null, "6222000099990000")).getCode());
        // A malformed id such as "36000" gives a format error, which is distinct from NO_CUSTOMER.
        assertEquals(CustomerResultCode.CUSTOMER_ID_FORMAT_ERROR, cards.bindCustomerBankCard(card("36000", null, "6222000099990000")).getCode());

        // The single-card lookup returns clear values, MD5 hashes of the number, telephone and
        // certificate, and a DES copy of the number that decrypts back to it.
        BankCardResultModel full = cards.findCustomerBankCard(card(c, first, null)).getValue();
        assertEquals("6222000011112222", full.getBankcardNo());
        assertEquals(DataEncryption.md5Data("6222000011112222"), full.getBankcardNoMd5());
        assertEquals("6222000011112222", DataEncryption.desDecrypter(full.getBankcardNoEn()));
        assertEquals(DataEncryption.md5Data("13800001111"), full.getBankcardTelMd5());
        assertEquals(DataEncryption.md5Data("110101199001011234"), full.getCertNoMd5());

        // The full list masks values instead. The number keeps only its last four digits after
        // "**". The telephone and certificate keep three leading and four trailing characters
        // around "****", so "13800001111" becomes "138****1111". The DES copy is left out.
        List<BankCardResultModel> list = cards.findCustomerBankCardListAll(card(c, null, null)).getValue().getBankCardResultModelList();
        assertEquals(2, list.size());
        assertEquals("**2222", list.get(0).getBankcardNo());
        assertEquals("138****1111", list.get(0).getBankcardTel());
        assertEquals("110****1234", list.get(0).getCertNo());
        assertNull(list.get(0).getBankcardNoEn());
        // Cards are listed in binding order, and only the newest, the second, is the default.
        assertFalse(list.get(0).getDefaultCard());
        assertTrue(list.get(1).getDefaultCard());
        // The lookup by id alone masks the number as well.
        assertEquals("**4444", cards.findCustomerBankCardByBankcardId(second).getValue().getBankcardNo());

        BankCardParamDTO credit = card(c, null, "6222000077778888");
        credit.setCreditcardCvv2("987");
        credit.setCreditcardDeadline("2812");
        long third = cards.bindCustomerBankCard(credit).getValue().getBankcardId();
        // Joins the text forms of the request and of the stored card to check that neither leaks a
        // clear number, telephone or certificate; the joined text also serves as the failure
        // message.
        String logged = credit + " " + cards.findCustomerBankCard(card(c, third, null)).getValue();
        assertFalse(logged, logged.matches(".*(6222000077778888|13800001111|110101199001011234).*"));
        // CVV2 and deadline print as *** in both text forms, once without quotes and once quoted.
        assertTrue(logged, logged.contains("Cvv2=***, creditcardDeadline=***") && logged.contains("Cvv2='***', creditcardDeadline='***'"));
    }

    @Test
    public void unbindIsLogicalClearsDefaultsAndChecksTheOwner() {
        String c = register(center, "Li");
        String other = register(center, "Wang");
        long first = bind(c, "6222000011112222");
        long second = bind(c, "6222000033334444");
        // A card bound to c cannot be unbound by another customer.
        assertEquals(CustomerResultCode.BANKCARD_MISMATCHING, cards.unBindCustomerBankCard(card(other, first, null)).getCode());
        assertTrue(cards.unBindCustomerBankCard(card(c, first, null)).isSuccess());
        // A second unbind and a lookup both report the card as missing, while the log below still
        // holds it, so the unbind is logical.
        assertEquals(CustomerResultCode.BANKCARD_NOEXIST, cards.unBindCustomerBankCard(card(c, first, null)).getCode());
        assertEquals(CustomerResultCode.BANKCARD_NOEXIST, cards.findCustomerBankCard(card(c, first, null)).getCode());
        // Unbinding also clears the default flag of the remaining card, which had been the default
        // as the newest.
        assertFalse(cards.findCustomerBankCard(card(c, second, null)).getValue().getDefaultCard());

        // The log holds three entries, with the unbind last and its number masked as in the list.
        List<BankCardResultModel> logs = cards.findCustomerBankCardLogList(card(c, null, null)).getValue().getBankCardResultModelList();
        assertEquals(3, logs.size());
        assertEquals("unBindCustomerBankCard", logs.get(2).getOperat());
        assertEquals("**2222", logs.get(2).getBankcardNo());
    }

    @Test
    public void updatesImportantAndBranchInfo() {
        String c = register(center, "Li");
        long id = bind(c, "6222000011112222");
        // Replaces the number and sets the express sign number, CVV2 and deadline of the bound
        // card.
        BankCardImportantParamDTO important = new BankCardImportantParamDTO();
        important.setCustomerId(c);
        important.setBankcardId(id);
        important.setBankcardNo("6222000055556666");
        important.setExprSignNo("SIGN-1");
        important.setCreditcardCvv2("987");
        important.setCreditcardDeadline("2812");
        assertTrue(cards.updateBankCardImportantInfo(important).isSuccess());
        // The text form of the request masks CVV2 and deadline.
        assertTrue(important.toString().contains("creditcardCvv2=***, creditcardDeadline=***"));
        BankCardBranchParamDTO branch = new BankCardBranchParamDTO();
        branch.setCustomerId(c);
        branch.setBankcardId(id);
        branch.setBankCnaps("102100099996");
        assertTrue(cards.updateBankCardBranchInfo(branch).isSuccess());

        ExprSignParamDTO sign = new ExprSignParamDTO();
        sign.setCustomerId(c);
        sign.setExprSignNo("SIGN-1");
        // Finds the card by customer and sign number. The new number and branch code are stored,
        // and the telephone set at binding is kept.
        BankCardResultModel stored = cards.findCardByExprSignNo(sign).getValue();
        assertEquals("6222000055556666", stored.getBankcardNo());
        assertEquals("13800001111", stored.getBankcardTel());
        assertEquals("102100099996", stored.getBankCnaps());
        // Only one card is bound, so id + 1 is unknown.
        branch.setBankcardId(id + 1);
        assertEquals(CustomerResultCode.BANKCARD_NOEXIST, cards.updateBankCardBranchInfo(branch).getCode());
    }

    @Test
    public void productBindingRebindsByProductAndKeepsOneDefault() {
        String c = register(center, "Li");
        long a = bind(c, "6222000011112222");
        long b = bind(c, "6222000033334444");
        BankCardParamDTO p = card(c, a, null);
        p.setProductId("20100");
        p.setPiCode(PITypeEnum.EXPRESS);
        // Binds product 20100 with EXPRESS to card a.
        assertTrue(cards.bindProductToBankCard(p).isSuccess());
        p.setBankcardId(b);
        // The same product and pi bound on card b moves EXPRESS from a to b; the listing later
        // shows a holding only EBANK.
        assertTrue(cards.bindProductToBankCard(p).isSuccess());
        p.setBankcardId(a);
        p.setPiCode(PITypeEnum.EBANK);
        assertTrue(cards.bindProductToBankCard(p).isSuccess());
        // Makes a the default for 20100, so b, which holds EXPRESS, is not the default.
        assertTrue(cards.setProductDefaultBankCard(p).isSuccess());

        // Lists the cards bound to 20100 with their pi bindings keyed by product id; a comes
        // first.
        List<BankCardResultModel> bound = cards.findCustomerBankCardListByProductId(p).getValue().getBankCardResultModelList();
        assertEquals(2, bound.size());
        assertEquals(a, (long) bound.get(0).getBankcardId());
        assertEquals(PITypeEnum.EBANK, bound.get(0).getBankcardProPiMap().get("20100").get(0).getPiCode());
        assertTrue(bound.get(0).getBankcardProPiMap().get("20100").get(0).getIsDefaultCard());
        assertEquals(PITypeEnum.EXPRESS, bound.get(1).getBankcardProPiMap().get("20100").get(0).getPiCode());
        assertFalse(bound.get(1).getBankcardProPiMap().get("20100").get(0).getIsDefaultCard());

        // With no pi code, the unbind removes card a from product 20100. Afterwards a second
        // unbind and setting a default both find no binding, and only b stays listed.
        p.setPiCode(null);
        assertTrue(cards.unBindProductToBankCard(p).isSuccess());
        assertEquals(CustomerResultCode.BANKCARD_BINDPRODUCT_NOEXIST, cards.unBindProductToBankCard(p).getCode());
        assertEquals(CustomerResultCode.BANKCARD_BINDPRODUCT_NOEXIST, cards.setProductDefaultBankCard(p).getCode());
        assertEquals(1, cards.findCustomerBankCardListByProductId(p).getValue().getBankCardResultModelList().size());
    }

    @Test
    public void oneSingleCardPerAccountAndTheSwitchDecidesTradeFlag() {
        String c = register(center, "Li");
        long single = bind(c, "6222000011112222");
        long other = bind(c, "6222000033334444");
        // checkSingleCard passes while the customer has no single card.
        assertTrue(cards.checkSingleCard(card(c, single, null)).isSuccess());
        assertTrue(cards.bindSingleCard(card(c, single, null)).isSuccess());
        // A customer keeps at most one single card, so binding or checking a second one is
        // refused.
        assertEquals(CustomerResultCode.SINGLE_CARD_EXIST, cards.bindSingleCard(card(c, other, null)).getCode());
        assertEquals(CustomerResultCode.SINGLE_CARD_EXIST, cards.checkSingleCard(card(c, other, null)).getCode());
        // Unbinding a card that is not the single card is refused.
        assertEquals(CustomerResultCode.SINGLE_CARD_NOEXIST, cards.unBindSingleCard(card(c, other, null)).getCode());

        // While the trade-flag switch is off, a card that is not the single card can trade.
        assertTrue(cards.checkTradeFlag(card(c, other, null)).getValue().getTradeFlag());
        // with changes the settings the running center reads, so the switch takes effect at once;
        // with it on, only the single card can trade.
        center.getSettings().with(CustomerCenterSettings.TRADE_FLAG_SINGLE_CARD, "true");
        assertFalse(cards.checkTradeFlag(card(c, other, null)).getValue().getTradeFlag());
        assertTrue(cards.checkTradeFlag(card(c, single, null)).getValue().getTradeFlag());

        assertTrue(cards.unBindSingleCard(card(c, single, null)).isSuccess());
        // With no single card left and the switch still on, the former single card cannot trade
        // either.
        assertFalse(cards.checkTradeFlag(card(c, single, null)).getValue().getTradeFlag());
        // Once the single card is unbound, another card may take its place.
        assertTrue(cards.bindSingleCard(card(c, other, null)).isSuccess());
    }

    @Test
    public void extCardLabels() {
        String c = register(center, "Li");
        BankCardParamDTO p = card(c, bind(c, "6222000011112222"), null);
        // A freshly bound card carries no label.
        assertFalse(cards.checkExtCardLabel(p).getValue().getLabelFlag());
        // Binding without a label enum is refused as invalid.
        assertEquals(CustomerResultCode.INVALID_PARAMS, cards.bindExtCardLabel(p).getCode());
        p.setLabelEnum(LabelEnum.P2P);
        // Unbinding a label that the card does not hold is refused.
        assertEquals(CustomerResultCode.EXTCARDLABEL_NOEXIST, cards.unbindExtCardLabel(p).getCode());
        assertTrue(cards.bindExtCardLabel(p).isSuccess());
        // The same label cannot be bound twice.
        assertEquals(CustomerResultCode.EXTCARDLABEL_EXIST, cards.bindExtCardLabel(p).getCode());
        BankCardResultModel checked = cards.checkExtCardLabel(p).getValue();
        assertTrue(checked.getLabelFlag());
        assertEquals(LabelEnum.P2P, checked.getLabelEnumList().get(0));
        assertTrue(cards.unbindExtCardLabel(p).isSuccess());
        assertFalse(cards.checkExtCardLabel(p).getValue().getLabelFlag());
    }
}
