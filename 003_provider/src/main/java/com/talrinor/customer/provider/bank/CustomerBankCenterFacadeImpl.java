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

/**
 * 支持银行配置：产品支持的银行（CUSTOMER_PRODUCT_BANK）、客户组的支付工具配置（WY_CUSTOMER_PI_CFG）、
 * 客户组私有的支持银行（CUSTOMER_BANK_PI），以及按配置范围求客户组可用的银行。
 */
public class CustomerBankCenterFacadeImpl implements CustomerBankCenterFacade {
    private static final Logger logger = LoggerFactory.getLogger(CustomerBankCenterFacadeImpl.class);

    private final CustomerBankDao bankDao;

    public CustomerBankCenterFacadeImpl(CustomerBankDao bankDao) {
        this.bankDao = bankDao;
    }

    @Override
    public Result<CustomerResultCode, BankListForProductResultDTO> findProductPiList(ProductBankParamDTO p) {
        if (p == null || StringUtils.isBlank(p.getProductId())) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            List<BankResultModel> banks = bankDao.productBanks(p.getProductId(), p.getPiCode(), p.getBankCode(),
                    p.getBankcardType(), p.getBankAccountType(), p.getStatus());
            BankListForProductResultDTO result = new BankListForProductResultDTO();
            result.setProductId(p.getProductId());
            result.setBankResultModelList(banks);
            result.setPiBankMap(byPi(banks));
            return Results.success(result);
        } catch (DbException e) {
            logger.error("findProductPiList error, {}", p, e);
            return Results.fail(Results.dbCode(e));
        }
    }

    @Override
    @Deprecated
    public Result<CustomerResultCode, BankListForProductResultDTO> findProductBankList(ProductBankParamDTO p) {
        return findProductPiList(p);
    }

    @Override
    public Result<CustomerResultCode, BankOperateDTO> insertProductBank(ProductBankParamDTO p) {
        if (p == null || StringUtils.isBlank(p.getProductId()) || p.getPiCode() == null || StringUtils.isBlank(p.getBankCode())
                || p.getBankcardType() == null || p.getBankAccountType() == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            return Results.success(new BankOperateDTO(true, bankDao.insertProductBank(p)));
        } catch (DbException e) {
            return writeFailed("insertProductBank", p, e, CustomerResultCode.PRODUCT_BANK_EXIST);
        }
    }

    /**
     * 按主键更新所给字段；更新后与另一行的产品、支付工具、银行、卡类型、账户类型相同时答 PRODUCT_BANK_EXIST
     */
    @Override
    public Result<CustomerResultCode, BankOperateDTO> updateProductBank(ProductBankParamDTO p) {
        if (p == null || p.getProductBankId() == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            if (bankDao.updateProductBank(p) == 0) {
                return Results.fail(CustomerResultCode.PRODUCT_BANK_NOEXIST);
            }
            return Results.success(new BankOperateDTO(true, p.getProductBankId()));
        } catch (DbException e) {
            return writeFailed("updateProductBank", p, e, CustomerResultCode.PRODUCT_BANK_EXIST);
        }
    }

    /**
     * 客户组在产品下每个支付工具配置决定其银行：RANGE_PRODUCT 取产品支持的银行，按配置的借记、贷记、对私、对公开关
     * （仅 true 放行）过滤；RANGE_PRIVATE 取客户组自己的 CUSTOMER_BANK_PI；RANGE_NOBANK 给出该支付工具本身（无银行）
     */
    @Override
    public Result<CustomerResultCode, BankListForCustomerResultDTO> findCustomerPiList(CustomerBankParamDTO p) {
        if (p == null || StringUtils.isBlank(p.getCustomerGroupId()) || StringUtils.isBlank(p.getProductId())) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            CustomerBankParamDTO filter = new CustomerBankParamDTO();
            filter.setCustomerGroupId(p.getCustomerGroupId());
            filter.setProductId(p.getProductId());
            filter.setPiCode(p.getPiCode());
            filter.setStatus(p.getStatus());
            List<BankResultModel> banks = new ArrayList<BankResultModel>();
            for (CustomerPiCfgListResultDTO cfg : bankDao.piCfgs(filter)) {
                PITypeEnum pi = PITypeEnum.valueOf(cfg.getPiCode());
                CustomerPiRangeEnum range = CustomerPiRangeEnum.getEnum(cfg.getRange());
                if (range == CustomerPiRangeEnum.RANGE_PRODUCT) {
                    for (BankResultModel bank : bankDao.productBanks(p.getProductId(), pi, null, null, null, null)) {
                        if (allowed(cfg, bank)) {
                            bank.setCustomerGroupId(p.getCustomerGroupId());
                            banks.add(bank);
                        }
                    }
                } else if (range == CustomerPiRangeEnum.RANGE_PRIVATE) {
                    banks.addAll(bankDao.bankPis(p.getCustomerGroupId(), p.getProductId(), pi, null, null, null, null));
                } else {
                    BankResultModel noBank = new BankResultModel();
                    noBank.setCustomerGroupId(p.getCustomerGroupId());
                    noBank.setProductId(p.getProductId());
                    noBank.setPiCode(pi);
                    noBank.setStatus(cfg.getStatus());
                    banks.add(noBank);
                }
            }
            return Results.success(customerList(p.getCustomerGroupId(), p.getProductId(), banks));
        } catch (DbException e) {
            logger.error("findCustomerPiList error, {}", p, e);
            return Results.fail(Results.dbCode(e));
        }
    }

    @Override
    @Deprecated
    public Result<CustomerResultCode, BankListForCustomerResultDTO> findCustomerBankList(CustomerBankParamDTO p) {
        return findCustomerPiList(p);
    }

    @Override
    public Result<CustomerResultCode, List<CustomerPiCfgListResultDTO>> getCustomerPiConfig(CustomerBankParamDTO p) {
        if (p == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            return Results.success(bankDao.piCfgs(p));
        } catch (DbException e) {
            logger.error("getCustomerPiConfig error, {}", p, e);
            return Results.fail(Results.dbCode(e));
        }
    }

    /**
     * 新增配置；同一客户组、产品、支付工具已有配置时改为更新该配置的所给字段
     */
    @Override
    public Result<CustomerResultCode, BankOperateDTO> insertCustomerPiCfg(final CustomerBankParamDTO p) {
        if (p == null || StringUtils.isBlank(p.getCustomerGroupId()) || StringUtils.isBlank(p.getProductId())
                || p.getPiCode() == null || p.getCustomerPiRange() == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            return bankDao.getDb().inTransaction(new Callable<Result<CustomerResultCode, BankOperateDTO>>() {
                @Override
                public Result<CustomerResultCode, BankOperateDTO> call() {
                    Long id = bankDao.piCfgId(p.getCustomerGroupId(), p.getProductId(), p.getPiCode());
                    if (id == null) {
                        id = bankDao.insertPiCfg(p);
                    } else {
                        bankDao.updatePiCfg(id, p);
                    }
                    return Results.success(new BankOperateDTO(true, id));
                }
            });
        } catch (DbException e) {
            return writeFailed("insertCustomerPiCfg", p, e, CustomerResultCode.CUSTOMER_PI_CFG_EXIST);
        } catch (Exception e) {
            logger.error("insertCustomerPiCfg error, {}", p, e);
            return Results.fail(CustomerResultCode.DATABASE_ERROR);
        }
    }

    /**
     * 按主键 customerPiCfgId，或无主键时按客户组、产品、支付工具，更新所给字段
     */
    @Override
    public Result<CustomerResultCode, BankOperateDTO> updateCustomerPiCfg(CustomerBankParamDTO p) {
        if (p == null || (p.getCustomerPiCfgId() == null && (StringUtils.isBlank(p.getCustomerGroupId())
                || StringUtils.isBlank(p.getProductId()) || p.getPiCode() == null))) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            Long id = p.getCustomerPiCfgId() != null ? p.getCustomerPiCfgId()
                    : bankDao.piCfgId(p.getCustomerGroupId(), p.getProductId(), p.getPiCode());
            if (id == null || bankDao.updatePiCfg(id, p) == 0) {
                return Results.fail(CustomerResultCode.CUSTOMER_PI_CFG_NOEXIST);
            }
            return Results.success(new BankOperateDTO(true, id));
        } catch (DbException e) {
            return writeFailed("updateCustomerPiCfg", p, e, CustomerResultCode.CUSTOMER_PI_CFG_EXIST);
        }
    }

    @Override
    public Result<CustomerResultCode, BankListForCustomerResultDTO> findCustomerBankPrivateList(CustomerBankPrivateParamDTO p) {
        if (p == null || StringUtils.isBlank(p.getCustomerGroupId())) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            return Results.success(customerList(p.getCustomerGroupId(), p.getProductId(), bankDao.bankPis(p.getCustomerGroupId(),
                    p.getProductId(), p.getPiCode(), p.getBankCode(), p.getBankcardType(), p.getBankAccountType(), p.getStatus())));
        } catch (DbException e) {
            logger.error("findCustomerBankPrivateList error, {}", p, e);
            return Results.fail(Results.dbCode(e));
        }
    }

    @Override
    public Result<CustomerResultCode, BankOperateDTO> insertCustomerBankPrivate(CustomerBankPrivateParamDTO p) {
        if (p == null || StringUtils.isBlank(p.getCustomerGroupId()) || StringUtils.isBlank(p.getProductId())
                || p.getPiCode() == null || StringUtils.isBlank(p.getBankCode()) || p.getBankcardType() == null
                || p.getBankAccountType() == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            return Results.success(new BankOperateDTO(true, bankDao.insertBankPi(p)));
        } catch (DbException e) {
            return writeFailed("insertCustomerBankPrivate", p, e, CustomerResultCode.CUSTOMER_BANK_PRIVATE_EXIST);
        }
    }

    @Override
    public Result<CustomerResultCode, BankOperateDTO> updateCustomerBankPrivate(CustomerBankPrivateParamDTO p) {
        if (p == null || p.getCustomerBankId() == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            if (bankDao.updateBankPi(p) == 0) {
                return Results.fail(CustomerResultCode.CUSTOMER_BANK_PRIVATE_NOEXIST);
            }
            return Results.success(new BankOperateDTO(true, p.getCustomerBankId()));
        } catch (DbException e) {
            return writeFailed("updateCustomerBankPrivate", p, e, CustomerResultCode.CUSTOMER_BANK_PRIVATE_EXIST);
        }
    }

    /** the code for a failed write: the given ..._EXIST code when it broke a unique key, else DATABASE_ERROR */
    private static <T> Result<CustomerResultCode, T> writeFailed(String job, Object param, DbException e, CustomerResultCode exist) {
        if (e.isUniqueViolation()) {
            logger.info("{} refused, {}: {}", job, exist, param);
            return Results.fail(exist);
        }
        logger.error("{} error, {}", job, param, e);
        return Results.fail(CustomerResultCode.DATABASE_ERROR);
    }

    /** whether the configuration's flags let the bank's card type and account type through */
    private static boolean allowed(CustomerPiCfgListResultDTO cfg, BankResultModel bank) {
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
        Map<String, List<BankResultModel>> map = new LinkedHashMap<String, List<BankResultModel>>();
        for (BankResultModel bank : banks) {
            List<BankResultModel> group = map.get(bank.getPiCode().getCode());
            if (group == null) {
                group = new ArrayList<BankResultModel>();
                map.put(bank.getPiCode().getCode(), group);
            }
            group.add(bank);
        }
        return map;
    }
}
