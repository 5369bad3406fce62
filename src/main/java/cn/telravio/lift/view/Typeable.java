package cn.telravio.lift.view;

/**
 * Shared menu type codes, e-mail paging values and preference key names.
 */
public interface Typeable {
    // menu 切换
    int TYPE_TAB_ONE = 1010;
    int TYPE_SWGL = 2010;
    int TYPE_NBQB = 2020;
    int TYPE_FWGL = 2030;
    int TYPE_GW = 2000;
    int TYPE_GW_MENU = 2100;
    //审批信息
    int TYPE_DBWJ = 201010;//待办文件
    int TYPE_SJX = 3010;//收件箱
    int TYPE_FJX = 3020;//发件箱
    int TYPE_CGX = 3030;//草稿箱
    //个人信息 menu
    int TYPE_YYSY = 4010;//应用市场
    int TYPE_YBSY = 4020;//移办事宜---我的应用
    int TYPE_TXL = 4040;//通讯录
    int TYPE_TXL_TYPE = 4045;//通讯录 外网+内网
    int TYPE_ZX = 4050;//咨询
    int TYPE_ZHCX = 4030;//账号查询
    int TYPE_MORE = 4444;//更多
    int TYPE_CLEAR = 1111;


    //Eamil
    int START = 0;//Eamil 查询 开始位置
    int LIMIT = 20;//Eamil 查询 最多结果条数
    int UPDATE_COUNT = 10;//Eamil 查询 更新读取

    //更新
    String DOMINOURL = "dominoUrl";
    String DOMINOIP = "DominoIP";
    String EMAIL_IP = "EMAIL_IP";

    String LOGINMODE = "loginMode";

    String UNAME = "uname";
    String UPASS = "upass";
    String REMPASS = "rempass";
    String AUTOLOGIN = "autoLogin";
}
