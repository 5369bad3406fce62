/*
 * Runs in two stages. A worker thread reads every stored work's checklist results into
 * workItemLists as workId to JSON text, then posts message 0 to the main-thread handler, which
 * starts one upload per work. waiting counts the open uploads; each answer lowers it, and the
 * service stops at zero.
 */
package cn.telravio.lift.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.database.MaintainItemResult;
import cn.telravio.lift.database.MaintainWork;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.SuperModel;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

/**
 * Uploads the checklist results kept on the phone for each work started here, then stops itself.
 * The rows stay: the advice screen still reads the work's note from them.
 */
public class UploadService extends Service {

    private Handler handler;
    /**
     * Written only on the worker thread before the message is sent, and read only after
     * handleMessage gets it, so the message orders the two.
     */
    private Map<String, String> workItemLists = new HashMap<String, String>();
    private int waiting;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on the main thread, so this Handler uses its looper and
        // handleMessage runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    // Set to the full count before the first post, so finishOne reaches zero only
                    // after the last answer. For example, 3 works give 3, and three callbacks
                    // bring it to 0 and stop the service.
                    waiting = workItemLists.size();
                    // No work had results, so stop now, since no callback will ever call
                    // finishOne.
                    if (waiting == 0) {
                        stopSelf();
                    }
                    for (String workId : workItemLists.keySet()) {
                        submitDailyWorkItemList(workId, workItemLists.get(workId));
                    }
                }
            }
        };
        processWorks();
        return START_NOT_STICKY;
    }

    private void processWorks() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<MaintainWork> works = MaintainWork.queryWorks();
                for (int i = 0; i < works.size(); i++) {
                    ArrayList<MaintainItemResult> results = MaintainItemResult.queryResultWithWorkId(works.get(i).id);
                    // Works without results are left out and add nothing to waiting.
                    if (results.size() == 0) {
                        continue;
                    }
                    List workItemList = new ArrayList();
                    for (int j = 0; j < results.size(); j++) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("maintenCategoryItemId", results.get(j).maintain_item_id);
                        // maintain_result is kept as text, and parseInt makes status a JSON
                        // number. A non-numeric value throws and ends the thread before the
                        // message is sent.
                        map.put("status", Integer.parseInt(results.get(j).maintain_result));
                        workItemList.add(map);
                    }
                    workItemLists.put(works.get(i).id, JSONArray.fromObject(workItemList).toString());
                }
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    private void submitDailyWorkItemList(final String workId, String workItemList) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("workId", workId);
        params.put("workItemList", workItemList);

        OkHttpClientManager.postAsyn(this, ConfigValue.submitDailyWorkItemList, params, new BaseDelegate.ResultCallback<SuperModel>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                Log.e("UploadService", workId + " " + e);
                // A failed upload counts as finished too, so one error does not keep the service
                // running.
                finishOne();
            }

            @Override
            public void onResponse(SuperModel superModel, Object tag) {
                finishOne();
            }
        }, false);
    }

    private void finishOne() {
        waiting--;
        if (waiting == 0) {
            stopSelf();
        }
    }
}
