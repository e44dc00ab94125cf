package com.talrinor.customer.provider.product;

import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.api.CustomerProductCenterFacade;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerProductParamDTO;
import com.talrinor.customer.common.result.dto.CustomerProductOperateDTO;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterTestSupport;
import com.talrinor.customer.provider.dao.Db;

import org.junit.After;
import org.junit.Test;

import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static com.talrinor.customer.common.enums.CustomerProductOperationEnum.*;
import static com.talrinor.customer.provider.CustomerCenterSettings.*;
import static org.junit.Assert.assertEquals;

public class CustomerProductCenterFacadeImplTest {
    private final CustomerCenter center = CustomerCenterTestSupport.newCenter();
    private final CustomerProductCenterFacade products = center.facade(CustomerProductCenterFacade.class);

    @After
    public void close() {
        center.close();
    }

    /** a personal customer registered through the core facade */
    public static String register(CustomerCenter center, String name) {
        CustomerParamDTO p = new CustomerParamDTO();
        p.setCustomerType("00");
        p.setCustomerName(name);
        p.setEmail(name + "@example.com");
        return center.facade(CustomerCenterFacade.class).customerRegister(p).getValue().getCustomerId();
    }

    private static CustomerProductParamDTO product(String customerId, String productId) {
        CustomerProductParamDTO p = new CustomerProductParamDTO();
        p.setCustomerId(customerId);
        p.setProductId(productId);
        return p;
    }

    @Test
    public void bindUnbindRebindQueryAndRefusals() {
        String li = register(center, "Li");
        CustomerProductParamDTO p = product(li, "20100");
        CustomerProductOperateDTO bound = products.bindCustomerProduct(p).getValue();
        assertEquals(BIND, bound.getOperation());
        assertEquals(CUSTOMER_PRODUCT_HAS_BIND, products.bindCustomerProduct(p).getCode());
        assertEquals(UNBIND, products.unbindCustomerProduct(p).getValue().getOperation());
        assertEquals(CUSTOMER_PRODUCT_HAS_UNBIND, products.unbindCustomerProduct(p).getCode());
        assertEquals("UNBIND", products.queryCustomerProduct(p).getValue().getProductStatusMap().get("20100").name());
        CustomerProductOperateDTO rebound = products.bindCustomerProduct(p).getValue();
        assertEquals(bound.getCustomerProductId() + " UPDATE", rebound.getCustomerProductId() + " " + rebound.getOperation());

        assertEquals(CUSTOMER_NOEXIST, products.bindCustomerProduct(product("360000000000000000", "20100")).getCode());
        assertEquals(PRODUCT_NOEXIST, products.bindCustomerProduct(product(li, "99999")).getCode());
        assertEquals(CUSTOMER_PRODUCT_NOEXIST, products.unbindCustomerProduct(product(li, "20300")).getCode());

        Db db = new Db(center.getSettings().get(JDBC_URL), center.getSettings().get(JDBC_USER), center.getSettings().get(JDBC_PASSWORD));
        db.update("UPDATE CUSTOMER_PRODUCT SET STATUS = '103' WHERE CUSTOMER_ID = ?", li);
        db.close();
        assertEquals(CUSTOMER_PRODUCT_FROZEN, products.bindCustomerProduct(p).getCode());
    }
}
