package com.talrinor.customer.common.result.dto;

import com.talrinor.customer.common.enums.CustomerProductOperationEnum;
import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 绑定、解绑商品的结果：customer_product 表 id 与操作标识
 * (result of binding or unbinding a product: the customer_product row id and the operation done)
 */
public class CustomerProductOperateDTO extends BaseDTO {
    private static final long serialVersionUID = 34411157832531L;

    /** customer_product 表 id */
    private Long customerProductId;
    /** 操作标识：BIND 新绑定，UPDATE 已解绑的关系重新绑定，UNBIND 解绑 */
    private CustomerProductOperationEnum operation;

    public CustomerProductOperateDTO() {
    }

    public CustomerProductOperateDTO(Long customerProductId, CustomerProductOperationEnum operation) {
        this.customerProductId = customerProductId;
        this.operation = operation;
    }

    public Long getCustomerProductId() {
        return customerProductId;
    }

    public void setCustomerProductId(Long customerProductId) {
        this.customerProductId = customerProductId;
    }

    public CustomerProductOperationEnum getOperation() {
        return operation;
    }

    public void setOperation(CustomerProductOperationEnum operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        return "CustomerProductOperateDTO{customerProductId=" + customerProductId + ", operation=" + operation + '}';
    }
}
