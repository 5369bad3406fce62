/*
 * Fetches the maintenance organisation list for the current member and hands it to the view.
 * getCompanyList posts asynchronously through OkHttpClientManager. The callback either shows the
 * error as a toast or passes the parsed CompanyModel to companyListView.backCompanyList.
 */
package cn.telravio.lift.presenter;

import android.content.Context;

import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.CompanyModel;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.views.CompanyListView;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：维保单位列表
 */
public class CompanyListPresenter extends BasePresenter{
    private CompanyListView companyListView;

    public CompanyListPresenter(CompanyListView companyListView){
        this.companyListView = companyListView;
    }

    /**
     * 获取维保单位列表
     * @param context
     */
    public void getCompanyList(final Context context) {
        // The form body stays empty, because the action and memberId travel in the query string.
        Map<String, String> params = new HashMap<String, String>();
        // ConfigValue.memberId is read at call time, so it must hold the right member before this
        // runs.
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getMaintenOrgList&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&memberId=" + ConfigValue.memberId;
        OkHttpClientManager.postAsyn(context, url, params, new BaseDelegate.ResultCallback<CompanyModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(CompanyModel response, Object tag) {
                companyListView.backCompanyList(response);
            }
        }, true);
    }
}
