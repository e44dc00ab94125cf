/*
 * Carries one customer's external relation as a name/value pair tied to a customerId, and extends
 * BasePageDTO. Fields are plain get/set pairs with no checks.
 */
package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BasePageDTO;

/**
 * 事业群信息参考customer_relation
 */
public class CustomerRelationResultDTO extends BasePageDTO {
    /**
	 * 序列
	 */
	private static final long serialVersionUID = -8706222411394186478L;
	/**
     * 客户Id
     */
	private String customerId;
    /**
     * 外部名
     */
    private String externalName;
    /**
     * 外部值
     */
    private String externalValue;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getExternalName() {
        return externalName;
    }

    public void setExternalName(String externalName) {
        this.externalName = externalName;
    }

    public String getExternalValue() {
        return externalValue;
    }

    /**
     * externalName and externalValue are set independently, and no pairing between them is
     * enforced.
     */
    public void setExternalValue(String externalValue) {
        this.externalValue = externalValue;
    }

    @Override
    public String toString() {
        // Prints only the three fields declared here. Nothing inherited from BasePageDTO is
        // included, since super.toString is not called.
        return "CustomerRelationResultDTO{" +
                "customerId='" + customerId + '\'' +
                ", externalName='" + externalName + '\'' +
                ", externalValue='" + externalValue + '\'' +
                '}';
    }
}
