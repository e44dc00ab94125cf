package com.talrinor.customer.api;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.bank.BankCardBranchParamDTO;
import com.talrinor.customer.common.dto.bank.BankCardImportantParamDTO;
import com.talrinor.customer.common.dto.bank.BankCardParamDTO;
import com.talrinor.customer.common.dto.bank.ExprSignParamDTO;
import com.talrinor.customer.common.model.bank.BankCardResultModel;
import com.talrinor.customer.common.result.dto.BankCardListForProductResultDTO;
import com.talrinor.customer.common.result.dto.BankCardListResultDTO;
import com.talrinor.customer.common.result.dto.BankCardOperateDTO;
import com.talrinor.wallet.common.dto.Result;

/**
 * Bank card operations over CUSTOMER_BANK_CARD and the product-card table CUSTOMER_PRODUCT_CARD.
 * Writes return a BankCardOperateDTO carrying the bank card row id and an operation flag; checks
 * and lookups return BankCardResultModel. bindCustomerBankCard also clears the default mark on
 * every other card of the account. unBindCustomerBankCard deletes only logically and clears the
 * privileged-product mark on all of the account's cards. Both therefore change rows beyond the one
 * passed in. bindProductToBankCard rebinds by product when a binding already exists. The result of
 * checkTradeFlag also depends on a switch, so the same card can pass or fail as that switch
 * changes. findCustomerBankCardByBankcardId is deprecated; findCustomerBankCard looks up by id
 * through the parameter DTO. The list, log and deprecated id lookups return sensitive fields after
 * processing.
 */
public interface CustomerBankCardCenterFacade {
	/**
	 * ASSET_SERVICE
	 * 插入银行卡 并将账户下所有银行卡全部置为非默认银行卡（特权商品） CUSTOMER_BANK_CARD
	 *
	 * @param bankCardParamDTO 银行卡参数实体
	 * @return CUSTOMER_BANK_CARD表id，和操作标识
	 */
	Result<CustomerResultCode, BankCardOperateDTO> bindCustomerBankCard(BankCardParamDTO bankCardParamDTO);

	/**
	 * ASSET_SERVICE
	 * 逻辑删除快钱卡(根据bankCardId)，并将账户下所有快钱卡全部置为非特权商品 CUSTOMER_BANK_CARD
	 *
	 * @param bankcardParamDTO 入参实体
	 * @return CUSTOMER_BANK_CARD表id，和操作标识
	 */
	Result<CustomerResultCode, BankCardOperateDTO> unBindCustomerBankCard(BankCardParamDTO bankcardParamDTO);

	/**
	 * 更新银行卡卡号，持卡人，身份证号 CUSTOMER_BANK_CARD
	 *
	 * @param bankCardUpdDTO 入参
	 * @return CUSTOMER_BANK_CARD表id，和操作标识
	 */
	Result<CustomerResultCode,BankCardOperateDTO> updateBankCardImportantInfo(BankCardImportantParamDTO bankCardUpdDTO);

	/**
	 * 更新银行卡信息
	 * @param upParamDTO 更新信息
	 * @return CUSTOMER_BANK_CARD表id，和操作标识
	 */
	Result<CustomerResultCode,BankCardOperateDTO> updateBankCardBranchInfo(BankCardBranchParamDTO upParamDTO);



	/**
	 * ASSET_SERVICE
	 * 绑定特权商品对应的银行卡 CUSTOMER_PRODUCT_CARD
	 * 冲突时按产品重绑处理
	 *
	 *
	 * @param bankcardParamDTO 入参参数
	 * @return CUSTOMER_BANK_CARD表id，和操作标识
	 */
	Result<CustomerResultCode,BankCardOperateDTO> bindProductToBankCard(BankCardParamDTO bankcardParamDTO);


	/**
	 * ASSET_SERVICE
	 * 根据特权商品id解绑银行卡  CUSTOMER_PRODUCT_CARD
	 *
	 * @param bankcardParamDTO 入参参数
	 * @return CUSTOMER_BANK_CARD表id，和操作标识
	 */
	Result<CustomerResultCode,BankCardOperateDTO> unBindProductToBankCard(BankCardParamDTO bankcardParamDTO);

	/**
	 * 设置某个商品的默认卡  CUSTOMER_PRODUCT_CARD
	 *
	 * @param bankcardParamDTO 入参参数
	 * @return CUSTOMER_BANK_CARD表id，和操作标识
	 */
	Result<CustomerResultCode,BankCardOperateDTO> setProductDefaultBankCard(BankCardParamDTO bankcardParamDTO);


	
	/**
	 * 验证是否可以做单笔绑定  CHECK
	 *
	 * @param bankcardParamDTO 业务参数
	 * @return DataCheckResult
	 */
	Result<CustomerResultCode,BankCardResultModel> checkSingleCard(BankCardParamDTO bankcardParamDTO);
	
	/**
	 * 验证卡是否可以做交易（最终验证结果与开关有关）  CHECK
	 *
	 * @param bankcardParamDTO 业务参数
	 * @return DataCheckResult
	 */
	Result<CustomerResultCode,BankCardResultModel> checkTradeFlag(BankCardParamDTO bankcardParamDTO);
	
	/**
	 * 单笔绑定银行卡  CUSTOMER_BANK_CARD
	 *
	 *
	 * @param bankcardParamDTO 业务参数
	 * @return DataCheckResult
	 */
	Result<CustomerResultCode,BankCardOperateDTO> bindSingleCard(BankCardParamDTO bankcardParamDTO);
	
	/**
	 * 单笔解绑银行卡  CUSTOMER_BANK_CARD
	 *
	 * @param bankcardParamDTO 业务参数
	 * @return DataCheckResult
	 */
	Result<CustomerResultCode,BankCardOperateDTO> unBindSingleCard(BankCardParamDTO bankcardParamDTO);
	
	/**
	 * 验证ext_card_label  CHECK
	 *
	 * @param bankcardParamDTO 业务参数
	 * @return DataCheckResult
	 */
	Result<CustomerResultCode,BankCardResultModel> checkExtCardLabel(BankCardParamDTO bankcardParamDTO);
	
	/**
	 * 绑定ext_card_label
	 *
	 *
	 * @param bankcardParamDTO
	 * @return DataCheckResult
	 */
	Result<CustomerResultCode,BankCardOperateDTO> bindExtCardLabel(BankCardParamDTO bankcardParamDTO);
	
	/**
	 * 解绑ext_card_label
	 *
	 * @param bankcardParamDTO
	 * @return DataCheckResult
	 */
	Result<CustomerResultCode,BankCardOperateDTO> unbindExtCardLabel(BankCardParamDTO bankcardParamDTO);


	
	/**
	 * 根据id查询银行卡记录 ASSET_SERVICE CUSTOMER_BANK_CARD
	 * @param bankcardParamDTO 入参参数
	 * @return DataCheckResult
	 */
	Result<CustomerResultCode,BankCardResultModel> findCustomerBankCard(BankCardParamDTO bankcardParamDTO);
	
	/**
	 * 根据卡属性查询银行卡 CUSTOMER_BANK_CARD
	 *
	 * @param bankcardParamDTO 入参参数
	 * @return DataCheckResult
	 */
	Result<CustomerResultCode,BankCardResultModel> findCardByExprSignNo(ExprSignParamDTO bankcardParamDTO);
	
	
	/**
	 * 根据id查询银行卡记录 ASSET_SERVICE REMARK_CONTRAST_SECURITY
	 * 并做了敏感数据处理
	 *
	 * @param bankcardId 银行卡id
	 * @return DataCheckResult
	 */
	@Deprecated
	Result<CustomerResultCode,BankCardResultModel> findCustomerBankCardByBankcardId(Long bankcardId);
	
	/**
	 * 根据BankProductId查询银行卡列表，联合查询产品卡表和快钱卡表 ASSET_SERVICE  CUSTOMER_PRODUCT_CARD;CUSTOMER_BANK_CARD
	 *
	 * @param bankcardParamDTO 入参参数
	 * @return DataCheckResult
	 */
	Result<CustomerResultCode,BankCardListForProductResultDTO> findCustomerBankCardListByProductId(BankCardParamDTO bankcardParamDTO);
	
	
	
	/**
	 * 根据payAccount查询所有正常银行卡记录 ASSET_SERVICE REMARK_CONTRAST_SECURITY  CUSTOMER_BANK_CARD
	 * 并做了敏感数据处理
	 *
	 * @param bankcardParamDTO 入参参数
	 * @return DataCheckResult
	 */
	Result<CustomerResultCode,BankCardListResultDTO> findCustomerBankCardListAll(BankCardParamDTO bankcardParamDTO);
	
	/**
	 * 根据payAccount查询所有银行卡更改记录 ASSET_SERVICE REMARK_CONTRAST_SECURITY CUSTOMER_BANK_CARD_LOG
	 * 并做了敏感数据处理
	 *
	 * @param bankcardParamDTO 入参参数
	 * @return DataCheckResult
	 */
	Result<CustomerResultCode,BankCardListResultDTO> findCustomerBankCardLogList(BankCardParamDTO bankcardParamDTO);
	
}
