package com.talrinor.customer.provider;

import com.talrinor.customer.common.utils.CustomerPasswdUtils;

import org.apache.dubbo.config.ApplicationConfig;
import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.apache.dubbo.rpc.model.FrameworkModel;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The program's own wiring on a fresh in-memory database, for the tests.
 */
public final class CustomerCenterTestSupport {
    private static final AtomicInteger DATABASES = new AtomicInteger();

    static {
        // a stopped test server closes at once instead of waiting for calls in flight
        System.setProperty("dubbo.service.shutdown.wait", "0");
    }

    private CustomerCenterTestSupport() {
    }

    /** a CustomerCenter as the start joins it, on its own in-memory database */
    public static CustomerCenter newCenter() {
        return new CustomerCenter(CustomerCenterSettings.load().with(CustomerCenterSettings.JDBC_URL,
                "jdbc:h2:mem:test" + DATABASES.incrementAndGet() + ";MODE=MySQL;DATABASE_TO_UPPER=TRUE;DB_CLOSE_DELAY=-1"));
    }

    /** a password as a caller sends it */
    public static String encrypted(String clearPassword) {
        try {
            return CustomerPasswdUtils.encodePasswd(clearPassword);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * a Dubbo caller of the facade on dubbo://127.0.0.1:port, in its own framework model as another process connects;
     * stop the bootstrap it was started on with {@link #stopCallers()}
     */
    public static <T> T refer(Class<T> facadeType, int port) {
        ReferenceConfig<T> reference = new ReferenceConfig<T>();
        reference.setInterface(facadeType);
        reference.setUrl("dubbo://127.0.0.1:" + port);
        reference.setTimeout(10000);
        callers().reference(reference);
        return reference.get();
    }

    private static DubboBootstrap callers;

    private static synchronized DubboBootstrap callers() {
        if (callers == null) {
            ApplicationConfig application = new ApplicationConfig("customer-center-caller");
            application.setQosEnable(false);
            callers = DubboBootstrap.newInstance(new FrameworkModel()).application(application);
        }
        return callers;
    }

    public static synchronized void stopCallers() {
        if (callers != null) {
            callers.stop();
            callers = null;
        }
    }
}
