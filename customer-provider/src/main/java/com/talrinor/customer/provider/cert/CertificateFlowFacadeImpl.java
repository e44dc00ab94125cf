/*
 * Runs real-name certification flows as step machines. createCertificateFlow checks the applicant,
 * certificate and card against other customers and inserts a flow row. executeCertificateFlow
 * reads that row, lets only the next step in STEPS for the flow kind run, then re-reads the row to
 * answer. A step handler returns null on success or a CertFlowCode on refusal, and it moves the
 * flow through advance, endFailed or certify; each of these throws Conflict when the DAO's update
 * is rejected. certify writes the real-name record, marks the flow successful and marks the
 * customer real-named. The query methods share query() for parameter checks and DbException
 * mapping.
 */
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
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Supplier;

import static com.talrinor.customer.common.code.CertFlowCode.*;
import static com.talrinor.customer.common.code.CustomerResultCode.*;
import static com.talrinor.customer.common.enums.cert.FlowTransitionEnum.*;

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
        // List order is the order callers must follow, because executeCertificateFlow compares
        // list indexes. In NORMAL_PAYMENT, PAYMENT_CHECK certifies. In ADVANCE_PAYMENT it only
        // queues a review that OPERATOR_CHECK decides.
        steps(FlowEnum.ADVANCE_PAYMENT, BANKPAYMENT, PAYMENT_CHECK, OPERATOR_CHECK);
        steps(FlowEnum.EXPRESS, EXPRESS_SEND_SMS, EXPRESS_CHECK_SMS);
        steps(FlowEnum.RELATIVE, RELATIVE_CHECK_PASSWORD);
        steps(FlowEnum.ADVANCE, CERTIFICATE_INFO_CHECK, ADVANCE_CHECK);
        steps(FlowEnum.NORMAL_PAYMENT, BANKPAYMENT, PAYMENT_CHECK);
        steps(FlowEnum.EXPRESS_ALL, BANK_INFO_CHECK);
        steps(FlowEnum.OFFLINE, OFFLINE_CHECK);
    }

    /**
     * Stores string ids because a flow row keeps its kind and last step as ids; registering a kind
     * again would replace its earlier list.
     */
    private static void steps(FlowEnum kind, FlowTransitionEnum... transitions) {
        List<String> ids = new ArrayList<String>();
        for (FlowTransitionEnum transition : transitions) {
            ids.add(transition.getId());
        }
        STEPS.put(kind.getId(), ids);
    }

    /**
     * Page size used when findCertPaymentRecords gets none.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    private final CertFlowDao dao;
    private final CustomerDao customerDao;
    private final CustomerPasswordProviderService passwordService;
    private final AccountService accountService;
    private final NciicClient nciic;
    private final SmsCodeService smsCodes;
    private final BankPaymentChannel paymentChannel;
    /**
     * Source of the random payment amounts in bankPayment.
     */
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

    /** INVALID_PARAMS unless valid, else the work's answer, or the database code when it fails */
    private static <T> Result<CustomerResultCode, T> query(String method, boolean valid, Supplier<Result<CustomerResultCode, T>> work) {
        if (!valid) {
            return Results.fail(INVALID_PARAMS);
        }
        try {
            // The work may itself return a failed Result; only DbException is turned into a
            // database code here, and other exceptions propagate.
            return work.get();
        } catch (DbException e) {
            logger.error(method, e);
            return Results.fail(Results.dbCode(e));
        }
    }

    private static <T> Result<CustomerResultCode, T> found(T value) {
        // A null value becomes NO_SUCH_DATA, so a missing row is told apart from a database
        // failure.
        return value == null ? Results.<T>fail(NO_SUCH_DATA) : Results.success(value);
    }

    @Override
    public Result<CustomerResultCode, Long> createCertificateFlow(CertParamDTO param) {
        logger.info("createCertificateFlow {}", param);
        // A null param or a blank customer id is refused before any lookup.
        return query("createCertificateFlow", param != null && StringUtils.isNotBlank(param.getCustomerId()), () -> {
            FlowEnum kind = flowEnum(param.getFlow());
            if (kind == null) {
                return Results.fail(FLOW_DEFINE_PARAM_ERROR);
            }
            // The flow kind is checked first and the customer id format second, so a bad kind is
            // reported even when the id is also malformed.
            if (!CustomerIdGenerator.isWellFormed(param.getCustomerId())) {
                return Results.fail(CUSTOMER_ID_FORMAT_ERROR);
            }
            // RELATIVE flows take the applicant's identity from the primary account later, so
            // name, number and type are optional for them. Only the payment and express kinds need
            // a card; for example, EXPRESS with a blank card number gets INVALID_PARAMS.
            boolean relative = kind == FlowEnum.RELATIVE;
            boolean withCard = kind == FlowEnum.ADVANCE_PAYMENT || kind == FlowEnum.NORMAL_PAYMENT
                    || kind == FlowEnum.EXPRESS || kind == FlowEnum.EXPRESS_ALL;
            if ((!relative && (StringUtils.isBlank(param.getRealname()) || StringUtils.isBlank(param.getCertificateNo())
                    || CertificateCardTypeEnum.getEnum(param.getCertificateType()) == null))
                    || (withCard && StringUtils.isBlank(param.getBankCardNo()))) {
                return Results.fail(INVALID_PARAMS);
            }
            String customerId = param.getCustomerId();
            if (customerDao.find(customerId) == null) {
                return Results.fail(CustomerResultCode.NO_CUSTOMER);
            }
            if (!relative) {
                // Use by another customer is checked before an open application, so a certificate
                // in both states reports ID_CARD_USED.
                if (dao.certificateUsedByOther(customerId, param.getCertificateType(), param.getCertificateNo())) {
                    return Results.fail(ID_CARD_USED);
                }
                if (dao.certificateInApplyByOther(customerId, param.getCertificateType(), param.getCertificateNo())) {
                    return Results.fail(ID_CARD_IN_APPLY);
                }
            }
            // A card is checked whenever one is given, even for kinds that don't need it, such as
            // ADVANCE or OFFLINE.
            if (StringUtils.isNotBlank(param.getBankCardNo())) {
                if (dao.bankCardUsedByOther(customerId, param.getBankCardNo())) {
                    return Results.fail(REALNAME_BANK_CARD_USED);
                }
                if (dao.bankCardInApplyByOther(customerId, param.getBankCardNo())) {
                    return Results.fail(REALNAME_BANK_CARD_IN_APPLY);
                }
            }
            // Answers with the id insertFlow returns; the new flow has no step yet, so its first
            // step is index 0.
            return Results.success(dao.insertFlow(kind.getId(), param));
        });
    }

    private static FlowEnum flowEnum(String id) {
        // Linear search by id; an unknown or null id gives null, because kind.getId().equals(null)
        // is false.
        for (FlowEnum kind : FlowEnum.values()) {
            if (kind.getId().equals(id)) {
                return kind;
            }
        }
        return null;
    }

    /** another call changed the flow between its read and the step's update */
    private static class Conflict extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    @Override
    public Result<CustomerResultCode, CertResultDTO> executeCertificateFlow(FlowParam<?> flowParam) {
        logger.info("executeCertificateFlow {}", flowParam);
        if (flowParam == null || flowParam.getId() == null || flowParam.getTransition() == null
                || StringUtils.isBlank(flowParam.getTransition().getTransitionId())) {
            // No flow has been read yet, so the refusal carries an empty result.
            return refuse(null, INVALID_TRANSITION_PARAM);
        }
        String step = flowParam.getTransition().getTransitionId();
        // Declared outside the try so each catch can return the state as last read; it stays null
        // when the failure comes before the read.
        CertFlow read = null;
        try {
            read = dao.findFlow(flowParam.getId());
            if (read == null) {
                return refuse(null, NO_SUCH_CERTIFICATE_FLOW);
            }
            CertFlow flow = read;
            List<String> steps = STEPS.get(flow.flowId);
            // The requested step must be one of the flow kind's steps; its index is compared with
            // the expected one below.
            int at = steps.indexOf(step);
            if (at < 0) {
                return refuse(flow, NO_SUCH_CERTIFICATE_STEP);
            }
            // Customer id and flow kind in the param are optional, but when given they must match
            // the stored flow.
            if ((flowParam.getCustomerId() != null && !flowParam.getCustomerId().equals(flow.customerId))
                    || (flowParam.getFlowId() != null && !flowParam.getFlowId().equals(flow.flowId))) {
                return refuse(flow, INVALID_TRANSITION_PARAM);
            }
            // The next index is one past the last recorded step. Example: an EXPRESS flow at
            // EXPRESS_SEND_SMS has next 1, so EXPRESS_CHECK_SMS may run, and resend lets
            // EXPRESS_SEND_SMS run again.
            int next = flow.step == null ? 0 : steps.indexOf(flow.step) + 1;
            boolean resend = EXPRESS_SEND_SMS.getId().equals(step) && step.equals(flow.step);
            // Only INIT flows take steps, so a flow that has ended in SUCCESS or CERT_FAIL refuses
            // every further call.
            if (flow.state != FlowStateEnum.INIT.getCode() || (at != next && !resend)) {
                return refuse(flow, CERTIFICATE_STEP_STATE_FAIL);
            }
            FlowTransition<?> transition = flowParam.getTransition();
            // The bank payment manages its own transactions around the external payment call;
            // every other step runs inside one inTransaction call.
            CertFlowCode failure = BANKPAYMENT.getId().equals(step) ? bankPayment(flow)
                    : dao.getDb().inTransaction(() -> runStep(flow, step, transition));
            // Re-read so the answer shows what the step wrote; a refused bank payment is reported
            // with the flow already ended as failed.
            CertFlow now = dao.findFlow(flow.id);
            if (failure != null) {
                return refuse(now, failure);
            }
            return Results.success(toResult(now));
        } catch (Conflict e) {
            // Another call moved the flow first; the answer carries the state read before this
            // step.
            return refuse(read, FLOW_STATE_UPDATE_FAIL);
        } catch (DbException e) {
            logger.error("executeCertificateFlow", e);
            // Database failures report their own customer code instead of TRANSITION_FAIL.
            return refuse(read, DATA_BASE_FAIL, Results.dbCode(e));
        } catch (Exception e) {
            // Any other exception, including one from the payment channel, NCIIC or the SMS
            // service, becomes CALL_SERVICE_FAIL.
            logger.error("executeCertificateFlow", e);
            return refuse(read, CertFlowCode.CALL_SERVICE_FAIL);
        }
    }

    /** runs a step other than the bank payment; INVALID_TRANSITION_PARAM when its param is not of the step's type */
    private CertFlowCode runStep(CertFlow flow, String step, FlowTransition<?> transition) {
        Object param = transition.getParam();
        // The step id and the param type must both match. The operator and advance checks read
        // their decision from the transition state, and the offline check takes no param. A known
        // step with a param of the wrong type falls through to INVALID_TRANSITION_PARAM.
        if (OPERATOR_CHECK.getId().equals(step) || ADVANCE_CHECK.getId().equals(step)) {
            return operatorCheck(flow, step, transition.getState());
        } else if (OFFLINE_CHECK.getId().equals(step)) {
            return offlineInfoCheck(flow);
        } else if (PAYMENT_CHECK.getId().equals(step) && param instanceof MoneyCheckParam) {
            return paymentCheck(flow, (MoneyCheckParam) param);
        } else if (EXPRESS_SEND_SMS.getId().equals(step) && param instanceof SendSmsCodeParam) {
            return sendSmsCode(flow, (SendSmsCodeParam) param);
        } else if (EXPRESS_CHECK_SMS.getId().equals(step) && param instanceof CheckSmsCodeParam) {
            return checkSmsCode(flow, (CheckSmsCodeParam) param);
        } else if (BANK_INFO_CHECK.getId().equals(step) && param instanceof ExpressInfoParam) {
            return bankInfoCheck(flow, (ExpressInfoParam) param);
        } else if (RELATIVE_CHECK_PASSWORD.getId().equals(step) && param instanceof RelativeParam) {
            return relativeCheckPassWord(flow, (RelativeParam) param);
        } else if (CERTIFICATE_INFO_CHECK.getId().equals(step) && param instanceof CertificateInfo) {
            return certificateInfoCheck(flow, (CertificateInfo) param);
        }
        return INVALID_TRANSITION_PARAM;
    }

    /** 打款：0.01 至 0.99 元的随机金额，记为待打款后经打款通道打到卡上；通道拒绝时打款失败，流程以认证失败结束 */
    private CertFlowCode bankPayment(CertFlow flow) throws Exception {
        // nextInt(99) gives 0 to 98, so the amount is 0.01 to 0.99. For example, a draw of 41
        // gives 42 with scale 2, which is 0.42.
        BigDecimal amount = BigDecimal.valueOf(1 + random.nextInt(99), 2);
        // The customer's BALANCE account number is stored on the payment record.
        String accountNo = accountService.findAccounts(flow.customerId).get(AccountService.BALANCE);
        // The step and a pending payment row are written together before any money moves. A
        // Conflict here stops the step before the channel is called.
        dao.getDb().inTransaction(() -> {
            advance(flow, BANKPAYMENT.getId());
            return dao.insertPayment(flow, accountNo, amount, BankPaymentEnum.WATI_PAYMENT.getCode());
        });
        // Gives the in-memory flow the step just recorded, since endFailed below works from this
        // object.
        flow.step = BANKPAYMENT.getId();
        if (!paymentChannel.pay(flow.bankCardNo, amount)) {
            // A refused payment marks the record PAYMENT_FAIL and ends the flow as CERT_FAIL in
            // one transaction.
            dao.getDb().inTransaction(() -> {
                dao.updatePaymentState(flow.id, BankPaymentEnum.PAYMENT_FAIL.getCode());
                endFailed(flow, BANKPAYMENT.getId());
                return null;
            });
            return CertFlowCode.CALL_SERVICE_FAIL;
        }
        // After a paid transfer the flow stays at BANKPAYMENT until PAYMENT_CHECK confirms the
        // amount.
        dao.updatePaymentState(flow.id, BankPaymentEnum.FINISH_PAYMENT.getCode());
        return null;
    }

    /** 金额校验（compareTo）；高级打款认证另需证件正反面照片，之后待人工审核；普通打款认证金额正确即成功 */
    private CertFlowCode paymentCheck(CertFlow flow, MoneyCheckParam check) {
        if (check.getMoney() == null) {
            return INVALID_TRANSITION_PARAM;
        }
        // A null amount means no payment row exists for this flow.
        BigDecimal amount = dao.amountPaid(flow.id);
        if (amount == null) {
            return PAYMENT_RECORD_NOT_EXIST;
        }
        // compareTo ignores scale, so 0.5 matches a paid 0.50. A mismatch leaves the flow
        // unchanged, so the check can be tried again.
        if (amount.compareTo(check.getMoney()) != 0) {
            return PAYMENT_MONEY_CHECK_FAIL;
        }
        // For ADVANCE_PAYMENT, a correct amount is not enough: both pictures are required, and the
        // review row then waits for OPERATOR_CHECK.
        if (FlowEnum.ADVANCE_PAYMENT.getId().equals(flow.flowId)) {
            if (StringUtils.isBlank(check.getCertificatePicFront()) || StringUtils.isBlank(check.getCertificatePicBack())) {
                return CERT_PIC_NEED;
            }
            advance(flow, PAYMENT_CHECK.getId());
            dao.updatePaymentState(flow.id, BankPaymentEnum.WAIT_REVIEW.getCode());
            dao.insertReview(flow, null, check.getCertificatePicFront(), check.getCertificatePicBack(),
                    check.getValidityPeriod(), check.getAddress(), BankPaymentEnum.WAIT_REVIEW.getCode());
            return null;
        }
        // For NORMAL_PAYMENT the flow ends in success here; pictures and details are stored if
        // given.
        dao.updatePaymentState(flow.id, BankPaymentEnum.SUCCESS.getCode());
        certify(flow, PAYMENT_CHECK.getId(), check.getCertificatePicFront(), check.getCertificatePicBack(),
                check.getValidityPeriod(), check.getAddress());
        return null;
    }

    private CertFlowCode operatorCheck(CertFlow flow, String step, Integer decision) {
        // The decision must be the SUCCESS or the OPERATOR_FAIL code; any other value, including
        // null, is refused without changes.
        boolean success = BankPaymentEnum.SUCCESS.getCode().equals(decision);
        if (!success && !BankPaymentEnum.OPERATOR_FAIL.getCode().equals(decision)) {
            return INVALID_TRANSITION_PARAM;
        }
        // Only the payment flow has a payment row to update; ADVANCE_CHECK changes only the
        // review.
        if (OPERATOR_CHECK.getId().equals(step)) {
            dao.updatePaymentState(flow.id, decision);
        }
        dao.updateReviewState(flow.id, decision);
        if (success) {
            // The record takes the pictures and details stored in the review row by paymentCheck
            // or certificateInfoCheck.
            CertificateInfoResultDTO review = dao.reviewOf(flow.id);
            certify(flow, step, review.getCertificatePicFront(), review.getCertificatePicBack(), review.getValidityPeriod(),
                    review.getAddress());
        } else {
            // A rejection ends the flow as CERT_FAIL but returns null, so the call answers success
            // carrying the failed state.
            endFailed(flow, step);
        }
        return null;
    }

    private CertFlowCode sendSmsCode(CertFlow flow, SendSmsCodeParam send) {
        // Name, certificate number hash and card hash must match the flow, so codes can't be sent
        // for another identity.
        if (!sameApplicant(flow, send.getName(), send.getCertificateNo(), send.getBankCardNumber())) {
            return APPLY_CETINOF_NOTEQUAL;
        }
        CertFlowCode failure = smsCodes.send(send.getTelephone(), send.getBankCardNumber(), send.getName(),
                send.getCertificateType(), send.getCertificateNo());
        // A refusal from the SMS service leaves the flow unchanged, so sending may be tried again.
        if (failure != null) {
            return failure;
        }
        advance(flow, EXPRESS_SEND_SMS.getId());
        // Stores the phone number and validity with state SEND_SMS for the later check.
        dao.saveExpress(flow, send.getTelephone(), send.getValidPeriod(), ExpressStateEnum.SEND_SMS.getCode());
        return null;
    }

    private CertFlowCode checkSmsCode(CertFlow flow, CheckSmsCodeParam check) {
        if (!sameApplicant(flow, check.getName(), check.getCertificateNo(), check.getBankCardNumber())) {
            return APPLY_CETINOF_NOTEQUAL;
        }
        CertFlowCode failure = smsCodes.check(check.getTelephone(), check.getActiveCode(), check.getBankCardNumber(),
                check.getName(), check.getCertificateNo());
        if (failure != null) {
            return failure;
        }
        // The sign number is "EX" followed by the 32 hex digits of a random UUID with its dashes
        // removed.
        dao.signExpress(flow.id, "EX" + UUID.randomUUID().toString().replace("-", ""), ExpressStateEnum.SUCCESS.getCode());
        // A phone number given at creation is kept; otherwise the verified number goes onto the
        // flow for the record.
        if (flow.telephone == null) {
            flow.telephone = check.getTelephone();
        }
        certify(flow, EXPRESS_CHECK_SMS.getId(), null, null, null, null);
        return null;
    }

    /** 完整银行快捷：签约序列号须指向已签约成功的快捷记录，其卡号与身份须与申请时一致 */
    private CertFlowCode bankInfoCheck(CertFlow flow, ExpressInfoParam info) {
        if (StringUtils.isBlank(info.getExpressSignNum())) {
            return INVALID_TRANSITION_PARAM;
        }
        if (!sameApplicant(flow, info.getName(), info.getCertificateNo(), info.getBankCardNumber())) {
            return APPLY_CETINOF_NOTEQUAL;
        }
        Map<String, Object> express = dao.expressBySignNum(info.getExpressSignNum());
        if (express == null) {
            return NO_EXPRESS_CONTRACT_INFO;
        }
        // Only a contract in state SUCCESS is accepted; the name and both hashes stored with it
        // must then equal the flow's.
        if (!ExpressStateEnum.SUCCESS.getCode().equals(((Number) express.get("STATE")).intValue())) {
            return EXPRESS_CONTRACT_INFO_STATUS_INVALID;
        }
        if (!flow.name.equals(express.get("NAME")) || !flow.certificateNoMd5.equals(express.get("CERTIFICATE_NO_MD5"))
                || !flow.bankCardNoMd5.equals(express.get("BANK_CARD_NO_MD5"))) {
            return APPLY_CETINOF_NOTEQUAL;
        }
        if (flow.telephone == null) {
            // When the flow has no phone number, it takes the decrypted number from the contract.
            flow.telephone = CertFlowDao.decrypt(express.get("TELEPHONE"));
        }
        certify(flow, BANK_INFO_CHECK.getId(), null, null, info.getValidityPeriod(), null);
        return null;
    }

    /** 关联认证：主账户须已实名，本账户尚未实名，主账户支付密码正确，证件为主账户的证件；记录主账户与根账户 */
    private CertFlowCode relativeCheckPassWord(CertFlow flow, RelativeParam relative) {
        // All three fields are required before any lookup.
        if (StringUtils.isBlank(relative.getPrimaryCustomerId()) || StringUtils.isBlank(relative.getPaymentPassword())
                || StringUtils.isBlank(relative.getCertificateNumber())) {
            return INVALID_TRANSITION_PARAM;
        }
        String primaryId = relative.getPrimaryCustomerId();
        // The primary account must have a successful record, and this customer must not have one
        // yet.
        Map<String, Object> primary = dao.successRecordOf(primaryId);
        if (primary == null) {
            return PRICUSTOMER_NOT_PASS_REALNAME;
        }
        if (dao.successRecordOf(flow.customerId) != null) {
            return RELEATIVECUSTOMER_HAS_PASS_REALNAME;
        }
        // Checked against the primary's TRANS password.
        if (!passwordService.check(primaryId, PasswordKind.TRANS, relative.getPaymentPassword()).isCorrect()) {
            return CUSTOMER_PAYMENT_PASSWORD_NOTCORRECT;
        }
        String primaryCertMd5 = (String) primary.get("CERTIFICATE_NO_MD5");
        // The hash of the given number must equal the primary's. The type is compared only when
        // given, and a certificate given at creation must also be the primary's.
        if (!primaryCertMd5.equals(CertFlowDao.md5(relative.getCertificateNumber()))
                || (relative.getCertificateType() != null && !relative.getCertificateType().equals(primary.get("CERTIFICATE_TYPE")))
                || (flow.certificateNoMd5 != null && !primaryCertMd5.equals(flow.certificateNoMd5))) {
            return PRIMARY_ID_CARD_CHECK_FAIL;
        }
        // The flow takes the primary's identity, so the record certify writes carries it. The root
        // is the primary's root or, if it has none, the primary itself: primary Q with root P
        // gives P, while P alone gives P.
        flow.name = (String) primary.get("NAME");
        flow.certificateType = (String) primary.get("CERTIFICATE_TYPE");
        flow.certificateNo = CertFlowDao.decrypt(primary.get("CERTIFICATE_NO"));
        flow.primaryCustomerId = primaryId;
        flow.rootCustomerId = StringUtils.defaultString((String) primary.get("ROOT_CUSTOMER_ID"), primaryId);
        certify(flow, RELATIVE_CHECK_PASSWORD.getId(), null, null, null, null);
        return null;
    }

    private CertFlowCode certificateInfoCheck(CertFlow flow, CertificateInfo info) {
        // Pictures are checked first, so a request without them makes no NCIIC query.
        if (StringUtils.isBlank(info.getCertificatePicFront()) || StringUtils.isBlank(info.getCertificatePicBack())) {
            return CERT_PIC_NEED;
        }
        // With keep set, the NCIIC answer is stored even when the name and number don't agree.
        if (!nciicAgrees(flow.certificateType, flow.certificateNo, flow.name, true)) {
            return IDCARD_CHECK_FAIL;
        }
        // The flow moves to CERTIFICATE_INFO_CHECK, and the review row waits for ADVANCE_CHECK.
        advance(flow, CERTIFICATE_INFO_CHECK.getId());
        dao.insertReview(flow, info.getSourceRealNameId(), info.getCertificatePicFront(), info.getCertificatePicBack(),
                info.getValidityPeriod(), info.getAddress(), BankPaymentEnum.WAIT_REVIEW.getCode());
        return null;
    }

    private CertFlowCode offlineInfoCheck(CertFlow flow) {
        // For offline flows, NCIIC agreement alone certifies the applicant.
        if (!nciicAgrees(flow.certificateType, flow.certificateNo, flow.name, true)) {
            return IDCARD_CHECK_FAIL;
        }
        certify(flow, OFFLINE_CHECK.getId(), null, null, null, null);
        return null;
    }

    private static boolean sameApplicant(CertFlow flow, String name, String certificateNo, String bankCardNo) {
        // Names must match exactly, and the number and card are compared by MD5; a null name in
        // the request gives false.
        return flow.name.equals(name) && flow.certificateNoMd5.equals(CertFlowDao.md5(certificateNo))
                && flow.bankCardNoMd5.equals(CertFlowDao.md5(bankCardNo));
    }

    private void advance(CertFlow flow, String step) {
        // false means the stored flow no longer matches what this call read.
        if (!dao.advance(flow, step)) {
            throw new Conflict();
        }
    }

    private void endFailed(CertFlow flow, String step) {
        if (!dao.recordStep(flow, step, FlowStateEnum.CERT_FAIL.getCode(), null)) {
            throw new Conflict();
        }
    }

    /** ends the flow in success: its real-name record (way from CertificateWayEnum) and the customer marked real-named */
    private void certify(CertFlow flow, String step, String picFront, String picBack, String validityPeriod, String address) {
        // The record is inserted first so that the step update can store its id; the customer is
        // marked last, with the record id and name.
        String way = CertificateWayEnum.getEnum(flow.flowId).getCode();
        long realnameId = dao.insertRecord(flow, way, picFront, picBack, validityPeriod, address);
        if (!dao.recordStep(flow, step, FlowStateEnum.SUCCESS.getCode(), realnameId)) {
            throw new Conflict();
        }
        dao.markRealnamed(flow.customerId, realnameId, flow.name);
    }

    /** asks NCIIC whether name and number agree; with keep, the answer goes into the credentials row and the check is counted */
    private boolean nciicAgrees(String certificateType, String certificateNo, String name, boolean keep) {
        NciicIdentity answer = nciic.query(certificateNo, name);
        // Only a present answer with matching names counts as agreement; no answer counts as
        // disagreement.
        boolean agreed = answer != null && answer.isNameMatches();
        if (keep) {
            // A missing certificate type is stored as ID_CARD.
            dao.saveNciicAnswer(certificateType == null ? CertificateCardTypeEnum.ID_CARD.getCode() : certificateType,
                    certificateNo, name, agreed, answer == null ? null : answer.getCertStatus(),
                    answer == null ? null : answer.getHeadPhoto());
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

    private static Result<CustomerResultCode, CertResultDTO> refuse(CertFlow flow, CertFlowCode certCode) {
        // Step refusals use TRANSITION_FAIL as the customer code and carry the CertFlowCode in the
        // result.
        return refuse(flow, certCode, TRANSITION_FAIL);
    }

    private static Result<CustomerResultCode, CertResultDTO> refuse(CertFlow flow, CertFlowCode certCode, CustomerResultCode code) {
        // The result carries the flow's fields when a flow is known, plus the CertFlowCode code
        // and message.
        CertResultDTO result = flow == null ? new CertResultDTO() : toResult(flow);
        result.setCertFlowCode(certCode.getCode());
        result.setCertFlowMsg(certCode.getMsg());
        return Results.of(code, result);
    }

    @Override
    public Result<CustomerResultCode, CertResultDTO> getCertificateFlowById(Long certificateFlowId) {
        // Each of these lookups needs a non-null id; a missing row answers NO_SUCH_DATA.
        return query("getCertificateFlowById", certificateFlowId != null, () -> {
            CertFlow flow = dao.findFlow(certificateFlowId);
            return found(flow == null ? null : toResult(flow));
        });
    }

    @Override
    public Result<CustomerResultCode, CertExpressResultDTO> getExpressInfo(Long certificateFlowId) {
        return query("getExpressInfo", certificateFlowId != null, () -> found(dao.expressOf(certificateFlowId)));
    }

    @Override
    public Result<CustomerResultCode, CertPaymentResultDTO> getBankPaymentRecord(Long certificateFlowId) {
        return query("getBankPaymentRecord", certificateFlowId != null, () -> found(dao.paymentOf(certificateFlowId)));
    }

    @Override
    public Result<CustomerResultCode, CertificateInfoResultDTO> getAdvanceReviewRecord(Long certificateFlowId) {
        return query("getAdvanceReviewRecord", certificateFlowId != null, () -> found(dao.reviewOf(certificateFlowId)));
    }

    @Override
    public Result<CustomerResultCode, NciicResultDTO> getNciicInfo(String certIdentityNo, String name) {
        return query("getNciicInfo", StringUtils.isNotBlank(certIdentityNo) && StringUtils.isNotBlank(name), () -> {
            NciicIdentity answer = nciic.query(certIdentityNo, name);
            // No answer gives NO_SUCH_DATA and a name mismatch gives IDCARD_NAME_NUM_NOTCOST; only
            // an agreeing answer is returned.
            if (answer == null || !answer.isNameMatches()) {
                return Results.fail(answer == null ? NO_SUCH_DATA : IDCARD_NAME_NUM_NOTCOST);
            }
            NciicResultDTO result = new NciicResultDTO();
            result.setName(name);
            result.setCertificateType(CertificateCardTypeEnum.ID_CARD.getCode());
            // The number comes from the NCIIC answer, and the type is always ID_CARD.
            result.setCertificateNumber(answer.getCertificateNo());
            result.setHeadPhoto(answer.getHeadPhoto());
            result.setCertStatus(answer.getCertStatus());
            return Results.success(result);
        });
    }

    @Override
    public Result<CustomerResultCode, Pagination<CertPaymentResultDTO>> findCertPaymentRecords(CertParamDTO param) {
        return query("findCertPaymentRecords", param != null && StringUtils.isNotBlank(param.getBankCardNo()), () -> {
            // Page 1 and size 10 are the defaults, and values below 1 are refused. The offset is
            // (pageNo - 1) * pageSize, so page 3 of size 10 starts at row 20.
            int pageNo = param.getPageNo() == null ? 1 : param.getPageNo();
            int pageSize = param.getPageSize() == null ? DEFAULT_PAGE_SIZE : param.getPageSize();
            if (pageNo < 1 || pageSize < 1) {
                return Results.fail(INVALID_PARAMS);
            }
            return Results.success(new Pagination<CertPaymentResultDTO>(dao.paymentsOfCard(param.getBankCardNo(),
                    (pageNo - 1) * pageSize, pageSize), dao.countPaymentsOfCard(param.getBankCardNo()), pageNo, pageSize));
        });
    }

    @Override
    public Result<CustomerResultCode, List<CertCardUsageDTO>> checkBankCardUsage(BankCardDTO bankCard) {
        // Payment state codes map straight to usages through getEnumByCode.
        return cardUsage("checkBankCardUsage", bankCard, dao::paymentUsageOfCard, CertCardUsageEnum::getEnumByCode);
    }

    @Override
    public Result<CustomerResultCode, List<CertCardUsageDTO>> checkExpressBankCardUsage(BankCardDTO bankCard) {
        return cardUsage("checkExpressBankCardUsage", bankCard, dao::expressUsageOfCard,
                state -> state == ExpressStateEnum.SUCCESS.getCode() ? CertCardUsageEnum.CERT_SUCCESS
                        : state == ExpressStateEnum.FAIL.getCode() || state == ExpressStateEnum.CERT_FAIL.getCode()
                        ? CertCardUsageEnum.CERT_FAIL : CertCardUsageEnum.IN_CERT);
    }

    /** per customer, its newest record of the card (rows come newest first) decides its usage by the record's state */
    private Result<CustomerResultCode, List<CertCardUsageDTO>> cardUsage(String method, BankCardDTO bankCard,
            Function<String, List<Map<String, Object>>> rows, IntFunction<CertCardUsageEnum> usageOfState) {
        return query(method, bankCard != null && StringUtils.isNotBlank(bankCard.getBankCardNo()), () -> {
            Map<String, CertCardUsageDTO> byCustomer = new LinkedHashMap<String, CertCardUsageDTO>();
            for (Map<String, Object> row : rows.apply(bankCard.getBankCardNo())) {
                CertCardUsageEnum usage = usageOfState.apply(((Number) row.get("STATE")).intValue());
                // putIfAbsent keeps each customer's first row, which is its newest. Example: rows
                // SUCCESS then FAIL for one customer give CERT_SUCCESS.
                byCustomer.putIfAbsent((String) row.get("CUSTOMER_ID"), usage(row, usage));
            }
            return Results.success(usages(byCustomer));
        });
    }

    private static CertCardUsageDTO usage(Map<String, Object> row, CertCardUsageEnum usage) {
        CertCardUsageDTO dto = new CertCardUsageDTO();
        // The row is null only for the UN_USED placeholder, whose customer and record id stay
        // null.
        if (row != null) {
            dto.setCustomerId((String) row.get("CUSTOMER_ID"));
            dto.setRealNameId(row.get("REALNAME_ID") == null ? null : ((Number) row.get("REALNAME_ID")).longValue());
        }
        dto.setUsage(usage);
        return dto;
    }

    /** the usages, or one UN_USED when nobody used it */
    private static List<CertCardUsageDTO> usages(Map<String, CertCardUsageDTO> byCustomer) {
        // LinkedHashMap keeps customers in the order they were first seen.
        List<CertCardUsageDTO> list = new ArrayList<CertCardUsageDTO>(byCustomer.values());
        if (list.isEmpty()) {
            list.add(usage(null, CertCardUsageEnum.UN_USED));
        }
        return list;
    }

    /**
     * per customer: a successful record CERT_SUCCESS, else an open flow IN_CERT, else (invalid record, failed flow) CERT_FAIL
     */
    @Override
    public Result<CustomerResultCode, List<CertCardUsageDTO>> checkIdCardUsage(IdentityParamDTO identity) {
        return query("checkIdCardUsage", identity != null && StringUtils.isNotBlank(identity.getCertificateNo()), () -> {
            String type = identity.getCertificateType() == null ? CertificateCardTypeEnum.ID_CARD.getCode()
                    : identity.getCertificateType();
            Map<String, CertCardUsageDTO> byCustomer = new LinkedHashMap<String, CertCardUsageDTO>();
            // Records are applied first: a successful status gives CERT_SUCCESS, and any other
            // status gives CERT_FAIL.
            for (Map<String, Object> row : dao.recordsOfCertificate(type, identity.getCertificateNo())) {
                boolean success = ((Number) row.get("STATUS")).intValue() == FlowFinalState.SUCCESS;
                keepBest(byCustomer, row, success ? CertCardUsageEnum.CERT_SUCCESS : CertCardUsageEnum.CERT_FAIL);
            }
            for (Map<String, Object> row : dao.flowsOfCertificate(type, identity.getCertificateNo())) {
                int state = ((Number) row.get("STATE")).intValue();
                // Successful flows are skipped because their records are already counted. Open
                // INIT flows give IN_CERT, and other states give CERT_FAIL.
                if (state != FlowStateEnum.SUCCESS.getCode()) {
                    keepBest(byCustomer, row, state == FlowStateEnum.INIT.getCode() ? CertCardUsageEnum.IN_CERT
                            : CertCardUsageEnum.CERT_FAIL);
                }
            }
            return Results.success(usages(byCustomer));
        });
    }

    private static void keepBest(Map<String, CertCardUsageDTO> byCustomer, Map<String, Object> row, CertCardUsageEnum usage) {
        // A lower index ranks higher, and a usage only replaces one it outranks. Example: a
        // CERT_FAIL record followed by an open flow becomes IN_CERT, but nothing displaces
        // CERT_SUCCESS.
        List<CertCardUsageEnum> rank = Arrays.asList(CertCardUsageEnum.CERT_SUCCESS, CertCardUsageEnum.IN_CERT,
                CertCardUsageEnum.CERT_FAIL);
        CertCardUsageDTO kept = byCustomer.get(row.get("CUSTOMER_ID"));
        if (kept == null || rank.indexOf(usage) < rank.indexOf(kept.getUsage())) {
            byCustomer.put((String) row.get("CUSTOMER_ID"), usage(row, usage));
        }
    }

    @Override
    public Result<CustomerResultCode, Boolean> checkIdCardInfo(IdentityParamDTO identity, Boolean updateFlag) {
        // updateFlag is required and passed as keep, so it decides whether the NCIIC answer is
        // stored and counted.
        return query("checkIdCardInfo", updateFlag != null && identity != null && StringUtils.isNotBlank(identity.getName())
                && StringUtils.isNotBlank(identity.getCertificateNo()), () -> Results.success(nciicAgrees(
                identity.getCertificateType(), identity.getCertificateNo(), identity.getName(), updateFlag)));
    }

    /**
     * payment records grouped by apply day (yyyy-MM-dd): "APPLY" the day's records, and per state its CertCountKeyEnum code
     */
    @Override
    public Result<CustomerResultCode, List<CertCountResultDTO>> countCertificateRecords(CertCountParamDTO params) {
        return query("countCertificateRecords", params != null && (StringUtils.isNotBlank(params.getBankCardNo())
                || StringUtils.isNotBlank(params.getAccountNo()) || StringUtils.isNotBlank(params.getPiCode())), () -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Map<String, Map<String, Object>> byDay = new LinkedHashMap<String, Map<String, Object>>();
            // Blank filters become null; validity already ensures at least one filter is given.
            for (Map<String, Object> row : dao.countPayments(StringUtils.trimToNull(params.getBankCardNo()),
                    StringUtils.trimToNull(params.getAccountNo()), StringUtils.trimToNull(params.getPiCode()))) {
                Map<String, Object> statics = byDay.computeIfAbsent(day.format((Date) row.get("APPLY_DAY")),
                        applyDay -> new LinkedHashMap<String, Object>());
                long count = ((Number) row.get("CNT")).longValue();
                // APPLY_TIME sums the counts of every state on that day, while each state keeps
                // its own count. Example: a day with 2 pending and 3 successful gives APPLY 5.
                statics.merge(CertCountKeyEnum.APPLY_TIME, count, (sum, more) -> (Long) sum + (Long) more);
                statics.put(countKey(((Number) row.get("STATE")).intValue()), count);
            }
            List<CertCountResultDTO> list = new ArrayList<CertCountResultDTO>();
            byDay.forEach((applyDay, statics) -> {
                CertCountResultDTO result = new CertCountResultDTO();
                result.setApplyTime(applyDay);
                result.setStatics(statics);
                list.add(result);
            });
            return Results.success(list);
        });
    }

    private static String countKey(int paymentState) {
        for (BankPaymentEnum state : BankPaymentEnum.values()) {
            if (state.getCode() == paymentState) {
                // WATI_PAYMENT maps to WAIT_PAYMENT. Other states use the CertCountKeyEnum
                // constant of the same name, and an unknown code becomes its decimal text, such as
                // "7".
                return state == BankPaymentEnum.WATI_PAYMENT ? CertCountKeyEnum.WAIT_PAYMENT.getCode()
                        : CertCountKeyEnum.valueOf(state.name()).getCode();
            }
        }
        return String.valueOf(paymentState);
    }
}
