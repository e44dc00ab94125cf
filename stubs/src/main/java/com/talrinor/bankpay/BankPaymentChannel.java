package com.talrinor.bankpay;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the bank payment channel: "pays" an amount to a bank card by writing the card and
 * the amount to the log, and keeps the last amount paid to each card in memory as its payment log.
 * A blank card or an amount that is not positive is refused. 银行打款通道的替身：把卡号与金额写入日志。
 */
public class BankPaymentChannel {
    private static final Logger logger = LoggerFactory.getLogger(BankPaymentChannel.class);

    private final Map<String, BigDecimal> lastPaid = new ConcurrentHashMap<String, BigDecimal>();

    /**
     * pays the amount to the card
     * @return false when the payment is refused
     */
    public boolean pay(String bankCardNo, BigDecimal amount) {
        if (bankCardNo == null || bankCardNo.trim().isEmpty() || amount == null || amount.signum() <= 0) {
            logger.warn("bank payment stand-in: refused {} to card {}", amount, bankCardNo);
            return false;
        }
        logger.info("bank payment stand-in: paid {} to card {}", amount.toPlainString(), bankCardNo);
        lastPaid.put(bankCardNo, amount);
        return true;
    }

    /**
     * the payment log: the last amount paid to the card, or null
     */
    public BigDecimal lastPaid(String bankCardNo) {
        return lastPaid.get(bankCardNo);
    }
}
