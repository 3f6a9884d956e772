/*
 * Static globals shared across the app: mutable flags, the request token and endpoint strings.
 * Each endpoint is the base url plus a page name, computed once when the class loads. Changing url
 * later does not update them, so any system property must be set before first use.
 */
package com.telvavia.cookapp.models;

/**
 * 接口地址与全局参数。服务地址取系统属性 chefservice.url，地图逆地址解析取 mapservice.url
 */
public class ParameterConfig {
	/** 接口令牌（启动页获取后转成小写） */
	public static String token = "";
	/** 接口签名私钥 */
	public static String privataKey = "c00kApp5ignKey";
	/** 0：首页还未提示预约厨房 */
	public static int Audit = 0;
	/**
	 * Mutable static flag, 0 by default, shared by any screen that reads it.
	 */
	public static int Cook = 0;
	public static int g = 0;

	/**
	 * The fallback applies when the property is unset. The value must end with a slash, because
	 * page names are appended directly.
	 */
	public static String url = System.getProperty("chefservice.url", "https://api.chefservice.example/api/chef/");
	/**
	 * Example: a base ending in /chef/ gives an address ending in /chef/token.aspx.
	 */
	public static String tokenUrl = url + "token.aspx";
	public static String smsUrl = url + "sms.aspx";
	public static String register = url + "register.aspx";
	public static String loginUrl = url + "login.aspx";
	public static String submitUserInfoUrl = url + "submitUserInfo.aspx";
	public static String accountDetail = url + "accountDetail.aspx";
	public static String kitchenLstUrl = url + "kitchenLst.aspx";
	public static String kitchenOpenTimeUrl = url + "kitchenOpenTime.aspx";
	public static String subscribeApply = url + "subscribeApply.aspx";
	public static String subscribeCookRoomLst = url + "subscribeCookRoomLst.aspx";
	public static String msgLst = url + "msgLst.aspx";
	public static String userInfo = url + "userInfo.aspx";
	public static String orderLst = url + "orderLst.aspx";
	public static String foodAdd = url + "foodAdd.aspx";
	public static String foodLst = url + "foodLst.aspx";
	public static String orderFoodLst = url + "orderFoodLst.aspx";
	public static String foodShelf = url + "foodShelf.aspx";
	public static String updateFoodStock = url + "updateFoodStock.aspx";
	public static String chefAccount = url + "chefAccount.aspx";
	public static String chefAccountTradeDetail = url + "chefAccountTradeDetail.aspx";
	public static String chefAccountDetail = url + "chefAccountDetail.aspx";
	public static String bindBank = url + "bindBank.aspx";
	public static String bankInfo = url + "bankInfo.aspx";
	public static String chefAccountApply = url + "chefAccountApply.aspx";
	/** 腾讯地图逆地址解析 */
	public static String tencent = System.getProperty("mapservice.url", "https://apis.map.qq.com/ws/geocoder/v1/");
}
