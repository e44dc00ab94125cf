package com.talrinor.customer.provider.cert;

import com.talrinor.account.service.AccountService;
import com.talrinor.bankpay.BankPaymentChannel;
import com.talrinor.customer.api.CertificateFlowFacade;
import com.talrinor.customer.common.code.CertFlowCode;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.bank.BankCardDTO;
import com.talrinor.customer.common.dto.cert.CertCountParamDTO;
import com.talrinor.customer.common.dto.cert.CertParamDTO;
import com.talrinor.customer.common.dto.customer.IdentityParamDTO;
import com.talrinor.customer.common.enums.CertCardUsageEnum;
import com.talrinor.customer.common.enums.CertificateCardTypeEnum;
import com.talrinor.customer.common.enums.CertificateWayEnum;
import com.talrinor.customer.common.enums.cert.BankPaymentEnum;
import com.talrinor.customer.common.enums.cert.CertCountKeyEnum;
import com.talrinor.customer.common.enums.cert.ExpressStateEnum;
import com.talrinor.customer.common.enums.cert.FlowEnum;
import com.talrinor.customer.common.enums.cert.FlowStateEnum;
import com.talrinor.customer.common.enums.cert.FlowTransitionEnum;
import com.talrinor.customer.common.flow.param.FlowFinalState;
import com.talrinor.customer.common.flow.param.FlowParam;
import com.talrinor.customer.common.flow.param.FlowTransition;
import com.talrinor.customer.common.flow.param.advance.CertificateInfo;
import com.talrinor.customer.common.flow.param.bank.MoneyCheckParam;
import com.talrinor.customer.common.flow.param.express.CheckSmsCodeParam;
import com.talrinor.customer.common.flow.param.express.ExpressInfoParam;
import com.talrinor.customer.common.flow.param.express.SendSmsCodeParam;
import com.talrinor.customer.common.flow.param.relative.RelativeParam;
import com.talrinor.customer.common.result.dto.CertCardUsageDTO;
import com.talrinor.customer.common.result.dto.CertCountResultDTO;
import com.talrinor.customer.common.result.dto.CertExpressResultDTO;
import com.talrinor.customer.common.result.dto.CertPaymentResultDTO;
import com.talrinor.customer.common.result.dto.CertResultDTO;
import com.talrinor.customer.common.result.dto.CertificateInfoResultDTO;
import com.talrinor.customer.common.result.dto.NciicResultDTO;
import com.talrinor.customer.provider.customer.CustomerDao;
import com.talrinor.customer.provider.customer.CustomerIdGenerator;
import com.talrinor.customer.provider.dao.Db;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.security.CustomerPasswordProviderService;
import com.talrinor.customer.provider.security.PasswordKind;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.nciic.NciicClient;
import com.talrinor.nciic.NciicIdentity;
import com.talrinor.wallet.common.dto.Pagination;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 实名认证流程：创建流程，按流程种类依次执行其步骤，成功结束时写实名认证记录（CERTIFICATE_RECORD）并把客户标为已实名；
 * 另有流程及其打款、快捷、审核记录的查询，银行卡与证件的使用情况，公安网核查与打款记录统计。
 * <p>
 * 每种流程的步骤及顺序见 {@link #STEPS}；下一步须是最近一次成功步骤之后的那一步（发送短信可重发）。
 * 失败的步骤不改变流程，可再执行；打款失败、审核驳回使流程以认证失败结束。
 */
public class CertificateFlowFacadeImpl implements CertificateFlowFacade {
    private static final Logger logger = LoggerFactory.getLogger(CertificateFlowFacadeImpl.class);

    /** the steps of each flow kind (FlowEnum id), in order */
    static final Map<String, List<String>> STEPS = new HashMap<String, List<String>>();

    static {
        STEPS.put(FlowEnum.ADVANCE_PAYMENT.getId(), steps(FlowTransitionEnum.BANKPAYMENT, FlowTransitionEnum.PAYMENT_CHECK,
                FlowTransitionEnum.OPERATOR_CHECK));
        STEPS.put(FlowEnum.EXPRESS.getId(), steps(FlowTransitionEnum.EXPRESS_SEND_SMS, FlowTransitionEnum.EXPRESS_CHECK_SMS));
        STEPS.put(FlowEnum.RELATIVE.getId(), steps(FlowTransitionEnum.RELATIVE_CHECK_PASSWORD));
        STEPS.put(FlowEnum.ADVANCE.getId(), steps(FlowTransitionEnum.CERTIFICATE_INFO_CHECK, FlowTransitionEnum.ADVANCE_CHECK));
        STEPS.put(FlowEnum.NORMAL_PAYMENT.getId(), steps(FlowTransitionEnum.BANKPAYMENT, FlowTransitionEnum.PAYMENT_CHECK));
        STEPS.put(FlowEnum.EXPRESS_ALL.getId(), steps(FlowTransitionEnum.BANK_INFO_CHECK));
        STEPS.put(FlowEnum.OFFLINE.getId(), steps(FlowTransitionEnum.OFFLINE_CHECK));
    }

    private static List<String> steps(FlowTransitionEnum... transitions) {
        List<String> ids = new ArrayList<String>();
        for (FlowTransitionEnum transition : transitions) {
            ids.add(transition.getId());
        }
        return ids;
    }

    private static final int DEFAULT_PAGE_SIZE = 10;

    private final CertFlowDao dao;
    private final CustomerDao customerDao;
    private final CustomerPasswordProviderService passwordService;
    private final AccountService accountService;
    private final NciicClient nciic;
    private final SmsCodeService smsCodes;
    private final BankPaymentChannel paymentChannel;
    private final SecureRandom random = new SecureRandom();

    public CertificateFlowFacadeImpl(CertFlowDao dao, CustomerDao customerDao, CustomerPasswordProviderService passwordService,
                                     AccountService accountService, NciicClient nciic, SmsCodeService smsCodes,
                                     BankPaymentChannel paymentChannel) {
        this.dao = dao;
        this.customerDao = customerDao;
        this.passwordService = passwordService;
        this.accountService = accountService;
        this.nciic = nciic;
        this.smsCodes = smsCodes;
        this.paymentChannel = paymentChannel;
    }

    /** the bank payment channel stand-in, whose log holds the amounts paid */
    public BankPaymentChannel getPaymentChannel() {
        return paymentChannel;
    }

    /** the SMS code service, whose gateway stand-in holds the texts sent */
    public SmsCodeService getSmsCodes() {
        return smsCodes;
    }

    // ==== creation ====

    @Override
    public Result<CustomerResultCode, Long> createCertificateFlow(CertParamDTO param) {
        logger.info("createCertificateFlow {}", param);
        if (param == null || StringUtils.isBlank(param.getCustomerId())) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        FlowEnum kind = flowEnum(param.getFlow());
        if (kind == null) {
            return Results.fail(CustomerResultCode.FLOW_DEFINE_PARAM_ERROR);
        }
        if (!CustomerIdGenerator.isWellFormed(param.getCustomerId())) {
            return Results.fail(CustomerResultCode.CUSTOMER_ID_FORMAT_ERROR);
        }
        boolean relative = kind == FlowEnum.RELATIVE;
        boolean withCard = kind == FlowEnum.ADVANCE_PAYMENT || kind == FlowEnum.NORMAL_PAYMENT
                || kind == FlowEnum.EXPRESS || kind == FlowEnum.EXPRESS_ALL;
        if (!relative && (StringUtils.isBlank(param.getRealname()) || StringUtils.isBlank(param.getCertificateNo())
                || CertificateCardTypeEnum.getEnum(param.getCertificateType()) == null)) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        if (withCard && StringUtils.isBlank(param.getBankCardNo())) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            String customerId = param.getCustomerId();
            if (customerDao.find(customerId) == null) {
                return Results.fail(CustomerResultCode.NO_CUSTOMER);
            }
            if (!relative) {
                if (dao.certificateUsedByOther(customerId, param.getCertificateType(), param.getCertificateNo())) {
                    return Results.fail(CustomerResultCode.ID_CARD_USED);
                }
                if (dao.certificateInApplyByOther(customerId, param.getCertificateType(), param.getCertificateNo())) {
                    return Results.fail(CustomerResultCode.ID_CARD_IN_APPLY);
                }
            }
            if (StringUtils.isNotBlank(param.getBankCardNo())) {
                if (dao.bankCardUsedByOther(customerId, param.getBankCardNo())) {
                    return Results.fail(CustomerResultCode.REALNAME_BANK_CARD_USED);
                }
                if (dao.bankCardInApplyByOther(customerId, param.getBankCardNo())) {
                    return Results.fail(CustomerResultCode.REALNAME_BANK_CARD_IN_APPLY);
                }
            }
            CertFlow flow = new CertFlow();
            flow.flowId = kind.getId();
            flow.customerId = customerId;
            flow.source = param.getSource();
            flow.name = StringUtils.trimToNull(param.getRealname());
            flow.certificateType = StringUtils.trimToNull(param.getCertificateType());
            flow.certificateNo = StringUtils.trimToNull(param.getCertificateNo());
            flow.telephone = StringUtils.trimToNull(param.getTelephone());
            flow.bankCode = param.getBankCode();
            flow.bankCardType = param.getBankCardType();
            flow.bankCardNo = StringUtils.trimToNull(param.getBankCardNo());
            flow.piCode = param.getPiCode();
            return Results.success(dao.insertFlow(flow));
        } catch (DbException e) {
            logger.error("createCertificateFlow", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    private static FlowEnum flowEnum(String id) {
        for (FlowEnum kind : FlowEnum.values()) {
            if (kind.getId().equals(id)) {
                return kind;
            }
        }
        return null;
    }

    // ==== execution ====

    /** another call changed the flow between its read and the step's update */
    private static class Conflict extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    @Override
    public Result<CustomerResultCode, CertResultDTO> executeCertificateFlow(final FlowParam<?> flowParam) {
        logger.info("executeCertificateFlow {}", flowParam);
        if (flowParam == null || flowParam.getId() == null || flowParam.getTransition() == null
                || StringUtils.isBlank(flowParam.getTransition().getTransitionId())) {
            return refuse(null, CertFlowCode.INVALID_TRANSITION_PARAM, CustomerResultCode.TRANSITION_FAIL);
        }
        final String step = flowParam.getTransition().getTransitionId();
        CertFlow read = null;
        try {
            read = dao.findFlow(flowParam.getId());
            if (read == null) {
                return refuse(null, CertFlowCode.NO_SUCH_CERTIFICATE_FLOW, CustomerResultCode.TRANSITION_FAIL);
            }
            final CertFlow flow = read;
            List<String> steps = STEPS.get(flow.flowId);
            int at = steps.indexOf(step);
            if (at < 0) {
                return refuse(flow, CertFlowCode.NO_SUCH_CERTIFICATE_STEP, CustomerResultCode.TRANSITION_FAIL);
            }
            if ((flowParam.getCustomerId() != null && !flowParam.getCustomerId().equals(flow.customerId))
                    || (flowParam.getFlowId() != null && !flowParam.getFlowId().equals(flow.flowId))) {
                return refuse(flow, CertFlowCode.INVALID_TRANSITION_PARAM, CustomerResultCode.TRANSITION_FAIL);
            }
            int next = flow.step == null ? 0 : steps.indexOf(flow.step) + 1;
            boolean resend = FlowTransitionEnum.EXPRESS_SEND_SMS.getId().equals(step) && step.equals(flow.step);
            if (flow.state != FlowStateEnum.INIT.getCode() || (at != next && !resend)) {
                return refuse(flow, CertFlowCode.CERTIFICATE_STEP_STATE_FAIL, CustomerResultCode.TRANSITION_FAIL);
            }
            final FlowTransition<?> transition = flowParam.getTransition();
            CertFlowCode failure;
            if (FlowTransitionEnum.BANKPAYMENT.getId().equals(step)) {
                failure = bankPayment(flow);
            } else {
                failure = dao.getDb().inTransaction(() -> runStep(flow, step, transition));
            }
            CertFlow now = dao.findFlow(flow.id);
            if (failure != null) {
                return refuse(now, failure, CustomerResultCode.TRANSITION_FAIL);
            }
            return Results.success(toResult(now));
        } catch (Conflict e) {
            return refuse(read, CertFlowCode.FLOW_STATE_UPDATE_FAIL, CustomerResultCode.TRANSITION_FAIL);
        } catch (DbException e) {
            logger.error("executeCertificateFlow", e);
            return refuse(read, CertFlowCode.DATA_BASE_FAIL, Results.dbCode(e));
        } catch (Exception e) {
            logger.error("executeCertificateFlow", e);
            return refuse(read, CertFlowCode.CALL_SERVICE_FAIL, CustomerResultCode.TRANSITION_FAIL);
        }
    }

    private CertFlowCode runStep(CertFlow flow, String step, FlowTransition<?> transition) {
        Object param = transition.getParam();
        if (FlowTransitionEnum.PAYMENT_CHECK.getId().equals(step)) {
            return paymentCheck(flow, param);
        } else if (FlowTransitionEnum.OPERATOR_CHECK.getId().equals(step)) {
            return operatorCheck(flow, transition.getState(), true);
        } else if (FlowTransitionEnum.EXPRESS_SEND_SMS.getId().equals(step)) {
            return sendSmsCode(flow, param);
        } else if (FlowTransitionEnum.EXPRESS_CHECK_SMS.getId().equals(step)) {
            return checkSmsCode(flow, param);
        } else if (FlowTransitionEnum.BANK_INFO_CHECK.getId().equals(step)) {
            return bankInfoCheck(flow, param);
        } else if (FlowTransitionEnum.RELATIVE_CHECK_PASSWORD.getId().equals(step)) {
            return relativeCheckPassWord(flow, param);
        } else if (FlowTransitionEnum.CERTIFICATE_INFO_CHECK.getId().equals(step)) {
            return certificateInfoCheck(flow, param);
        } else if (FlowTransitionEnum.ADVANCE_CHECK.getId().equals(step)) {
            return operatorCheck(flow, transition.getState(), false);
        } else {
            return offlineInfoCheck(flow);
        }
    }

    /**
     * 打款：选 0.01 至 0.99 元的随机金额，记录待打款后经打款通道打到流程的银行卡，成功为已打款；
     * 通道拒绝时记录打款失败，流程以认证失败结束
     */
    private CertFlowCode bankPayment(final CertFlow flow) throws Exception {
        final BigDecimal amount = BigDecimal.valueOf(1 + random.nextInt(99), 2);
        final String accountNo = accountService.findAccounts(flow.customerId).get(AccountService.BALANCE);
        dao.getDb().inTransaction(() -> {
            advance(flow, FlowTransitionEnum.BANKPAYMENT.getId());
            return dao.insertPayment(flow, accountNo, amount, BankPaymentEnum.WATI_PAYMENT.getCode());
        });
        flow.step = FlowTransitionEnum.BANKPAYMENT.getId();
        if (paymentChannel.pay(flow.bankCardNo, amount) == null) {
            dao.getDb().inTransaction(() -> {
                dao.updatePaymentState(flow.id, BankPaymentEnum.PAYMENT_FAIL.getCode());
                endFailed(flow, FlowTransitionEnum.BANKPAYMENT.getId());
                return null;
            });
            return CertFlowCode.CALL_SERVICE_FAIL;
        }
        dao.updatePaymentState(flow.id, BankPaymentEnum.FINISH_PAYMENT.getCode());
        return null;
    }

    /**
     * 金额校验：与打款金额按 compareTo 比较；高级打款认证另需证件正反面照片，之后待人工审核；普通打款认证金额正确即成功
     */
    private CertFlowCode paymentCheck(CertFlow flow, Object param) {
        if (!(param instanceof MoneyCheckParam) || ((MoneyCheckParam) param).getMoney() == null) {
            return CertFlowCode.INVALID_TRANSITION_PARAM;
        }
        MoneyCheckParam check = (MoneyCheckParam) param;
        Map<String, Object> payment = dao.paymentOf(flow.id);
        if (payment == null) {
            return CertFlowCode.PAYMENT_RECORD_NOT_EXIST;
        }
        if (((BigDecimal) payment.get("AMOUNT")).compareTo(check.getMoney()) != 0) {
            return CertFlowCode.PAYMENT_MONEY_CHECK_FAIL;
        }
        String step = FlowTransitionEnum.PAYMENT_CHECK.getId();
        if (FlowEnum.ADVANCE_PAYMENT.getId().equals(flow.flowId)) {
            if (StringUtils.isBlank(check.getCertificatePicFront()) || StringUtils.isBlank(check.getCertificatePicBack())) {
                return CertFlowCode.CERT_PIC_NEED;
            }
            advance(flow, step);
            dao.updatePaymentState(flow.id, BankPaymentEnum.WAIT_REVIEW.getCode());
            dao.insertReview(flow, null, check.getCertificatePicFront(), check.getCertificatePicBack(),
                    check.getValidityPeriod(), check.getAddress(), BankPaymentEnum.WAIT_REVIEW.getCode());
            return null;
        }
        dao.updatePaymentState(flow.id, BankPaymentEnum.SUCCESS.getCode());
        certify(flow, step, check.getCertificatePicFront(), check.getCertificatePicBack(), check.getValidityPeriod(),
                check.getAddress());
        return null;
    }

    /**
     * 人工审核（打款高级认证与人工高级认证）：transition.state 为 SUCCESS 时认证成功，OPERATOR_FAIL 时驳回，流程以认证失败结束
     */
    private CertFlowCode operatorCheck(CertFlow flow, Integer decision, boolean withPayment) {
        String step = withPayment ? FlowTransitionEnum.OPERATOR_CHECK.getId() : FlowTransitionEnum.ADVANCE_CHECK.getId();
        if (decision != null && decision.equals(BankPaymentEnum.SUCCESS.getCode())) {
            if (withPayment) {
                dao.updatePaymentState(flow.id, BankPaymentEnum.SUCCESS.getCode());
            }
            dao.updateReviewState(flow.id, BankPaymentEnum.SUCCESS.getCode());
            Map<String, Object> review = dao.reviewOf(flow.id);
            certify(flow, step, (String) review.get("CERTIFICATE_PIC_FRONT"), (String) review.get("CERTIFICATE_PIC_BACK"),
                    (String) review.get("VALIDITY_PERIOD"), (String) review.get("ADDRESS"));
            return null;
        }
        if (decision != null && decision.equals(BankPaymentEnum.OPERATOR_FAIL.getCode())) {
            if (withPayment) {
                dao.updatePaymentState(flow.id, BankPaymentEnum.OPERATOR_FAIL.getCode());
            }
            dao.updateReviewState(flow.id, BankPaymentEnum.OPERATOR_FAIL.getCode());
            endFailed(flow, step);
            return null;
        }
        return CertFlowCode.INVALID_TRANSITION_PARAM;
    }

    /**
     * 快捷发送短信：卡号、姓名、证件须与申请时一致，验证码与 CertificateCertFacade 同样生成发送，快捷记录为已发送校验短信
     */
    private CertFlowCode sendSmsCode(CertFlow flow, Object param) {
        if (!(param instanceof SendSmsCodeParam)) {
            return CertFlowCode.INVALID_TRANSITION_PARAM;
        }
        SendSmsCodeParam send = (SendSmsCodeParam) param;
        if (!sameApplicant(flow, send.getName(), send.getCertificateNo(), send.getBankCardNumber())) {
            return CertFlowCode.APPLY_CETINOF_NOTEQUAL;
        }
        CertFlowCode failure = smsCodes.send(send.getTelephone(), send.getBankCardNumber(), send.getName(),
                send.getCertificateType(), send.getCertificateNo());
        if (failure != null) {
            return failure;
        }
        advance(flow, FlowTransitionEnum.EXPRESS_SEND_SMS.getId());
        dao.saveExpress(flow, send.getTelephone(), send.getValidPeriod(), null, ExpressStateEnum.SEND_SMS.getCode());
        return null;
    }

    /**
     * 快捷校验短信：与 CertificateCertFacade 同样校验，正确时快捷记录成功并得到签约序列号，认证成功
     */
    private CertFlowCode checkSmsCode(CertFlow flow, Object param) {
        if (!(param instanceof CheckSmsCodeParam)) {
            return CertFlowCode.INVALID_TRANSITION_PARAM;
        }
        CheckSmsCodeParam check = (CheckSmsCodeParam) param;
        if (!sameApplicant(flow, check.getName(), check.getCertificateNo(), check.getBankCardNumber())) {
            return CertFlowCode.APPLY_CETINOF_NOTEQUAL;
        }
        CertFlowCode failure = smsCodes.check(check.getTelephone(), check.getActiveCode(), check.getBankCardNumber(),
                check.getName(), check.getCertificateNo());
        if (failure != null) {
            return failure;
        }
        dao.signExpress(flow.id, "EX" + UUID.randomUUID().toString().replace("-", ""), ExpressStateEnum.SUCCESS.getCode());
        if (flow.telephone == null) {
            flow.telephone = check.getTelephone();
        }
        certify(flow, FlowTransitionEnum.EXPRESS_CHECK_SMS.getId(), null, null, null, null);
        return null;
    }

    /**
     * 完整银行快捷：签约序列号须指向已签约成功的快捷记录，其卡号与身份须与申请时一致
     */
    private CertFlowCode bankInfoCheck(CertFlow flow, Object param) {
        if (!(param instanceof ExpressInfoParam) || StringUtils.isBlank(((ExpressInfoParam) param).getExpressSignNum())) {
            return CertFlowCode.INVALID_TRANSITION_PARAM;
        }
        ExpressInfoParam info = (ExpressInfoParam) param;
        if (!sameApplicant(flow, info.getName(), info.getCertificateNo(), info.getBankCardNumber())) {
            return CertFlowCode.APPLY_CETINOF_NOTEQUAL;
        }
        Map<String, Object> express = dao.expressBySignNum(info.getExpressSignNum());
        if (express == null) {
            return CertFlowCode.NO_EXPRESS_CONTRACT_INFO;
        }
        if (!ExpressStateEnum.SUCCESS.getCode().equals(((Number) express.get("STATE")).intValue())) {
            return CertFlowCode.EXPRESS_CONTRACT_INFO_STATUS_INVALID;
        }
        if (!flow.name.equals(express.get("NAME")) || !flow.certificateNoMd5.equals(express.get("CERTIFICATE_NO_MD5"))
                || !flow.bankCardNoMd5.equals(express.get("BANK_CARD_NO_MD5"))) {
            return CertFlowCode.APPLY_CETINOF_NOTEQUAL;
        }
        if (flow.telephone == null) {
            flow.telephone = CertFlowDao.decrypt(express.get("TELEPHONE"));
        }
        certify(flow, FlowTransitionEnum.BANK_INFO_CHECK.getId(), null, null, info.getValidityPeriod(), null);
        return null;
    }

    /**
     * 关联认证：主账户须已实名，本账户尚未实名，主账户支付密码正确，证件为主账户的证件；记录主账户与根账户
     */
    private CertFlowCode relativeCheckPassWord(CertFlow flow, Object param) {
        if (!(param instanceof RelativeParam)) {
            return CertFlowCode.INVALID_TRANSITION_PARAM;
        }
        RelativeParam relative = (RelativeParam) param;
        if (StringUtils.isBlank(relative.getPrimaryCustomerId()) || StringUtils.isBlank(relative.getPaymentPassword())
                || StringUtils.isBlank(relative.getCertificateNumber())) {
            return CertFlowCode.INVALID_TRANSITION_PARAM;
        }
        String primaryId = relative.getPrimaryCustomerId();
        Map<String, Object> primary = dao.successRecordOf(primaryId);
        if (primary == null) {
            return CertFlowCode.PRICUSTOMER_NOT_PASS_REALNAME;
        }
        if (dao.successRecordOf(flow.customerId) != null) {
            return CertFlowCode.RELEATIVECUSTOMER_HAS_PASS_REALNAME;
        }
        if (!passwordService.check(primaryId, PasswordKind.TRANS, relative.getPaymentPassword()).isCorrect()) {
            return CertFlowCode.CUSTOMER_PAYMENT_PASSWORD_NOTCORRECT;
        }
        String primaryCertMd5 = (String) primary.get("CERTIFICATE_NO_MD5");
        if (!primaryCertMd5.equals(CertFlowDao.md5(relative.getCertificateNumber()))
                || (relative.getCertificateType() != null && !relative.getCertificateType().equals(primary.get("CERTIFICATE_TYPE")))
                || (flow.certificateNoMd5 != null && !primaryCertMd5.equals(flow.certificateNoMd5))) {
            return CertFlowCode.PRIMARY_ID_CARD_CHECK_FAIL;
        }
        flow.name = (String) primary.get("NAME");
        flow.certificateType = (String) primary.get("CERTIFICATE_TYPE");
        flow.certificateNo = CertFlowDao.decrypt(primary.get("CERTIFICATE_NO"));
        flow.primaryCustomerId = primaryId;
        flow.rootCustomerId = primary.get("ROOT_CUSTOMER_ID") != null ? (String) primary.get("ROOT_CUSTOMER_ID") : primaryId;
        certify(flow, FlowTransitionEnum.RELATIVE_CHECK_PASSWORD.getId(), null, null, null, null);
        return null;
    }

    /**
     * 人工高级认证传信息：证件正反面照片必需，流程的姓名与证件号须经公安网核查一致，之后待人工审核
     */
    private CertFlowCode certificateInfoCheck(CertFlow flow, Object param) {
        if (!(param instanceof CertificateInfo)) {
            return CertFlowCode.INVALID_TRANSITION_PARAM;
        }
        CertificateInfo info = (CertificateInfo) param;
        if (StringUtils.isBlank(info.getCertificatePicFront()) || StringUtils.isBlank(info.getCertificatePicBack())) {
            return CertFlowCode.CERT_PIC_NEED;
        }
        if (!nciicAgrees(flow.certificateType, flow.certificateNo, flow.name, true)) {
            return CertFlowCode.IDCARD_CHECK_FAIL;
        }
        advance(flow, FlowTransitionEnum.CERTIFICATE_INFO_CHECK.getId());
        dao.insertReview(flow, info.getSourceRealNameId(), info.getCertificatePicFront(), info.getCertificatePicBack(),
                info.getValidityPeriod(), info.getAddress(), BankPaymentEnum.WAIT_REVIEW.getCode());
        return null;
    }

    /**
     * 线下实名：流程的姓名与证件号经公安网核查一致即成功
     */
    private CertFlowCode offlineInfoCheck(CertFlow flow) {
        if (!nciicAgrees(flow.certificateType, flow.certificateNo, flow.name, true)) {
            return CertFlowCode.IDCARD_CHECK_FAIL;
        }
        certify(flow, FlowTransitionEnum.OFFLINE_CHECK.getId(), null, null, null, null);
        return null;
    }

    private static boolean sameApplicant(CertFlow flow, String name, String certificateNo, String bankCardNo) {
        return flow.name.equals(name) && flow.certificateNoMd5.equals(CertFlowDao.md5(certificateNo))
                && flow.bankCardNoMd5.equals(CertFlowDao.md5(bankCardNo));
    }

    private void advance(CertFlow flow, String step) {
        if (!dao.advance(flow, step)) {
            throw new Conflict();
        }
    }

    private void endFailed(CertFlow flow, String step) {
        if (!dao.end(flow, step, FlowStateEnum.CERT_FAIL.getCode(), null)) {
            throw new Conflict();
        }
    }

    /**
     * ends the flow in success: its real-name record (way from CertificateWayEnum) and the customer marked real-named
     */
    private void certify(CertFlow flow, String step, String picFront, String picBack, String validityPeriod, String address) {
        String way = CertificateWayEnum.getEnum(flow.flowId).getCode();
        long realnameId = dao.insertRecord(flow, way, picFront, picBack, validityPeriod, address);
        if (!dao.end(flow, step, FlowStateEnum.SUCCESS.getCode(), realnameId)) {
            throw new Conflict();
        }
        dao.markRealnamed(flow.customerId, realnameId, flow.name);
    }

    /**
     * asks NCIIC whether name and number agree; with keep, the answer goes into the credentials row and the check is counted
     */
    private boolean nciicAgrees(String certificateType, String certificateNo, String name, boolean keep) {
        NciicIdentity answer = nciic.query(certificateNo, name);
        boolean agreed = answer != null && answer.isNameMatches();
        if (keep) {
            dao.saveNciicAnswer(certificateType == null ? CertificateCardTypeEnum.ID_CARD.getCode() : certificateType,
                    certificateNo, name, agreed, answer == null ? null : answer.getCertStatus(),
                    answer == null ? null : answer.getHeadPhoto(), true);
        }
        return agreed;
    }

    private static CertResultDTO toResult(CertFlow flow) {
        CertResultDTO result = new CertResultDTO();
        result.setId(flow.id);
        result.setFlowId(flow.flowId);
        result.setCustomerId(flow.customerId);
        result.setState(flow.state);
        result.setStep(flow.step);
        result.setRealnameId(flow.realnameId);
        return result;
    }

    private static Result<CustomerResultCode, CertResultDTO> refuse(CertFlow flow, CertFlowCode certCode, CustomerResultCode code) {
        CertResultDTO result = flow == null ? new CertResultDTO() : toResult(flow);
        result.setCertFlowCode(certCode.getCode());
        result.setCertFlowMsg(certCode.getMsg());
        return Results.of(code, result);
    }

    // ==== queries ====

    @Override
    public Result<CustomerResultCode, CertResultDTO> getCertificateFlowById(Long certificateFlowId) {
        if (certificateFlowId == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            CertFlow flow = dao.findFlow(certificateFlowId);
            return flow == null ? Results.<CertResultDTO>fail(CustomerResultCode.NO_SUCH_DATA) : Results.success(toResult(flow));
        } catch (DbException e) {
            logger.error("getCertificateFlowById", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    @Override
    public Result<CustomerResultCode, CertExpressResultDTO> getExpressInfo(Long certificateFlowId) {
        if (certificateFlowId == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            Map<String, Object> row = dao.expressOf(certificateFlowId);
            if (row == null) {
                return Results.fail(CustomerResultCode.NO_SUCH_DATA);
            }
            CertFlow flow = dao.findFlow(certificateFlowId);
            CertExpressResultDTO express = new CertExpressResultDTO();
            express.setRealNameId(flow.realnameId);
            express.setCustomerId((String) row.get("CUSTOMER_ID"));
            express.setName((String) row.get("NAME"));
            express.setCertificateType((String) row.get("CERTIFICATE_TYPE"));
            express.setCertificateNo(CertFlowDao.decrypt(row.get("CERTIFICATE_NO")));
            express.setCertificateNoMD5((String) row.get("CERTIFICATE_NO_MD5"));
            express.setTelephone(CertFlowDao.decrypt(row.get("TELEPHONE")));
            express.setBankCode((String) row.get("BANK_CODE"));
            express.setBankCardType((String) row.get("BANK_CARD_TYPE"));
            express.setBankCardNumber(CertFlowDao.decrypt(row.get("BANK_CARD_NO")));
            express.setExpressSignNum((String) row.get("EXPRESS_SIGN_NUM"));
            express.setValidityPeriod((String) row.get("VALIDITY_PERIOD"));
            express.setBankCardValidityPeriod((String) row.get("BANK_CARD_VALIDITY_PERIOD"));
            return Results.success(express);
        } catch (DbException e) {
            logger.error("getExpressInfo", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    @Override
    public Result<CustomerResultCode, CertPaymentResultDTO> getBankPaymentRecord(Long certificateFlowId) {
        if (certificateFlowId == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            Map<String, Object> row = dao.paymentOf(certificateFlowId);
            return row == null ? Results.<CertPaymentResultDTO>fail(CustomerResultCode.NO_SUCH_DATA) : Results.success(toPayment(row));
        } catch (DbException e) {
            logger.error("getBankPaymentRecord", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    private static CertPaymentResultDTO toPayment(Map<String, Object> row) {
        CertPaymentResultDTO payment = new CertPaymentResultDTO();
        payment.setId(((Number) row.get("ID")).longValue());
        payment.setCertFlowId(((Number) row.get("CERT_FLOW_ID")).longValue());
        payment.setCustomerId((String) row.get("CUSTOMER_ID"));
        payment.setName((String) row.get("NAME"));
        payment.setCertificateType((String) row.get("CERTIFICATE_TYPE"));
        payment.setCertificateNo(CertFlowDao.decrypt(row.get("CERTIFICATE_NO")));
        payment.setBankCode((String) row.get("BANK_CODE"));
        payment.setBankCardType((String) row.get("BANK_CARD_TYPE"));
        payment.setBankCardNo(CertFlowDao.decrypt(row.get("BANK_CARD_NO")));
        payment.setAccountNo((String) row.get("ACCOUNT_NO"));
        payment.setPiCode((String) row.get("PI_CODE"));
        payment.setState(((Number) row.get("STATE")).intValue());
        payment.setApplyTime((Date) row.get("APPLY_TIME"));
        payment.setUpdateTime((Date) row.get("UPDATE_TIME"));
        return payment;
    }

    @Override
    public Result<CustomerResultCode, CertificateInfoResultDTO> getAdvanceReviewRecord(Long certificateFlowId) {
        if (certificateFlowId == null) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            Map<String, Object> row = dao.reviewOf(certificateFlowId);
            if (row == null) {
                return Results.fail(CustomerResultCode.NO_SUCH_DATA);
            }
            CertificateInfoResultDTO review = new CertificateInfoResultDTO();
            review.setSourceRealNameId(row.get("SOURCE_REALNAME_ID") == null ? null : ((Number) row.get("SOURCE_REALNAME_ID")).longValue());
            review.setCertificatePicFront((String) row.get("CERTIFICATE_PIC_FRONT"));
            review.setCertificatePicBack((String) row.get("CERTIFICATE_PIC_BACK"));
            review.setValidityPeriod((String) row.get("VALIDITY_PERIOD"));
            review.setAddress((String) row.get("ADDRESS"));
            return Results.success(review);
        } catch (DbException e) {
            logger.error("getAdvanceReviewRecord", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    @Override
    public Result<CustomerResultCode, NciicResultDTO> getNciicInfo(String certIdentityNo, String name) {
        if (StringUtils.isBlank(certIdentityNo) || StringUtils.isBlank(name)) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        NciicIdentity answer = nciic.query(certIdentityNo, name);
        if (answer == null) {
            return Results.fail(CustomerResultCode.NO_SUCH_DATA);
        }
        if (!answer.isNameMatches()) {
            return Results.fail(CustomerResultCode.IDCARD_NAME_NUM_NOTCOST);
        }
        NciicResultDTO result = new NciicResultDTO();
        result.setName(name);
        result.setCertificateType(CertificateCardTypeEnum.ID_CARD.getCode());
        result.setCertificateNumber(answer.getCertificateNo());
        result.setHeadPhoto(answer.getHeadPhoto());
        result.setCertStatus(answer.getCertStatus());
        return Results.success(result);
    }

    @Override
    public Result<CustomerResultCode, Pagination<CertPaymentResultDTO>> findCertPaymentRecords(CertParamDTO param) {
        if (param == null || StringUtils.isBlank(param.getBankCardNo())) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        int pageNo = param.getPageNo() == null ? 1 : param.getPageNo();
        int pageSize = param.getPageSize() == null ? DEFAULT_PAGE_SIZE : param.getPageSize();
        if (pageNo < 1 || pageSize < 1) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            List<CertPaymentResultDTO> list = new ArrayList<CertPaymentResultDTO>();
            for (Map<String, Object> row : dao.paymentsOfCard(param.getBankCardNo(), (pageNo - 1) * pageSize, pageSize)) {
                list.add(toPayment(row));
            }
            return Results.success(new Pagination<CertPaymentResultDTO>(list, dao.countPaymentsOfCard(param.getBankCardNo()),
                    pageNo, pageSize));
        } catch (DbException e) {
            logger.error("findCertPaymentRecords", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    @Override
    public Result<CustomerResultCode, List<CertCardUsageDTO>> checkBankCardUsage(BankCardDTO bankCard) {
        if (bankCard == null || StringUtils.isBlank(bankCard.getBankCardNo())) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            Map<String, CertCardUsageDTO> byCustomer = new LinkedHashMap<String, CertCardUsageDTO>();
            for (Map<String, Object> row : dao.paymentUsageOfCard(bankCard.getBankCardNo())) {
                keepNewest(byCustomer, row, CertCardUsageEnum.getEnumByCode(((Number) row.get("STATE")).intValue()));
            }
            return Results.success(usages(byCustomer));
        } catch (DbException e) {
            logger.error("checkBankCardUsage", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    @Override
    public Result<CustomerResultCode, List<CertCardUsageDTO>> checkExpressBankCardUsage(BankCardDTO bankCard) {
        if (bankCard == null || StringUtils.isBlank(bankCard.getBankCardNo())) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            Map<String, CertCardUsageDTO> byCustomer = new LinkedHashMap<String, CertCardUsageDTO>();
            for (Map<String, Object> row : dao.expressUsageOfCard(bankCard.getBankCardNo())) {
                int state = ((Number) row.get("STATE")).intValue();
                CertCardUsageEnum usage = state == ExpressStateEnum.SUCCESS.getCode() ? CertCardUsageEnum.CERT_SUCCESS
                        : state == ExpressStateEnum.FAIL.getCode() || state == ExpressStateEnum.CERT_FAIL.getCode()
                        ? CertCardUsageEnum.CERT_FAIL : CertCardUsageEnum.IN_CERT;
                keepNewest(byCustomer, row, usage);
            }
            return Results.success(usages(byCustomer));
        } catch (DbException e) {
            logger.error("checkExpressBankCardUsage", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    /** the customer's newest row (rows come newest first) decides its usage */
    private static void keepNewest(Map<String, CertCardUsageDTO> byCustomer, Map<String, Object> row, CertCardUsageEnum usage) {
        String customerId = (String) row.get("CUSTOMER_ID");
        if (!byCustomer.containsKey(customerId)) {
            byCustomer.put(customerId, usage(customerId, (Number) row.get("REALNAME_ID"), usage));
        }
    }

    private static CertCardUsageDTO usage(String customerId, Number realnameId, CertCardUsageEnum usage) {
        CertCardUsageDTO dto = new CertCardUsageDTO();
        dto.setCustomerId(customerId);
        dto.setRealNameId(realnameId == null ? null : realnameId.longValue());
        dto.setUsage(usage);
        return dto;
    }

    /** the usages, or one UN_USED when nobody used it */
    private static List<CertCardUsageDTO> usages(Map<String, CertCardUsageDTO> byCustomer) {
        List<CertCardUsageDTO> list = new ArrayList<CertCardUsageDTO>(byCustomer.values());
        if (list.isEmpty()) {
            list.add(usage(null, null, CertCardUsageEnum.UN_USED));
        }
        return list;
    }

    /**
     * per customer: a successful record CERT_SUCCESS, else an open flow IN_CERT, else (invalid record, failed flow) CERT_FAIL
     */
    @Override
    public Result<CustomerResultCode, List<CertCardUsageDTO>> checkIdCardUsage(IdentityParamDTO identity) {
        if (identity == null || StringUtils.isBlank(identity.getCertificateNo())) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        String type = identity.getCertificateType() == null ? CertificateCardTypeEnum.ID_CARD.getCode() : identity.getCertificateType();
        try {
            Map<String, CertCardUsageDTO> byCustomer = new LinkedHashMap<String, CertCardUsageDTO>();
            List<CertCardUsageEnum> rank = Arrays.asList(CertCardUsageEnum.CERT_SUCCESS, CertCardUsageEnum.IN_CERT,
                    CertCardUsageEnum.CERT_FAIL);
            for (Map<String, Object> row : dao.recordsOfCertificate(type, identity.getCertificateNo())) {
                boolean success = ((Number) row.get("STATUS")).intValue() == FlowFinalState.SUCCESS;
                keepBest(byCustomer, rank, row, success ? CertCardUsageEnum.CERT_SUCCESS : CertCardUsageEnum.CERT_FAIL);
            }
            for (Map<String, Object> row : dao.flowsOfCertificate(type, identity.getCertificateNo())) {
                int state = ((Number) row.get("STATE")).intValue();
                if (state != FlowStateEnum.SUCCESS.getCode()) {
                    keepBest(byCustomer, rank, row, state == FlowStateEnum.INIT.getCode() ? CertCardUsageEnum.IN_CERT
                            : CertCardUsageEnum.CERT_FAIL);
                }
            }
            return Results.success(usages(byCustomer));
        } catch (DbException e) {
            logger.error("checkIdCardUsage", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    private static void keepBest(Map<String, CertCardUsageDTO> byCustomer, List<CertCardUsageEnum> rank,
                                 Map<String, Object> row, CertCardUsageEnum usage) {
        String customerId = (String) row.get("CUSTOMER_ID");
        CertCardUsageDTO kept = byCustomer.get(customerId);
        if (kept == null || rank.indexOf(usage) < rank.indexOf(kept.getUsage())) {
            byCustomer.put(customerId, usage(customerId, (Number) row.get("REALNAME_ID"), usage));
        }
    }

    @Override
    public Result<CustomerResultCode, Boolean> checkIdCardInfo(IdentityParamDTO identity, Boolean updateFlag) {
        if (updateFlag == null || identity == null || StringUtils.isBlank(identity.getName())
                || StringUtils.isBlank(identity.getCertificateNo())) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            return Results.success(nciicAgrees(identity.getCertificateType(), identity.getCertificateNo(), identity.getName(),
                    updateFlag));
        } catch (DbException e) {
            logger.error("checkIdCardInfo", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    /**
     * payment records grouped by apply day (yyyy-MM-dd): "APPLY" the day's records, and per state its CertCountKeyEnum code
     */
    @Override
    public Result<CustomerResultCode, List<CertCountResultDTO>> countCertificateRecords(CertCountParamDTO params) {
        if (params == null || (StringUtils.isBlank(params.getBankCardNo()) && StringUtils.isBlank(params.getAccountNo())
                && StringUtils.isBlank(params.getPiCode()))) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Map<String, Map<String, Object>> byDay = new LinkedHashMap<String, Map<String, Object>>();
            for (Map<String, Object> row : dao.countPayments(StringUtils.trimToNull(params.getBankCardNo()),
                    StringUtils.trimToNull(params.getAccountNo()), StringUtils.trimToNull(params.getPiCode()))) {
                String applyDay = day.format((Date) row.get("APPLY_DAY"));
                Map<String, Object> statics = byDay.get(applyDay);
                if (statics == null) {
                    statics = new LinkedHashMap<String, Object>();
                    statics.put(CertCountKeyEnum.APPLY_TIME, 0L);
                    byDay.put(applyDay, statics);
                }
                long count = ((Number) row.get("CNT")).longValue();
                statics.put(CertCountKeyEnum.APPLY_TIME, (Long) statics.get(CertCountKeyEnum.APPLY_TIME) + count);
                statics.put(countKey(((Number) row.get("STATE")).intValue()), count);
            }
            List<CertCountResultDTO> list = new ArrayList<CertCountResultDTO>();
            for (Map.Entry<String, Map<String, Object>> entry : byDay.entrySet()) {
                CertCountResultDTO result = new CertCountResultDTO();
                result.setApplyTime(entry.getKey());
                result.setStatics(entry.getValue());
                list.add(result);
            }
            return Results.success(list);
        } catch (DbException e) {
            logger.error("countCertificateRecords", e);
            return Results.fail(Results.dbCode(e));
        }
    }

    private static String countKey(int paymentState) {
        for (BankPaymentEnum state : BankPaymentEnum.values()) {
            if (state.getCode() == paymentState) {
                return state == BankPaymentEnum.WATI_PAYMENT ? CertCountKeyEnum.WAIT_PAYMENT.getCode()
                        : CertCountKeyEnum.valueOf(state.name()).getCode();
            }
        }
        return String.valueOf(paymentState);
    }
}
