/*
 * Starts the customer center as a Dubbo provider: main loads the settings and builds a
 * CustomerCenter, and start exports each of its facades. A shutdown hook later runs stop, which
 * halts Dubbo before closing the center.
 */
package com.talrinor.customer.provider;

import org.apache.dubbo.config.ApplicationConfig;
import org.apache.dubbo.config.ProtocolConfig;
import org.apache.dubbo.config.RegistryConfig;
import org.apache.dubbo.config.ServiceConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

/**
 * 客户中心启动类：读取配置，组装 CustomerCenter，以 Dubbo 直连方式（无注册中心）在配置的端口上暴露全部 facade。
 */
public class CustomerCenterServer {
    private static final Logger logger = LoggerFactory.getLogger(CustomerCenterServer.class);

    private final CustomerCenter center;
    private final DubboBootstrap bootstrap;

    public CustomerCenterServer(CustomerCenter center) {
        this.center = center;
        this.bootstrap = DubboBootstrap.newInstance();
    }

    /**
     * exports every facade on the configured port and returns once they are served
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void start() {
        ApplicationConfig application = new ApplicationConfig("customer-center");
        // QoS is turned off so the provider opens no QoS command port beside the service port.
        application.setQosEnable(false);
        bootstrap.application(application)
                .registry(new RegistryConfig(RegistryConfig.NO_AVAILABLE))
                .protocol(new ProtocolConfig("dubbo", center.getSettings().getInt(CustomerCenterSettings.DUBBO_PORT)));
        for (Map.Entry<Class<?>, Object> facade : center.facades().entrySet()) {
            // A raw ServiceConfig is used because the map's keys are wildcard classes; the key is
            // the exported interface and the value is the object that answers calls.
            ServiceConfig service = new ServiceConfig();
            service.setInterface(facade.getKey());
            service.setRef(facade.getValue());
            bootstrap.service(service);
        }
        bootstrap.start();
        logger.info("customer center serves {} facades on port {}", center.facades().size(),
                center.getSettings().getInt(CustomerCenterSettings.DUBBO_PORT));
    }

    public void stop() {
        // Dubbo stops first so that no incoming call reaches the center after it is closed.
        bootstrap.stop();
        center.close();
    }

    public static void main(String[] args) throws InterruptedException {
        CustomerCenterServer server = new CustomerCenterServer(new CustomerCenter(CustomerCenterSettings.load()));
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        // Joining the current thread never completes, which keeps the JVM running until it is shut
        // down or this thread is interrupted.
        Thread.currentThread().join();
    }
}
