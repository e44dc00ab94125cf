/*
 * Answers a batch lookup of CUSTOMER_INFO rows by jdpin. A missing or empty jdpin list is rejected
 * with INVALID_PARAMS before any query; otherwise CustomerDao.findByJdpins runs through
 * CustomerCenterFacadeImpl.guard with this class's logger and job name.
 */
package com.talrinor.customer.provider.customer;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.customer.CustomerPrivateCustomParamDTO;
import com.talrinor.customer.common.model.customer.Customer;
import com.talrinor.customer.custom.api.CustomerCenterPrivateCustomFacade;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.wallet.common.dto.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

/**
 * 定制查询：按京东号批量取客户（CUSTOMER_INFO）
 */
public class CustomerCenterPrivateCustomFacadeImpl implements CustomerCenterPrivateCustomFacade {
    private static final Logger logger = LoggerFactory.getLogger(CustomerCenterPrivateCustomFacadeImpl.class);

    private final CustomerDao customerDao;

    public CustomerCenterPrivateCustomFacadeImpl(CustomerDao customerDao) {
        this.customerDao = customerDao;
    }

    @Override
    public Result<CustomerResultCode, List<Customer>> getCustomerBatch(CustomerPrivateCustomParamDTO paramDTO) {
        // findByJdpins needs at least one jdpin to put a marker in its IN list, so the empty case
        // has to stop here.
        if (paramDTO == null || paramDTO.getJdpins() == null || paramDTO.getJdpins().isEmpty()) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        return CustomerCenterFacadeImpl.guard(logger, "getCustomerBatch",
                () -> Results.success(customerDao.findByJdpins(paramDTO.getJdpins())));
    }
}
