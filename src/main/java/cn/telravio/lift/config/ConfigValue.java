/*
 * Holds the server endpoint strings and shared login state as static fields. The base address
 * comes from the system property "lift.server", falling back to a default, and every URL below is
 * built from it once at class initialization, so setting the property after this class loads
 * changes nothing. Lift actions use the IP1 prefix followed by "action=…", the app id and the
 * secret. Common actions use IP2, which already carries both credentials, so they add "&action=…".
 * The remaining fields are mutable statics that start as null or as default values.
 */
package cn.telravio.lift.config;

import cn.telravio.lift.models.LoginModel;

public class ConfigValue {

	/**
	 * Status codes are kept as strings, so compare them with equals rather than as numbers.
	 */
	public static final String Error_Code = "0";
	public static final String Success_Code = "1";
	

	/**
	 * Read once when the class initializes, so the JVM property has to be set before first use.
	 * The same holds for GEOCODER.
	 */
	public static final String IP = System.getProperty("lift.server", "http://203.0.113.10");
	public static final String GEOCODER = System.getProperty("lift.geocoder", "http://apis.map.qq.com");
	/**
	 * Ends in "?", so each constant built on it appends "action=…" directly as the first query
	 * parameter.
	 */
	public static final String IP1 = IP + "/mam/api/lift/interface.jsp?";
	/**
	 * Both credential fragments start with "&" so that they can follow an existing parameter.
	 */
	public static final String APP_ID = "&appId=1234567890";
	public static final String appSecret = "&appSecret=abcd1234";

	/**
	 * Repeats the app id inline rather than using APP_ID, so changing one does not change the
	 * other.
	 */
	public static final String IP2 = IP + "/mam/api/common/interface.jsp?appId=1234567890" + appSecret;
	/**
	 * Both credentials as a ready-made "&…&…" suffix for a URL that already has a query string.
	 */
	public static final String IP_SUB = APP_ID + appSecret;
	
	/**
	 * The result is the IP1 base, then "action=getMaintenCategoryData&appId=…&appSecret=…". Every
	 * IP1 constant in this block follows the same pattern.
	 */
	public static final String getMaintenCategoryDataUrl = IP1 + "action=getMaintenCategoryData" + APP_ID + appSecret;
	public static final String addWorkSpv                = IP1 + "action=addWorkSpv" + APP_ID + appSecret;
	public static final String addDailyWork              = IP1 + "action=addDailyWork" + APP_ID + appSecret;
	public static final String updateDailyWork           = IP1 + "action=updateDailyWork" + APP_ID + appSecret;
	public static final String getDailyWork              = IP1 + "action=getDailyWork" + APP_ID + appSecret;
	public static final String getDailyWorkList          = IP1 + "action=getDailyWorkList" + APP_ID + appSecret;
	public static final String getDailyWorkListByDevice  = IP1 + "action=getDailyWorkListByDevice" + APP_ID + appSecret;
	public static final String getWorkSpvList            = IP1 + "action=getWorkSpvList" + APP_ID + appSecret;
	public static final String submitDailyWorkItemList   = IP1 + "action=submitDailyWorkItemList" + APP_ID + appSecret;
	public static final String getLiftDevice             = IP1 + "action=getLiftDevice" + APP_ID + appSecret;
	/**
	 * The action sent is "getLiftDeviceList", which differs from the constant's name.
	 */
	public static final String getLiftList               = IP1 + "action=getLiftDeviceList" + APP_ID + appSecret;
	public static final String getLiftDeviceListByDistance 	= IP1 + "action=getLiftDeviceListByDistance" + APP_ID + appSecret;
	public static final String addUrgentWork             = IP1 + "action=addUrgentWork" + APP_ID + appSecret;
	public static final String getUrgentWork             = IP1 + "action=getUrgentWork" + APP_ID + appSecret;
	public static final String getUrgentWorkList         = IP1 + "action=getUrgentWorkList" + APP_ID + appSecret;
	public static final String getUrgentWorkListByDevice = IP1 + "action=getUrgentWorkListByDevice" + APP_ID + appSecret;
	public static final String updateUrgentWork          = IP1 + "action=updateUrgentWork" + APP_ID + appSecret;
	public static final String getMaintenOrgList         = IP1 + "action=getMaintenOrgList" + APP_ID + appSecret;
	
	/**
	 * IP2 already has a query string, so the action is appended with a leading "&".
	 */
	public static final String LoginUrl   = IP2 + "&action=memberLogin";
	public static final String getMemberContacts   = IP2 + "&action=getMemberContacts";
	public static final String getMemberMsgList   = IP2 + "&action=getMemberMsgList";			// 获取消息列表
	public static final String memberSendSmsVcode   = IP2 + "&action=memberSendSmsVcode";
	public static final String memberBindMobile   = IP2 + "&action=memberBindMobile";
    public static final String ChangepwdUrl   = IP2 + "&action=updateMemberPassword";
	
	public static final String getCountByType      = IP1 + "action=getCountByType" + APP_ID + appSecret;
    /**
     * Only some report URLs end in "?". For those that don't, a caller must add "?" before any
     * parameters.
     */
    public static final String deviceCount_url = IP + "/mam/api/lift/report/deviceCount.jsp?";   //全部注册电梯折线图
    public static final String chengshichart_url =  IP + "/mam/api/lift/report/cityCount.jsp";  //全国各城市柱状图
    public static final String allmemberstatic_url = IP +"/mam/api/lift/report/memberCount.jsp?"; // 全部维保单位使用单位饼形图
    public static final String floorCount_url = IP +"/mam/api/lift/report/floorCount.jsp";       //全部电梯楼层统计条形图
    public static final String useYears_url = IP + "/mam/api/lift/report/useYears.jsp";               //使用年限
    public static final String category_url = IP +"/mam/api/lift/report/category.jsp";           //维保结果
    public static final String deviceType_url = IP +"/mam/api/lift/report/deviceType.jsp";       //不同品牌电梯
    public static final String mine = IP +"/mam/api/lift/report/my.jsp";                         //我的电梯
    public static final String quanguoChart_url = IP +"/mam/api/lift/report/time.jsp";           //全国按时间统计

    /**
     * Null until assigned, so readers must handle the null case.
     */
    public static String memberId = null;

	/**
	 * Role code strings. They are not final, so any code can reassign them.
	 */
	public static String type_worker = "lift_mainten_org_worker";
	public static String type_safer = "lift_use_org_safer";
	public static String type_mainten_org_manager = "lift_mainten_org_manager";
	public static String type_use_org_manager = "lift_use_org_manager";
	public static String type_supervise_org_safer = "lift_supervise_org_safer";


	/**
	 * Starts null, like loginInfo below.
	 */
	public static String roleCode = null;

	public static LoginModel loginInfo = null;

	/**
	 * Default page size of 10.
	 */
	public static int page_limit = 10;
}
