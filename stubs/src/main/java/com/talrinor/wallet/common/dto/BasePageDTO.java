package com.talrinor.wallet.common.dto;

/**
 * Stand-in for the wallet library's BasePageDTO: a DTO that carries a page number (from 1) and a page size.
 */
public class BasePageDTO extends BaseDTO {
    private static final long serialVersionUID = 1L;

    private Integer pageNo;
    private Integer pageSize;

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
