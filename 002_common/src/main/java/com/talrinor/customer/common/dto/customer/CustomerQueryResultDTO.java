package com.talrinor.customer.common.dto.customer;

public class CustomerQueryResultDTO extends PersonalCustomerResultDTO {
    private static final long serialVersionUID = 21337927452772L;
}
