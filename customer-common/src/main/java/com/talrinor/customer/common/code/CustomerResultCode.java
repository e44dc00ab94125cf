/*
 * Defines a fixed catalogue of customer-service result codes, each pairing a string code with a
 * Chinese message that callers read through getCode and getMsg. The constants are grouped by code
 * prefix: a generic success and unknown-error pair first, then CUC-prefixed codes whose middle
 * digits separate parameter, database, remote-call, password and binding, real-name certification,
 * bank card, customer-product relation and merchant key failures. Values are fixed when the class
 * loads, and nothing here turns a code string back into a constant.
 */
package com.talrinor.customer.common.code;

public enum CustomerResultCode {
	/**
	 * Success and the catch-all unknown error use five-digit codes without the CUC prefix, so
	 * callers that match on prefix must handle these two separately.
	 */
	SUCCESS_CODE("00000","成功"),

	UNKOWN_ERROR("99999","未知错误"),

	INVALID_PARAMS("CUC1000000", "参数错误"),
	
	/**
	 * Codes beginning CUC01 cover database failures; the unique-constraint case is kept apart from
	 * the generic database error so a duplicate can be reported differently.
	 */
	DATABASE_CONSISTENCE_ERROR("CUC0100002", "数据库违反唯一性约束"),
	DATABASE_ERROR("CUC0100000", "数据库错误"),
	/**
	 * Failed calls to the account service and failed calls to any other service get separate
	 * codes.
	 */
	CALL_ACCOUNT_FAIL("CUC05100000", "账户服务调用失败"),
	CALL_SERVICE_FAIL("CUC05100001", "服务调用失败"),
	
	PROGRAM_PROCESS_FAIL("CUC0411001",  "程序处理错误"),
	
	REQUEST_PARAMETER_ERROR("CUC1011001",  "请求参数错误"),
	NO_SUCH_DATA("CUC1011002",  "无此记录"),
	NO_SUCH_SERVICE("CUC1011003",  "未开放的服务"),
	NO_AUTH("CUC1011004",  "无访问权限"),

	/**
	 * CUC30100xx codes concern customer identity, login and payment passwords, and telephone or
	 * email binding.
	 */
	INVALID_PAY_PWD("CUC3010000", "支付密码不正确"),
	NO_CUSTOMER("CUC3010001", "无此会员"),
	CUSTOMER_ID_FORMAT_ERROR("CUC3010002", "会员ID格式错误"),
	ALL_COUNT_FORBID("CUC3010003", "密码总次数超限"),
	CHANNEL_FROZEN("CUC3010004", "密码被冻结"),
	USER_DUPILICATE("CUC3010005", "该用户已被注册"),
	USER_REGISTER_FAILED("CUC3010006", "用户注册失败"),
	USER_LOGIN_WRONG_TIME_EXCEED("CUC3010007", "登录错误次数超限"),
	INVALID_LOGIN_PWD("CUC3010008", "登录密码不正确"),
	DECODE_PWD_ERROR("CUC3010009", "支付密码解密错误"),
	GET_CUSTOMER_MAPPING_ERROR("CUC3010010", "MAPPING中寻找新会员ID失败"),
	GEN_ENTERPRISE_CUSTOMERID_ERROR("CUC3010011", "MAPPING中寻找新会员ID失败"),
	TELEPHONE_EXIST("CUC3010012", "手机号码已被绑定"),
	EMAIL_EXIST("CUC3010013", "电子邮箱已被绑定"),
	AUTHWAYID_NOT_EXIST("CUC3010014", "不存在该AUTHWAYID"),
	QUERY_AUTHWAYID_FAILED("CUC3010015", "查询AUTHWAYID失败"),
	CUSTOMER_NOT_BIND_TELEPHONE("CUC3010016", "还未绑定手机号码"),
	CUSTOMER_ALREADY_BIND_TELEPHONE("CUC3010017", "已经绑定了手机号码"),
	CUSTOMER_NOT_BIND_EMAIL("CUC3010018", "还未绑定电子邮箱"),
	CUSTOMER_ALREADY_BIND_EMAIL("CUC3010019", "已经绑定了电子邮箱"),
	CUSTOMER_ALREADY_LOGIN_PWD("CUC3010020", "已经设置了登录密码"),
	CUSTOMER_ALREADY_TRANS_PWD("CUC3010021", "已经设置了支付密码"),
	CUSTOMER_ALREADY_MOB_PWD("CUC3010022", "已经设置了移动支付密码"),
	GRANT_AUTH_ERROR("CUC3010023", "认证等级授权错误"),
	CUSTOMER_NOBIND_LOGIN_PWD("CUC3010024", "未设置登录密码"),
	CUSTOMER_NOBIND_TRANS_PWD("CUC3010025", "未设置支付密码"),
	CUSTOMER_NOBIND_MOB_PWD("CUC3010026", "未设置移动支付密码"),
	INVALID_MOB_PWD("CUC3010027", "移动支付密码不正确"),
	JDPIN_ALREADY_BIND("CUC3010028", "该JDPIN已绑定"),
	SAME_LOGINPWD_PAYPWD("CUC3010029", "登录密码与支付密码相同"),
	SAME_NEWPWD_FORMERPWD("CUC3010030", "密码与原密码相同"),
	
	

	/**
	 * CUC30110xx codes belong to the real-name certification flow: flow creation and transition,
	 * reuse of ID and bank cards, SMS verification, and updates to credential tables.
	 */
	FLOW_CREATE_FAIL("CUC3011000","流程创建失败"),
	TRANSITION_FAIL("CUC3011001","流程迁移执行失败"),
	ID_CARD_IN_APPLY("CUC3011002", "身份证已被申请实名认证使用"),
	ID_CARD_USED("CUC3011003", "身份证已被实名"),
	REALNAME_BANK_CARD_IN_APPLY("CUC3011004", "银行卡已被申请实名使用"),
	REALNAME_BANK_CARD_USED("CUC3011005", "银行卡已实名使用"),
	NO_SUCH_CERTIFICATE("CUC3011006", "认证记录不存在"),
	FLOW_DEFINE_PARAM_ERROR("CUC3011007", "流程配置参数不正确"),
	PRIMARY_HAS_CHILD("CUC3011008", "主账户还存在关联子账户"),
	HAS_OTHER_REALNAME_RECORD("CUC3011009", "作废子账户实名认证时,子账户仍存在除关联认证以外的其他认证记录"),
	EXPRESS_SMS_TIMEOUT("CUC3011010", "快捷短信校验码失效"),
	EXPRESS_SMS_SENDFAIL("CUC3011011", "快捷短信码发送失败"),
	IDCARD_NAME_NUM_NOTCOST("CUC3011012", "身份证姓名和号码不一致"),
	NO_SUCCESS_CERTIFICATE("CUC3011013", "没有已成功的认证记录"),
	CREDENTIALS_LOG_UPDATE_FAIL("CUC3011014", "证件日志表更新失败"), 
	CUSTOMER_REALNAME_NOT_EXIT("CUC3011015", "无此用户实名记录"),
	CREDENTIALS_SUCCESS_REALNAME_NOT_EXIT("CUC3011016", "无此证件实名认证成功记录"),
	NCIIC_CHECK_FAIL("CUC3011017", "公安网校验失败"),
	EXPRESS_SMS_CHECKFAIL("CUC3011018", "快捷短信校验码验证失败"),
	EXPRESS_SMS_CHECKINFOFAIL("CUC3011019", "短信校验前后信息不一致"), 
	CUSTOMER_BANK_EXIST("CUC3011020", "客户开通银行已存在"),
	PAYMENT_NAME_UPDATE_FAIL("CUC3011021", "打款表姓名更新失败"),
	EXPRESS_NAME_UPDATE_FAIL("CUC3011022", "快捷表姓名更新失败"),
	CREDENTIALS_UPDATE_FAIL("CUC3011023", "证件表更新失败"),
	REALNAME_CERT_UPDATE_FAIL("CUC3011024", "实名认证表更新失败"),
	
	/**
	 * CUC30120xx codes cover bank card binding, product links, card labels and payment tool
	 * settings; an "exists" code is usually followed by its "does not exist" counterpart, as with
	 * 3012001 and 3012002.
	 */
	BANKCARD_EXIST("CUC3012001", "银行卡已存在"),
	BANKCARD_NOEXIST("CUC3012002", "银行卡不存在"),
	BANKCARD_MISMATCHING("CUC3012003", "会员和银行卡不匹配"),
	BANKCARD_BINDPRODUCT_EXIST("CUC3012011", "银行卡和产品已存在关联"),
	BANKCARD_BINDPRODUCT_NOEXIST("CUC3012012", "银行卡和产品关联不存在"),
	BANKCARD_CREDIT_EXIST("CUC3012013", "已存在白条自动还款银行卡"),
	SINGLE_CARD_EXIST("CUC3012021", "该银行卡已绑定同卡进出"),
	SINGLE_CARD_NOEXIST("CUC3012022", "该银行卡未绑定同卡进出"),
	PRODUCT_DEFAULTCARD_EXIST("CUC3012023", "该产品的支付工具下已绑定默认卡"),
	EXTCARDLABEL_EXIST("CUC3012031","扩展标签已存在"),
	EXTCARDLABEL_NOEXIST("CUC3012032","扩展标签不存在"),
	CUSTOMER_PI_CFG_EXIST("CUC3012100","会员支付工具配置已存在"),
	CUSTOMER_PI_CFG_NOEXIST("CUC3012101","会员支付工具配置不存在"),
	CUSTOMER_BANK_PRIVATE_EXIST("CUC3012110","会员绑定银行已存在"),
	CUSTOMER_BANK_PRIVATE_NOEXIST("CUC3012111","会员绑定银行不存在"),
	PRODUCT_BANK_EXIST("CUC3012120","产品绑定银行已存在"),
	PRODUCT_BANK_NOEXIST("CUC3012121","产品绑定银行不存在"),
	
	/**
	 * The WYPLUS codes occupy CUC301220x to CUC301222x and report failures in customer lookup and
	 * registration, real-name checks, and card update and binding.
	 */
	WYPLUS_CHECKCUSTOMER_FAIL("CUC3012201","查询会员失败"),
    WYPLUS_REGISTERCUSTOMER_FAIL("CUC3012202","注册会员失败"),
    WYPLUS_CHECKCERTIFICATED_FAIL("CUC3012211","查询实名失败"),
    WYPLUS_CERTNOEXIST_FAIL("CUC3012212","银行卡预留手机号对应会员实名证件号与卡证件号不一致"),
	WYPLUS_CERTIFICATED_FAIL("CUC3012213","实名失败"),
	WYPLUS_CHECKWYPLUSCARDCERTIFICATED_FAIL("CUC3012214","查询银行卡是否在银行验证失败"),
    WYPLUS_UPDATECARD_FAIL("CUC3012221","更新银行卡信息失败"),
    WYPLUS_BINDCARDPRODUCT_FAIL("CUC3012222","银行卡关联网银+产品失败"),
    WYPLUS_BINDCARDPERSONAL_FAIL("CUC3012223","个人站绑卡失败"),
    WYPLUS_BINDCARDWYPLUS_FAIL("CUC3012224","网银+绑卡失败"),
    /**
     * CUC30130xx codes describe the state of the customer-product relation and external ID
     * binding, for example frozen, expired, not yet in effect, or already unbound.
     */
    CUSTOMER_ALREADY_BIND("CUC3013000","该会员已经绑定该外部ID"),
    CUSTOMER_PRODUCT_FROZEN("CUC3013001","会员与产品关系被冻结"),
    CUSTOMER_PRODUCT_NOEXIST("CUC3013002","会员与产品的关系不存在"),
    CUSTOMER_PRODUCT_HAS_BIND("CUC3013003","会员与产品关系已绑定"),
    CUSTOMER_PRODUCT_HAS_UNBIND("CUC3013004","会员与产品关系已解绑"),
    CUSTOMER_PRODUCT_OUTOF_DATE("CUC3013005","会员与产品关系已过期"),
    PRODUCT_NOEXIST("CUC3013006","产品ID不存在，该id已过期"),
    CUSTOMER_NOEXIST("CUC3013007","会员ID不存在，该id已过期"),
    DATE_HASNOT_VALID("CUC3013008","会员与产品关系未生效"),
    CUSTOMER_PRODUCT_NOT_UNBIND("CUC3013009","会员与产品关系未解绑"),
    CUSTOMER_PRODUCT_NOSTATUS("CUC3013010","会员与产品状态不存在"),
    CUSTOMER_PRODUCT_UNBIND_ERROR("CUC3013011","解绑的数据不满足解绑条件"),
    CUSTOMER_RELATION_NOT_EXIST("CUC3013012","会员绑定关系不存在"),
	/**
	 * Merchant key codes use the CUC30140xx range; the semicolon after the last constant ends the
	 * constant list.
	 */
	ENTERPRISEKEY_EXIST("CUC3014001", "商户KEY已存在"),
	ENTERPRISEKEY_NOEXIST("CUC3014002", "商户KEY不存在");
	
    /**
     * An enum constructor is implicitly private, so no new codes can be created at runtime; each
     * constant's two arguments are stored once here.
     */
    CustomerResultCode(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	/**
	 * These fields are not final, but the enum has no setters, so they keep their constructor
	 * values; every caller shares each constant, so a setter would change the value for all of
	 * them.
	 */
	private String code;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }
}
