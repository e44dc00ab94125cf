package com.talrinor.customer.api;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.bank.CustomerBankParamDTO;
import com.talrinor.customer.common.dto.bank.CustomerBankPrivateParamDTO;
import com.talrinor.customer.common.dto.bank.ProductBankParamDTO;
import com.talrinor.customer.common.result.dto.BankListForCustomerResultDTO;
import com.talrinor.customer.common.result.dto.BankListForProductResultDTO;
import com.talrinor.customer.common.result.dto.BankOperateDTO;
import com.talrinor.customer.common.result.dto.CustomerPiCfgListResultDTO;
import com.talrinor.wallet.common.dto.Result;

import java.util.List;

/**
 * Supported-bank configuration for products and customers. findProductBankList and
 * findCustomerBankList are deprecated and carry the same description as findProductPiList and
 * findCustomerPiList. insertCustomerPiCfg inserts or updates WY_CUSTOMER_PI_CFG, so calling it
 * again for an existing entry updates that entry instead of adding a second one. updateProductBank
 * rebinds by primary key on conflict. updateCustomerBankPrivate updates CUSTOMER_BANK_PI by
 * primary key, so the key must be set. findCustomerPiList combines WY_CUSTOMER_PI_CFG,
 * CUSTOMER_PRODUCT_PI and CUSTOMER_PRODUCT_BANK.
 */
public interface CustomerBankCenterFacade {
	/**
	 * 根据产品属性查询支持的银行
	 *
	 * @param productBankParamDTO 入参参数
	 * @return 列表
	 */
	Result<CustomerResultCode,BankListForProductResultDTO> findProductPiList(ProductBankParamDTO productBankParamDTO);

	/**
	 * 根据产品属性查询支持的银行
	 *
	 * @param productBankParamDTO 入参参数
	 * @return 列表
	 */
	@Deprecated
	Result<CustomerResultCode,BankListForProductResultDTO> findProductBankList(ProductBankParamDTO productBankParamDTO);

	/**
	 * 新增产品支持的的银行信息 CUSTOMER_PRODUCT_BANK
	 *
	 * @param productBankParamDTO 入参参数
	 * @return ‘新增产品支持的银行信息表’表id，和操作标识
	 */
	Result<CustomerResultCode,BankOperateDTO> insertProductBank(ProductBankParamDTO productBankParamDTO);

	/**
	 * 更新产品支持的的银行信息（冲突时按主键重绑处理） CUSTOMER_PRODUCT_BANK
	 *
	 * @param productBankParamDTO 入参参数
	 * @return ‘新增产品支持的银行信息表’表id，和操作标识
	 */
	Result<CustomerResultCode,BankOperateDTO> updateProductBank(ProductBankParamDTO productBankParamDTO);


	/**
	 * ASSET_SERVICE
	 * 根据customerId获取支持的银行 WY_CUSTOMER_PI_CFG;CUSTOMER_PRODUCT_PI;CUSTOMER_PRODUCT_BANK
	 *
	 * @param customerBankParamDTO 入参参数
	 * @return 列表
	 */
	Result<CustomerResultCode,BankListForCustomerResultDTO> findCustomerPiList(CustomerBankParamDTO customerBankParamDTO);

	/**
	 * ASSET_SERVICE
	 * 根据customerId获取支持的银行
	 *
	 * @param customerBankParamDTO 入参参数
	 * @return 列表
	 */
	@Deprecated
	Result<CustomerResultCode,BankListForCustomerResultDTO> findCustomerBankList(CustomerBankParamDTO customerBankParamDTO);

	/**
	 * ASSET_SERVICE
	 * 查询wy_customer_pi_cfg表cfgType类型信息
	 *
	 * @param customerBankParamDTO 入参参数
	 * @return 列表
	 */
	Result<CustomerResultCode,List<CustomerPiCfgListResultDTO>> getCustomerPiConfig(CustomerBankParamDTO customerBankParamDTO);

	/**
	 * 插入orUpdate  WY_CUSTOMER_PI_CFG
	 *
	 *
	 * @param customerBankParamDTO 入参参数
	 * @return 操作标识
	 */
	Result<CustomerResultCode,BankOperateDTO> insertCustomerPiCfg(CustomerBankParamDTO customerBankParamDTO);

	/**
	 * 更新WY_CUSTOMER_PI_CFG
	 *
	 *
	 * @param customerBankParamDTO 入参参数
	 * @return 操作标识
	 */
	Result<CustomerResultCode,BankOperateDTO> updateCustomerPiCfg(CustomerBankParamDTO customerBankParamDTO);


	/**
	 * ASSET_SERVICE
	 * 查询CUSTOMER_BANK_PI+CUSOTMER_PI的支持银行信息
	 *
	 *
	 * @param customerBankPrivateParamDTO 入参参数
	 * @return 支持银行信息
	 */
	Result<CustomerResultCode,BankListForCustomerResultDTO> findCustomerBankPrivateList(CustomerBankPrivateParamDTO customerBankPrivateParamDTO);

	/**
	 * CUSTOMER_BANK_PI
	 * 新增个人银行关联信息
	 *
	 * @param customerBankPrivateParamDTO 入参参数
	 * @return ‘新增产品支持的银行信息表’表id，和操作标识
	 */
	Result<CustomerResultCode,BankOperateDTO> insertCustomerBankPrivate(CustomerBankPrivateParamDTO customerBankPrivateParamDTO);

	/**
	 * CUSTOMER_BANK_PI
	 * 根据主键更新个人银行关联信息
	 *
	 * @param customerBankPrivateParamDTO 入参参数
	 * @return ‘新增产品支持的银行信息表’表id，和操作标识
	 */
	Result<CustomerResultCode,BankOperateDTO> updateCustomerBankPrivate(CustomerBankPrivateParamDTO customerBankPrivateParamDTO);
	
}
