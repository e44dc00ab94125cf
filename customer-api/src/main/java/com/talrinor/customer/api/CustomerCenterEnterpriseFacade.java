package com.talrinor.customer.api;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseCustomerDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseCustomerQueryDTO;
import com.talrinor.customer.common.dto.customer.EnterpriseKeyDTO;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.common.result.dto.EnterpriseKeyOperateModel;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

/**
 * 商户中心
 */
public interface CustomerCenterEnterpriseFacade {

    /**
     * 注册企业客户号
     * 注：此方法调用 CustomerCenterFacade 接口的方法注册的客户，但只创建客户，不创建账户
     * @param customerParam 客户号参数
     * @return Result<CustomerResultCode, Customer>
     */
    Result<CustomerResultCode,Customer> registerEnterpriseCustomer(CustomerParamDTO customerParam);

    /**
     * 企业客户的密钥信息添加
     *
     * @param enterpriseKeyDTO 更新参数
     * @return ASSET_INFO_SERVICE  CUSTOMER_ENTERPRISE_KEY
     */
    Result<CustomerResultCode,EnterpriseKeyOperateModel> addEnterpriseKey(EnterpriseKeyDTO enterpriseKeyDTO);

    /**
     * 企业客户的密钥信息(除密钥明文)更新
     *
     * @param enterpriseKeyDTO 更新参数
     * @return ASSET_INFO_SERVICE  CUSTOMER_ENTERPRISE_KEY
     */
    public Result<CustomerResultCode,EnterpriseKeyOperateModel> updateEnterpriseKey(EnterpriseKeyDTO enterpriseKeyDTO);

    /**
     * 企业客户查询
     *
     * @param queryParam 查询参数
     * @return ASSET_INFO_SERVICE  CUSTOMER_ENTERPRISE_INFO
     */
    public Result<String,Pagination<EnterpriseCustomerDTO>> findEnterpriseCustomers(EnterpriseCustomerQueryDTO queryParam);
}
