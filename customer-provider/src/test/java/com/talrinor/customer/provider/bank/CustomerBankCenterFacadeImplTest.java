/*
 * Exercises the bank facade of a CustomerCenter that is built for each test instance on its own
 * in-memory database and closed after each test. Three builders fill product-bank, group-bank and
 * pi-configuration parameters, all on product 20300. banksOf flattens a listing into "PI:BANK"
 * words, so one assertion checks both the rows returned and their order. productBanks covers
 * inserting, updating and listing product banks. groupBanksAndPiRanges adds a group's own banks
 * and pi configurations, then checks which banks each range and flag set gives a group.
 */
package com.talrinor.customer.provider.bank;

import com.talrinor.customer.api.CustomerBankCenterFacade;
import com.talrinor.customer.common.dto.bank.*;
import com.talrinor.customer.common.enums.bank.CustomerPiRangeEnum;
import com.talrinor.customer.common.model.bank.BankResultModel;
import com.talrinor.customer.common.result.dto.*;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterTestSupport;
import com.talrinor.npp.common.part.*;
import com.talrinor.npp.common.pi.PITypeEnum;

import org.junit.After;
import org.junit.Test;

import java.util.*;
import java.util.stream.Collectors;

import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static com.talrinor.customer.common.enums.bank.CustomerPiRangeEnum.*;
import static com.talrinor.npp.common.part.BankAccountTypeEnum.*;
import static com.talrinor.npp.common.part.CardTypeEnum.*;
import static com.talrinor.npp.common.pi.PITypeEnum.*;
import static org.junit.Assert.*;

public class CustomerBankCenterFacadeImplTest {
    /**
     * JUnit 4 creates a new instance for each test method, so each test gets a fresh database from
     * newCenter.
     */
    private final CustomerCenter center = CustomerCenterTestSupport.newCenter();
    private final CustomerBankCenterFacade banks = center.facade(CustomerBankCenterFacade.class);

    @After
    public void close() {
        center.close();
    }

    private static ProductBankParamDTO productBank(PITypeEnum pi, String bank, CardTypeEnum card, BankAccountTypeEnum account) {
        ProductBankParamDTO p = new ProductBankParamDTO();
        p.setProductId("20300");
        p.setPiCode(pi);
        p.setBankCode(bank);
        p.setBankcardType(card);
        p.setBankAccountType(account);
        return p;
    }

    /** flags: D debit, C credit, P private, U public allowed; null leaves all four unset */
    private static CustomerBankParamDTO cfg(String group, PITypeEnum pi, CustomerPiRangeEnum range, String flags) {
        CustomerBankParamDTO p = new CustomerBankParamDTO();
        p.setCustomerGroupId(group);
        p.setProductId("20300");
        p.setPiCode(pi);
        p.setCustomerPiRange(range);
        // An empty string is not null: it sets all four flags to false, while "DP" sets debit and
        // private to true and credit and public to false.
        if (flags != null) {
            p.setIsDebit(flags.contains("D"));
            p.setIsCredit(flags.contains("C"));
            p.setIsPrivateAccount(flags.contains("P"));
            p.setIsPublicAccount(flags.contains("U"));
        }
        return p;
    }

    private static CustomerBankPrivateParamDTO groupBank(String group, PITypeEnum pi, String bank) {
        CustomerBankPrivateParamDTO p = new CustomerBankPrivateParamDTO();
        p.setCustomerGroupId(group);
        p.setProductId("20300");
        p.setPiCode(pi);
        p.setBankCode(bank);
        // Every group bank is credit and public, yet the RANGE_PRIVATE listing in
        // groupBanksAndPiRanges still returns one although its configuration sets all four flags
        // false.
        p.setBankcardType(CREDIT);
        p.setBankAccountType(PUBLIC);
        return p;
    }

    private static String banksOf(List<BankResultModel> models) {
        // A row without a bank code prints as "null", as in "BALANCE:null".
        return models.stream().map(m -> m.getPiCode() + ":" + m.getBankCode()).collect(Collectors.joining(" "));
    }

    @Test
    public void productBanks() {
        ProductBankParamDTO icbc = productBank(EXPRESS, "ICBC", DEBIT, PRIVATE);
        // Both the key and the value hold '=' and '&'; the last assertion checks that they come
        // back unchanged from the listing.
        icbc.setBankExtAttr(new HashMap<String, String>(Collections.singletonMap("a=b", "1&2")));
        Long id = banks.insertProductBank(icbc).getValue().getId();
        banks.insertProductBank(productBank(EBANK, "CMB", CREDIT, PUBLIC));
        // Inserting an identical product bank again is refused rather than added.
        assertEquals(PRODUCT_BANK_EXIST, banks.insertProductBank(icbc).getCode());
        // Only the bank code is given; the listing below still shows EXPRESS, so the null fields
        // leave the stored values as they were.
        ProductBankParamDTO change = productBank(null, "BOC", null, null);
        change.setProductBankId(id);
        assertEquals(id, banks.updateProductBank(change).getValue().getId());
        ProductBankParamDTO clash = productBank(EBANK, "CMB", CREDIT, PUBLIC);
        clash.setProductBankId(id);
        // Changing this row so that it matches the existing CMB row is refused as a duplicate.
        assertEquals(PRODUCT_BANK_EXIST, banks.updateProductBank(clash).getCode());
        // Only two rows exist in this fresh database, so id + 9 names no row.
        clash.setProductBankId(id + 9);
        assertEquals(PRODUCT_BANK_NOEXIST, banks.updateProductBank(clash).getCode());

        // With only product 20300 set, the listing holds both rows in insertion order.
        BankListForProductResultDTO list = banks.findProductPiList(productBank(null, null, null, null)).getValue();
        assertEquals("EXPRESS:BOC EBANK:CMB", banksOf(list.getBankResultModelList()));
        assertEquals("1&2", list.getBankResultModelList().get(0).getBankExtAttr().get("a=b"));
    }

    /** a group's own banks and pi configurations, and the banks that each range gives */
    @Test
    public void groupBanksAndPiRanges() {
        CustomerBankPrivateParamDTO abc = groupBank("G1", EBANK, "ABC");
        Long id = banks.insertCustomerBankPrivate(abc).getValue().getId();
        assertEquals(CUSTOMER_BANK_PRIVATE_EXIST, banks.insertCustomerBankPrivate(abc).getCode());
        CustomerBankPrivateParamDTO change = groupBank(null, null, "CCB");
        // Without customerBankId the update is refused as invalid, not reported as missing.
        assertEquals(INVALID_PARAMS, banks.updateCustomerBankPrivate(change).getCode());
        change.setCustomerBankId(id + 9);
        assertEquals(CUSTOMER_BANK_PRIVATE_NOEXIST, banks.updateCustomerBankPrivate(change).getCode());
        change.setCustomerBankId(id);
        // Group and pi are null in this change, and the G1 listing still shows EBANK, so only the
        // bank code changes.
        assertEquals(id, banks.updateCustomerBankPrivate(change).getValue().getId());
        assertEquals("EBANK:CCB", banksOf(banks.findCustomerBankPrivateList(groupBank("G1", null, null)).getValue().getBankResultModelList()));

        banks.insertProductBank(productBank(EXPRESS, "ICBC", DEBIT, PRIVATE));
        banks.insertProductBank(productBank(EXPRESS, "CMB", CREDIT, PRIVATE));
        banks.insertProductBank(productBank(EXPRESS, "BOC", DEBIT, PUBLIC));
        // The empty flag string leaves all four flags false.
        Long cfgId = banks.insertCustomerPiCfg(cfg("G1", EXPRESS, RANGE_NOBANK, "")).getValue().getId();
        // A second insert for the same group and pi returns the same id, so it replaces the NOBANK
        // configuration instead of adding one; G1 therefore ends with three configurations, not
        // four.
        assertEquals(cfgId, banks.insertCustomerPiCfg(cfg("G1", EXPRESS, RANGE_PRODUCT, "DP")).getValue().getId());
        banks.insertCustomerPiCfg(cfg("G1", EBANK, RANGE_PRIVATE, ""));
        banks.insertCustomerPiCfg(cfg("G1", BALANCE, RANGE_NOBANK, ""));
        banks.insertCustomerPiCfg(cfg("G2", EXPRESS, RANGE_PRODUCT, "DCPU"));
        CustomerBankParamDTO g1 = cfg("G1", null, null, null);
        assertEquals(3, banks.getCustomerPiConfig(g1).getValue().size());
        BankListForCustomerResultDTO list = banks.findCustomerPiList(g1).getValue();
        // EXPRESS with debit and private keeps only ICBC of the three product banks, because CMB
        // is credit and BOC is public. EBANK under RANGE_PRIVATE lists the group's own CCB, and
        // BALANCE under RANGE_NOBANK has no bank.
        assertEquals("EXPRESS:ICBC EBANK:CCB BALANCE:null", banksOf(list.getBankResultModelList()));
        // The keys of the pi map follow the order in which the configurations were inserted.
        assertEquals("[EXPRESS, EBANK, BALANCE]", list.getPiBankMap().keySet().toString());
        CustomerBankParamDTO g2 = cfg("G2", null, null, null);
        // With all four flags set, G2 sees every EXPRESS product bank.
        assertEquals("EXPRESS:ICBC EXPRESS:CMB EXPRESS:BOC", banksOf(banks.findCustomerPiList(g2).getValue().getBankResultModelList()));
        // The range is null here, yet the listing still comes from the product banks, so the
        // update keeps the stored range and replaces the flags; credit and private now match only
        // CMB.
        assertTrue(banks.updateCustomerPiCfg(cfg("G2", EXPRESS, null, "CP")).isSuccess());
        assertEquals("EXPRESS:CMB", banksOf(banks.findCustomerPiList(g2).getValue().getBankResultModelList()));
        // G3 has no EXPRESS configuration, so there is nothing to update.
        assertEquals(CUSTOMER_PI_CFG_NOEXIST, banks.updateCustomerPiCfg(cfg("G3", EXPRESS, null, "")).getCode());
    }
}
