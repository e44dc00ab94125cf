/*
 * Flow states with integer codes: -1 initial, 0 void, 1 success and 11 certification failed.
 * getEnumByCode maps a code back to its state.
 */
package com.talrinor.customer.common.enums.cert;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Desc: 流程状态枚举
 *
 * 1、失败 0
 * 2、成功 1
 * 3、初始状态 -1
 * 4、认证失败 11
 */
public enum FlowStateEnum {

    /**
     * 失败
     */
    FAIL(0,"作废"),
    /**
     * 成功
     */
    SUCCESS(1, "成功"),
    /**
     * 初始状态
     */
    INIT(-1, "初始化状态"),
    /**
     * 认证失败
     */
    CERT_FAIL(11,"认证失败")
    ;

    private static final Logger logger = LoggerFactory.getLogger(FlowStateEnum.class);

    private Integer code;

    /**
     * 描述
     */
    private String name;

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    private FlowStateEnum(Integer code, String name){
        this.code = code;
        this.name = name;
    }

    /**
     * This is an instance method, so it is called through any constant; for example,
     * INIT.getEnumByCode(1) returns SUCCESS. getCode() unboxes for the comparison with the int, so
     * codes compare numerically. An unmatched code is logged at info level, and then an
     * IllegalArgumentException is thrown with no message.
     */
    public FlowStateEnum getEnumByCode(int code){
        for (FlowStateEnum state : FlowStateEnum.values()){
            if(state.getCode() == code){
                return state;
            }
        }
        logger.info("Invalid Code : " + code);
        throw new IllegalArgumentException();
    }

}
