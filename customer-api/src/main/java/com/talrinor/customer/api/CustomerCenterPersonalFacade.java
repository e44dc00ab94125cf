package com.talrinor.customer.api;

import com.talrinor.customer.common.dto.customer.AuthCfgParamDTO;
import com.talrinor.customer.common.dto.customer.AuthCfgResultDTO;
import com.talrinor.customer.common.dto.customer.CustomerAuthParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerAuthResultDTO;
import com.talrinor.customer.common.dto.customer.CustomerContactPhoneParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerEmailTelParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerEmailTelResultDTO;
import com.talrinor.customer.common.dto.customer.CustomerPersonalRegParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerPersonalRegResultDTO;
import com.talrinor.customer.common.dto.customer.CustomerQueryDTO;
import com.talrinor.customer.common.dto.customer.CustomerQueryResultDTO;
import com.talrinor.customer.common.dto.customer.CustomerStatusParamDTO;
import com.talrinor.customer.common.dto.customer.JDPwdFlagParamDTO;
import com.talrinor.customer.common.dto.customer.LoginIdentifyParamDTO;
import com.talrinor.customer.common.dto.customer.PersonalCustomerParamDTO;
import com.talrinor.customer.common.dto.customer.PersonalCustomerResultDTO;
import com.talrinor.customer.common.result.dto.LoginIdentifyResultDTO;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

import java.util.List;

/**
 * 客户中心个人客户接口
 */
public interface CustomerCenterPersonalFacade {
    /**
     * 客户个人注册（该接口由于会被呼入，故需解密）】
     *  关联三个表：CUSTOMER_INFO(管理系统客户账户信息)、WY_PRODUCT_CUSTOM、CUSTOMER_GROUP_REL
     *
     * [该接口由于会被呼入，故需解密]
     *
     * @param customerParam 客户参数
     * @return CustomerPersonalRegResultDTO
     */
    public Result<String,CustomerPersonalRegResultDTO> registerPersonalCustomer(CustomerPersonalRegParamDTO customerParam);

    /**
     * 个人客户简单注册
     *
     * 简单注册：只允许登录 + 支付密码
     * “模块—insert into customer_group_rel  ---- 模块---user--insert into wy_customer_pi_cfg-best_pay_method(页面只读 默认best_pay)”
     * 	customerType,team,原notify_url,lobLufax
     *
     *  关联表CUSTOMER_INFO(管理系统客户账户信息)、CUSTOMER_PI(管理系统客户个人信息)
     *
     * @param customerPersonalRegParamDTO customerParam
     * @return CustomerPersonalRegResultDTO
     */
    public Result<String,CustomerPersonalRegResultDTO> registerPersonalCustomerSimple(CustomerPersonalRegParamDTO customerPersonalRegParamDTO);


    /**
     * 查询个人客户信息
     * 个人客户登录（目前用于第三方风控体系，邮箱登录）
     *
     * @param personalCustomerParamDTO 个人客户参数
     *                                  关联表  CUSTOMER_INFO(管理系统客户账户信息)、CUSTOMER_PI(管理系统客户个人信息)
     * @return Result<String,PersonalCustomerResultDTO>
     */
    public Result<String,PersonalCustomerResultDTO> getPersonalCustomer(PersonalCustomerParamDTO personalCustomerParamDTO);

    /**
     *客户权限授权更新
     *
     * @param customerAuthParamDTO 授权参数
     * @return Result<String,CustomerAuthResultDTO>
     * 关联表:WY_ROLE_CFG（管理系统客户账户信息）   administrator "existence" contactor "custodian" auditor "existence"
     */
    public Result<String,CustomerAuthResultDTO> grantAuth4Customer(CustomerAuthParamDTO customerAuthParamDTO);

    /**
     * 查询个人客户权限信息
     * @param customerAuthQueryDTO 客户权限查询参数
     * @return Result<String,List<AuthCfgResultDTO>>
     *
     */
    public Result<String, List<AuthCfgResultDTO>> getCustomerAuths(CustomerAuthParamDTO customerAuthQueryDTO);

    /**
     * 校验手机是否存在
     *  关联表：CUSTOMER_INFO(管理系统客户账户信息)
     * @param customerEmailTelParamDTO 手机参数
     * @return Result<String,Boolean>
     */
    public Result<String,Boolean> isTelephoneUsed(CustomerEmailTelParamDTO customerEmailTelParamDTO);

    /**
     * 绑定手机
     *  关联表：CUSTOMER_INFO(管理系统客户账户信息)、CUSTOMER_GROUP_REL(管理系统客户与分支机构关系表)
     *
     * @param customerEmailTelParamDTO 手机参数
     * @return Result<String,CustomerEmailTelResultDTO>
     */
    public Result<String,CustomerEmailTelResultDTO> bindTelephone(CustomerEmailTelParamDTO customerEmailTelParamDTO);

    /**
     * 修改手机
     *  关联表：CUSTOMER_INFO(管理系统客户账户信息)、CUSTOMER_GROUP_REL(管理系统客户与分支机构关系表)
     *
     * @param customerEmailTelParamDTO 手机参数
     * @return Result<String,CustomerEmailTelResultDTO>
     */
    public Result<String,CustomerEmailTelResultDTO> alterTelephone(CustomerEmailTelParamDTO customerEmailTelParamDTO);

    /**
     * 校验邮箱是否存在
     *  关联表：管理系统客户账户信息 CUSTOMER_INFO
     * @param customerEmailTelParamDTO 邮箱参数
     * @return Result<String,Boolean>
     */
    public Result<String,Boolean> isEmailUsed(CustomerEmailTelParamDTO customerEmailTelParamDTO);

    /**
     * 绑定邮箱
     *  关联表：管理系统客户账户信息 CUSTOMER_INFO
     * @param customerEmailTelParamDTO 邮箱参数
     * @return Result<String,CustomerEmailTelResultDTO>
     */
    public Result<String,CustomerEmailTelResultDTO> bindEmail(CustomerEmailTelParamDTO customerEmailTelParamDTO);

    /**
     * 修改邮箱
     *
     *  关联表：CUSTOMER_INFO(管理系统客户账户信息)、CUSTOMER_GROUP_REL(管理系统客户与分支机构关系表)
     * @param customerEmailTelParamDTO 邮箱参数
     * @return Result<String,CustomerEmailTelResultDTO>
     */
    public Result<String,CustomerEmailTelResultDTO> alterEmail(CustomerEmailTelParamDTO customerEmailTelParamDTO);


    /**
     * 个人客户修改验证联系手机(不涉及第三方客服相关)
     *
     *
     *  关联表CUSTOMER_INFO
     *
     * @param customerContactPhoneParamDTO customerContactPhoneParamDTO
     * @return Result<String,Boolean>
     */
    public Result<String,Boolean> alterContactPhone(CustomerContactPhoneParamDTO customerContactPhoneParamDTO);
    /**
     * 更改状态
     *
     *  关联表CUSTOMER_ORGAN_REL、管理系统客户与分支机构关系表CUSTOMER_GROUP_REL
     *
     * @param customerStatusParamDTO customerStatusParamDTO
     * @return Result<String, Boolean>
     */
    public Result<String, Boolean> alterCustomerStatus(CustomerStatusParamDTO customerStatusParamDTO);


    /**
     * 客户京东支付密码注册、忘记密码标识更新
     * @param jdPwdFlagParamDTO jdPwdFlagParamDTO
     * @return Result<String,Boolean>
     */
    public Result<String,Boolean> alterJDPwdFlag(JDPwdFlagParamDTO jdPwdFlagParamDTO);

    /**
     * 获取检查登录Id唯一量and id最小值各个参数
     *         Id查询 1.account 个人客户
     *        2.identity 登录专用以外的其他用户
     *        3.payAccount 现有迁移到客服中心的卡绑老数据  //在老的绑卡编号中存在customerId登录id 客服中心也放开了这个登录限制，来兼容老数据
     *        4.transAccount
     *        5.cardAccount 移动支付 (文档里没有)
     *        6.cardPhone
     * @param loginIdentifyParamDTO loginIdentifyParamDTO
     * @return Result<String,LoginIdentifyResultDTO> 关联表CUSTOMER_PI(管理系统客户个人信息)  wy_customer_pi_cfg
     */
    public Result<String,LoginIdentifyResultDTO> getLoginIdentifyMap(LoginIdentifyParamDTO loginIdentifyParamDTO);


    //LOGIN_SERVICE

    /**
     *客户信息查询（个人+分支机构+客户类型多条件查询）
     *
     * 关联表：wy_customer,customer_pi CUSTOMER_PI（管理系统客户个人信息） customer_organ_rel 管理系统客户与分支机构关系
     * @param customerQueryDTO    CustomerQueryDTO
     * @return Pagination<CustomerQueryResultDTO>
     */
    public Result<String, Pagination<CustomerQueryResultDTO>> findCustomers(CustomerQueryDTO customerQueryDTO);

    /**
     * 昵称变更（补办使用）
     *
     *  关联表CUSTOMER_INFO(管理系统客户账户信息)
     * @param customerParamDTO customerParamDTO
     * @return Result<String, Object>
     */
    public Result<String, Object> alterNickName(Object customerParamDTO);

    /**
     * 等级变更（补办使用）
     *
     *  关联表：CUSTOMER_GROUP_REL(管理系统客户与分支机构关系表)、wy_customer_pi_cfg(支持支付配置表)
     *
     * @param customerParamDTO customerParamDTO
     * @return Result<String,Object>
     */
    public Result<String, Object> alterLevelId(Object customerParamDTO);


    /**
     * 客户组变更（补办使用）
     *
     * 关联表：CUSTOMER_GROUP_REL(管理系统客户与分支机构关系表)
     * @param customerParamDTO
     * @return Result<String, Object>
     */
    public Result<String, Object> alterGroupId(Object customerParamDTO);


    /**
     * 权限配置tab展示列表(业务成员与分支机构关系,过滤authCfgStatus：0删除,1已分配,2未分配)
     *  关联表：WY_ROLE_CFG（角色权限配置表）、WY_ORGAN_CFG（分支机构配置表）
     * @return   Result<String,Pagination<AuthCfgResultDTO>>
     */
    public Result<String,Pagination<AuthCfgResultDTO>> getAuthConfigTab();

    /**
     *   权限配置（岗位、企业owner修改） 授权配置（新增配置及再次确认）
     * @param authCfgParam  AuthCfgParamDTO
     * @return Result<String,Boolean>
     */
    public Result<String,Boolean> updateAuthConfigTab(AuthCfgParamDTO authCfgParam);
}
