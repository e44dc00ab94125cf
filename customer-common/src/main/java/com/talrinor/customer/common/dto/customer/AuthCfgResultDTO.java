/*
 * One row of auth method configuration returned to callers: the parent's fields plus a
 * configuration status.
 */
package com.talrinor.customer.common.dto.customer;

/**
 * 权限（认证方式）配置：WY_ROLE_CFG 的一行
 */
public class AuthCfgResultDTO extends AuthCfgParamDTO {
    private static final long serialVersionUID = 30659293721674L;

    /**
     * A boxed Integer, so a row without a status reads as null, distinct from 0.
     */
    private Integer authCfgStatus;  // 配置状态：0删除，1已分配，2未分配

    public Integer getAuthCfgStatus() {
        return authCfgStatus;
    }

    public void setAuthCfgStatus(Integer authCfgStatus) {
        this.authCfgStatus = authCfgStatus;
    }

    @Override
    public String toString() {
        // The status comes first, then the parent's text.
        return "AuthCfgResultDTO{" +
                "authCfgStatus=" + authCfgStatus +
                ", " + super.toString() +
                '}';
    }
}
