/*
 * Builds request URLs for the server endpoints the app calls: login, to-do and notice lists,
 * menus, documents, mail, contacts and version check. Each builder reads the host fields from the
 * IApplication obtained in the constructor at call time, so a changed DominoIP or EMAIL_IP applies
 * to the next URL built. Most endpoints are the agent path held in app.dominoUrl, followed by a
 * func parameter and its arguments. Mail endpoints use EMAIL_IP as host. The methods only build
 * strings; sending them is left to callers.
 */
package cn.telravio.lift;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class NBNet {

    public static String dominoUrl = "/weboa/app.nsf/interface?OpenAgent&";
    
    public static String loginMode = "";

    private IApplication app;

    /**
     * Uses the application context, which must be an IApplication; otherwise the cast throws
     * ClassCastException.
     */
    public NBNet(Context mContext) {
        app = (IApplication) mContext.getApplicationContext();
    }

    /**
     * 登录
     *
     * @param username
     * @param password
     * @return
     */
    public String getLoginURL(String username, String password) {

        // Only username and password pass through Uri.encode here. The three login builders are
        // the only ones that do not write the built URL to Log.e.
        String url = app.DominoIP + app.dominoUrl
                + "func=login&username=" + Uri.encode(username) + "&password=" + Uri.encode(password);
        return url;
    }

    /**
     * 登陆2
     *
     * @param username
     * @param password
     * @return
     */
    public String getLoginURL2(String username, String password) {
        // The result has the form H/names.nsf?login&username=U&password=P&H/blank.htm, with H
        // being DominoIP. The blank page address is appended as a trailing query segment.
        String url = app.DominoIP + "/names.nsf?login&username="
                + Uri.encode(username) + "&password=" + Uri.encode(password) + "&" + app.DominoIP
                + "/blank.htm";
        return url;
    }

    /**
     * 登陆3
     *
     * @param username
     * @param password
     * @return
     */
    public String getLoginURL3(String username, String password) {
        // Same shape as getLoginURL2, but the login host is EMAIL_IP while the trailing blank page
        // still points at DominoIP.
        String url = app.EMAIL_IP + "/names.nsf?login&username="
                + Uri.encode(username) + "&password=" + Uri.encode(password) + "&" + app.DominoIP
                + "/blank.htm";
        return url;
    }

    /**
     * 获得需待办菜单
     *
     * @param userid
     * @return
     */
    public String getNeedDealMenuList(String userid) {
        String url = app.DominoIP + app.dominoUrl
                + "func=getNeedDealMenuList&userid=" + userid;
        Log.e("url", url);
        return url;
    }

    /**
     * 得到待办列表
     *
     * @param userid
     * @param start
     * @param limit
     * @param dotype
     * @return
     */
    public String getNeedDealListURL(String userid, String start, String limit,
                                     String dotype) {
        String url = app.DominoIP + app.dominoUrl
                + "func=getNeedDealList&userid=" + userid + "&start=" + start
                + "&limit=" + limit + "&dotype=" + dotype;
        Log.e("url", url);
        return url;
    }

    /**
     * 得到通知列表
     *
     * @param userid
     * @param start
     * @param limit
     * @return
     */
    public String getNotifyMsgListURL(String userid, String start, String limit) {
        String url = app.DominoIP + app.dominoUrl
                + "func=getNotifyMsgList&userid=" + userid + "&start=" + start
                + "&limit=" + limit;
        Log.e("url", url);
        return url;
    }

    /**
     * 根据用户id获得菜单列表
     *
     * @param userid
     * @return
     */
    public String getMenuListURL(String userid) {
        // Sends the same func as getSubMenuListURL, but without a menuid argument.
        String url = app.DominoIP + app.dominoUrl
                + "func=getSubMenuList&userid=" + userid;
        Log.e("url", url);
        return url;
    }

    /**
     * 根据menuid获得子菜单列表
     *
     * @param userid
     * @param menuid
     * @return
     */
    public String getSubMenuListURL(String userid, String menuid) {
        String url = app.DominoIP + app.dominoUrl
                + "func=getSubMenuList&userid=" + userid + "&menuid=" + menuid;
        Log.e("url", url);
        return url;
    }

    /**
     * 根据moduleid获得模块文档列表
     *
     * @param userid
     * @param moduledid
     * @return
     */
    public String getDocListURL(String userid, String start, String limit,
                                String moduledid, String type) {
        // start and limit are strings passed through unchanged as paging arguments; for example,
        // start 0 and limit 20 produce &start=0&limit=20.
        String url = app.DominoIP + app.dominoUrl
                + "func=getDocList&userid=" + userid + "&start=" + start
                + "&limit=" + limit + "&moduleid=" + moduledid + "&type="
                + type;
        Log.e("url", url);
        return url;
    }

    /**
     * 综合查询
     *
     * @param userid
     * @param moduledid
     * @return
     */
    public String getDocZHURL(String userid, String start, String limit,
                              String moduledid, String type, String keyword,
                              String starttime, String endtime) {
        // Reuses func=getDocList with the getDocListURL arguments plus keyword, starttime and
        // endtime, all appended as given without Uri.encode.
        String url = app.DominoIP + app.dominoUrl
                + "func=getDocList&userid=" + userid + "&start=" + start
                + "&limit=" + limit + "&moduleid=" + moduledid + "&type="
                + type + "&keyword=" + keyword + "&starttime=" + starttime
                + "&endtime=" + endtime;
        Log.e("url", url);
        return url;
    }

    /**
     * 获得邮件列表
     *
     * @param userid
     * @param start
     * @param limit
     * @param type
     * @return
     */
    public String getMailListURL(String userid, String start, String limit,
                                 String type) {
        // Mail list, mail fetch and mail delete go to EMAIL_IP while still using app.dominoUrl as
        // the agent path.
        String url = app.EMAIL_IP + app.dominoUrl
                + "func=getMailList&userid=" + userid + "&start=" + start
                + "&limit=" + limit + "&type=" + type;
        Log.e("url", url);
        return url;
    }

    /**
     * 获得邮件内容
     *
     * @param userid
     * @param id
     * @return
     */
    public String getMailURL(String userid, String id) {
        String url = app.EMAIL_IP + app.dominoUrl
                + "func=getMail&userid=" + userid + "&id=" + id;
        Log.e("url", url);
        return url;
    }

    /**
     * 删除邮件
     *
     * @param userid
     * @param mailid
     * @return
     */
    public String getMailDeleteURL(String userid, String mailid) {
        String url = app.EMAIL_IP+app.dominoUrl+"func=deleteMail&userid="+userid+"&mailid="+mailid;
        Log.e("url", url);
        return url;
    }

    /**
     * 发送邮件
     *
     * @param userid
     * @return
     */
    public String sendMailURL(String userid) {
        String url = "";
        try {
            // When app.mode is true the request goes to the HandleMailFromApp agent instead of the
            // app.dominoUrl path. If building the string throws, the catch leaves url as the empty
            // string, which is then logged and returned.
            if (app.mode){
                url = app.EMAIL_IP + "/weboa/app.nsf/HandleMailFromApp?OpenAgent&func=sendMail&userid=" + userid;
            }else{
                url = app.EMAIL_IP + app.dominoUrl
                        + "func=sendMail&userid=" + userid;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e("url", url);
        return url;
    }

    /**
     * 加载通讯录
     *
     * @param userid 用户ID
     * @return
     */

    public String getContactListURL(String userid, String start, String limit) {
        String url = app.DominoIP + app.dominoUrl
                + "func=getContactList&userid=" + userid + "&start=" + start
                + "&limit=" + limit;
        Log.e("url", url);
        return url;
    }

    // 检测版本更新
    public String getCheckUpdate() {
        // Takes no user argument; only the func name is sent.
        String url = app.DominoIP + app.dominoUrl + "func=getAppVer";
        Log.e("url", url);
        return url;
    }

}
