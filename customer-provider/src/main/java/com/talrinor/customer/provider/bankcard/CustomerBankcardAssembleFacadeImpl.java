/*
 * Binds a bank card to the WANGYINPLUS product for the customer who owns the card's reserved
 * telephone, and lists that customer's cards on the product. Binding runs four steps in a fixed
 * order: find the customer or register one, check or complete real-name certification, bind a new
 * card or update an already bound one, then link the card to the product. Each step's id feeds the
 * next: the customer id found or registered is written into the request, and the card id feeds the
 * product link. The first failing step returns its own WYPLUS_ code, and no earlier step is
 * undone.
 */
package com.talrinor.customer.provider.bankcard;

import com.talrinor.customer.api.CertificateFlowFacade;
import com.talrinor.customer.api.CustomerCenterPersonalFacade;
import com.talrinor.customer.api.CustomerCertificateFacade;
import com.talrinor.customer.assemble.api.CustomerBankcardAssembleFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.bank.BankCardImportantParamDTO;
import com.talrinor.customer.common.dto.bank.BankCardParamDTO;
import com.talrinor.customer.common.dto.bank.BankCardQueryParamDTO;
import com.talrinor.customer.common.dto.cert.CertParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerPersonalRegParamDTO;
import com.talrinor.customer.common.dto.customer.CustomerPersonalRegResultDTO;
import com.talrinor.customer.common.enums.CustomerTypeEnum;
import com.talrinor.customer.common.enums.ProductCodeEnum;
import com.talrinor.customer.common.enums.cert.FlowEnum;
import com.talrinor.customer.common.enums.cert.FlowStateEnum;
import com.talrinor.customer.common.enums.cert.FlowTransitionEnum;
import com.talrinor.customer.common.flow.param.FlowParam;
import com.talrinor.customer.common.flow.param.FlowTransition;
import com.talrinor.customer.common.model.bank.BankCardResultModel;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.common.result.dto.BankCardListResultDTO;
import com.talrinor.customer.common.result.dto.BankCardOperateDTO;
import com.talrinor.customer.common.result.dto.CertResultDTO;
import com.talrinor.customer.common.result.dto.CustomerBasicCertificateInfoResultDTO;
import com.talrinor.customer.provider.customer.CustomerDao;
import com.talrinor.customer.provider.customer.CustomerIdGenerator;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网银+绑卡组装：按银行卡预留手机号找客户（没有则注册个人客户），核对或完成实名，绑定或更新银行卡，
 * 再把卡关联到网银+产品（ProductCodeEnum.WANGYINPLUS）；各步失败答复对应的 WYPLUS_ 码。
 */
public class CustomerBankcardAssembleFacadeImpl implements CustomerBankcardAssembleFacade {
    /**
     * Logs lookup failures in both entry points and the reasons registration or certification
     * failed.
     */
    private static final Logger logger = LoggerFactory.getLogger(CustomerBankcardAssembleFacadeImpl.class);

    /**
     * Used to list product cards, bind a new card, update a bound card and link a card to the
     * product.
     */
    private final CustomerBankCardCenterFacadeImpl cards;
    /**
     * Used only to find whether the customer already holds a live card with the requested number.
     */
    private final BankCardDao dao;
    /**
     * Used only to look customers up by telephone.
     */
    private final CustomerDao customerDao;
    private final CustomerCenterPersonalFacade personal;
    private final CustomerCertificateFacade certificates;
    private final CertificateFlowFacade flows;

    public CustomerBankcardAssembleFacadeImpl(CustomerBankCardCenterFacadeImpl cards, BankCardDao dao, CustomerDao customerDao,
                                              CustomerCenterPersonalFacade personal, CustomerCertificateFacade certificates,
                                              CertificateFlowFacade flows) {
        this.cards = cards;
        this.dao = dao;
        this.customerDao = customerDao;
        this.personal = personal;
        this.certificates = certificates;
        this.flows = flows;
    }

    /** 网银+的银行卡列表：客户号，未给出时按预留手机号找到的客户；绑定网银+产品的正常银行卡，敏感数据处理，可分页 */
    @Override
    public Result<CustomerResultCode, BankCardListResultDTO> queryBankcards4TalrinorPlus(BankCardQueryParamDTO paramDTO) {
        // At least one of customer id or telephone is needed, because a missing customer id is
        // resolved through the telephone.
        if (paramDTO == null || (StringUtils.isBlank(paramDTO.getCustomerId()) && StringUtils.isBlank(paramDTO.getBankcardTel()))) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        String customerId = paramDTO.getCustomerId();
        // Only a customer id that is present has to be well formed; a blank one falls through to
        // the telephone lookup.
        if (StringUtils.isNotBlank(customerId) && !CustomerIdGenerator.isWellFormed(customerId)) {
            return Results.fail(CustomerResultCode.CUSTOMER_ID_FORMAT_ERROR);
        }
        try {
            if (StringUtils.isBlank(customerId)) {
                customerId = customerByTelephone(paramDTO.getBankcardTel());
                if (customerId == null) {
                    return Results.fail(CustomerResultCode.NO_CUSTOMER);
                }
            }
            // The whole list is read and then paged in memory, so paging does not change what the
            // DAO returns.
            List<BankCardResultModel> list = cards.productCards(customerId, ProductCodeEnum.WANGYINPLUS.getCode(), true);
            Integer pageNo = paramDTO.getPageNo();
            Integer pageSize = paramDTO.getPageSize();
            // Paging applies only when both values are positive; otherwise the whole list is
            // returned. For example, pageNo 3 and pageSize 10 over 25 cards give from = min(20,
            // 25) = 20 and to = min(30, 25) = 25, which is five cards; pageNo 4 gives from = 25,
            // which is an empty page.
            if (pageNo != null && pageSize != null && pageNo > 0 && pageSize > 0) {
                int from = Math.min((pageNo - 1) * pageSize, list.size());
                list = list.subList(from, Math.min(from + pageSize, list.size()));
            }
            BankCardListResultDTO result = new BankCardListResultDTO();
            result.setCustomerId(customerId);
            // subList is a view backed by the full list, so it is copied before it goes into the
            // result.
            result.setBankCardResultModelList(new ArrayList<>(list));
            return Results.success(result);
        } catch (DbException e) {
            logger.error("queryBankcards4TalrinorPlus error", e);
            // Results.dbCode maps the database failure to a result code; the bind method instead
            // maps its database failures to step-specific codes.
            return Results.fail(Results.dbCode(e));
        }
    }

    /**
     * Returns ok with the card id only after all four steps have succeeded; any failure stops the
     * remaining steps.
     */
    @Override
    public Result<String, BankCardOperateDTO> bindBankcard4TalrinorPlus(BankCardParamDTO paramDTO) {
        if (paramDTO == null || StringUtils.isBlank(paramDTO.getBankcardTel()) || StringUtils.isBlank(paramDTO.getBankcardNo())) {
            return Results.error(CustomerResultCode.INVALID_PARAMS);
        }
        // 1. 按预留手机号查找客户，没有则注册个人客户
        String customerId;
        try {
            // A database error here is reported as a failed customer check rather than passed on
            // as a database code.
            customerId = customerByTelephone(paramDTO.getBankcardTel());
        } catch (DbException e) {
            logger.error("bindBankcard4TalrinorPlus customer lookup error", e);
            return Results.error(CustomerResultCode.WYPLUS_CHECKCUSTOMER_FAIL);
        }
        if (customerId == null) {
            // The new personal customer takes the card's telephone, name and certificate number,
            // so step 2 can compare them against the same card.
            CustomerPersonalRegParamDTO reg = new CustomerPersonalRegParamDTO();
            reg.setCustomerType(CustomerTypeEnum.PERSONAL.getCode());
            reg.setTelephone(paramDTO.getBankcardTel());
            reg.setRealname(paramDTO.getName());
            reg.setCertNo(paramDTO.getCertNo());
            reg.setSource(paramDTO.getSource());
            Result<String, CustomerPersonalRegResultDTO> registered = personal.registerPersonalCustomer(reg);
            if (!registered.isSuccess() || registered.getValue() == null) {
                logger.warn("bindBankcard4TalrinorPlus register failed: {}", registered.getCode());
                return Results.error(CustomerResultCode.WYPLUS_REGISTERCUSTOMER_FAIL);
            }
            // From here on the customer id is always set, whether it was found or just registered.
            customerId = registered.getValue().getCustomerId();
        }
        // 2. 已实名：实名证件须与卡的证件一致；未实名：银行已验证的卡方可实名
        Result<CustomerResultCode, Boolean> certified = certificates.isCustomerCertificated(customerId);
        if (!certified.isSuccess()) {
            return Results.error(CustomerResultCode.WYPLUS_CHECKCERTIFICATED_FAIL);
        }
        // Only an explicit TRUE counts as certified; a null value goes down the uncertified
        // branch.
        if (Boolean.TRUE.equals(certified.getValue())) {
            Result<CustomerResultCode, CustomerBasicCertificateInfoResultDTO> info = certificates.getCustomerBasicCertificateInfo(customerId);
            if (!info.isSuccess() || info.getValue() == null) {
                return Results.error(CustomerResultCode.WYPLUS_CHECKCERTIFICATED_FAIL);
            }
            // The card's certificate number is compared by MD5 with the customer's existing
            // certification, so a customer certified under another certificate cannot bind the
            // card.
            if (!StringUtils.equals(info.getValue().getCertificateNumberMD5(), BankCardDao.md5(paramDTO.getCertNo()))) {
                return Results.error(CustomerResultCode.WYPLUS_CERTNOEXIST_FAIL);
            }
        } else {
            // An uncertified customer is certified only from a card whose isBankCert flag is TRUE;
            // a null flag is rejected.
            if (!Boolean.TRUE.equals(paramDTO.getIsBankCert())) {
                return Results.error(CustomerResultCode.WYPLUS_CHECKWYPLUSCARDCERTIFICATED_FAIL);
            }
            if (!certify(customerId, paramDTO)) {
                return Results.error(CustomerResultCode.WYPLUS_CERTIFICATED_FAIL);
            }
        }
        // 3. 绑定银行卡，已绑定的卡则更新其信息
        paramDTO.setCustomerId(customerId);
        Map<String, Object> bound;
        try {
            // A null map means the customer holds no live card with this number, so the card is
            // bound fresh; otherwise the existing card's details are overwritten.
            bound = dao.findLiveByNumber(customerId, paramDTO.getBankcardNo());
        } catch (DbException e) {
            logger.error("bindBankcard4TalrinorPlus card lookup error", e);
            return Results.error(CustomerResultCode.WYPLUS_BINDCARDWYPLUS_FAIL);
        }
        Long bankcardId;
        if (bound == null) {
            Result<CustomerResultCode, BankCardOperateDTO> bind = cards.bindCustomerBankCard(paramDTO);
            if (!bind.isSuccess()) {
                return Results.error(CustomerResultCode.WYPLUS_BINDCARDWYPLUS_FAIL);
            }
            bankcardId = bind.getValue().getBankcardId();
        } else {
            // The row's BANKCARD_ID column is read as a Number so that whatever numeric type the
            // driver returns can be used.
            bankcardId = ((Number) bound.get("BANKCARD_ID")).longValue();
            if (!cards.updateBankCardImportantInfo(important(paramDTO, bankcardId)).isSuccess()) {
                return Results.error(CustomerResultCode.WYPLUS_UPDATECARD_FAIL);
            }
        }
        // 4. 关联网银+产品
        BankCardParamDTO product = new BankCardParamDTO();
        product.setCustomerId(customerId);
        product.setBankcardId(bankcardId);
        product.setProductId(ProductCodeEnum.WANGYINPLUS.getCode());
        product.setPiCode(paramDTO.getPiCode());
        product.setDefaultCard(paramDTO.getDefaultCard());
        if (!cards.bindProductToBankCard(product).isSuccess()) {
            return Results.error(CustomerResultCode.WYPLUS_BINDCARDPRODUCT_FAIL);
        }
        return Results.ok(new BankCardOperateDTO(true, bankcardId));
    }

    /** the customer whose telephone it is (the oldest id when several hold it), or null */
    private String customerByTelephone(String telephone) {
        // Takes the first customer findBy returns; an empty list gives null, which makes the
        // caller register a new customer.
        List<Customer> found = customerDao.findBy("TELEPHONE", telephone);
        return found.isEmpty() ? null : found.get(0).getCustomerId();
    }

    /**
     * 以银行已验证的卡上的姓名与证件实名：经实名流程（线下实名流程，一步公安网核查姓名与证件号）完成，
     * 流程以成功结束时为 true
     */
    private boolean certify(String customerId, BankCardParamDTO card) {
        // Runs two calls in order: it creates an OFFLINE flow, then executes the OFFLINE_CHECK
        // transition on the id that creation returned. The execution cannot come first because it
        // needs that id.
        CertParamDTO cert = new CertParamDTO();
        cert.setCustomerId(customerId);
        cert.setFlow(FlowEnum.OFFLINE.getId());
        cert.setRealname(card.getName());
        // A missing certificate type is passed as null rather than dereferenced.
        cert.setCertificateType(card.getCertType() == null ? null : card.getCertType().getCode());
        cert.setCertificateNo(card.getCertNo());
        cert.setSource(card.getSource());
        cert.setTelephone(card.getBankcardTel());
        cert.setBankCardNo(card.getBankcardNo());
        cert.setBankCode(card.getBankCode());
        Result<CustomerResultCode, Long> created = flows.createCertificateFlow(cert);
        if (!created.isSuccess()) {
            logger.warn("bindBankcard4TalrinorPlus certificate flow not created: {}", created.getCode());
            return false;
        }
        FlowTransition<Object> transition = new FlowTransition<>();
        transition.setTransitionId(FlowTransitionEnum.OFFLINE_CHECK.getId());
        FlowParam<Object> step = new FlowParam<>();
        step.setId(created.getValue());
        step.setCustomerId(customerId);
        step.setFlowId(FlowEnum.OFFLINE.getId());
        step.setTransition(transition);
        Result<CustomerResultCode, CertResultDTO> executed = flows.executeCertificateFlow(step);
        // Success means the executed flow reports the SUCCESS state code. A failed call, a null
        // value or any other state all make binding answer WYPLUS_CERTIFICATED_FAIL.
        if (!executed.isSuccess() || executed.getValue() == null
                || !FlowStateEnum.SUCCESS.getCode().equals(executed.getValue().getState())) {
            logger.warn("bindBankcard4TalrinorPlus certificate flow failed: {}", executed.getCode());
            return false;
        }
        return true;
    }

    /**
     * Copies the bind request's card details onto the existing card id for
     * updateBankCardImportantInfo. The customer id comes from the request, so it must already have
     * been set there.
     */
    private static BankCardImportantParamDTO important(BankCardParamDTO card, Long bankcardId) {
        BankCardImportantParamDTO important = new BankCardImportantParamDTO();
        important.setBankcardId(bankcardId);
        important.setCustomerId(card.getCustomerId());
        important.setBankcardTel(card.getBankcardTel());
        important.setCreditcardCvv2(card.getCreditcardCvv2());
        important.setCreditcardDeadline(card.getCreditcardDeadline());
        important.setExprSignNo(card.getExprSignNo());
        important.setExprSignType(card.getExprSignType());
        important.setName(card.getName());
        important.setCertType(card.getCertType());
        important.setCertNo(card.getCertNo());
        important.setModified(card.getModified());
        return important;
    }
}
