package com.talrinor.customer.api;

import com.talrinor.customer.common.dto.customer.CustomerAccountRelationMessageDTO;
import com.talrinor.customer.common.dto.customer.CustomerAccountRelationParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerAccountRelationQueryParamDTO;
import com.talrinor.customer.common.result.dto.CustomerAccountRelationResultDTO;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

/**关联内部客户与外部账户的关系
 * 
 *
 */
public interface CustomerAccountRelationFacade {

	/**
	 * ACCOUNT_SERVICE
	 * 账号绑定(KV存储方式) 支持增加/修改(type相同时)
	 * @param relation 绑定关系消息对象
	 * @return 是否绑定成功
	 */
	Result<String,Boolean> bindAccountRelation(CustomerAccountRelationMessageDTO relation);
	
	/**
	 * ACCOUNT_SERVICE
	 * 解除绑定
	 * @param param
	 * @return 是否解绑成功
	 */
	Result<String,Boolean> unbindAccountRelation(final CustomerAccountRelationParamDTO param);
	
	/**
	 * ACCOUNT_SERVICE
	 * 查询绑定关系
	 * @param queryParam 包括外部账户标识、内部账户标识、type、分页参数
	 * @return 绑定关系权限
	 */
	Result<String, Pagination<CustomerAccountRelationResultDTO>> findAccountRelations(CustomerAccountRelationQueryParamDTO queryParam);
	
}
