package com.talrinor.account.service;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the account service that the customer center calls at registration: it opens a
 * customer's account of a given type and reports the customer's accounts, kept in memory for the
 * life of the process. A blank customer id or account type is refused, as the real service would.
 */
public class AccountService {

    /** the balance account that a registration opens */
    public static final String BALANCE = "BALANCE";

    private final AtomicLong sequence = new AtomicLong(1);
    private final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<String, Map<String, String>>();

    /**
     * Opens an account of the type for the customer, or answers the one it already has.
     * @return the account number
     */
    public synchronized String openAccount(String customerId, String accountType) {
        if (customerId == null || customerId.trim().isEmpty() || accountType == null || accountType.trim().isEmpty()) {
            throw new IllegalArgumentException("customerId and accountType are required");
        }
        Map<String, String> byType = accounts.get(customerId);
        if (byType == null) {
            byType = new LinkedHashMap<String, String>();
            accounts.put(customerId, byType);
        }
        String accountNo = byType.get(accountType);
        if (accountNo == null) {
            accountNo = String.format("%s%010d", customerId, sequence.getAndIncrement());
            byType.put(accountType, accountNo);
        }
        return accountNo;
    }

    /**
     * The customer's accounts: account type to account number, empty when it has none.
     */
    public synchronized Map<String, String> findAccounts(String customerId) {
        Map<String, String> byType = customerId == null ? null : accounts.get(customerId);
        return byType == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<String, String>(byType);
    }
}
