package com.talrinor.customer.provider.dao;

import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.GenerousBeanProcessor;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.RowProcessor;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.MapHandler;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.h2.jdbcx.JdbcConnectionPool;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * 嵌入式数据库（H2，MySQL 模式）访问：参数化 SQL，列名 CUSTOMER_ID 对应 bean 属性 customerId。
 * Statements run on the calling thread's transaction when {@link #inTransaction} opened one,
 * else each on its own auto-committed connection.
 */
public class Db {

    private static final RowProcessor ROWS = new BasicRowProcessor(new GenerousBeanProcessor());

    private final JdbcConnectionPool pool;
    private final QueryRunner runner = new QueryRunner();
    private final ThreadLocal<Connection> transaction = new ThreadLocal<Connection>();

    public Db(String url, String user, String password) {
        this.pool = JdbcConnectionPool.create(url, user, password);
    }

    /**
     * runs a script from the classpath, statements split at ';' line ends
     */
    public void runScript(String resource) {
        InputStream in = Db.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException(resource + " is not on the classpath");
        }
        Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter(";\\s*(\\r?\\n|$)");
        while (scanner.hasNext()) {
            String statement = scanner.next().replaceAll("(?m)^\\s*--.*$", "").trim();
            if (!statement.isEmpty()) {
                update(statement);
            }
        }
        scanner.close();
    }

    /** the first row as a bean of the type, or null */
    public <T> T one(Class<T> type, String sql, Object... params) {
        return query(sql, new BeanHandler<T>(type, ROWS), params);
    }

    /** every row as a bean of the type */
    public <T> List<T> list(Class<T> type, String sql, Object... params) {
        return query(sql, new BeanListHandler<T>(type, ROWS), params);
    }

    /** the first row as a map with case-insensitive column keys, or null */
    public Map<String, Object> row(String sql, Object... params) {
        return query(sql, new MapHandler(ROWS), params);
    }

    /** every row as a map with case-insensitive column keys */
    public List<Map<String, Object>> rows(String sql, Object... params) {
        return query(sql, new MapListHandler(ROWS), params);
    }

    /** the first column of the first row, or null */
    @SuppressWarnings("unchecked")
    public <T> T scalar(String sql, Object... params) {
        return (T) query(sql, new ScalarHandler<Object>(), params);
    }

    /** the number of rows of a SELECT COUNT(*) */
    public long count(String sql, Object... params) {
        Number n = scalar(sql, params);
        return n == null ? 0 : n.longValue();
    }

    /** INSERT, UPDATE, DELETE or DDL; answers the rows changed */
    public int update(String sql, Object... params) {
        Connection c = transaction.get();
        try {
            return c != null ? runner.update(c, sql, params) : new QueryRunner(pool).update(sql, params);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** INSERT into a table with an AUTO_INCREMENT key; answers the key */
    public long insert(String sql, Object... params) {
        Connection c = transaction.get();
        try {
            Number key = c != null ? runner.insert(c, sql, new ScalarHandler<Number>(), params)
                    : new QueryRunner(pool).insert(sql, new ScalarHandler<Number>(), params);
            return key.longValue();
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * runs the work in one transaction on this thread: committed when it returns, rolled back when it throws
     */
    public <T> T inTransaction(Callable<T> work) throws Exception {
        if (transaction.get() != null) {
            return work.call();
        }
        Connection c = pool.getConnection();
        try {
            c.setAutoCommit(false);
            transaction.set(c);
            T result = work.call();
            c.commit();
            return result;
        } catch (Exception e) {
            c.rollback();
            throw e;
        } finally {
            transaction.remove();
            c.setAutoCommit(true);
            c.close();
        }
    }

    public void close() {
        pool.dispose();
    }

    private <T> T query(String sql, ResultSetHandler<T> handler, Object... params) {
        Connection c = transaction.get();
        try {
            return c != null ? runner.query(c, sql, handler, params) : new QueryRunner(pool).query(sql, handler, params);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }
}
