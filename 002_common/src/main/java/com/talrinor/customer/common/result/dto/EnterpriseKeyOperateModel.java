package com.talrinor.customer.common.result.dto;

import com.talrinor.wallet.common.dto.BaseDTO;

public class EnterpriseKeyOperateModel extends BaseDTO {
    private static final long serialVersionUID = 6028408099295L;
}
