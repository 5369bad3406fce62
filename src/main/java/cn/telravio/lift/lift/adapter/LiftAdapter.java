/*
 * Lists the safety officer's lifts, each row showing registration code and install position, and
 * also serves as the list's item click listener. A tap asks for confirmation. Confirming POSTs
 * memberId, roleCode and the lift's id to the urgent-repair endpoint through OkHttpClientManager
 * with a progress dialog. The server's text or the mapped error message is then shown as a toast.
 * setDatas replaces the list and redraws it.
 */
package cn.telravio.lift.lift.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.LiftBean;
import cn.telravio.lift.models.SuperModel;
import cn.telravio.lift.utils.Utils;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 急修上报: the safety officer's lifts; a tap reports an urgent repair of that lift.
 */
public class LiftAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private ArrayList<LiftBean> liftBeens = new ArrayList<>();

    public LiftAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(ArrayList<LiftBean> liftBeens) {
        this.liftBeens = liftBeens;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is shifted down by one, so the list is expected to have one row, such
        // as a header, above the lifts: position 1 is the first lift, and position 0 would give
        // index -1.
        final LiftBean bean = liftBeens.get(position - 1);
        // The tapped lift is captured by the dialog listener, so confirming reports that lift.
        new AlertDialog.Builder(context).setTitle("急修上报")
                .setMessage("确定上报电梯 " + bean.getRegCode() + " 的急修吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addUrgentWork(bean);
                    }
                }).show();
    }

    private void addUrgentWork(LiftBean bean) {
        Map<String, String> params = new HashMap<>();
        // Member and role are read from ConfigValue's static fields, so they must be set before
        // any report.
        params.put("memberId", ConfigValue.memberId);
        params.put("roleCode", ConfigValue.roleCode);
        params.put("deviceId", bean.getId());
        OkHttpClientManager.postAsyn(context, ConfigValue.addUrgentWork, params, new BaseDelegate.ResultCallback<SuperModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(SuperModel response, Object tag) {
                // The server's text is shown as it is; no status field is checked here.
                Utils.showToast(context, response.getText());
            }
        }, true);
    }

    @Override
    public int getCount() {
        return liftBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return liftBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Stock two-line layout: text1 shows the registration code and text2 the install
            // position.
            convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
        }
        LiftBean bean = liftBeens.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getRegCode());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getInstallPosition());
        return convertView;
    }
}
