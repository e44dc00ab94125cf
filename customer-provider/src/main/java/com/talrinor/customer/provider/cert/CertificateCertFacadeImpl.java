/*
 * Passes SMS code sends and checks to SmsCodeService and wraps its answer in a Result. The service
 * returns null on success, which becomes a TRUE result. Any code it returns becomes a failed
 * result that carries that code's code and message, with FALSE as data. A null param gets the send
 * or check failure code without calling the service.
 */
package com.talrinor.customer.provider.cert;

import com.talrinor.customer.api.CertificateCertFacade;
import com.talrinor.customer.common.code.CertFlowCode;
import com.talrinor.customer.common.flow.param.express.CheckSmsCodeParam;
import com.talrinor.customer.common.flow.param.express.SendSmsCodeParam;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.wallet.common.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 实名认证短信验证码的发送与校验；失败时返回 CertFlowCode 的码，成功时为 SUCCESS_CODE 的码。
 * SMS code send and check; failures answer CertFlowCode strings.
 */
public class CertificateCertFacadeImpl implements CertificateCertFacade {
    private static final Logger logger = LoggerFactory.getLogger(CertificateCertFacadeImpl.class);

    private final SmsCodeService smsCodes;

    public CertificateCertFacadeImpl(SmsCodeService smsCodes) {
        this.smsCodes = smsCodes;
    }

    @Override
    public Result<String, Boolean> sendSmsCode(SendSmsCodeParam param) {
        logger.info("sendSmsCode {}", param);
        return answer(param == null ? CertFlowCode.EXPRESS_SMS_SENDFAIL : smsCodes.send(param.getTelephone(),
                param.getBankCardNumber(), param.getName(), param.getCertificateType(), param.getCertificateNo()));
    }

    @Override
    public Result<String, Boolean> checkSmsCode(CheckSmsCodeParam param) {
        logger.info("checkSmsCode {}", param);
        try {
            // Only the check catches DbException, which it answers with DATA_BASE_FAIL; the send
            // lets every exception propagate.
            return answer(param == null ? CertFlowCode.EXPRESS_SMS_CHECKFAIL : smsCodes.check(param.getTelephone(),
                    param.getActiveCode(), param.getBankCardNumber(), param.getName(), param.getCertificateNo()));
        } catch (DbException e) {
            logger.error("checkSmsCode", e);
            return refuse(CertFlowCode.DATA_BASE_FAIL);
        }
    }

    private static Result<String, Boolean> answer(CertFlowCode failure) {
        return failure != null ? refuse(failure) : Results.ok(Boolean.TRUE);
    }

    private static Result<String, Boolean> refuse(CertFlowCode code) {
        // The failure flag, CertFlowCode code and message go into the Result directly, not through
        // Results.
        return new Result<String, Boolean>(false, code.getCode(), code.getMsg(), Boolean.FALSE);
    }
}
