/*
 * Customer helpers: read a type code out of a customer ID, take the IP address from a
 * pipe-separated track string, and sum the signature values of auth config results.
 */
package com.talrinor.customer.common.utils;

import com.talrinor.customer.common.constants.CustomerConstants;
import com.talrinor.customer.common.dto.customer.AuthCfgResultDTO;
import com.talrinor.customer.common.model.customer.TrackInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户中心杂项方法
 */
public class CustomerUtils {
	protected static final Logger logger = LoggerFactory.getLogger(CustomerUtils.class);
	
	/**
	 * 根据会员ID判断会员类型
	 */
	public static String getCustomerTypeByCustomerId(String customerId){
		// Only IDs of exactly CUSTOMER_ID_SIZE characters qualify. The type is the characters at
		// indexes 3 and 4, so an ID starting "ABCDE" yields "DE"; other input gives null.
		if (null!=customerId && customerId.length()==CustomerConstants.CUSTOMER_ID_SIZE) {
			return customerId.substring(3, 5);
		}
		logger.warn("会员ID不能为NULL或会员ID格式错误" + customerId);
		return null;
	}
	
	public static TrackInfo parseTrackInfo(String trackInfoText) {
		TrackInfo trackInfo = new TrackInfo();
		if(null!=trackInfoText){
			String[] trackInfoArray = trackInfoText.split("\\|");
			// The IP is the field before the first '|'. Text with no '|' is taken whole, and null
			// text returns an empty TrackInfo.
			trackInfo.setIpAddr(trackInfoArray[0]);
		}
		return trackInfo;
	}
	
	/**
	 * A null or empty list throws, so a total of 0 can only come from signatures that add up to 0.
	 */
	public static long figureSignture(List<AuthCfgResultDTO> authCfgResultDTOList) throws Exception{
		if (null==authCfgResultDTOList||authCfgResultDTOList.size()==0) {
			logger.info("Parameter not right for figureSignture");
			throw new Exception("Parameter not right for figureSignture");
		}
		long signtureTotal = 0;
		for(AuthCfgResultDTO authCfgResultDTO:authCfgResultDTOList){
			signtureTotal += authCfgResultDTO.getSignture();	
		}
		logger.info("The figureSignture signtureTotal="+signtureTotal);
		return signtureTotal;
	}
}
