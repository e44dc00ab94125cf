package com.talrinor.sms;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SMS gateway: "sends" a text by writing the telephone and the text to the log,
 * and keeps the last text sent to each telephone in memory as its send log. A telephone that is not
 * 11 digits can't be reached and is refused. 短信网关的替身：把手机号与短信内容写入日志。
 */
public class SmsGateway {
    private static final Logger logger = LoggerFactory.getLogger(SmsGateway.class);

    private final Map<String, String> lastTexts = new ConcurrentHashMap<String, String>();

    /**
     * sends the text to the telephone
     * @return false when the telephone can't be reached
     */
    public boolean send(String telephone, String text) {
        if (telephone == null || !telephone.matches("\\d{11}") || text == null) {
            logger.warn("SMS stand-in: can't send to {}", telephone);
            return false;
        }
        logger.info("SMS stand-in: to {}: {}", telephone, text);
        lastTexts.put(telephone, text);
        return true;
    }

    /**
     * the send log: the last text sent to the telephone, or null
     */
    public String lastText(String telephone) {
        return lastTexts.get(telephone);
    }
}
