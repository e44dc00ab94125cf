/*
 * Pairs product code strings with Chinese names, and getEnum resolves a code to its constant. The
 * indentation groups constants under PRODUCT_MERCHANT ("0"), whose children have codes starting
 * with 1, and PRODUCT_PERSONAL ("1"), whose children have codes starting with 2. WANGYINPLUS
 * stands apart at 30000. The enum itself stores no link between a child and its group.
 */
package com.talrinor.customer.common.enums;

public enum ProductCodeEnum {

    PRODUCT_MERCHANT("0", "商户未定义产品"),
        CONSUME("10100", "商户收单"),	                	/* 消费         */
        DEFRAY_TRADE("10200","代付产品"),
        COLLECT_TRADE("10300","代收产品"),
        P2P_DEPOSIT("10400","P2P充值"),
    PRODUCT_PERSONAL("1", "会员所有支持快捷的产品"),
        WITHDRAW    ("20100","提现"),                 	/* 提现         */
        CREDIT_AUTOPAY("20200","白条自动还款"),           	/* 白条自动还款 */
        DEPOSIT     ("20300","充值"),           	/* 充值 */
        EXPR_BINDCARD("20301","快捷绑卡"),
        CERTIFICATE ("20400","实名认证"),                	/* 认证         */
        CERTIFICATE_EXPR ("20401","快捷认证"),                	/* 认证         */
        CERTIFICATE_TRAN ("20402","打款认证"),                	/* 认证         */
        WARRANT_TRADE("20500","担保交易"),             
        P2P         ("20600","P2P业务"),              
        WANGYINPLUS("30000","网银+绑卡");                  	/* 网银+绑卡产品 */

    private String code;

    private String cnName;


    /**
     * All sixteen codes are distinct, so each code resolves to one constant. An unknown or null
     * code throws IllegalArgumentException.
     */
    public static ProductCodeEnum getEnum(String code) {
        for (ProductCodeEnum t : ProductCodeEnum.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalArgumentException("No enum code '" + code + "'. " + ProductCodeEnum.class);
    }

    private ProductCodeEnum(String code, String cnName) {
        this.code = code;
        this.cnName = cnName;
    }

    public String getCode() {
        return code;
    }

    public String getCnName() {
        return cnName;
    }
}
