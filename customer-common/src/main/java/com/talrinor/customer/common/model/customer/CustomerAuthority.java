/*
 * Carries one customer's authority check result: a customer id, four Boolean flags and an Integer
 * remaining count. All four flags start as false and restTimes starts as null, so a new object
 * reads false on every flag and has no count until setters fill it in. toString prints every field
 * unmasked.
 */
package com.talrinor.customer.common.model.customer;

import java.io.Serializable;

public class CustomerAuthority implements Serializable {
    private static final long serialVersionUID = 408327097986464807L;

    private String customerId;
    private Boolean isCorrect = new Boolean(false);
    private Boolean allCntForbid = new Boolean(false);
    private Boolean wrongCntForbid = new Boolean(false);
    /**
     * Integer with no default, so getRestTimes returns null until set; callers unboxing it to int
     * must check for null first.
     */
    private Integer restTimes;
    private Boolean isFrozen = new Boolean(false);

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Boolean getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(Boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public Boolean getAllCntForbid() {
        return allCntForbid;
    }

    public void setAllCntForbid(Boolean allCntForbid) {
        this.allCntForbid = allCntForbid;
    }

    public Boolean getWrongCntForbid() {
        return wrongCntForbid;
    }

    public void setWrongCntForbid(Boolean wrongCntForbid) {
        this.wrongCntForbid = wrongCntForbid;
    }

    public Integer getRestTimes() {
        return restTimes;
    }

    public void setRestTimes(Integer restTimes) {
        this.restTimes = restTimes;
    }

    public Boolean getIsFrozen() {
        return isFrozen;
    }

    public void setIsFrozen(Boolean isFrozen) {
        this.isFrozen = isFrozen;
    }

    @Override
    public String toString() {
        return "CustomerAuthority{" +
                "customerId='" + customerId + '\'' +
                ", isCorrect=" + isCorrect +
                ", allCntForbid=" + allCntForbid +
                ", wrongCntForbid=" + wrongCntForbid +
                ", restTimes=" + restTimes +
                ", isFrozen=" + isFrozen +
                '}';
    }
}
