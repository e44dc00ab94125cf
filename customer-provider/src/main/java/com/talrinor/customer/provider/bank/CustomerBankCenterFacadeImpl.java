/*
 * Answers the bank configuration calls of the facade, and each call reaches run, which turns
 * invalid input and database failures into result codes. The three bank-list reads wrap the DAO's
 * rows into result DTOs that hold both the flat list and a map by pi code built by byPi. Updates
 * go through updated, which answers a NOEXIST code when no row changed. findCustomerPiList joins
 * each of a group's pi configurations with the product's banks, the group's own banks or a
 * bank-less entry, chosen by the configuration's range, while insertCustomerPiCfg does its lookup
 * and its write inside one transaction of the DAO's Db.
 */
package com.talrinor.customer.provider.bank;

import com.talrinor.customer.api.CustomerBankCenterFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.bank.CustomerBankParamDTO;
import com.talrinor.customer.common.dto.bank.CustomerBankPrivateParamDTO;
import com.talrinor.customer.common.dto.bank.ProductBankParamDTO;
import com.talrinor.customer.common.enums.bank.CustomerPiRangeEnum;
import com.talrinor.customer.common.model.bank.BankResultModel;
import com.talrinor.customer.common.result.dto.BankListForCustomerResultDTO;
import com.talrinor.customer.common.result.dto.BankListForProductResultDTO;
import com.talrinor.customer.common.result.dto.BankOperateDTO;
import com.talrinor.customer.common.result.dto.CustomerPiCfgListResultDTO;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.npp.common.part.BankAccountTypeEnum;
import com.talrinor.npp.common.part.CardTypeEnum;
import com.talrinor.npp.common.pi.PITypeEnum;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

/**
 * 支持银行配置：产品支持的银行（CUSTOMER_PRODUCT_BANK）、客户组的支付工具配置（WY_CUSTOMER_PI_CFG）、
 * 客户组私有的支持银行（CUSTOMER_BANK_PI），以及按配置范围求客户组可用的银行。
 */
public class CustomerBankCenterFacadeImpl implements CustomerBankCenterFacade {
    private static final Logger logger = LoggerFactory.getLogger(CustomerBankCenterFacadeImpl.class);

    /**
     * The DAO is the only state; its Db also carries the transaction of insertCustomerPiCfg.
     */
    private final CustomerBankDao bankDao;

    public CustomerBankCenterFacadeImpl(CustomerBankDao bankDao) {
        this.bankDao = bankDao;
    }

    @Override
    public Result<CustomerResultCode, BankListForProductResultDTO> findProductPiList(ProductBankParamDTO p) {
        // The work lambda dereferences p, so it relies on run testing invalid before calling it;
        // no exist code is passed, so run handles failures as a read's.
        return run("findProductPiList", p, null, p == null || StringUtils.isBlank(p.getProductId()), () -> {
            // Only the product id is required; each other filter left null here puts no condition
            // on the read.
            List<BankResultModel> banks = bankDao.productBanks(p.getProductId(), p.getPiCode(), p.getBankCode(),
                    p.getBankcardType(), p.getBankAccountType(), p.getStatus());
            BankListForProductResultDTO result = new BankListForProductResultDTO();
            result.setProductId(p.getProductId());
            result.setBankResultModelList(banks);
            result.setPiBankMap(byPi(banks));
            return Results.success(result);
        });
    }

    @Override
    @Deprecated
    public Result<CustomerResultCode, BankListForProductResultDTO> findProductBankList(ProductBankParamDTO p) {
        return findProductPiList(p);
    }

    @Override
    public Result<CustomerResultCode, BankOperateDTO> insertProductBank(ProductBankParamDTO p) {
        // A unique-key violation on insert answers PRODUCT_BANK_EXIST; on success the DTO carries
        // the id that insertProductBank returns.
        return run("insertProductBank", p, CustomerResultCode.PRODUCT_BANK_EXIST, p == null || StringUtils.isBlank(p.getProductId())
                        || p.getPiCode() == null || StringUtils.isBlank(p.getBankCode()) || p.getBankcardType() == null
                        || p.getBankAccountType() == null,
                () -> Results.success(new BankOperateDTO(true, bankDao.insertProductBank(p))));
    }

    /** 按主键更新所给字段；更新后与另一行的产品、支付工具、银行、卡类型、账户类型相同时答 PRODUCT_BANK_EXIST */
    @Override
    public Result<CustomerResultCode, BankOperateDTO> updateProductBank(ProductBankParamDTO p) {
        // Zero changed rows, for example from an unknown productBankId, answer
        // PRODUCT_BANK_NOEXIST through updated.
        return run("updateProductBank", p, CustomerResultCode.PRODUCT_BANK_EXIST, p == null || p.getProductBankId() == null,
                () -> updated(bankDao.updateProductBank(p), p.getProductBankId(), CustomerResultCode.PRODUCT_BANK_NOEXIST));
    }

    /**
     * 客户组在产品下每个支付工具配置决定其银行：RANGE_PRODUCT 取产品支持的银行，按配置的借记、贷记、对私、对公开关
     * （仅 true 放行）过滤；RANGE_PRIVATE 取客户组自己的 CUSTOMER_BANK_PI；RANGE_NOBANK 给出该支付工具本身（无银行）
     */
    @Override
    public Result<CustomerResultCode, BankListForCustomerResultDTO> findCustomerPiList(CustomerBankParamDTO p) {
        return run("findCustomerPiList", p, null,
                p == null || StringUtils.isBlank(p.getCustomerGroupId()) || StringUtils.isBlank(p.getProductId()), () -> {
            // The filter copies only group, product, pi code and status, so a range, flags or a
            // configuration id in the request do not narrow the configurations read.
            CustomerBankParamDTO filter = new CustomerBankParamDTO();
            filter.setCustomerGroupId(p.getCustomerGroupId());
            filter.setProductId(p.getProductId());
            filter.setPiCode(p.getPiCode());
            filter.setStatus(p.getStatus());
            List<BankResultModel> banks = new ArrayList<>();
            for (CustomerPiCfgListResultDTO cfg : bankDao.piCfgs(filter)) {
                // valueOf needs the stored pi code to be a constant name; an unknown one throws
                // IllegalArgumentException, which run rethrows to the caller.
                PITypeEnum pi = PITypeEnum.valueOf(cfg.getPiCode());
                CustomerPiRangeEnum range = CustomerPiRangeEnum.getEnum(cfg.getRange());
                // Any range other than RANGE_PRODUCT and RANGE_PRIVATE, including whatever getEnum
                // returns for an unmapped code, takes the bank-less branch below.
                if (range == CustomerPiRangeEnum.RANGE_PRODUCT) {
                    // These product banks are narrowed only by the pi, so the request's status
                    // filters the configurations, not the banks.
                    for (BankResultModel bank : bankDao.productBanks(p.getProductId(), pi, null, null, null, null)) {
                        if (allowed(cfg, bank)) {
                            // The requesting group is set on each product bank so that every entry
                            // of the answer names the group.
                            bank.setCustomerGroupId(p.getCustomerGroupId());
                            banks.add(bank);
                        }
                    }
                } else if (range == CustomerPiRangeEnum.RANGE_PRIVATE) {
                    // Private banks are taken whole: the configuration's debit, credit, private
                    // and public flags are not applied to them.
                    banks.addAll(bankDao.bankPis(p.getCustomerGroupId(), p.getProductId(), pi, null, null, null, null));
                } else {
                    // The bank-less entry carries the configuration's status and leaves the bank
                    // code, card type and account type unset.
                    BankResultModel noBank = new BankResultModel();
                    noBank.setCustomerGroupId(p.getCustomerGroupId());
                    noBank.setProductId(p.getProductId());
                    noBank.setPiCode(pi);
                    noBank.setStatus(cfg.getStatus());
                    banks.add(noBank);
                }
            }
            return Results.success(customerList(p.getCustomerGroupId(), p.getProductId(), banks));
        });
    }

    @Override
    @Deprecated
    public Result<CustomerResultCode, BankListForCustomerResultDTO> findCustomerBankList(CustomerBankParamDTO p) {
        return findCustomerPiList(p);
    }

    @Override
    public Result<CustomerResultCode, List<CustomerPiCfgListResultDTO>> getCustomerPiConfig(CustomerBankParamDTO p) {
        // Only a null parameter is refused; a parameter with no fields set lists every
        // configuration.
        return run("getCustomerPiConfig", p, null, p == null, () -> Results.success(bankDao.piCfgs(p)));
    }

    /** 新增配置；同一客户组、产品、支付工具已有配置时改为更新该配置的所给字段 */
    @Override
    public Result<CustomerResultCode, BankOperateDTO> insertCustomerPiCfg(CustomerBankParamDTO p) {
        return run("insertCustomerPiCfg", p, CustomerResultCode.CUSTOMER_PI_CFG_EXIST, p == null
                || StringUtils.isBlank(p.getCustomerGroupId()) || StringUtils.isBlank(p.getProductId())
                || p.getPiCode() == null || p.getCustomerPiRange() == null, () -> bankDao.getDb().inTransaction(() -> {
            Long id = bankDao.piCfgId(p.getCustomerGroupId(), p.getProductId(), p.getPiCode());
            if (id == null) {
                id = bankDao.insertPiCfg(p);
            } else {
                // The update's changed-row count is not checked; the found id is answered either
                // way.
                bankDao.updatePiCfg(id, p);
            }
            return Results.success(new BankOperateDTO(true, id));
        }));
    }

    /** 按主键 customerPiCfgId，或无主键时按客户组、产品、支付工具，更新所给字段 */
    @Override
    public Result<CustomerResultCode, BankOperateDTO> updateCustomerPiCfg(CustomerBankParamDTO p) {
        return run("updateCustomerPiCfg", p, CustomerResultCode.CUSTOMER_PI_CFG_EXIST, p == null || (p.getCustomerPiCfgId() == null
                && (StringUtils.isBlank(p.getCustomerGroupId()) || StringUtils.isBlank(p.getProductId()) || p.getPiCode() == null)), () -> {
            // An explicit customerPiCfgId wins over the key lookup; for example, no id and no
            // configuration for the triple gives id null, zero changes and
            // CUSTOMER_PI_CFG_NOEXIST.
            Long id = p.getCustomerPiCfgId() != null ? p.getCustomerPiCfgId()
                    : bankDao.piCfgId(p.getCustomerGroupId(), p.getProductId(), p.getPiCode());
            return updated(id == null ? 0 : bankDao.updatePiCfg(id, p), id, CustomerResultCode.CUSTOMER_PI_CFG_NOEXIST);
        });
    }

    @Override
    public Result<CustomerResultCode, BankListForCustomerResultDTO> findCustomerBankPrivateList(CustomerBankPrivateParamDTO p) {
        // Product id is optional here, unlike in the insert; without it the group's banks of every
        // product are listed.
        return run("findCustomerBankPrivateList", p, null, p == null || StringUtils.isBlank(p.getCustomerGroupId()),
                () -> Results.success(customerList(p.getCustomerGroupId(), p.getProductId(), bankDao.bankPis(p.getCustomerGroupId(),
                        p.getProductId(), p.getPiCode(), p.getBankCode(), p.getBankcardType(), p.getBankAccountType(), p.getStatus()))));
    }

    @Override
    public Result<CustomerResultCode, BankOperateDTO> insertCustomerBankPrivate(CustomerBankPrivateParamDTO p) {
        // A unique-key violation here answers CUSTOMER_BANK_PRIVATE_EXIST rather than
        // DATABASE_ERROR.
        return run("insertCustomerBankPrivate", p, CustomerResultCode.CUSTOMER_BANK_PRIVATE_EXIST, p == null
                        || StringUtils.isBlank(p.getCustomerGroupId()) || StringUtils.isBlank(p.getProductId())
                        || p.getPiCode() == null || StringUtils.isBlank(p.getBankCode()) || p.getBankcardType() == null
                        || p.getBankAccountType() == null,
                () -> Results.success(new BankOperateDTO(true, bankDao.insertBankPi(p))));
    }

    @Override
    public Result<CustomerResultCode, BankOperateDTO> updateCustomerBankPrivate(CustomerBankPrivateParamDTO p) {
        // Only the key is required; other fields left null are passed to updateBankPi as they are,
        // and zero changed rows answer CUSTOMER_BANK_PRIVATE_NOEXIST.
        return run("updateCustomerBankPrivate", p, CustomerResultCode.CUSTOMER_BANK_PRIVATE_EXIST,
                p == null || p.getCustomerBankId() == null,
                () -> updated(bankDao.updateBankPi(p), p.getCustomerBankId(), CustomerResultCode.CUSTOMER_BANK_PRIVATE_NOEXIST));
    }

    /**
     * INVALID_PARAMS when invalid, else the work's answer; a failed write (exist given) answers exist when it broke
     * a unique key, else DATABASE_ERROR; a failed read answers Results.dbCode; a failed transaction DATABASE_ERROR
     */
    private static <T> Result<CustomerResultCode, T> run(String job, Object param, CustomerResultCode exist, boolean invalid,
                                                          Callable<Result<CustomerResultCode, T>> work) {
        // The test comes first because every work lambda dereferences its parameter, which may be
        // null when invalid is true.
        if (invalid) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            return work.call();
        } catch (DbException e) {
            // Only writes pass an exist code, so a read never maps a unique violation to a
            // business code.
            if (exist != null && e.isUniqueViolation()) {
                logger.info("{} refused, {}: {}", job, exist, param);
                return Results.fail(exist);
            }
            logger.error("{} error, {}", job, param, e);
            return Results.fail(exist == null ? Results.dbCode(e) : CustomerResultCode.DATABASE_ERROR);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Checked exceptions, which Callable.call may throw, are logged and answer
            // DATABASE_ERROR.
            logger.error("{} error, {}", job, param, e);
            return Results.fail(CustomerResultCode.DATABASE_ERROR);
        }
    }

    /** the row id when the update changed a row, else the ..._NOEXIST code */
    private static Result<CustomerResultCode, BankOperateDTO> updated(int changed, Long id, CustomerResultCode noExist) {
        // Example: an update of row 42 that changed one row answers success with id 42, while a
        // changed count of 0 answers noExist.
        return changed == 0 ? Results.fail(noExist) : Results.success(new BankOperateDTO(true, id));
    }

    /** whether the configuration's flags let the bank's card type and account type through */
    private static boolean allowed(CustomerPiCfgListResultDTO cfg, BankResultModel bank) {
        // Flags must be exactly "true", so "TRUE", "1" or null reject, and a card type other than
        // DEBIT or CREDIT, or an account type other than PRIVATE or PUBLIC, never passes. Example:
        // isDebit "true", isPrivateAccount "true" and isPublicAccount "false" let a DEBIT PRIVATE
        // bank through and stop a DEBIT PUBLIC one.
        boolean card = bank.getBankcardType() == CardTypeEnum.DEBIT ? "true".equals(cfg.getIsDebit())
                : bank.getBankcardType() == CardTypeEnum.CREDIT && "true".equals(cfg.getIsCredit());
        boolean account = bank.getBankAccountTypeEnum() == BankAccountTypeEnum.PRIVATE ? "true".equals(cfg.getIsPrivateAccount())
                : bank.getBankAccountTypeEnum() == BankAccountTypeEnum.PUBLIC && "true".equals(cfg.getIsPublicAccount());
        return card && account;
    }

    private static BankListForCustomerResultDTO customerList(String customerGroupId, String productId, List<BankResultModel> banks) {
        BankListForCustomerResultDTO result = new BankListForCustomerResultDTO();
        result.setCustomerGroupId(customerGroupId);
        result.setProductId(productId);
        result.setBankResultModelList(banks);
        result.setPiBankMap(byPi(banks));
        return result;
    }

    /** the banks grouped by pi code, in list order */
    private static Map<String, List<BankResultModel>> byPi(List<BankResultModel> banks) {
        // LinkedHashMap keeps the groups in the order their first bank appears: banks A1, B1, A2
        // give A → [A1, A2], then B → [B1].
        return banks.stream().collect(Collectors.groupingBy(bank -> bank.getPiCode().getCode(), LinkedHashMap::new,
                Collectors.toList()));
    }
}
