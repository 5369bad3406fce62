/*
 * Declares constant string keys, implicitly public static final as interface fields, named for
 * first start, login state and name, search history and which fragment to show.
 */
package cn.telravio.lift.utils;

public interface SPConfig {
	public static final String KEY = "key";
	public static final String FIRST = "appfirststart";
	public static final String service ="serviceKey";
	
	public static final String GOODS_SHOW_MODEL_KEY = "GoodsShowModel";
	public static final String SEARCH_HISTORY_KEY = "SearchHistoryKey";
	public static final String login = "ITS_LOGIN";
	public static final String login_name = "ITS_LOGIN_NAME";
	public static final String homeIndex = "homeIndex";
	
	public static final String FRAGMENT = "whatfragment";
	
}
