/*
 * Loads the maintenance category data and hands the parsed MaintainCategoryDataModel to
 * maintainDataView.maintenCategoryDataBack, or shows the error message as a toast.
 */
package cn.telravio.lift.presenter;

import android.content.Context;

import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.MaintainCategoryDataModel;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.views.MaintainDataView;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：保养数据
 */
public class MaintainDataPresenter extends BasePresenter {

    private MaintainDataView maintainDataView;

    public MaintainDataPresenter(MaintainDataView maintainDataView) {
        this.maintainDataView = maintainDataView;
    }


    /**
     * context is final so the anonymous callback can reach it when building the toast.
     */
    public void getMaintenCategoryData(final Context context) {
        // The body is empty and, unlike the device and company requests, the URL carries no
        // memberId or other per-user value, so every call sends the same query.
        Map<String, String> params = new HashMap<String, String>();
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getMaintenCategoryData&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET";
        OkHttpClientManager.postAsyn(context, url, params, new BaseDelegate.ResultCallback<MaintainCategoryDataModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(MaintainCategoryDataModel response, Object tag) {
                // The view receives the model as parsed, without any check here of whether
                // dataList is set.
                maintainDataView.maintenCategoryDataBack(response);
            }
        }, true);
    }

}
