package com.talrinor.customer.provider.dao;

import java.sql.SQLException;

/**
 * 数据库访问失败
 */
public class DbException extends RuntimeException {
    private static final long serialVersionUID = -3301536937402167415L;

    public DbException(SQLException cause) {
        super(cause.getMessage(), cause);
    }

    /**
     * whether the statement broke a unique or primary key (SQLState 23505; the other 23xxx states are
     * NOT NULL, foreign key and check violations)
     */
    public boolean isUniqueViolation() {
        return "23505".equals(((SQLException) getCause()).getSQLState());
    }
}
