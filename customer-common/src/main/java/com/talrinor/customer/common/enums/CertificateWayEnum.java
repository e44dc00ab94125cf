/*
 * Lists the ways a real-name bank-card binding can succeed, each with a numeric-string code from
 * "1" to "7" and a Chinese name. getEnum resolves a code and returns null for an unknown or null
 * one. toString prints the code, the name and the constant name.
 */
package com.talrinor.customer.common.enums;

/**
 * 实名认证绑卡成功方式
 * 
 */
public enum CertificateWayEnum {

	/**
	 * 高级打款认证
	 */
	ADVACNE_PAYMENT("1", "高级打款认证"),
		/**
		 * 银行快捷
		 */
	EXPRESS("2", "银行快捷"),
	
	/**
	 * 关联认证
	 */
	RELATION("3", "关联认证"),
	
	/**
	 * 人工高级认证
	 */
	ADVANCE("4", "人工高级认证"),
	
	/**
	 * 普通打款认证
	 */
	NORMAL_PAYMENT("5", "普通打款认证"),
	
	/**
	 * 完整银行快捷
	 */
	EXPRESS_ALL("6", "完整银行快捷"),
		/**
		 * 校园白条行-线下实名
		 */
		OFFLINE("7", "校园白条行-线下实名")
	;
	

	/**
	 * 编码
	 */
	private String code;
	
	/**
	 * 中文名称
	 */
	private String name;
	
	/**
	 * 根据编码获取枚举
	 * 
	 * @param code
	 *            编码
	 * @return 对应的枚举，找不到时为null
	 */
	public static CertificateWayEnum getEnum(String code) {
		// The match is on the exact string, so "01" or " 1" does not find ADVACNE_PAYMENT and the
		// method returns null.
		for (CertificateWayEnum way : CertificateWayEnum.values()) {
			if (way.getCode().equals(code)) {
				return way;
			}
		}
		return null;
	}
	
	private CertificateWayEnum(String code, String name) {
		this.code = code;
		this.name = name;
	}
	

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		// For EXPRESS this yields CertificateWayEnum{code='2', name='银行快捷'}, EXPRESS.
		final StringBuilder sb = new StringBuilder("CertificateWayEnum{");
		sb.append("code='").append(code).append('\'');
		sb.append(", name='").append(name).append('\'');
		sb.append("}, ").append(super.toString());
		return sb.toString();
	}
}
