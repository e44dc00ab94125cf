package com.talrinor.customer.api;

import com.talrinor.customer.common.dto.customer.CustomerLoginParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerPasswordCheckDTO;
import com.talrinor.customer.common.dto.customer.CustomerPasswordParamDTO;
import com.talrinor.customer.common.model.customer.CustomerAuthority;
import com.talrinor.customer.common.result.dto.CustomerAlterResultDTO;
import com.talrinor.customer.common.result.dto.CustomerCompleteResultDTO;
import com.talrinor.wallet.common.dto.Result;

/**
 * Operations for three passwords: login, transaction, and the mobile password, which the alter
 * method's own description calls the pay password. Each has an alter, a check and a complete
 * (register or forgotten-password) method; only the mobile password can be cleared. Checks return
 * CustomerAuthority, alters return CustomerAlterResultDTO and completes return
 * CustomerCompleteResultDTO, all with String codes. checkLoginPassword alone takes
 * CustomerLoginParamDTO; the other two checks take CustomerPasswordCheckDTO, so login and
 * non-login checks are not interchangeable.
 */
public interface CustomerPersonalSecurityFacade {
    // 密码接口
    /**
     * 修改登录密码
     * @param customerPasswordParamDTO 参数
     * @return Result<String, CUSTOMER_RESPONSE>
     */
    public Result<String, CustomerAlterResultDTO> alterLoginPassword(CustomerPasswordParamDTO customerPasswordParamDTO);

    /**
     * 修改交易密码
     * @param customerPasswordParamDTO 参数
     * @return Result<String, CUSTOMER_RESPONSE>
     */
    public Result<String, CustomerAlterResultDTO> alterTransPassword(CustomerPasswordParamDTO customerPasswordParamDTO);

    /**
     * 修改支付密码
     * [修改支付密码
     *         界面：o	手机注册页面、个人用户管理、商户注册页面、商户信息修改、超级商户信息修改
     *         分支：o	若手机注册页面走注册方法未使用此方法
     *              若三方message_code存在则invalidMessageCode3th
     *         接口：o	LOGIN_SERVICE com.talrinor.customer.common.relation.ICustomerPasswordService.alterPayPassword
     *         一级业务：o	com.talrinor.customer.provider.security.CustomerPasswordProviderService#alterPayPassword
     *         二级业务：o	com.talrinor.customer.provider.security.CustomerPasswordProviderService#transactionRetryPayPwd]
     * @param customerPasswordParamDTO 参数
     * @return Result<String, CUSTOMER_RESPONSE>
     */
    public Result<String, CustomerAlterResultDTO> alterMobilePassword(CustomerPasswordParamDTO customerPasswordParamDTO);

    /**
     * 登录密码验证
     * @param customerLoginParamDTO 自定义VO
     * @return Result<String, CUSTOMER_RESPONSE>
     */
    public Result<String, CustomerAuthority> checkLoginPassword(CustomerLoginParamDTO customerLoginParamDTO);

    /**
     * 交易密码验证
     * @param customerPasswordCheckDTO 自定义VO
     * @return Result<String, CUSTOMER_RESPONSE>
     */
    public Result<String, CustomerAuthority> checkTransPassword(CustomerPasswordCheckDTO customerPasswordCheckDTO);

    /**
     * 支付密码验证
     * @param customerPasswordCheckDTO 自定义VO
     * @return Result<String, CUSTOMER_RESPONSE>
     */
    public Result<String, CustomerAuthority> checkMobilePassword(CustomerPasswordCheckDTO customerPasswordCheckDTO);

    /**
     * 登录密码注册/忘记密码补全
     * @param customerPasswordParamDTO 参数
     * @return Result<String, CUSTOMER_RESPONSE>
     */
    public Result<String, CustomerCompleteResultDTO> completeLoginPassword(CustomerPasswordParamDTO customerPasswordParamDTO);

    /**
     * 交易密码注册/忘记密码补全
     * @param customerPasswordParamDTO 参数
     * @return Result<String, CUSTOMER_RESPONSE>
     */
    public Result<String, CustomerCompleteResultDTO> completeTransPassword(CustomerPasswordParamDTO customerPasswordParamDTO);

    /**
     * 支付密码注册/忘记密码补全
     * @param customerPasswordParamDTO 参数
     * @return Result<String, CUSTOMER_RESPONSE>
     */
    public Result<String, CustomerCompleteResultDTO> completeMobilePassword(CustomerPasswordParamDTO customerPasswordParamDTO);

    /**
     * 清除客户的支付密码
     * @param customerPasswordParamDTO 参数
     * @return Result<String, Boolean>
     */
    public Result<String, Boolean> clearMobilePassword(CustomerPasswordParamDTO customerPasswordParamDTO);
}
