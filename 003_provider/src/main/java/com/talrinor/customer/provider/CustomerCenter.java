package com.talrinor.customer.provider;

import com.talrinor.account.service.AccountService;
import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.provider.customer.CustomerCenterFacadeImpl;
import com.talrinor.customer.provider.customer.CustomerDao;
import com.talrinor.customer.provider.customer.CustomerIdGenerator;
import com.talrinor.customer.provider.dao.Db;
import com.talrinor.customer.provider.security.CustomerPasswordProviderService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 客户中心的组装：打开数据库并执行 schema.sql，创建外部系统替身与每个 facade 实现，
 * 把各实现需要的 DAO、其他 facade 与替身交给它。启动类与测试都经由这里取得 facade。
 */
public class CustomerCenter {

    private final CustomerCenterSettings settings;
    private final Db db;
    private final Map<Class<?>, Object> facades = new LinkedHashMap<Class<?>, Object>();

    public CustomerCenter(CustomerCenterSettings settings) {
        this.settings = settings;
        this.db = new Db(settings.get(CustomerCenterSettings.JDBC_URL), settings.get(CustomerCenterSettings.JDBC_USER),
                settings.get(CustomerCenterSettings.JDBC_PASSWORD));
        db.runScript("schema.sql");
        AccountService accountService = new AccountService();
        CustomerPasswordProviderService passwordService = new CustomerPasswordProviderService(db,
                settings.getInt(CustomerCenterSettings.PASSWORD_WRONG_LIMIT));

        // ==== core ====
        CustomerDao customerDao = new CustomerDao(db);
        com.talrinor.customer.provider.customer.EnterpriseDao enterpriseDao = new com.talrinor.customer.provider.customer.EnterpriseDao(db);
        CustomerCenterFacadeImpl customerCenterFacade = register(CustomerCenterFacade.class,
                new CustomerCenterFacadeImpl(customerDao, enterpriseDao, new CustomerIdGenerator(db), accountService, passwordService));
        register(com.talrinor.customer.api.CustomerCenterEnterpriseFacade.class,
                new com.talrinor.customer.provider.customer.CustomerCenterEnterpriseFacadeImpl(customerCenterFacade, customerDao, enterpriseDao));
        register(com.talrinor.customer.custom.api.CustomerCenterPrivateCustomFacade.class,
                new com.talrinor.customer.provider.customer.CustomerCenterPrivateCustomFacadeImpl(customerDao));
        // ==== end core ====

        // ==== personal ====
        com.talrinor.customer.provider.personal.CustomerCenterPersonalFacadeImpl customerCenterPersonalFacade = register(
                com.talrinor.customer.api.CustomerCenterPersonalFacade.class,
                new com.talrinor.customer.provider.personal.CustomerCenterPersonalFacadeImpl(
                        new com.talrinor.customer.provider.personal.PersonalDao(db), customerCenterFacade, passwordService));
        com.talrinor.customer.provider.security.CustomerPersonalSecurityFacadeImpl customerPersonalSecurityFacade = register(
                com.talrinor.customer.api.CustomerPersonalSecurityFacade.class,
                new com.talrinor.customer.provider.security.CustomerPersonalSecurityFacadeImpl(customerDao, passwordService));
        // ==== end personal ====

        // ==== certification flows ====
        com.talrinor.customer.provider.cert.CertFlowDao certFlowDao = new com.talrinor.customer.provider.cert.CertFlowDao(db);
        com.talrinor.nciic.NciicClient nciicClient = new com.talrinor.nciic.NciicClient(
                settings.get(CustomerCenterSettings.NCIIC_DATA_FILE));
        com.talrinor.customer.provider.cert.SmsCodeService smsCodeService = new com.talrinor.customer.provider.cert.SmsCodeService(
                db, new com.talrinor.sms.SmsGateway(), settings.getInt(CustomerCenterSettings.SMS_VALID_SECONDS));
        register(com.talrinor.customer.api.CertificateCertFacade.class,
                new com.talrinor.customer.provider.cert.CertificateCertFacadeImpl(smsCodeService));
        com.talrinor.customer.provider.cert.CertificateFlowFacadeImpl certificateFlowFacade = register(
                com.talrinor.customer.api.CertificateFlowFacade.class,
                new com.talrinor.customer.provider.cert.CertificateFlowFacadeImpl(certFlowDao, customerDao, passwordService,
                        accountService, nciicClient, smsCodeService, new com.talrinor.bankpay.BankPaymentChannel()));
        // ==== end certification flows ====

        // ==== certificates and credentials ====
        com.talrinor.customer.provider.credentials.CredentialsDao credentialsDao = new com.talrinor.customer.provider.credentials.CredentialsDao(db);
        register(com.talrinor.customer.api.CustomerCertificateFacade.class,
                new com.talrinor.customer.provider.credentials.CustomerCertificateFacadeImpl(credentialsDao, customerCenterFacade));
        register(com.talrinor.customer.api.CredentialsCenterFacade.class,
                new com.talrinor.customer.provider.credentials.CredentialsCenterFacadeImpl(credentialsDao, nciicClient));
        // ==== end certificates and credentials ====

        // ==== bank cards ====
        com.talrinor.customer.provider.bankcard.BankCardDao bankCardDao = new com.talrinor.customer.provider.bankcard.BankCardDao(db);
        com.talrinor.customer.provider.bankcard.CustomerBankCardCenterFacadeImpl bankCardCenterFacade = register(
                com.talrinor.customer.api.CustomerBankCardCenterFacade.class,
                new com.talrinor.customer.provider.bankcard.CustomerBankCardCenterFacadeImpl(bankCardDao, customerDao, settings));
        register(com.talrinor.customer.assemble.api.CustomerBankcardAssembleFacade.class,
                new com.talrinor.customer.provider.bankcard.CustomerBankcardAssembleFacadeImpl(bankCardCenterFacade, bankCardDao,
                        customerDao, facade(com.talrinor.customer.api.CustomerCenterPersonalFacade.class),
                        facade(com.talrinor.customer.api.CustomerCertificateFacade.class),
                        facade(com.talrinor.customer.api.CertificateFlowFacade.class)));
        // ==== end bank cards ====

        // ==== banks, products, relations ====
        register(com.talrinor.customer.api.CustomerBankCenterFacade.class,
                new com.talrinor.customer.provider.bank.CustomerBankCenterFacadeImpl(
                        new com.talrinor.customer.provider.bank.CustomerBankDao(db)));
        register(com.talrinor.customer.api.CustomerProductCenterFacade.class,
                new com.talrinor.customer.provider.product.CustomerProductCenterFacadeImpl(customerDao));
        register(com.talrinor.customer.api.CustomerRelationManagerFacade.class,
                new com.talrinor.customer.provider.relation.CustomerRelationManagerFacadeImpl(customerDao));
        register(com.talrinor.customer.api.CustomerAccountRelationFacade.class,
                new com.talrinor.customer.provider.relation.CustomerAccountRelationFacadeImpl(customerDao));
        // ==== end banks, products, relations ====
    }

    private <T, I extends T> I register(Class<T> facadeType, I implementation) {
        facades.put(facadeType, implementation);
        return implementation;
    }

    /**
     * the implementation of a facade interface
     */
    public <T> T facade(Class<T> facadeType) {
        Object implementation = facades.get(facadeType);
        if (implementation == null) {
            throw new IllegalArgumentException(facadeType.getName() + " is not implemented");
        }
        return facadeType.cast(implementation);
    }

    /**
     * every facade interface with its implementation, in the order they were created
     */
    public Map<Class<?>, Object> facades() {
        return facades;
    }

    public CustomerCenterSettings getSettings() {
        return settings;
    }

    public void close() {
        db.close();
    }
}
