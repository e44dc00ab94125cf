package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

/**
 * 支持银行配置的操作结果：所操作的表 id 与操作标识
 * (result of a supported-bank configuration write: the row id and whether it succeeded)
 */
public class BankOperateDTO extends BaseDTO {
    private static final long serialVersionUID = 14803967675635L;

    /** 操作标识（是否成功） */
    private Boolean isSuccess;
    /** 所操作的表 id（CUSTOMER_PRODUCT_BANK、WY_CUSTOMER_PI_CFG 或 CUSTOMER_BANK_PI 的主键） */
    private Long id;

    public BankOperateDTO() {
    }

    public BankOperateDTO(Boolean isSuccess, Long id) {
        this.isSuccess = isSuccess;
        this.id = id;
    }

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "BankOperateDTO{isSuccess=" + isSuccess + ", id=" + id + '}';
    }
}
