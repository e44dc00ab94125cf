/*
 * Carries a customer number and, when granting, the list of auth way codes to grant; the list is
 * kept as given, without checks on its codes or duplicates.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;
import java.util.List;

/**
 * 客户认证方式授权、查询参数
 */
public class CustomerAuthParamDTO extends BaseDTO {
    private static final long serialVersionUID = 4435039193400L;

    private String customerId;          // 客户ID
    private List<String> authWayCodes;  // 授予的认证方式编码，AuthWayCodeEnum 编码（授权时使用）

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * The list is returned and stored by reference, so changes a caller makes to it afterwards
     * show up in this object.
     */
    public List<String> getAuthWayCodes() {
        return authWayCodes;
    }

    public void setAuthWayCodes(List<String> authWayCodes) {
        this.authWayCodes = authWayCodes;
    }

    @Override
    public String toString() {
        return "CustomerAuthParamDTO{" +
                "customerId='" + customerId + '\'' +
                ", authWayCodes=" + authWayCodes +
                '}';
    }
}
