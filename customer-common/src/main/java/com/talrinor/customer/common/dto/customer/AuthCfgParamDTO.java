/*
 * Collects the filters for a paged permission-configuration query: system, permission signature,
 * permission id, code, description and group marker. Paging state is inherited from BasePageDTO.
 */
package com.talrinor.customer.common.dto.customer;

import com.talrinor.wallet.common.dto.BasePageDTO;

/**
 * @Desc: 权限配置查询参数
 *
 */
public class AuthCfgParamDTO extends BasePageDTO {
  private static final long serialVersionUID = 2108699056472051864L;
  //系统标识
  private String systemId;
  //权限签名
  private Long signture;
  //权限标识
  private Long authId;
  //权限编码
  private String code;
  //描述
  private String description;
  //权限组标识
  private String isGroup;
public String getSystemId() {
	return systemId;
}
public void setSystemId(String systemId) {
	this.systemId = systemId;
}
public Long getSignture() {
	return signture;
}
public void setSignture(Long signture) {
	this.signture = signture;
}
public Long getAuthId() {
	return authId;
}
public void setAuthId(Long authId) {
	this.authId = authId;
}
public String getCode() {
	return code;
}
public void setCode(String code) {
	this.code = code;
}
public String getDescription() {
	return description;
}
public void setDescription(String description) {
	this.description = description;
}
public String getIsGroup() {
	return isGroup;
}
public void setIsGroup(String isGroup) {
	this.isGroup = isGroup;
}

/**
 * A static accessor that returns the serialization constant itself, not any value from an
 * instance.
 */
public static long getSerialversionuid() {
	return serialVersionUID;
}
@Override
public String toString() {
	// Prints the six fields declared here and nothing from BasePageDTO.
	return "AuthCfgParamDTO [systemId=" + systemId + ", signture=" + signture
			+ ", authId=" + authId + ", code=" + code + ", description="
			+ description + ", isGroup=" + isGroup + "]";
}

/**
 * Changes the object passed in, not this. In main the same instance is both receiver and argument,
 * so both prints show signture=1 with every other field null.
 */
public void test(AuthCfgParamDTO param){
	param.setSignture(1L);
	System.out.println(param);
}

public static void main(String[] args){
	AuthCfgParamDTO param = new AuthCfgParamDTO();
	param.test(param);
	System.out.println(param);
}

  
}
