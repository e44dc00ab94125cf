/*
 * Checks the sending and checking of SMS codes through the certificate facade, using the request
 * builders, constant values and sent-code reader from CertificateFlowFacadeTest. Each test builds
 * and closes its own center, and the second test sets the code validity to zero seconds.
 */
package com.talrinor.customer.provider.cert;

import com.talrinor.customer.api.CertificateCertFacade;
import com.talrinor.customer.provider.CustomerCenter;
import com.talrinor.customer.provider.CustomerCenterSettings;
import com.talrinor.customer.provider.CustomerCenterTestSupport;

import org.junit.Test;

import static com.talrinor.customer.provider.cert.CertificateFlowFacadeTest.*;
import static org.junit.Assert.assertEquals;

public class CertificateCertFacadeTest {
    private static final String CARD = "6222000012340000";

    @Test
    public void codesAreSentAndCheckedAgainstWhatWasSent() {
        CustomerCenter center = CustomerCenterTestSupport.newCenter();
        try {
            CertificateCertFacade sms = center.facade(CertificateCertFacade.class);
            // Sending without the second value is refused with "66".
            assertEquals("66", sms.sendSmsCode(send(WANG, null, CARD)).getCode());
            assertEquals("00000", sms.sendSmsCode(send(WANG, WANG_NO, CARD)).getCode());
            String code = smsCode(center);
            // Picks a guess that is sure to differ from the sent code: "1" if the code is
            // "000000", otherwise "000000".
            assertEquals("6", sms.checkSmsCode(check(WANG, WANG_NO, CARD, code.equals("000000") ? "1" : "000000")).getCode());
            // The right code under another first value or another card number is refused with "7",
            // so a code only holds for the values it was sent for.
            assertEquals("7", sms.checkSmsCode(check(ZHAO, WANG_NO, CARD, code)).getCode());
            assertEquals("7", sms.checkSmsCode(check(WANG, WANG_NO, "6222000012349999", code)).getCode());
            assertEquals(Boolean.TRUE, sms.checkSmsCode(check(WANG, WANG_NO, CARD, code)).getValue());
        } finally {
            center.close();
        }
    }

    @Test
    public void anExpiredCodeIsRefused() {
        // A validity of zero seconds makes the code expire at once, so even the right code is
        // refused with the same "6" that a wrong code gets.
        CustomerCenter center = new CustomerCenter(CustomerCenterSettings.load()
                .with(CustomerCenterSettings.JDBC_URL, "jdbc:h2:mem:certsms;MODE=MySQL;DATABASE_TO_UPPER=TRUE;DB_CLOSE_DELAY=-1")
                .with(CustomerCenterSettings.SMS_VALID_SECONDS, "0"));
        try {
            CertificateCertFacade sms = center.facade(CertificateCertFacade.class);
            sms.sendSmsCode(send(WANG, WANG_NO, CARD));
            assertEquals("6", sms.checkSmsCode(check(WANG, WANG_NO, CARD, smsCode(center))).getCode());
        } finally {
            center.close();
        }
    }
}
