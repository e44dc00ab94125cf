/*
 * Wraps a single success flag for an email or telephone result, with paging state from
 * BasePageDTO.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BasePageDTO;

public class CustomerEmailTelResultDTO extends BasePageDTO {

    private static final long serialVersionUID = -7220857905780835057L;

    private Boolean succFlag;

    public Boolean getSuccFlag() {
        return succFlag;
    }

    public void setSuccFlag(Boolean succFlag) {
        this.succFlag = succFlag;
    }

    @Override
    public String toString() {
        // Appends BasePageDTO's own toString, so whatever the parent renders appears after
        // toString()=.
        return "CustomerEmailTelResultDTO [succFlag=" + succFlag + ", toString()=" + super.toString() + "]";
    }
    
}
