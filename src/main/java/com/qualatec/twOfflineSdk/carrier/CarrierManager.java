/*
 * Maps the operator sign from the library to a CarrierType; a failed lookup or any other sign
 * yields UNKNOWN.
 */
package com.qualatec.twOfflineSdk.carrier;

import android.content.Context;

import com.tw.velnelin.sdk.tool.Tools;

/**
 * SIM 卡运营商
 */
public class CarrierManager {

	public enum CarrierType {
		/** 中国移动 */
		CM,
		/** 中国联通 */
		CU,
		/** 中国电信 */
		CT,
		/** 无卡或未知运营商 */
		UNKNOWN
	}

	/**
	 * @return SIM 卡的运营商类型，从不为 null
	 */
	public static CarrierType getCarrierType(Context context) {
		String sign = null;
		try {
			sign = Tools.getOperatorSign(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Literal-first equals lets a null sign fall through to UNKNOWN.
		if ("CMCC".equals(sign)) {
			return CarrierType.CM;
		} else if ("CUCC".equals(sign)) {
			return CarrierType.CU;
		} else if ("CTCC".equals(sign)) {
			return CarrierType.CT;
		}
		return CarrierType.UNKNOWN;
	}
}
