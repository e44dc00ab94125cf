/*
 * Reports the outcome of a bank card operation as a success flag plus an optional card id, filled
 * through one of three constructors or through the setters.
 */
package com.talrinor.customer.common.result.dto;

import java.io.Serializable;

public class BankCardOperateDTO implements Serializable {
    private static final long serialVersionUID = -4672319904335972L;

    /**
     * No default: the no-argument constructor leaves it null, so callers unboxing getIsSuccess
     * must handle null.
     */
    private Boolean isSuccess;
    private Long bankcardId;

    public BankCardOperateDTO() {
    }

    /**
     * Leaves bankcardId null, for results that carry no card id.
     */
    public BankCardOperateDTO(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public BankCardOperateDTO(Boolean isSuccess, Long bankcardId) {
        this.isSuccess = isSuccess;
        this.bankcardId = bankcardId;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Long getBankcardId() {
        return bankcardId;
    }

    public void setBankcardId(Long bankcardId) {
        this.bankcardId = bankcardId;
    }

    @Override
    public String toString() {
        return "BankCardOperateDTO{" +
                "isSuccess=" + isSuccess +
                ", bankcardId=" + bankcardId +
                '}';
    }
}
