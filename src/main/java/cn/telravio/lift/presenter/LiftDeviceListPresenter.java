/*
 * Requests lift devices within a given distance of a point for one maintenance organisation and
 * member. It passes the parsed AroundLiftModel to liftDeviceListView.liftDeviceListBack, and
 * failures become a toast instead.
 */
package cn.telravio.lift.presenter;

import android.content.Context;

import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.AroundLiftModel;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.views.LiftDeviceListView;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：电梯设备列表
 */
public class LiftDeviceListPresenter extends BasePresenter{
    private LiftDeviceListView liftDeviceListView;

    public LiftDeviceListPresenter(LiftDeviceListView liftDeviceListView){
        this.liftDeviceListView = liftDeviceListView;
    }

    /**
     * 根据半径获取周边电梯数据
     * @param context
     */
    public void getLiftDeviceListByDistance(final Context context, String maintenOrgId,double lat,double lng,String memberId,int distance) {
        // The form body is empty, because every argument rides in the URL.
        Map<String, String> params = new HashMap<String, String>();
        // Values are joined by string concatenation, so lat 30.5, lng 120.25 and distance 500 give
        // &lng=120.25&lat=30.5&distance=500. Note that lng comes before lat in the query while the
        // method takes lat first, and a null id becomes the text null.
        String query = "&maintenOrgId=" + maintenOrgId + "&lng=" + lng + "&lat=" + lat + "&distance=" + distance + "&memberId=" + memberId;
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getLiftDeviceListByDistance&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET" + query;
        OkHttpClientManager.postAsyn(context, url, params, new BaseDelegate.ResultCallback<AroundLiftModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(AroundLiftModel response, Object tag) {
                liftDeviceListView.liftDeviceListBack(response);
            }
        }, true);
    }
}
