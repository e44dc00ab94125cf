package com.talrinor.customer.provider.relation;

import com.talrinor.customer.api.CustomerAccountRelationFacade;
import com.talrinor.customer.api.CustomerRelationManagerFacade;
import com.talrinor.customer.common.dto.customer.*;
import com.talrinor.customer.common.result.dto.CustomerAccountRelationResultDTO;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterTestSupport;
import com.talrinor.wallet.common.dto.Pagination;

import org.junit.After;
import org.junit.Test;

import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static com.talrinor.customer.provider.product.CustomerProductCenterFacadeImplTest.register;
import static org.junit.Assert.assertEquals;

public class RelationFacadesTest {
    private final CustomerCenter center = CustomerCenterTestSupport.newCenter();
    private final String li = register(center, "Li");
    private final String wang = register(center, "Wang");

    @After
    public void close() {
        center.close();
    }

    private static CustomerRelationParamDTO relation(String customerId, String name, String value) {
        CustomerRelationParamDTO p = new CustomerRelationParamDTO();
        p.setCustomerId(customerId);
        p.setExternalName(name);
        p.setExternalValue(value);
        return p;
    }

    /** a relation of type 1 from the customer to the other customer and/or card */
    private static CustomerAccountRelationMessageDTO accountRelation(String customerId, String desCustomerId, String card, String remark) {
        CustomerAccountRelationMessageDTO m = new CustomerAccountRelationMessageDTO();
        m.setCustomerId(customerId);
        m.setDesCustomerId(desCustomerId);
        m.setDesBankcardNum(card);
        m.setRelationType("1");
        m.setRemark(remark);
        return m;
    }

    /** the customer's relations, one a page when a page number is given */
    private static CustomerAccountRelationQueryParamDTO query(String customerId, Integer pageNo) {
        CustomerAccountRelationQueryParamDTO q = new CustomerAccountRelationQueryParamDTO();
        q.setCustomerId(customerId);
        q.setPageNo(pageNo);
        q.setPageSize(pageNo == null ? null : 1);
        return q;
    }

    @Test
    public void customerRelationBindQueryUnbindRebind() {
        CustomerRelationManagerFacade relations = center.facade(CustomerRelationManagerFacade.class);
        CustomerRelationParamDTO org1 = relation(li, "acquirer", "ORG1");
        CustomerRelationParamDTO byValue = relation(null, "acquirer", "ORG1");
        assertEquals("00000", relations.bindCustomerRelation(org1).getCode());
        assertEquals(CUSTOMER_ALREADY_BIND.getCode(), relations.bindCustomerRelation(org1).getCode());
        assertEquals("ORG1", relations.queryCustomerRelation(relation(li, "acquirer", null)).getValue().getExternalValue());
        relations.unbindCustomerRelation(org1);
        assertEquals(CUSTOMER_RELATION_NOT_EXIST.getCode(), relations.unbindCustomerRelation(org1).getCode());
        assertEquals(CUSTOMER_RELATION_NOT_EXIST.getCode(), relations.queryCustomerRelation(byValue).getCode());
        relations.bindCustomerRelation(org1);
        assertEquals(li, relations.queryCustomerRelation(byValue).getValue().getCustomerId());
    }

    @Test
    public void accountRelationBindUpdatesSameSidesAndTypeAndRebinds() {
        CustomerAccountRelationFacade accounts = center.facade(CustomerAccountRelationFacade.class);
        String card = "6222020000001234";
        accounts.bindAccountRelation(accountRelation(li, wang, card, "first"));
        accounts.bindAccountRelation(accountRelation(li, wang, card, "second"));
        accounts.bindAccountRelation(accountRelation(li, null, "6222020000005678", "card only"));
        Pagination<CustomerAccountRelationResultDTO> page = accounts.findAccountRelations(query(li, 1)).getValue();
        CustomerAccountRelationResultDTO r = page.getList().get(0);
        assertEquals("2 second Wang Wang@example.com " + card,
                page.getTotal() + " " + r.getRemark() + " " + r.getDesName() + " " + r.getDesEmail() + " " + r.getDesBankcardNum());
        assertEquals("card only", accounts.findAccountRelations(query(li, 2)).getValue().getList().get(0).getRemark());

        CustomerAccountRelationParamDTO off = new CustomerAccountRelationParamDTO();
        off.setCustomerId(li);
        off.setDesCustomerId(wang);
        off.setDesBankcardNum(card);
        off.setRelationType("1");
        assertEquals(Boolean.TRUE, accounts.unbindAccountRelation(off).getValue());
        assertEquals(CUSTOMER_RELATION_NOT_EXIST.getCode(), accounts.unbindAccountRelation(off).getCode());
        assertEquals(1, accounts.findAccountRelations(query(li, null)).getValue().getTotal());
        accounts.bindAccountRelation(accountRelation(li, wang, card, "again"));
        assertEquals(2, accounts.findAccountRelations(query(li, null)).getValue().getTotal());
    }
}
