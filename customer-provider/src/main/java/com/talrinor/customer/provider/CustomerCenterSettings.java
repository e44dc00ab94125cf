/*
 * Holds the center's settings in one Properties table keyed by the constants below. load fills it
 * from the classpath file and overlays system properties, and with lets callers set values
 * afterwards. Each typed getter trims the text and fails with IllegalStateException when the key
 * is absent.
 */
package com.talrinor.customer.provider;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 客户中心配置：classpath 上的 customer.properties，每一项都可由同名 -D 系统属性覆盖
 */
public class CustomerCenterSettings {

    public static final String JDBC_URL = "customer.jdbc.url";
    public static final String JDBC_USER = "customer.jdbc.user";
    public static final String JDBC_PASSWORD = "customer.jdbc.password";
    public static final String DUBBO_PORT = "customer.dubbo.port";
    public static final String PASSWORD_WRONG_LIMIT = "customer.password.wrongLimit";
    public static final String SMS_VALID_SECONDS = "customer.sms.validSeconds";
    public static final String TRADE_FLAG_SINGLE_CARD = "customer.bankcard.tradeFlagSingleCardOnly";
    public static final String NCIIC_DATA_FILE = "customer.nciic.dataFile";

    private final Properties properties = new Properties();

    /**
     * customer.properties, then the system properties over it
     */
    public static CustomerCenterSettings load() {
        CustomerCenterSettings settings = new CustomerCenterSettings();
        InputStream in = CustomerCenterSettings.class.getClassLoader().getResourceAsStream("customer.properties");
        // getResourceAsStream answers null when the file is absent, so startup fails here rather
        // than later on a missing key.
        if (in == null) {
            throw new IllegalStateException("customer.properties is not on the classpath");
        }
        try {
            settings.properties.load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("customer.properties can't be read", e);
        }
        // Only keys already in the file can be overridden; a -D property whose key the file lacks
        // is ignored.
        for (String key : settings.properties.stringPropertyNames()) {
            String override = System.getProperty(key);
            if (override != null) {
                settings.properties.setProperty(key, override);
            }
        }
        return settings;
    }

    /**
     * sets one value over the loaded ones
     */
    public CustomerCenterSettings with(String key, String value) {
        properties.setProperty(key, value);
        return this;
    }

    public String get(String key) {
        String value = properties.getProperty(key);
        if (value == null) {
            throw new IllegalStateException("setting " + key + " is missing");
        }
        // Trimming lets a value such as "8080 " still parse in getInt.
        return value.trim();
    }

    public int getInt(String key) {
        // Non-numeric text throws NumberFormatException.
        return Integer.parseInt(get(key));
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, gives true; "yes", "1" or a blank value give false.
        return Boolean.parseBoolean(get(key));
    }
}
