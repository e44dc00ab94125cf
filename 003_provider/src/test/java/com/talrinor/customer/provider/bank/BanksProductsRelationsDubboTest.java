package com.talrinor.customer.provider.bank;

import com.talrinor.customer.api.*;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterServer;
import com.talrinor.customer.provider.CustomerCenterSettings;
import com.talrinor.customer.provider.product.CustomerProductCenterFacadeImplTest;
import com.talrinor.customer.provider.relation.RelationFacadesTest;

import org.junit.After;
import org.junit.Test;

import static com.talrinor.customer.provider.CustomerCenterTestSupport.*;
import static com.talrinor.customer.provider.product.CustomerProductCenterFacadeImplTest.register;

/**
 * A caller runs the bank, product and relation jobs, with their refusals, through the running server.
 */
public class BanksProductsRelationsDubboTest {
    private static final int PORT = 20906;
    private final CustomerCenter center = newCenter();
    private final CustomerCenterServer server = new CustomerCenterServer(center);

    @After
    public void stop() {
        stopCallers();
        server.stop();
    }

    @Test
    public void callerConfiguresBanksAndBindsProductsAndRelations() {
        center.getSettings().with(CustomerCenterSettings.DUBBO_PORT, String.valueOf(PORT));
        server.start();
        String li = register(center, "Li");
        CustomerBankCenterFacadeImplTest.groupBanksAndPiRanges(refer(CustomerBankCenterFacade.class, PORT));
        CustomerProductCenterFacadeImplTest.bindUnbindRebindQueryAndRefusals(refer(CustomerProductCenterFacade.class, PORT), li);
        RelationFacadesTest.customerRelations(refer(CustomerRelationManagerFacade.class, PORT), li);
        RelationFacadesTest.accountRelations(refer(CustomerAccountRelationFacade.class, PORT), li, register(center, "Wang"));
    }
}
