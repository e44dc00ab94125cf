package com.talrinor.customer.assemble.api;

import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.bank.BankCardParamDTO;
import com.talrinor.customer.common.dto.bank.BankCardQueryParamDTO;
import com.talrinor.customer.common.result.dto.BankCardListResultDTO;
import com.talrinor.customer.common.result.dto.BankCardOperateDTO;
import com.talrinor.wallet.common.dto.Result;

/**
 * The two methods use different result-code types: queryBankcards4TalrinorPlus returns a
 * CustomerResultCode, while bindBankcard4TalrinorPlus returns a plain String.
 */
public interface CustomerBankcardAssembleFacade {
    Result<CustomerResultCode, BankCardListResultDTO> queryBankcards4TalrinorPlus(BankCardQueryParamDTO paramDTO);
    Result<String, BankCardOperateDTO> bindBankcard4TalrinorPlus(BankCardParamDTO paramDTO);
}
