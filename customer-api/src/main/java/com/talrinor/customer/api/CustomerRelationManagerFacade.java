package com.talrinor.customer.api;

import com.talrinor.customer.common.dto.customer.CustomerRelationParamDTO;
import com.talrinor.customer.common.result.dto.CustomerRelationResultDTO;
import com.talrinor.wallet.common.dto.Result;

/**
 * 关联客户和客户关系的管理类
 *
 */
public interface CustomerRelationManagerFacade {


    /**
     * 绑定客户结构关系（受理机构关系、合作机构关系）
     * @return Result<String,CustomerRelationResultDTO>
     */
    public Result<String,CustomerRelationResultDTO> bindCustomerRelation(CustomerRelationParamDTO customerRelationParam);

    /**
     * 解绑客户结构关系（受理机构关系、合作机构关系）
     * @return Result<String,CustomerRelationResultDTO>
     */
    public Result<String,CustomerRelationResultDTO> unbindCustomerRelation(CustomerRelationParamDTO customerRelationParam);

    /**
     * 查询客户关系
     * @return Result<String,CustomerRelationResultDTO>
     */
    public Result<String,CustomerRelationResultDTO> queryCustomerRelation(CustomerRelationParamDTO customerRelationParam);






}
