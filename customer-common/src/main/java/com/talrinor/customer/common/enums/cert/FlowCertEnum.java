/*
 * Numbers certification flows "1" to "7" with display names and exposes a getter and a setter for
 * each field. There is no lookup by id here, so callers compare getId themselves.
 */
package com.talrinor.customer.common.enums.cert;

/**
 * Desc: 流程编号
 */
public enum FlowCertEnum {

    /**
     * 金额校验/打款
     */
    ADVANCE_PAYMENT("1", "高级打款认证"),
    /**
     * 银行快捷
     */
    EXPRESS("2", "银行快捷"),

    /**
     * 关联认证
     */
    RELATIVE("3", "关联认证"),

    /**
     * 高级认证
     */
    ADVANCE("4", "高级认证"),
    /**
     * 普通打款认证
     */
    NORMAL_PAYMENT("5", "普通打款认证"),
    /**
     * 普通快捷
     */
    NORMAL_EXPRESS("6", "普通快捷认证"),
    /**
     * 线下行
     */
    OFFLINE("7", "校园白条行-线下实名"),;

    /**
     * 流程标识
     */
    private String id;

    /**
     * 描述
     */
    private String name;

    public String getId() {
        return id;
    }

    /**
     * An enum constant is a single shared instance, so an id set here is seen everywhere the
     * constant is read for as long as the class stays loaded.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private FlowCertEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

}
