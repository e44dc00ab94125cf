/*
 * Serves the bank card facade: each public operation checks its parameter and, where a card is
 * named, that the card is live and belongs to the given customer, then reads or changes rows
 * through BankCardDao and answers a Result. Every operation runs inside run, which executes it as
 * one database transaction and turns Refusal, DbException and any other exception into a result
 * code. Each operation that changes a CUSTOMER_BANK_CARD row ends with logged, so the log copy is
 * taken after all of its updates. Product bindings in CUSTOMER_PRODUCT_CARD are changed without a
 * log row. Rows become BankCardResultModel through model, masked only for the list queries and
 * findCustomerBankCardByBankcardId.
 */
package com.talrinor.customer.provider.bankcard;

import com.talrinor.customer.api.CustomerBankCardCenterFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.bank.BankCardBranchParamDTO;
import com.talrinor.customer.common.dto.bank.BankCardImportantParamDTO;
import com.talrinor.customer.common.dto.bank.BankCardParamDTO;
import com.talrinor.customer.common.dto.bank.ExprSignParamDTO;
import com.talrinor.customer.common.enums.bank.LabelEnum;
import com.talrinor.customer.common.model.bank.BankCardResultModel;
import com.talrinor.customer.common.model.bank.ProductToPiResultModel;
import com.talrinor.customer.common.result.dto.BankCardListForProductResultDTO;
import com.talrinor.customer.common.result.dto.BankCardListResultDTO;
import com.talrinor.customer.common.result.dto.BankCardOperateDTO;
import com.talrinor.customer.common.utils.DataEncryption;
import com.talrinor.customer.provider.CustomerCenterSettings;
import com.talrinor.customer.provider.customer.CustomerDao;
import com.talrinor.customer.provider.customer.CustomerIdGenerator;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.npp.common.part.CardTypeEnum;
import com.talrinor.npp.common.part.CertificateTypeEnum;
import com.talrinor.npp.common.pi.PITypeEnum;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 银行卡中心：绑卡与解绑、重要信息与支行信息更新、产品绑卡与默认卡、同卡进出（单笔卡）、交易卡校验、扩展标签与查询
 * （CUSTOMER_BANK_CARD、CUSTOMER_BANK_CARD_LOG、CUSTOMER_PRODUCT_CARD）。每次改动银行卡都记一行日志。
 */
public class CustomerBankCardCenterFacadeImpl implements CustomerBankCardCenterFacade {
    private static final Logger logger = LoggerFactory.getLogger(CustomerBankCardCenterFacadeImpl.class);

    private final BankCardDao dao;
    private final CustomerDao customerDao;
    /**
     * Consulted on every checkTradeFlag call rather than read once here.
     */
    private final CustomerCenterSettings settings;

    public CustomerBankCardCenterFacadeImpl(BankCardDao dao, CustomerDao customerDao, CustomerCenterSettings settings) {
        this.dao = dao;
        this.customerDao = customerDao;
        this.settings = settings;
    }

    @Override
    public Result<CustomerResultCode, BankCardOperateDTO> bindCustomerBankCard(BankCardParamDTO p) {
        return run("bindCustomerBankCard", () -> {
            // The null test inside the argument makes a null parameter fail as INVALID_PARAMS
            // before p is dereferenced on the next line.
            requireCustomerId(p == null ? null : p.getCustomerId());
            require(StringUtils.isNotBlank(p.getBankcardNo()));
            if (customerDao.find(p.getCustomerId()) == null) {
                throw new Refusal(CustomerResultCode.NO_CUSTOMER);
            }
            // The match is on the number's MD5 among live cards only, so a number that was unbound
            // earlier (STATUS 0) can be bound again as a new row.
            if (dao.findLiveByNumber(p.getCustomerId(), p.getBankcardNo()) != null) {
                throw new Refusal(CustomerResultCode.BANKCARD_EXIST);
            }
            // A label is stored as its code in text; with no label the column is null.
            long id = dao.insert(p, p.getLabelEnum() == null ? null : String.valueOf(p.getLabelEnum().getCode()));
            // insert stores the new card with DEFAULT_CARD TRUE, so the other default marks are
            // cleared only after the new id is known, leaving this card the account's one default.
            dao.clearDefaultExcept(p.getCustomerId(), id);
            return logged(id, "bindCustomerBankCard");
        });
    }

    @Override
    public Result<CustomerResultCode, BankCardOperateDTO> unBindCustomerBankCard(BankCardParamDTO p) {
        return run("unBindCustomerBankCard", () -> {
            // Unknown, unbound or other customers' cards are refused before anything changes.
            long id = ownedCard(p);
            // unbind also clears the default mark on the account's other cards, so after it no
            // card of the account is default until the next bind.
            dao.unbind(p.getCustomerId(), id);
            // The log copy selects by id without a status filter, so the logged row shows STATUS
            // 0.
            return logged(id, "unBindCustomerBankCard");
        });
    }

    @Override
    public Result<CustomerResultCode, BankCardOperateDTO> updateBankCardImportantInfo(BankCardImportantParamDTO p) {
        return run("updateBankCardImportantInfo", () -> {
            requireCustomerId(p == null ? null : p.getCustomerId());
            // Ownership is checked first; fields left null in p keep their stored values, so
            // callers send only what changes.
            long id = card(p.getBankcardId(), p.getCustomerId());
            dao.updateImportant(p);
            return logged(id, "updateBankCardImportantInfo");
        });
    }

    @Override
    public Result<CustomerResultCode, BankCardOperateDTO> updateBankCardBranchInfo(BankCardBranchParamDTO p) {
        return run("updateBankCardBranchInfo", () -> {
            requireCustomerId(p == null ? null : p.getCustomerId());
            long id = card(p.getBankcardId(), p.getCustomerId());
            dao.updateBranch(p);
            return logged(id, "updateBankCardBranchInfo");
        });
    }

    @Override
    public Result<CustomerResultCode, BankCardOperateDTO> bindProductToBankCard(BankCardParamDTO p) {
        return run("bindProductToBankCard", () -> {
            long id = ownedCard(p);
            require(StringUtils.isNotBlank(p.getProductId()));
            // With no pay instrument pi is null, and findProductCard matches a stored null too, so
            // repeating a bind for the same customer, product and instrument moves the one
            // existing row instead of adding another.
            String pi = BankCardDao.name(p.getPiCode());
            Map<String, Object> binding = dao.findProductCard(p.getCustomerId(), p.getProductId(), pi);
            if (binding == null) {
                // A new binding is default only when TRUE is asked for; null and FALSE both store
                // false.
                dao.insertProductCard(p.getCustomerId(), p.getProductId(), pi, id, Boolean.TRUE.equals(p.getDefaultCard()));
            } else {
                // Passing null keeps the row's stored default mark, while FALSE clears it.
                dao.rebindProductCard(((Number) binding.get("ID")).longValue(), id, p.getDefaultCard());
            }
            // Example: product P bound to card 5 as default; binding card 7 with default TRUE sets
            // DEFAULT_CARD = (BANKCARD_ID = 7), so card 5's row becomes false and card 7's true.
            if (Boolean.TRUE.equals(p.getDefaultCard())) {
                dao.setProductDefault(p.getCustomerId(), p.getProductId(), id);
            }
            // No card log row is written, as CUSTOMER_BANK_CARD is not touched.
            return Results.success(new BankCardOperateDTO(true, id));
        });
    }

    @Override
    public Result<CustomerResultCode, BankCardOperateDTO> unBindProductToBankCard(BankCardParamDTO p) {
        return run("unBindProductToBankCard", () -> {
            requireCustomerId(p == null ? null : p.getCustomerId());
            require(StringUtils.isNotBlank(p.getProductId()));
            // The card is not looked up here; a null id or instrument widens the delete, so with
            // both null every binding of the product is removed, and zero rows deleted is refused.
            if (dao.deleteProductCards(p.getCustomerId(), p.getProductId(), p.getBankcardId(),
                    BankCardDao.name(p.getPiCode())) == 0) {
                throw new Refusal(CustomerResultCode.BANKCARD_BINDPRODUCT_NOEXIST);
            }
            // Echoes the requested id, which may be null.
            return Results.success(new BankCardOperateDTO(true, p.getBankcardId()));
        });
    }

    @Override
    public Result<CustomerResultCode, BankCardOperateDTO> setProductDefaultBankCard(BankCardParamDTO p) {
        return run("setProductDefaultBankCard", () -> {
            long id = ownedCard(p);
            require(StringUtils.isNotBlank(p.getProductId()));
            // productCards joins only live cards, so a binding that points to an unbound card does
            // not count. Example: bindings to cards 5 and 7, asking for 9, refuses.
            if (dao.productCards(p.getCustomerId(), p.getProductId()).stream()
                    .noneMatch(row -> id == ((Number) row.get("BANKCARD_ID")).longValue())) {
                throw new Refusal(CustomerResultCode.BANKCARD_BINDPRODUCT_NOEXIST);
            }
            dao.setProductDefault(p.getCustomerId(), p.getProductId(), id);
            return Results.success(new BankCardOperateDTO(true, id));
        });
    }

    /** 账户已有同卡进出的卡时答 SINGLE_CARD_EXIST 并带回该卡；否则成功，isSingleCard 为 false */
    @Override
    public Result<CustomerResultCode, BankCardResultModel> checkSingleCard(BankCardParamDTO p) {
        return run("checkSingleCard", () -> {
            requireCustomerId(p == null ? null : p.getCustomerId());
            Map<String, Object> single = dao.findSingle(p.getCustomerId());
            // Answered with a non-success code but with the existing single card, unmasked, so the
            // caller can see which card holds the mark.
            if (single != null) {
                return Results.of(CustomerResultCode.SINGLE_CARD_EXIST, model(single, false));
            }
            // Without a single card the model only echoes the parameter; the given bankcardId is
            // not looked up.
            BankCardResultModel model = new BankCardResultModel();
            model.setCustomerId(p.getCustomerId());
            model.setBankcardId(p.getBankcardId());
            model.setIsSingleCard(false);
            return Results.success(model);
        });
    }

    /** 开关 customer.bankcard.tradeFlagSingleCardOnly 打开时只有账户的同卡进出卡可交易，关闭时任一正常的卡都可交易 */
    @Override
    public Result<CustomerResultCode, BankCardResultModel> checkTradeFlag(BankCardParamDTO p) {
        return run("checkTradeFlag", () -> {
            // The customer id is optional here; when given, the card must be that customer's.
            BankCardResultModel model = model(cardRow(p), false);
            // Example: switch on and IS_SINGLE_CARD false or null gives tradeFlag false; switch
            // off gives true for any live card.
            model.setTradeFlag(!settings.getBoolean(CustomerCenterSettings.TRADE_FLAG_SINGLE_CARD)
                    || Boolean.TRUE.equals(model.getIsSingleCard()));
            return Results.success(model);
        });
    }

    @Override
    public Result<CustomerResultCode, BankCardOperateDTO> bindSingleCard(BankCardParamDTO p) {
        return run("bindSingleCard", () -> {
            long id = ownedCard(p);
            // Any live single card refuses, including this card itself when it is already marked.
            if (dao.findSingle(p.getCustomerId()) != null) {
                throw new Refusal(CustomerResultCode.SINGLE_CARD_EXIST);
            }
            dao.setSingleCard(id, true);
            return logged(id, "bindSingleCard");
        });
    }

    @Override
    public Result<CustomerResultCode, BankCardOperateDTO> unBindSingleCard(BankCardParamDTO p) {
        return run("unBindSingleCard", () -> {
            long id = ownedCard(p);
            // ownedCard has already found the row in this transaction; a false or null mark is
            // refused.
            if (!Boolean.TRUE.equals(dao.findLive(id).get("IS_SINGLE_CARD"))) {
                throw new Refusal(CustomerResultCode.SINGLE_CARD_NOEXIST);
            }
            dao.setSingleCard(id, false);
            return logged(id, "unBindSingleCard");
        });
    }

    /** labelFlag：卡带有参数中的标签（未给标签时：卡带有任一标签）；labelEnumList 为卡的全部标签 */
    @Override
    public Result<CustomerResultCode, BankCardResultModel> checkExtCardLabel(BankCardParamDTO p) {
        return run("checkExtCardLabel", () -> {
            BankCardResultModel model = model(cardRow(p), false);
            List<LabelEnum> labels = model.getLabelEnumList();
            // Example: card labels [2, 5]; asking for 5 gives true, asking for none gives true,
            // and a card with no labels gives false when none is asked for.
            model.setLabelFlag(p.getLabelEnum() == null ? !labels.isEmpty() : labels.contains(p.getLabelEnum()));
            return Results.success(model);
        });
    }

    @Override
    public Result<CustomerResultCode, BankCardOperateDTO> bindExtCardLabel(BankCardParamDTO p) {
        return label("bindExtCardLabel", p, true);
    }

    @Override
    public Result<CustomerResultCode, BankCardOperateDTO> unbindExtCardLabel(BankCardParamDTO p) {
        return label("unbindExtCardLabel", p, false);
    }

    /** adds (bind) or removes the parameter's label on its card: EXTCARDLABEL_EXIST / EXTCARDLABEL_NOEXIST when it has / lacks it */
    private Result<CustomerResultCode, BankCardOperateDTO> label(String job, BankCardParamDTO p, boolean bind) {
        return run(job, () -> {
            long id = ownedCard(p);
            require(p.getLabelEnum() != null);
            // labels builds a new mutable list, which the add or remove below changes before it is
            // written back.
            List<LabelEnum> labels = labels(dao.findLive(id).get("EXT_CARD_LABEL"));
            // Binding a label the card has, or removing one it lacks, is refused before any write.
            if (labels.contains(p.getLabelEnum()) == bind) {
                throw new Refusal(bind ? CustomerResultCode.EXTCARDLABEL_EXIST : CustomerResultCode.EXTCARDLABEL_NOEXIST);
            }
            if (bind) {
                labels.add(p.getLabelEnum());
            } else {
                labels.remove(p.getLabelEnum());
            }
            // Codes are written sorted, so adding 2 to stored "5" gives "2,5"; removing the last
            // label stores null.
            dao.setLabels(id, labelText(labels));
            return logged(id, job);
        });
    }

    @Override
    public Result<CustomerResultCode, BankCardResultModel> findCustomerBankCard(BankCardParamDTO p) {
        // Returned unmasked, with the encrypted values and the decrypted CVV2.
        return run("findCustomerBankCard", () -> Results.success(model(cardRow(p), false)));
    }

    @Override
    public Result<CustomerResultCode, BankCardResultModel> findCardByExprSignNo(ExprSignParamDTO p) {
        return run("findCardByExprSignNo", () -> {
            requireCustomerId(p == null ? null : p.getCustomerId());
            require(StringUtils.isNotBlank(p.getExprSignNo()));
            // When several live cards share the sign number, the one with the highest id is
            // returned.
            Map<String, Object> row = dao.findLiveBySignNo(p.getCustomerId(), p.getExprSignNo());
            if (row == null) {
                throw new Refusal(CustomerResultCode.BANKCARD_NOEXIST);
            }
            return Results.success(model(row, false));
        });
    }

    @Override
    @Deprecated
    public Result<CustomerResultCode, BankCardResultModel> findCustomerBankCardByBankcardId(Long bankcardId) {
        // No customer is checked here, and the answer is masked.
        return run("findCustomerBankCardByBankcardId", () -> Results.success(model(cardRow(bankcardId, null), true)));
    }

    @Override
    public Result<CustomerResultCode, BankCardListForProductResultDTO> findCustomerBankCardListByProductId(BankCardParamDTO p) {
        return run("findCustomerBankCardListByProductId", () -> {
            requireCustomerId(p == null ? null : p.getCustomerId());
            require(StringUtils.isNotBlank(p.getProductId()));
            BankCardListForProductResultDTO result = new BankCardListForProductResultDTO();
            result.setCustomerId(p.getCustomerId());
            result.setProductId(p.getProductId());
            // These models are unmasked.
            result.setBankCardResultModelList(productCards(p.getCustomerId(), p.getProductId(), false));
            return Results.success(result);
        });
    }

    @Override
    public Result<CustomerResultCode, BankCardListResultDTO> findCustomerBankCardListAll(BankCardParamDTO p) {
        // The same list helper serves the card list and the log list below; only the row source
        // differs.
        return run("findCustomerBankCardListAll", () -> list(p, dao::listLive));
    }

    @Override
    public Result<CustomerResultCode, BankCardListResultDTO> findCustomerBankCardLogList(BankCardParamDTO p) {
        return run("findCustomerBankCardLogList", () -> list(p, dao::logs));
    }

    /**
     * the live cards bound to the customer's product, each with its bankcardProPiMap (product to pay
     * instruments and default marks)
     */
    List<BankCardResultModel> productCards(String customerId, String productId, boolean masked) {
        // Insertion order keeps the cards in the SQL order, ascending card id.
        Map<Long, BankCardResultModel> cards = new LinkedHashMap<>();
        for (Map<String, Object> row : dao.productCards(customerId, productId)) {
            // The first row of a card builds its model; later rows for the same card only add
            // pay-instrument entries.
            BankCardResultModel card = cards.computeIfAbsent(((Number) row.get("BANKCARD_ID")).longValue(), id -> {
                BankCardResultModel m = model(row, masked);
                // A mutable map with this product as its only key, so the list under it can grow.
                m.setBankcardProPiMap(new LinkedHashMap<>(Collections.singletonMap(productId, new ArrayList<>())));
                return m;
            });
            ProductToPiResultModel pi = new ProductToPiResultModel();
            // A binding without an instrument gives a null piCode.
            pi.setPiCode(row.get("PC_PI_CODE") == null ? null : PITypeEnum.valueOf((String) row.get("PC_PI_CODE")));
            pi.setIsDefaultCard((Boolean) row.get("PC_DEFAULT_CARD"));
            // Example: card 7 bound to the product for two instruments yields one model whose list
            // holds two entries.
            card.getBankcardProPiMap().get(productId).add(pi);
        }
        return new ArrayList<>(cards.values());
    }

    /** the customer's rows (cards or log) as masked models */
    private static Result<CustomerResultCode, BankCardListResultDTO> list(BankCardParamDTO p,
                                                                         Function<String, List<Map<String, Object>>> rows) {
        requireCustomerId(p == null ? null : p.getCustomerId());
        BankCardListResultDTO result = new BankCardListResultDTO();
        result.setCustomerId(p.getCustomerId());
        // Every row here is masked; log rows also carry OPERATION.
        result.setBankCardResultModelList(rows.apply(p.getCustomerId()).stream().map(row -> model(row, true))
                .collect(Collectors.toList()));
        return Results.success(result);
    }

    /** the card of the parameter, live and the customer's; answers its id */
    private long ownedCard(BankCardParamDTO p) {
        requireCustomerId(p == null ? null : p.getCustomerId());
        // The customer id is required and checked for form before the card is looked up.
        return card(p.getBankcardId(), p.getCustomerId());
    }

    /** the live card of the parameter; when it names a customer, the customer's */
    private Map<String, Object> cardRow(BankCardParamDTO p) {
        require(p != null);
        return cardRow(p.getBankcardId(), p.getCustomerId());
    }

    private long card(Long bankcardId, String customerId) {
        // cardRow has already refused a null id, so the unboxing on return cannot meet null.
        cardRow(bankcardId, customerId);
        return bankcardId;
    }

    /** a live card by id; when a customer is given, it must be the customer's */
    private Map<String, Object> cardRow(Long bankcardId, String customerId) {
        require(bankcardId != null);
        // A null customer skips the ownership test, but a blank one is refused as INVALID_PARAMS.
        if (customerId != null) {
            requireCustomerId(customerId);
        }
        Map<String, Object> row = dao.findLive(bankcardId);
        // Existence is tested before ownership: a missing or unbound card gives BANKCARD_NOEXIST,
        // another customer's live card BANKCARD_MISMATCHING.
        if (row == null) {
            throw new Refusal(CustomerResultCode.BANKCARD_NOEXIST);
        }
        if (customerId != null && !customerId.equals(row.get("CUSTOMER_ID"))) {
            throw new Refusal(CustomerResultCode.BANKCARD_MISMATCHING);
        }
        return row;
    }

    private static void requireCustomerId(String customerId) {
        require(StringUtils.isNotBlank(customerId));
        // A blank id fails above as INVALID_PARAMS; only a present but malformed id gets
        // CUSTOMER_ID_FORMAT_ERROR.
        if (!CustomerIdGenerator.isWellFormed(customerId)) {
            throw new Refusal(CustomerResultCode.CUSTOMER_ID_FORMAT_ERROR);
        }
    }

    private static void require(boolean given) {
        if (!given) {
            throw new Refusal(CustomerResultCode.INVALID_PARAMS);
        }
    }

    /**
     * a CUSTOMER_BANK_CARD (or log) row as a model; masked: number, telephone and certificate number in
     * their DataEncryption.hide forms, without the encrypted values and the CVV2
     */
    static BankCardResultModel model(Map<String, Object> row, boolean masked) {
        BankCardResultModel m = new BankCardResultModel();
        // Read through Number so any numeric column type converts to long.
        m.setBankcardId(((Number) row.get("BANKCARD_ID")).longValue());
        m.setMemberId((Long) row.get("MEMBER_ID"));
        m.setCustomerId((String) row.get("CUSTOMER_ID"));
        // All three values are decrypted in both modes; masking is applied to the plain text
        // afterwards.
        String number = BankCardDao.decrypt(row.get("BANKCARD_NO_EN"));
        String tel = BankCardDao.decrypt(row.get("BANKCARD_TEL_EN"));
        String certNo = BankCardDao.decrypt(row.get("CERT_NO_EN"));
        m.setBankcardNoMd5((String) row.get("BANKCARD_NO_MD5"));
        m.setBankcardTelMd5((String) row.get("BANKCARD_TEL_MD5"));
        m.setCertNoMd5((String) row.get("CERT_NO_MD5"));
        m.setBankcardNo(masked && number != null ? DataEncryption.hideBankcardNO(number) : number);
        m.setBankcardTel(masked && tel != null ? DataEncryption.hideTel(tel) : tel);
        m.setCertNo(masked && certNo != null ? DataEncryption.hideCertNo(certNo) : certNo);
        // Only the unmasked form carries the DES texts and the decrypted CVV2.
        if (!masked) {
            m.setBankcardNoEn((String) row.get("BANKCARD_NO_EN"));
            m.setBankcardTelEn((String) row.get("BANKCARD_TEL_EN"));
            m.setCertNoEn((String) row.get("CERT_NO_EN"));
            m.setCreditcardCvv2(BankCardDao.decrypt(row.get("CREDITCARD_CVV2_EN")));
        }
        // valueOf expects the enum names that BankCardDao.name stores; an unknown name throws,
        // which run answers as PROGRAM_PROCESS_FAIL.
        m.setBankcardType(row.get("BANKCARD_TYPE") == null ? null : CardTypeEnum.valueOf((String) row.get("BANKCARD_TYPE")));
        m.setCertType(row.get("CERT_TYPE") == null ? null : CertificateTypeEnum.valueOf((String) row.get("CERT_TYPE")));
        m.setBankCode((String) row.get("BANK_CODE"));
        m.setBankCodeOld((String) row.get("BANK_CODE_OLD"));
        m.setBankName((String) row.get("BANK_NAME"));
        m.setBankBranchCode((String) row.get("BANK_BRANCH_CODE"));
        m.setBankBranchName((String) row.get("BANK_BRANCH_NAME"));
        m.setBankCity((String) row.get("BANK_CITY"));
        m.setBankCityCode((String) row.get("BANK_CITY_CODE"));
        m.setBankProvince((String) row.get("BANK_PROVINCE"));
        m.setBankProviceCode((String) row.get("BANK_PROVICE_CODE"));
        m.setBankCnaps((String) row.get("BANK_CNAPS"));
        m.setCreditcardDeadline((String) row.get("CREDITCARD_DEADLINE"));
        m.setName((String) row.get("NAME"));
        m.setIsRelname((Boolean) row.get("IS_RELNAME"));
        m.setIsBankCert((Boolean) row.get("IS_BANK_CERT"));
        m.setExprSignNo((String) row.get("EXPR_SIGN_NO"));
        m.setExprSignType((String) row.get("EXPR_SIGN_TYPE"));
        m.setIsSingleCard((Boolean) row.get("IS_SINGLE_CARD"));
        m.setDefaultCard((Boolean) row.get("DEFAULT_CARD"));
        m.setLabelEnumList(labels(row.get("EXT_CARD_LABEL")));
        m.setCreated((String) row.get("CREATED"));
        m.setCreatedDate(BankCardDao.date(row.get("CREATED_DATE")));
        m.setModified((String) row.get("MODIFIED"));
        m.setModifiedDate(BankCardDao.date(row.get("MODIFIED_DATE")));
        // Only log rows have OPERATION, so card rows leave it null.
        m.setOperat((String) row.get("OPERATION"));
        return m;
    }

    /** EXT_CARD_LABEL: comma-separated LabelEnum codes */
    private static List<LabelEnum> labels(Object text) {
        List<LabelEnum> labels = new ArrayList<>();
        // StringUtils.split skips empty pieces, so "2,,5" and "2,5" both give two labels; null
        // gives an empty list.
        for (String code : text == null ? new String[0] : StringUtils.split((String) text, ',')) {
            // A code that is not a number throws NumberFormatException, answered as
            // PROGRAM_PROCESS_FAIL.
            labels.add(LabelEnum.getEnum(Long.valueOf(code)));
        }
        return labels;
    }

    private static String labelText(List<LabelEnum> labels) {
        // An empty list is stored as null, matching what labels reads back as no labels.
        return labels.isEmpty() ? null
                : labels.stream().map(LabelEnum::getCode).sorted().map(String::valueOf).collect(Collectors.joining(","));
    }

    /** logs the card as it now stands, and answers it done */
    private Result<CustomerResultCode, BankCardOperateDTO> logged(long id, String operation) {
        // Called after the job's updates, so the copy holds the row's final state within the same
        // transaction.
        dao.log(id, operation);
        return Results.success(new BankCardOperateDTO(true, id));
    }

    /**
     * runs a job in one transaction: a refusal answers its code and rolls back, an SQL failure DATABASE_ERROR
     * (DATABASE_CONSISTENCE_ERROR on a unique key)
     */
    private <T> Result<CustomerResultCode, T> run(String job, Callable<Result<CustomerResultCode, T>> work) {
        try {
            // The work and all its DAO calls share the one transaction that inTransaction opens.
            return dao.getDb().inTransaction(work);
        } catch (Refusal e) {
            return Results.fail(e.code);
        } catch (DbException e) {
            logger.error(job + " error", e);
            // Results.dbCode picks between DATABASE_ERROR and DATABASE_CONSISTENCE_ERROR.
            return Results.fail(Results.dbCode(e));
        } catch (Exception e) {
            logger.error(job + " error", e);
            // Any other failure, such as a bad enum or label code in a row, is logged and answered
            // as PROGRAM_PROCESS_FAIL.
            return Results.fail(CustomerResultCode.PROGRAM_PROCESS_FAIL);
        }
    }

    /** a job stopped with a result code */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        private final CustomerResultCode code;

        Refusal(CustomerResultCode code) {
            // The code's text is the message; suppression and the stack trace are turned off, so
            // throwing a refusal captures no trace.
            super(code.getCode(), null, false, false);
            this.code = code;
        }
    }
}
