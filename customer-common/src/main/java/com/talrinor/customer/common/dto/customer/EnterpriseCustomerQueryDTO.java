/*
 * Paged search conditions for enterprise customers: customer number, merchant code, a name
 * fragment and a status code, with page number and size inherited from BasePageDTO.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BasePageDTO;

/**
 * 企业客户分页查询条件；为 null 的条件不参与查询
 */
public class EnterpriseCustomerQueryDTO extends BasePageDTO {
    private static final long serialVersionUID = 8129387514836L;

    private String customerId;        // 客户ID
    private String merchantNo;        // 商户代码
    /**
     * With contains matching, a fragment such as Trade matches an enterprise named North Trade Co;
     * the fragment is stored as given.
     */
    private String enterpriseName;    // 企业名称（包含即匹配）
    /**
     * Stored as a string code, so an invalid code is not caught here.
     */
    private String status;            // 客户状态，CustomerStatusEnum 编码

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints the four conditions as stored and the paging values through the inherited
        // getters.
        return "EnterpriseCustomerQueryDTO{" +
                "customerId='" + customerId + '\'' +
                ", merchantNo='" + merchantNo + '\'' +
                ", enterpriseName='" + enterpriseName + '\'' +
                ", status='" + status + '\'' +
                ", pageNo=" + getPageNo() +
                ", pageSize=" + getPageSize() +
                '}';
    }
}
