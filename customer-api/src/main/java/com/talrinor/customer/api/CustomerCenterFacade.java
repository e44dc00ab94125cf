package com.talrinor.customer.api;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerAuthorityParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerParamDTO;
import com.talrinor.customer.common.dto.customer.LoginIdentifyParamDTO;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.common.model.customer.CustomerAuthority;
import com.talrinor.customer.common.result.dto.LoginIdentifyResultDTO;
import com.talrinor.wallet.common.dto.Result;

/**
 *不涉及金钱的客户号维护管理
 *Description:统一客户中心
 */

public interface CustomerCenterFacade {

    /**
     * 客户号预生成（分布式事务中使用）
     * @param customerParam 参数
     * @return  Result<CustomerResultCode, Customer>
     */
	public Result<CustomerResultCode,Customer> generateCustomerId(CustomerParamDTO customerParam);
    /**
     * 生成客户号（事务中）
     * @param customerParam 客户号参数
     * @return Result<CustomerResultCode, Customer>
     */
	public Result<CustomerResultCode,Customer> customerRegister(CustomerParamDTO customerParam);

    /**
     * 支付密码校验 DUBBO:PAY_PASSWORD_SERVICE  POS_PASSWORD
     * @param customerAuthorityParam customerAuthorityParam
     * @return Result<CustomerResultCode, CustomerAuthority>
     */
    public Result<CustomerResultCode,CustomerAuthority> checkTransactionPassword(CustomerAuthorityParamDTO customerAuthorityParam);

  /**
   *
   * 登录支付密码校验 DUBBO:PAY_PASSWORD_SERVICE  POS_PASSWORD
   * @param customerAuthorityParam customerAuthorityParam
   * @return Result<CustomerResultCode, CustomerAuthority>
   */
    public Result<CustomerResultCode,CustomerAuthority> checkTransactionPassword4Login(CustomerAuthorityParamDTO customerAuthorityParam);

  /**
   * 校验登陆密码
   * @param customerAuthorityParam customerAuthorityParam
   * @return Result<CustomerResultCode, CustomerAuthority>
   */
    public Result<CustomerResultCode,CustomerAuthority> checkLoginPassword(CustomerAuthorityParamDTO customerAuthorityParam);

    //------------------查询----------------

    /**
     * 查询客户信息（逻辑删除标识未使用）
     * @param param 参数
     * @return Result<CustomerResultCode, Customer>
     */
    public Result<CustomerResultCode,Customer> getCustomer(CustomerParamDTO param);
    /**
     * 获取商户客户号密钥信息， 如果密钥信息不存在，则先进行注册（入库、加密）
     * @param param 参数
     * @return Result<CustomerResultCode, Customer>
     */
    public Result<CustomerResultCode,Customer> getMerchantCustomerKeys(CustomerParamDTO param);

    /**
     * 获取客户信息
     * @param param param
     * @return Result<CustomerResultCode, Customer>
     */
    public Result<CustomerResultCode,Customer> getCustomerAccountInfo(CustomerParamDTO param);
    /**
     * 获取检查登录Id唯一量and id最小值各个参数
     * Id查询 1.account 个人客户
     *       2.identity 登录专用以外的其他用户
     *       3.payAccount 现有迁移到客服中心的卡绑老数据  //在老的绑卡编号中存在customerId登录id 客服中心也放开了这个登录限制，来兼容老数据
     *       4.transAccount
     *       5.cardAccount 移动支付 (文档里没有)
     *       6.cardPhone
     * @param identifyParam identifyParam
     * @return Result<CustomerResultCode, LoginIdentifyResultDTO> loginIdentify存在个数，登录id
     */
    public Result<CustomerResultCode,LoginIdentifyResultDTO> getLoginIdentifyMap(LoginIdentifyParamDTO identifyParam);

    /**
     * 钱宝提现时动态查询信息(这里需要做默认绑卡请注意  默认绑卡为特权商品极速结算（30）相关的银行卡)
     *  查询账户金额信息：可提现金额、已付给用户金额等
     * 交易商品信息：单日保底提现期望次、单日保底提现期望额度、结算银行默认卡、支持银行信息
     *
     * @param param 参数
     * @return Result<CustomerResultCode, Customer>
     */
    public Result<CustomerResultCode,Customer> getCustomerInfoForTrade(CustomerParamDTO param);
}
