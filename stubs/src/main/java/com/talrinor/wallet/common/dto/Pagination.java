package com.talrinor.wallet.common.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the wallet library's Pagination: one page of rows, the total row count, the page number and size.
 */
public class Pagination<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<T> list;
    private long total;
    private int pageNo;
    private int pageSize;

    public Pagination() {
    }

    public Pagination(List<T> list, long total, int pageNo, int pageSize) {
        this.list = list;
        this.total = total;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public List<T> getList() {
        return list;
    }

    public long getTotal() {
        return total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
