package com.talrinor.customer.api;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerProductParamDTO;
import com.talrinor.customer.common.result.dto.CustomerProductOperateDTO;
import com.talrinor.customer.common.result.dto.CustomerProductResultDTO;
import com.talrinor.wallet.common.dto.Result;

/**
 * Product binding per customer in customer_product. Bind and unbind return the customer_product
 * row id with an operation flag; queryCustomerProduct lists the products opened for a customerId.
 */
public interface CustomerProductCenterFacade {
    /**
     * 绑定商品 customer_product
     *
     * @param cusProductParamDTO 业务参数
     * @return DataCheckResult customer_product表id，和操作标识
     */
    Result<CustomerResultCode,CustomerProductOperateDTO> bindCustomerProduct(CustomerProductParamDTO cusProductParamDTO);

    /**
     * 解绑商品 customer_product
     *
     * @param cusProductParamDTO 业务参数
     * @return DataCheckResult customer_product表id，和操作标识
     */
    Result<CustomerResultCode,CustomerProductOperateDTO> unbindCustomerProduct(CustomerProductParamDTO cusProductParamDTO);
    
    /**
     * 根据customerId 获取所开通的商品  CUSTOMER_PRODUCT
     *
     * @param cusProductParamDTO 业务参数
     * @return CustomerProductResultDTO
     */
    Result<CustomerResultCode,CustomerProductResultDTO> queryCustomerProduct(CustomerProductParamDTO cusProductParamDTO);

}
