-- 客户中心表结构（H2，MySQL 模式）；启动时执行，表已存在则保留

-- ==== core: customers (CustomerCenterFacade, CustomerCenterEnterpriseFacade) ====
CREATE TABLE IF NOT EXISTS CUSTOMER_INFO (
    CUSTOMER_ID          VARCHAR(18)  NOT NULL PRIMARY KEY,
    OLD_CUSTOMER_ID      VARCHAR(32),
    CUSTOMER_TYPE        VARCHAR(2)   NOT NULL,
    CUSTOMER_NAME        VARCHAR(128),
    STATUS               VARCHAR(2)   NOT NULL DEFAULT '2',
    LEVEL_ID             INT,
    GROUP_ID             VARCHAR(32),
    SECURITY_LEVEL_ID    INT,
    SOURCE               VARCHAR(32),
    LOGIN_NAME           VARCHAR(64),
    EMAIL                VARCHAR(128),
    TELEPHONE            VARCHAR(32),
    CONTACT_PHONE        VARCHAR(32),
    JDPIN                VARCHAR(64),
    ICON                 VARCHAR(256),
    MERCHANT_NO          VARCHAR(32),
    ALLOW_DUPLICATE_PAY  BOOLEAN      NOT NULL DEFAULT FALSE,
    ALLOW_DIRECT_TO_BANK BOOLEAN      NOT NULL DEFAULT FALSE,
    RETURN_URL           VARCHAR(256),
    NOTIFY_URL           VARCHAR(256),
    CLEAR_MODE           VARCHAR(16),
    REFUND_ACCOUNT       VARCHAR(64),
    ORDER_VALID_PERIOD   BIGINT,
    AUTH_SIGNTURE        BIGINT       NOT NULL DEFAULT 0,
    JD_PWD_FLAG          INT          NOT NULL DEFAULT 0,
    IS_REALNAME          BOOLEAN      NOT NULL DEFAULT FALSE,
    REALNAME_ID          BIGINT,
    REALNAME             VARCHAR(64),
    REALNAME_TIME        TIMESTAMP,
    REALNAME_TIMES       INT          NOT NULL DEFAULT 0,
    LOGIN_PWD            VARCHAR(64),
    LOGIN_PWD_WRONG_CNT  INT          NOT NULL DEFAULT 0,
    TRANS_PWD            VARCHAR(64),
    TRANS_PWD_WRONG_CNT  INT          NOT NULL DEFAULT 0,
    MOB_PWD              VARCHAR(64),
    MOB_PWD_WRONG_CNT    INT          NOT NULL DEFAULT 0,
    CREATE_TIME          TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    UPDATE_TIME          TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP
);
CREATE INDEX IF NOT EXISTS IDX_CUSTOMER_INFO_TELEPHONE ON CUSTOMER_INFO (TELEPHONE);
CREATE INDEX IF NOT EXISTS IDX_CUSTOMER_INFO_EMAIL ON CUSTOMER_INFO (EMAIL);
CREATE INDEX IF NOT EXISTS IDX_CUSTOMER_INFO_JDPIN ON CUSTOMER_INFO (JDPIN);
CREATE TABLE IF NOT EXISTS CUSTOMER_ID_RESERVE (
    SEQ                  BIGINT       AUTO_INCREMENT PRIMARY KEY,
    CUSTOMER_ID          VARCHAR(18)  UNIQUE,
    CUSTOMER_TYPE        VARCHAR(2)   NOT NULL,
    USED                 BOOLEAN      NOT NULL DEFAULT FALSE,
    CREATE_TIME          TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP
);
CREATE TABLE IF NOT EXISTS CUSTOMER_ENTERPRISE_INFO (
    CUSTOMER_ID          VARCHAR(18)  NOT NULL PRIMARY KEY,
    MERCHANT_NO          VARCHAR(32),
    ENTERPRISE_NAME      VARCHAR(128),
    CREATE_TIME          TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    UPDATE_TIME          TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP
);
CREATE TABLE IF NOT EXISTS CUSTOMER_ENTERPRISE_KEY (
    ID                   BIGINT       AUTO_INCREMENT PRIMARY KEY,
    CUSTOMER_ID          VARCHAR(18)  NOT NULL,
    KEY_TYPE             VARCHAR(16)  NOT NULL,
    KEY_VALUE            VARCHAR(8192) NOT NULL,
    REMARK               VARCHAR(256),
    OPERATOR             VARCHAR(64),
    CREATE_TIME          TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    UPDATE_TIME          TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    CONSTRAINT UK_CUSTOMER_ENTERPRISE_KEY UNIQUE (CUSTOMER_ID, KEY_TYPE)
);
-- ==== end core ====

-- ==== personal (CustomerCenterPersonalFacade, CustomerPersonalSecurityFacade) ====
-- 客户个人信息：注册生成的平台唯一ID（MEMBER_ID，取自序列）与用户唯一标识（WYPIN），声明的姓名与证件号（DES 密文）
CREATE SEQUENCE IF NOT EXISTS CUSTOMER_MEMBER_SEQ;
CREATE TABLE IF NOT EXISTS CUSTOMER_PI (
    CUSTOMER_ID          VARCHAR(18)  NOT NULL PRIMARY KEY,
    MEMBER_ID            VARCHAR(32)  NOT NULL UNIQUE,
    WYPIN                VARCHAR(64)  NOT NULL UNIQUE,
    REALNAME             VARCHAR(64),
    CERT_NO              VARCHAR(128),
    CREATE_TIME          TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP
);
CREATE INDEX IF NOT EXISTS IDX_CUSTOMER_PI_CERT_NO ON CUSTOMER_PI (CERT_NO);
-- 客户与客户组（分支机构）关系：随 CUSTOMER_INFO 的客户组、级别、状态同步
CREATE TABLE IF NOT EXISTS CUSTOMER_GROUP_REL (
    CUSTOMER_ID          VARCHAR(18)  NOT NULL PRIMARY KEY,
    GROUP_ID             VARCHAR(32),
    LEVEL_ID             INT,
    STATUS               VARCHAR(2)   NOT NULL,
    CREATE_TIME          TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    UPDATE_TIME          TIMESTAMP    NOT NULL DEFAULT CURRENT_TIMESTAMP
);
-- 权限（认证方式）配置；AUTH_CFG_STATUS 0删除，1已分配，2未分配
CREATE TABLE IF NOT EXISTS WY_ROLE_CFG (
    AUTH_ID              BIGINT       AUTO_INCREMENT PRIMARY KEY,
    SYSTEM_ID            VARCHAR(32),
    SIGNTURE             BIGINT       NOT NULL,
    CODE                 VARCHAR(32)  NOT NULL UNIQUE,
    DESCRIPTION          VARCHAR(128),
    IS_GROUP             VARCHAR(8)   NOT NULL DEFAULT '0',
    AUTH_CFG_STATUS      INT          NOT NULL DEFAULT 1
);
-- 每个 AuthWaySignEnum 一行，已有的行（含其后的修改）保留
INSERT INTO WY_ROLE_CFG (CODE, SIGNTURE, DESCRIPTION)
SELECT V.CODE, V.SIGNTURE, V.DESCRIPTION FROM (VALUES
    ('noauth', 0, '无认证'),
    ('telephone', 2, '手机认证'),
    ('email', 1, '邮箱认证'),
    ('security', 4, '安保认证'),
    ('commonRealName', 8, '普通实名认证'),
    ('highRealName', 16, '高级实名认证'),
    ('digital', 32, '数字证书认证')
) V(CODE, SIGNTURE, DESCRIPTION) WHERE NOT EXISTS (SELECT 1 FROM WY_ROLE_CFG R WHERE R.CODE = V.CODE);
-- ==== end personal ====

-- ==== certification flows (CertificateFlowFacade, CertificateCertFacade) ====
-- ==== end certification flows ====

-- ==== certificates and credentials (CustomerCertificateFacade, CredentialsCenterFacade) ====
-- ==== end certificates and credentials ====

-- ==== bank cards (CustomerBankCardCenterFacade, CustomerBankcardAssembleFacade) ====
-- ==== end bank cards ====

-- ==== banks, products, relations (CustomerBankCenterFacade, CustomerProductCenterFacade, CustomerRelationManagerFacade, CustomerAccountRelationFacade) ====
-- ==== end banks, products, relations ====
