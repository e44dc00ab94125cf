/*
 * Builds the whole customer center in one constructor. It opens the database from the settings,
 * runs schema.sql, creates the shared services and DAOs, and constructs each facade implementation
 * with its collaborators. Every implementation is recorded under its interface, and later facades
 * look up earlier ones through that map, so construction order matters. Callers then fetch
 * implementations by interface and call close to release the database.
 */
package com.talrinor.customer.provider;

import com.talrinor.account.service.AccountService;
import com.talrinor.bankpay.BankPaymentChannel;
import com.talrinor.customer.api.CertificateCertFacade;
import com.talrinor.customer.api.CertificateFlowFacade;
import com.talrinor.customer.api.CredentialsCenterFacade;
import com.talrinor.customer.api.CustomerAccountRelationFacade;
import com.talrinor.customer.api.CustomerBankCardCenterFacade;
import com.talrinor.customer.api.CustomerBankCenterFacade;
import com.talrinor.customer.api.CustomerCenterEnterpriseFacade;
import com.talrinor.customer.api.CustomerCenterFacade;
import com.talrinor.customer.api.CustomerCenterPersonalFacade;
import com.talrinor.customer.api.CustomerCertificateFacade;
import com.talrinor.customer.api.CustomerPersonalSecurityFacade;
import com.talrinor.customer.api.CustomerProductCenterFacade;
import com.talrinor.customer.api.CustomerRelationManagerFacade;
import com.talrinor.customer.assemble.api.CustomerBankcardAssembleFacade;
import com.talrinor.customer.custom.api.CustomerCenterPrivateCustomFacade;
import com.talrinor.customer.provider.bank.CustomerBankCenterFacadeImpl;
import com.talrinor.customer.provider.bank.CustomerBankDao;
import com.talrinor.customer.provider.bankcard.BankCardDao;
import com.talrinor.customer.provider.bankcard.CustomerBankCardCenterFacadeImpl;
import com.talrinor.customer.provider.bankcard.CustomerBankcardAssembleFacadeImpl;
import com.talrinor.customer.provider.cert.CertFlowDao;
import com.talrinor.customer.provider.cert.CertificateCertFacadeImpl;
import com.talrinor.customer.provider.cert.CertificateFlowFacadeImpl;
import com.talrinor.customer.provider.cert.SmsCodeService;
import com.talrinor.customer.provider.credentials.CredentialsCenterFacadeImpl;
import com.talrinor.customer.provider.credentials.CredentialsDao;
import com.talrinor.customer.provider.credentials.CustomerCertificateFacadeImpl;
import com.talrinor.customer.provider.customer.CustomerCenterEnterpriseFacadeImpl;
import com.talrinor.customer.provider.customer.CustomerCenterFacadeImpl;
import com.talrinor.customer.provider.customer.CustomerCenterPrivateCustomFacadeImpl;
import com.talrinor.customer.provider.customer.CustomerDao;
import com.talrinor.customer.provider.customer.CustomerIdGenerator;
import com.talrinor.customer.provider.customer.EnterpriseDao;
import com.talrinor.customer.provider.dao.Db;
import com.talrinor.customer.provider.personal.CustomerCenterPersonalFacadeImpl;
import com.talrinor.customer.provider.personal.PersonalDao;
import com.talrinor.customer.provider.product.CustomerProductCenterFacadeImpl;
import com.talrinor.customer.provider.relation.CustomerAccountRelationFacadeImpl;
import com.talrinor.customer.provider.relation.CustomerRelationManagerFacadeImpl;
import com.talrinor.customer.provider.security.CustomerPasswordProviderService;
import com.talrinor.customer.provider.security.CustomerPersonalSecurityFacadeImpl;
import com.talrinor.nciic.NciicClient;
import com.talrinor.sms.SmsGateway;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 客户中心的组装：打开数据库并执行 schema.sql，创建外部系统替身与每个 facade 实现，
 * 把各实现需要的 DAO、其他 facade 与替身交给它。启动类与测试都经由这里取得 facade。
 */
public class CustomerCenter {

    /**
     * Kept so that getSettings returns the same instance the bank card facade was given.
     */
    private final CustomerCenterSettings settings;
    private final Db db;
    /**
     * LinkedHashMap keeps insertion order, which facades() exposes as the order of creation.
     */
    private final Map<Class<?>, Object> facades = new LinkedHashMap<Class<?>, Object>();

    /**
     * The settings must supply the JDBC URL, user and password, the wrong-password limit, the
     * NCIIC data file and the SMS validity seconds. All of them are read here, during
     * construction.
     */
    public CustomerCenter(CustomerCenterSettings settings) {
        this.settings = settings;
        this.db = new Db(settings.get(CustomerCenterSettings.JDBC_URL), settings.get(CustomerCenterSettings.JDBC_USER),
                settings.get(CustomerCenterSettings.JDBC_PASSWORD));
        // The schema is created before any DAO exists, so every DAO built below can rely on its
        // tables.
        db.runScript("schema.sql");
        AccountService accountService = new AccountService();
        // One password service is shared by the core, personal, security and certification-flow
        // facades, so the wrong-password limit read here reaches all four.
        CustomerPasswordProviderService passwordService = new CustomerPasswordProviderService(db,
                settings.getInt(CustomerCenterSettings.PASSWORD_WRONG_LIMIT));

        // 客户核心
        CustomerDao customerDao = new CustomerDao(db);
        // customerDao is the single instance reused by most of the facades built below.
        EnterpriseDao enterpriseDao = new EnterpriseDao(db);
        // The concrete type is kept in a local because the enterprise, personal and
        // customer-certificate facades take the core facade directly. register returns its
        // argument, which allows this one-line form.
        CustomerCenterFacadeImpl customerCenterFacade = register(CustomerCenterFacade.class,
                new CustomerCenterFacadeImpl(customerDao, enterpriseDao, new CustomerIdGenerator(db), accountService, passwordService));
        register(CustomerCenterEnterpriseFacade.class, new CustomerCenterEnterpriseFacadeImpl(customerCenterFacade, customerDao, enterpriseDao));
        register(CustomerCenterPrivateCustomFacade.class, new CustomerCenterPrivateCustomFacadeImpl(customerDao));

        // 个人客户与密码
        register(CustomerCenterPersonalFacade.class, new CustomerCenterPersonalFacadeImpl(new PersonalDao(db), customerCenterFacade, passwordService));
        register(CustomerPersonalSecurityFacade.class, new CustomerPersonalSecurityFacadeImpl(customerDao, passwordService));

        // 实名认证流程与短信验证码
        NciicClient nciicClient = new NciicClient(settings.get(CustomerCenterSettings.NCIIC_DATA_FILE));
        // The SMS validity window is read in seconds. This service is shared by the
        // certificate-cert and certification-flow facades.
        SmsCodeService smsCodeService = new SmsCodeService(db, new SmsGateway(), settings.getInt(CustomerCenterSettings.SMS_VALID_SECONDS));
        register(CertificateCertFacade.class, new CertificateCertFacadeImpl(smsCodeService));
        // Besides its own CertFlowDao, the flow gets the shared DAO, password, account, NCIIC and
        // SMS services, plus a new BankPaymentChannel.
        register(CertificateFlowFacade.class, new CertificateFlowFacadeImpl(new CertFlowDao(db), customerDao, passwordService,
                accountService, nciicClient, smsCodeService, new BankPaymentChannel()));

        // 实名记录与证件
        CredentialsDao credentialsDao = new CredentialsDao(db);
        register(CustomerCertificateFacade.class, new CustomerCertificateFacadeImpl(credentialsDao, customerCenterFacade));
        register(CredentialsCenterFacade.class, new CredentialsCenterFacadeImpl(credentialsDao, nciicClient));

        // 银行卡
        BankCardDao bankCardDao = new BankCardDao(db);
        // This is the only facade given the settings object itself. Its concrete type is kept
        // because the assemble facade takes it directly.
        CustomerBankCardCenterFacadeImpl bankCardCenterFacade = register(CustomerBankCardCenterFacade.class,
                new CustomerBankCardCenterFacadeImpl(bankCardDao, customerDao, settings));
        // The facade() lookups throw IllegalArgumentException for an interface not yet registered,
        // so this line must stay after the personal, certificate and flow registrations.
        register(CustomerBankcardAssembleFacade.class, new CustomerBankcardAssembleFacadeImpl(bankCardCenterFacade, bankCardDao,
                customerDao, facade(CustomerCenterPersonalFacade.class), facade(CustomerCertificateFacade.class),
                facade(CertificateFlowFacade.class)));

        // 支持银行、商品与关系
        register(CustomerBankCenterFacade.class, new CustomerBankCenterFacadeImpl(new CustomerBankDao(db)));
        register(CustomerProductCenterFacade.class, new CustomerProductCenterFacadeImpl(customerDao));
        register(CustomerRelationManagerFacade.class, new CustomerRelationManagerFacadeImpl(customerDao));
        register(CustomerAccountRelationFacade.class, new CustomerAccountRelationFacadeImpl(customerDao));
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
        // A missing key becomes an IllegalArgumentException that names the interface, so facade
        // never returns null.
        if (implementation == null) {
            throw new IllegalArgumentException(facadeType.getName() + " is not implemented");
        }
        return facadeType.cast(implementation);
    }

    /**
     * every facade interface with its implementation, in the order they were created
     */
    public Map<Class<?>, Object> facades() {
        // Returns the internal map itself, so a caller that modifies it changes what facade finds.
        return facades;
    }

    public CustomerCenterSettings getSettings() {
        return settings;
    }

    public void close() {
        // Facades fetched earlier hold DAOs built on this Db, so they cannot reach the database
        // after this call.
        db.close();
    }
}
