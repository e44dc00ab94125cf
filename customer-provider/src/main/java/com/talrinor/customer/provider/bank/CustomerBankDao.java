/*
 * Builds the SQL for the three bank configuration tables and runs it through the shared Db,
 * binding every value as a positional parameter. Inserts list each column explicitly, and updates
 * pass their values in the same order as the column names given to coalesce, with the row key last
 * for the WHERE. Reads go through select, which turns column-value pairs into conditions, and then
 * map each row to a model with toBank or inline in piCfgs. Bank extra attributes travel as one
 * URL-encoded string written by encode and read back by decode.
 */
package com.talrinor.customer.provider.bank;

import com.talrinor.customer.common.dto.bank.CustomerBankParamDTO;
import com.talrinor.customer.common.dto.bank.CustomerBankPrivateParamDTO;
import com.talrinor.customer.common.dto.bank.ProductBankParamDTO;
import com.talrinor.customer.common.enums.bank.CustomerGroupFlagEnum;
import com.talrinor.customer.common.enums.bank.CustomerPiRangeEnum;
import com.talrinor.customer.common.model.bank.BankResultModel;
import com.talrinor.customer.common.result.dto.CustomerPiCfgListResultDTO;
import com.talrinor.customer.provider.dao.Db;
import com.talrinor.npp.common.part.BankAccountTypeEnum;
import com.talrinor.npp.common.part.CardTypeEnum;
import com.talrinor.npp.common.pi.PITypeEnum;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.talrinor.customer.provider.bankcard.BankCardDao.coalesce;
import static com.talrinor.customer.provider.bankcard.BankCardDao.date;
import static com.talrinor.customer.provider.bankcard.BankCardDao.name;
import static com.talrinor.customer.provider.bankcard.BankCardDao.where;

/**
 * 支持银行配置的表访问：CUSTOMER_PRODUCT_BANK（产品支持的银行）、WY_CUSTOMER_PI_CFG（客户组的支付工具配置）、
 * CUSTOMER_BANK_PI（客户组私有的支持银行）。枚举按常量名存储，范围与分组标识按其代码存储。
 */
public class CustomerBankDao {
    /**
     * Table names are concatenated into the SQL text, so they must stay plain identifiers.
     */
    static final String PRODUCT_BANK = "CUSTOMER_PRODUCT_BANK";
    static final String PI_CFG = "WY_CUSTOMER_PI_CFG";
    static final String BANK_PI = "CUSTOMER_BANK_PI";

    /**
     * The facade takes this Db through getDb so that its transactions run on the same database.
     */
    private final Db db;

    public CustomerBankDao(Db db) {
        this.db = db;
    }

    public Db getDb() {
        return db;
    }

    public long insertProductBank(ProductBankParamDTO p) {
        // CREATED and MODIFIED are bound from the parameter, not set by the database, and the
        // extra attributes are stored as encode's string.
        return db.insert("INSERT INTO " + PRODUCT_BANK + " (PRODUCT_ID, PI_CODE, BANK_CODE, BANKCARD_TYPE, BANK_ACCOUNT_TYPE,"
                        + " BANK_EXT_ATTR, STATUS, CREATED, MODIFIED) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                p.getProductId(), name(p.getPiCode()), p.getBankCode(), name(p.getBankcardType()),
                name(p.getBankAccountType()), encode(p.getBankExtAttr()), p.getStatus(), p.getCreated(), p.getModified());
    }

    /** sets the given (non-null) fields of the row with the key; answers the rows changed */
    public int updateProductBank(ProductBankParamDTO p) {
        // Values follow coalesce's column order exactly, with the key last for the WHERE, so
        // adding a column means changing both lists together; CREATED is not among the updatable
        // columns.
        return db.update("UPDATE " + PRODUCT_BANK + " SET " + coalesce("PRODUCT_ID", "PI_CODE", "BANK_CODE", "BANKCARD_TYPE",
                        "BANK_ACCOUNT_TYPE", "BANK_EXT_ATTR", "STATUS", "MODIFIED") + " WHERE PRODUCT_BANK_ID = ?",
                p.getProductId(), name(p.getPiCode()), p.getBankCode(), name(p.getBankcardType()),
                name(p.getBankAccountType()), encode(p.getBankExtAttr()), p.getStatus(), p.getModified(), p.getProductBankId());
    }

    /** the product's banks, narrowed by every given (non-null) value */
    public List<BankResultModel> productBanks(String productId, PITypeEnum piCode, String bankCode, CardTypeEnum bankcardType,
                                              BankAccountTypeEnum bankAccountType, String status) {
        // Rows come back ordered by PRODUCT_BANK_ID, and enum filters are converted with name so
        // that they compare against the names stored by the insert.
        return banks(select(PRODUCT_BANK, "PRODUCT_BANK_ID", "PRODUCT_ID", productId, "PI_CODE", name(piCode),
                "BANK_CODE", bankCode, "BANKCARD_TYPE", name(bankcardType), "BANK_ACCOUNT_TYPE", name(bankAccountType),
                "STATUS", status));
    }

    public long insertBankPi(CustomerBankPrivateParamDTO p) {
        // Same layout as insertProductBank, with CUSTOMER_GROUP_ID first.
        return db.insert("INSERT INTO " + BANK_PI + " (CUSTOMER_GROUP_ID, PRODUCT_ID, PI_CODE, BANK_CODE, BANKCARD_TYPE,"
                        + " BANK_ACCOUNT_TYPE, BANK_EXT_ATTR, STATUS, CREATED, MODIFIED) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                p.getCustomerGroupId(), p.getProductId(), name(p.getPiCode()), p.getBankCode(), name(p.getBankcardType()),
                name(p.getBankAccountType()), encode(p.getBankExtAttr()), p.getStatus(), p.getCreated(), p.getModified());
    }

    /** sets the given (non-null) fields of the row with the key; answers the rows changed */
    public int updateBankPi(CustomerBankPrivateParamDTO p) {
        // As in updateProductBank, the value order must match the coalesce column list, and the
        // key CUSTOMER_BANK_ID binds last.
        return db.update("UPDATE " + BANK_PI + " SET " + coalesce("CUSTOMER_GROUP_ID", "PRODUCT_ID", "PI_CODE", "BANK_CODE",
                        "BANKCARD_TYPE", "BANK_ACCOUNT_TYPE", "BANK_EXT_ATTR", "STATUS", "MODIFIED") + " WHERE CUSTOMER_BANK_ID = ?",
                p.getCustomerGroupId(), p.getProductId(), name(p.getPiCode()), p.getBankCode(), name(p.getBankcardType()),
                name(p.getBankAccountType()), encode(p.getBankExtAttr()), p.getStatus(), p.getModified(), p.getCustomerBankId());
    }

    /** the group's own banks, narrowed by every given (non-null) value */
    public List<BankResultModel> bankPis(String customerGroupId, String productId, PITypeEnum piCode, String bankCode,
                                         CardTypeEnum bankcardType, BankAccountTypeEnum bankAccountType, String status) {
        // Rows are ordered by CUSTOMER_BANK_ID.
        return banks(select(BANK_PI, "CUSTOMER_BANK_ID", "CUSTOMER_GROUP_ID", customerGroupId,
                "PRODUCT_ID", productId, "PI_CODE", name(piCode), "BANK_CODE", bankCode, "BANKCARD_TYPE", name(bankcardType),
                "BANK_ACCOUNT_TYPE", name(bankAccountType), "STATUS", status));
    }

    public long insertPiCfg(CustomerBankParamDTO p) {
        // Group flag and range go through code, and the four flag values are bound as the
        // parameter holds them; the facade's allowed later compares their text with "true".
        return db.insert("INSERT INTO " + PI_CFG + " (CUSTOMER_GROUP_ID, GROUP_FLAG, PRODUCT_ID, PI_CODE, PI_RANGE, IS_DEBIT,"
                        + " IS_CREDIT, IS_PRIVATE_ACCOUNT, IS_PUBLIC_ACCOUNT, STATUS, CREATED, MODIFIED)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                p.getCustomerGroupId(), code(p.getCustomerGroupFlag()), p.getProductId(), name(p.getPiCode()),
                code(p.getCustomerPiRange()), p.getIsDebit(), p.getIsCredit(), p.getIsPrivateAccount(), p.getIsPublicAccount(),
                p.getStatus(), p.getCreated(), p.getModified());
    }

    /** sets the given (non-null) fields of the row with the id; answers the rows changed */
    public int updatePiCfg(long id, CustomerBankParamDTO p) {
        // The id comes last and binds the WHERE; the other values follow the coalesce column
        // order.
        return db.update("UPDATE " + PI_CFG + " SET " + coalesce("CUSTOMER_GROUP_ID", "GROUP_FLAG", "PRODUCT_ID", "PI_CODE",
                        "PI_RANGE", "IS_DEBIT", "IS_CREDIT", "IS_PRIVATE_ACCOUNT", "IS_PUBLIC_ACCOUNT", "STATUS", "MODIFIED")
                        + " WHERE CUSTOMER_PI_CFG_ID = ?",
                p.getCustomerGroupId(), code(p.getCustomerGroupFlag()), p.getProductId(), name(p.getPiCode()),
                code(p.getCustomerPiRange()), p.getIsDebit(), p.getIsCredit(), p.getIsPrivateAccount(), p.getIsPublicAccount(),
                p.getStatus(), p.getModified(), id);
    }

    /** the id of the group's configuration for the product and pi, or null */
    public Long piCfgId(String customerGroupId, String productId, PITypeEnum piCode) {
        // scalar's answer is passed back as is; insertCustomerPiCfg and updateCustomerPiCfg treat
        // null as no configuration.
        return db.scalar("SELECT CUSTOMER_PI_CFG_ID FROM " + PI_CFG + " WHERE CUSTOMER_GROUP_ID = ? AND PRODUCT_ID = ? AND PI_CODE = ?",
                customerGroupId, productId, name(piCode));
    }

    /** the pi configurations narrowed by every given (non-null) value of the parameter */
    public List<CustomerPiCfgListResultDTO> piCfgs(CustomerBankParamDTO p) {
        List<CustomerPiCfgListResultDTO> cfgs = new ArrayList<>();
        // CUSTOMER_PI_CFG_ID is both the ordering key and the first filter pair, so a given id
        // narrows the rows to that id.
        for (Map<String, Object> row : select(PI_CFG, "CUSTOMER_PI_CFG_ID", "CUSTOMER_PI_CFG_ID", p.getCustomerPiCfgId(),
                "CUSTOMER_GROUP_ID", p.getCustomerGroupId(), "GROUP_FLAG", code(p.getCustomerGroupFlag()),
                "PRODUCT_ID", p.getProductId(), "PI_CODE", name(p.getPiCode()), "PI_RANGE", code(p.getCustomerPiRange()),
                "STATUS", p.getStatus())) {
            CustomerPiCfgListResultDTO cfg = new CustomerPiCfgListResultDTO();
            cfg.setCustomerPiCfgId((Long) row.get("CUSTOMER_PI_CFG_ID"));
            cfg.setCustomerGroupId((String) row.get("CUSTOMER_GROUP_ID"));
            cfg.setGroupFlag((String) row.get("GROUP_FLAG"));
            cfg.setProductId((String) row.get("PRODUCT_ID"));
            cfg.setPiCode((String) row.get("PI_CODE"));
            cfg.setRange((String) row.get("PI_RANGE"));
            // text turns whatever the driver returns into a string, so a Boolean true column reads
            // as "true", the form that allowed accepts.
            cfg.setIsDebit(text(row.get("IS_DEBIT")));
            cfg.setIsCredit(text(row.get("IS_CREDIT")));
            cfg.setIsPrivateAccount(text(row.get("IS_PRIVATE_ACCOUNT")));
            cfg.setIsPublicAccount(text(row.get("IS_PUBLIC_ACCOUNT")));
            cfg.setStatus((String) row.get("STATUS"));
            cfg.setCreated((String) row.get("CREATED"));
            cfg.setCreatedDate(date(row.get("CREATED_DATE")));
            cfg.setModified((String) row.get("MODIFIED"));
            cfg.setModifiedDate(date(row.get("MODIFIED_DATE")));
            cfgs.add(cfg);
        }
        return cfgs;
    }

    /**
     * rows of the table where each given column equals its value (a null value puts no condition), in key order;
     * columnValues are pairs of this class's column names and values
     */
    private List<Map<String, Object>> select(String table, String key, Object... columnValues) {
        // where appends the conditions and fills params as a side effect; Java evaluates the SQL
        // argument before params.toArray(), so the array already holds every bound value. WHERE 1
        // = 1 keeps the statement valid when no pair adds a condition.
        List<Object> params = new ArrayList<>();
        return db.rows("SELECT * FROM " + table + " WHERE 1 = 1" + where(params, columnValues) + " ORDER BY " + key, params.toArray());
    }

    private static List<BankResultModel> banks(List<Map<String, Object>> rows) {
        return rows.stream().map(CustomerBankDao::toBank).collect(Collectors.toList());
    }

    /**
     * One mapper serves both bank tables, because a column absent from a row map simply reads as
     * null.
     */
    private static BankResultModel toBank(Map<String, Object> row) {
        BankResultModel bank = new BankResultModel();
        bank.setProductBankId((Long) row.get("PRODUCT_BANK_ID"));
        bank.setCustomerBankId((Long) row.get("CUSTOMER_BANK_ID"));
        bank.setCustomerGroupId((String) row.get("CUSTOMER_GROUP_ID"));
        bank.setProductId((String) row.get("PRODUCT_ID"));
        // valueOf needs a stored constant name: an unknown name throws IllegalArgumentException
        // and a null one throws NullPointerException, which fails the whole read.
        bank.setPiCode(PITypeEnum.valueOf((String) row.get("PI_CODE")));
        bank.setBankCode((String) row.get("BANK_CODE"));
        bank.setBankcardType(CardTypeEnum.valueOf((String) row.get("BANKCARD_TYPE")));
        bank.setBankAccountTypeEnum(BankAccountTypeEnum.valueOf((String) row.get("BANK_ACCOUNT_TYPE")));
        bank.setBankExtAttr(decode((String) row.get("BANK_EXT_ATTR")));
        bank.setStatus((String) row.get("STATUS"));
        bank.setCreated((String) row.get("CREATED"));
        bank.setCreatedDate(date(row.get("CREATED_DATE")));
        bank.setModified((String) row.get("MODIFIED"));
        bank.setModifiedDate(date(row.get("MODIFIED_DATE")));
        return bank;
    }

    /**
     * A null flag gives null, which puts no condition in select and is what an update passes to
     * coalesce.
     */
    private static String code(CustomerGroupFlagEnum flag) {
        return flag == null ? null : flag.getCode();
    }

    private static String code(CustomerPiRangeEnum range) {
        return range == null ? null : range.getCode();
    }

    /**
     * Null stays null rather than becoming the text "null".
     */
    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    /** the extra attributes as URL-encoded k=v pairs joined by '&amp;', null for none */
    static String encode(Map<String, String> attributes) {
        // Pairs follow the map's iteration order, keys and values are UTF-8 URL-encoded, and a
        // null value becomes empty. Example: {city="a b", k=null} gives "city=a+b&k=", and an
        // empty map gives "", which decode turns back into an empty map, not null.
        return attributes == null ? null : attributes.entrySet().stream()
                .map(e -> url(e.getKey(), true) + "=" + (e.getValue() == null ? "" : url(e.getValue(), true)))
                .collect(Collectors.joining("&"));
    }

    static HashMap<String, String> decode(String text) {
        // Null text gives null, so a missing column stays distinct from an empty map.
        if (text == null) {
            return null;
        }
        HashMap<String, String> attributes = new HashMap<>();
        for (String pair : text.split("&")) {
            // Empty pieces, such as the one that "" splits into, are skipped.
            if (!pair.isEmpty()) {
                // Each non-empty pair must contain '=', which encode always writes. Splitting at
                // the first '=' works because encode turns any '=' inside a key or value into %3D,
                // so "a%3Db=c" gives key "a=b" and value "c", and "k=" gives k an empty string,
                // not null.
                int eq = pair.indexOf('=');
                attributes.put(url(pair.substring(0, eq), false), url(pair.substring(eq + 1), false));
            }
        }
        return attributes;
    }

    /** URL-encodes (or decodes) in UTF-8 */
    private static String url(String text, boolean encode) {
        try {
            // Every Java platform must support UTF-8, so the checked exception is only rewrapped
            // as unchecked.
            return encode ? URLEncoder.encode(text, "UTF-8") : URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
