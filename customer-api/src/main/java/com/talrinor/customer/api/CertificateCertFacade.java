/*
 * Declares the service contract for sending an SMS verification code to a user's phone and
 * checking a code the user enters.
 */
package com.talrinor.customer.api;

import com.talrinor.customer.common.flow.param.express.CheckSmsCodeParam;
import com.talrinor.customer.common.flow.param.express.SendSmsCodeParam;
import com.talrinor.wallet.common.dto.Result;

/**
 * Both methods return the same Result<String, Boolean> shape, so callers can handle send and check
 * outcomes the same way.
 */
public interface CertificateCertFacade {


    /**
     * 供用户通过手机发送验证码
     * @param sendSmsCodeParam
     * @return
     */
    Result<String, Boolean> sendSmsCode(SendSmsCodeParam sendSmsCodeParam);


    /**
     * 供用户通过手机验证验证码
     * @param checkSmsCodeParam
     * @return
     */
    Result<String, Boolean> checkSmsCode(CheckSmsCodeParam checkSmsCodeParam);

}
