/*
 * Uses the same seven flow ids "1" to "7" as FlowCertEnum, with some different constant names and
 * labels; for example, id "6" is EXPRESS_ALL here but NORMAL_EXPRESS there.
 */
package com.talrinor.customer.common.enums.cert;

/**
 * Desc: 流程编号
 */
public enum FlowEnum {

    ADVANCE_PAYMENT("1", "打款高级认证"),
    EXPRESS("2", "银行快捷"),
    RELATIVE("3", "关联认证"),
    ADVANCE("4", "人工高级认证"),
    NORMAL_PAYMENT("5", "普通打款认证"),
    /**
     * 普通快捷
     */
    EXPRESS_ALL("6", "普通银行快捷"),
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
     * Changes the id on the shared constant for every caller, not just for one use.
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

    FlowEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

}
