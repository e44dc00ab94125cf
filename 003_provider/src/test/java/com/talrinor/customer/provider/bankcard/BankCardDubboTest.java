package com.talrinor.customer.provider.bankcard;

import com.talrinor.customer.api.CustomerBankCardCenterFacade;
import com.talrinor.customer.assemble.api.CustomerBankcardAssembleFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.bank.BankCardParamDTO;
import com.talrinor.customer.common.enums.bank.LabelEnum;
import com.talrinor.customer.common.model.bank.BankCardResultModel;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterServer;
import com.talrinor.customer.provider.CustomerCenterSettings;
import com.talrinor.customer.provider.CustomerCenterTestSupport;
import com.talrinor.npp.common.pi.PITypeEnum;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import static com.talrinor.customer.provider.bankcard.CustomerBankCardCenterFacadeTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bank card facades through the running server, as another system calls them.
 */
public class BankCardDubboTest {
    private static final int PORT = 20905;
    private final CustomerCenter center = CustomerCenterTestSupport.newCenter();
    private CustomerCenterServer server;

    @After
    public void stop() {
        CustomerCenterTestSupport.stopCallers();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void cardsThroughTheServer() {
        center.getSettings().with(CustomerCenterSettings.DUBBO_PORT, String.valueOf(PORT));
        server = new CustomerCenterServer(center);
        server.start();
        CustomerBankCardCenterFacade cards = CustomerCenterTestSupport.refer(CustomerBankCardCenterFacade.class, PORT);
        String c = CustomerBankCardCenterFacadeTest.customer(center, "13900000101");

        long[] ids = new long[3];
        for (int i = 0; i < 3; i++) {
            ids[i] = cards.bindCustomerBankCard(card(c, null, "622200001111000" + i)).getValue().getBankcardId();
        }
        List<BankCardResultModel> list = cards.findCustomerBankCardListAll(card(c, null, null)).getValue().getBankCardResultModelList();
        assertEquals(3, list.size());
        for (BankCardResultModel m : list) {
            assertEquals(m.getBankcardId() == ids[2], m.getDefaultCard());
            assertTrue(m.getBankcardNo().startsWith("**"));
        }

        BankCardParamDTO product = card(c, ids[0], null);
        product.setProductId("20100");
        product.setPiCode(PITypeEnum.EXPRESS);
        assertTrue(cards.bindProductToBankCard(product).isSuccess());
        product.setBankcardId(ids[1]);
        assertTrue(cards.bindProductToBankCard(product).isSuccess());
        List<BankCardResultModel> bound = cards.findCustomerBankCardListByProductId(product).getValue().getBankCardResultModelList();
        assertEquals(1, bound.size());
        assertEquals(ids[1], (long) bound.get(0).getBankcardId());

        assertTrue(cards.bindSingleCard(card(c, ids[1], null)).isSuccess());
        BankCardParamDTO label = card(c, ids[1], null);
        label.setLabelEnum(LabelEnum.P2P);
        assertTrue(cards.bindExtCardLabel(label).isSuccess());
        assertTrue(cards.checkExtCardLabel(label).getValue().getLabelFlag());
        assertTrue(cards.checkTradeFlag(card(c, ids[0], null)).getValue().getTradeFlag());
        center.getSettings().with(CustomerCenterSettings.TRADE_FLAG_SINGLE_CARD, "true");
        assertFalse(cards.checkTradeFlag(card(c, ids[0], null)).getValue().getTradeFlag());
        assertTrue(cards.checkTradeFlag(card(c, ids[1], null)).getValue().getTradeFlag());

        assertTrue(cards.unBindCustomerBankCard(card(c, ids[0], null)).isSuccess());
        assertEquals(CustomerResultCode.BANKCARD_NOEXIST, cards.findCustomerBankCard(card(c, ids[0], null)).getCode());
        assertEquals(2, cards.findCustomerBankCardListAll(card(c, null, null)).getValue().getBankCardResultModelList().size());
        List<BankCardResultModel> logs = cards.findCustomerBankCardLogList(card(c, null, null)).getValue().getBankCardResultModelList();
        assertEquals(6, logs.size());
        assertEquals("138****1111", logs.get(5).getBankcardTel());
        assertEquals("unBindCustomerBankCard", logs.get(5).getOperat());

        CustomerBankcardAssembleFacade assemble = CustomerCenterTestSupport.refer(CustomerBankcardAssembleFacade.class, PORT);
        BankCardParamDTO plus = CustomerBankcardAssembleFacadeTest.plusCard("13700000101", "6222000077778888", true);
        assertEquals(CustomerResultCode.SUCCESS_CODE.getCode(), assemble.bindBankcard4TalrinorPlus(plus).getCode());
        assertEquals("**8888", CustomerBankcardAssembleFacadeTest.plusCards(assemble, "13700000101").get(0).getBankcardNo());
    }
}
