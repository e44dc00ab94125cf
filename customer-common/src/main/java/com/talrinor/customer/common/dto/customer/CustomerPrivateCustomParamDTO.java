/*
 * Passes a list of jdpins as a parameter object built on BaseDTO.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BaseDTO;

import java.util.List;

public class CustomerPrivateCustomParamDTO extends BaseDTO {

    private static final long serialVersionUID = -1568982709267751417L;

    /*jdPinList*/
    private List<String> jdpins;

    public List<String> getJdpins() {
        return jdpins;
    }

    /**
     * Keeps the caller's list reference. toString relies on List.toString, so a null list prints
     * as jdpins=null.
     */
    public void setJdpins(List<String> jdpins) {
        this.jdpins = jdpins;
    }

    @Override
    public String toString() {
        return "CustomerPrivateCustomParamDTO{" +
                "jdpins=" + jdpins +
                '}';
    }
}
