/*
 * Shared key constants for the payment layer: int keys for data handed back and forth, and String
 * names under which order and product details travel as Intent extras. PayToolTW reads OrderSerial
 * and GameBak from the pay Intent.
 */
package com.tw.FenreVex;

import com.popcap.pvz2cthdtw.R;

/**
 * @Description 用于标识发送和接收数据的Key值
 * 
 */
public class PayKey {

	/**
	 * handle返回数据时,接收返回发送数据
	 */
	public static final int SendLoginKey = 2130771968;
	/**
	 * These two keys take their values from generated resource IDs, so they change whenever those
	 * IDs change.
	 */
	public static final int GetOrderKey = R.layout.activity_init;
	public static final int SendUserInfoKey = R.drawable.all_bg;


	/**
	 * 第三方计费SDK中商品订单计费点参数
	 */
	public static String OrderKey = "OrderKey";
	/**
	 * 第三方计费SDK中商品订单标识
	 */
	public static String OrderSerial = "OrderSerial";
	/**
	 * 第三方计费SDK中商品类型
	 */
	public static String GoodId = "goodId";
	/**
	 * 第三方计费SDK中商品备注信息
	 */
	public static String GameBak = "gameBak";
	/**
	 * 第三方计费SDK中商品数量
	 */
	public static String GoodAmount = "goodAmount";
	
	/**
	 * 第三方计费SDK中商品金额
	 */
	public static String GoodPrice = "goodPrice";
	/**
	 * 第三方计费SDK中商品描述
	 */
	public static String GoodDescribe = "goodDescribe";
	/***
	 * 第三方计费SDK中商品名称
	 */
	public static String GoodName = "GoodName";
	/**
	 * 游戏角色标识
	 */
	public static String GameRoleId = "gameRoleId";
	
	public static String ActivityId = "activityId";
	
	public static String ActivityCode = "activityCode";
}
