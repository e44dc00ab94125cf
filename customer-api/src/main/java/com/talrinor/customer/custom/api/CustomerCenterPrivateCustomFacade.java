/*
 * Declares a facade for fetching several customers in one call, returning a Result that pairs a
 * CustomerResultCode with a list of Customer records.
 */
package com.talrinor.customer.custom.api;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerPrivateCustomParamDTO;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.wallet.common.dto.Result;

import java.util.List;

public interface CustomerCenterPrivateCustomFacade {

    Result<CustomerResultCode, List<Customer>> getCustomerBatch(CustomerPrivateCustomParamDTO paramDTO);
}
