/*
 * Lists the check items of a maintenance type with each item's recorded status. setDatas starts a
 * background query of the local item table for maintain_type_id; its handler message 0 starts a
 * second thread that copies statuses from the DailyWorkModel onto matching items, and message 1
 * hands the list to the adapter on the handler's thread. The handler is created in initView, so
 * setDatas must not run before it. The maintainItems field is shared between these threads and
 * replaced, not copied, at each step.
 */
package cn.telravio.lift.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.telravio.lift.R;
import cn.telravio.lift.act.worker.MaintainCompleted;
import cn.telravio.lift.adapter.MaintainCompletedAdapter;
import cn.telravio.lift.database.MaintainItem;
import cn.telravio.lift.database.MaintainItemResult;
import cn.telravio.lift.models.DailyWorkItem;
import cn.telravio.lift.models.DailyWorkModel;

import java.util.ArrayList;

public class MaintainProjectRecordFragment extends BaseFragment implements View.OnClickListener {

    private MaintainCompleted mainActivity;

    private View rootView;

    private String work_id,maintain_type_id;

    private Context context;

    private DailyWorkModel dataModel;

    private ListView listView;

    private MaintainCompletedAdapter dailyAdapter;

    private ArrayList<MaintainItem> maintainItems = new ArrayList<>();

    private Handler mHandler;

    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST", "创建TaskFragment");

        context = getActivity();

    }

    /**
     * Packs the ids and type into arguments so they survive fragment re-creation; initView reads
     * them back.
     */
    public static MaintainProjectRecordFragment newInstance(String work_id,String maintain_type_id,int type)
    {
        Bundle args = new Bundle();
        args.putString("work_id", work_id);
        args.putString("maintain_type_id", maintain_type_id);
        args.putInt("type", type);

        MaintainProjectRecordFragment tabContentFragment = new MaintainProjectRecordFragment();
        tabContentFragment.setArguments(args);
        return tabContentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_maintain_pro_lay, container, false);
        }
        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initTitle() {
    }

    public void setDatas(DailyWorkModel data) {
        this.dataModel = data;

        // A fresh empty list is set before the query thread replaces it, so old items are dropped
        // rather than edited.
        maintainItems = new ArrayList<>();
        initdatas();

    }


    @Override
    protected void initView() {
        work_id = getArguments().getString("work_id");
        maintain_type_id = getArguments().getString("maintain_type_id");
        type= getArguments().getInt("type");

        // Created in initView, so it posts to the looper of the thread that runs initView; the
        // worker threads below only send messages to it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    processDailyWorkItems();
                } else if (msg.what == 1) {
                    dailyAdapter.setDatas(maintainItems);
                }
            }
        };

        listView = (ListView) getView().findViewById(R.id.dailylistone);
        dailyAdapter = new MaintainCompletedAdapter(context);
        listView.setAdapter(dailyAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MaintainCompleted, otherwise the cast throws on attach.
        mainActivity = (MaintainCompleted) context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }


    private void initdatas(){
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // The query runs off the UI thread; the list is only shown after
                // processDailyWorkItems has merged the statuses.
                maintainItems = MaintainItem.queryItemsWithType(maintain_type_id);

                mHandler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    private void processDailyWorkItems(){
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // For each daily work item the first check item with the same id gets its status
                // as text, e.g. status 1 becomes "1"; daily items with no match are skipped and
                // unmatched check items keep their type.
                ArrayList<DailyWorkItem> dailyWorks = dataModel.getDailyWork().getDailyWorkItemList();
                for(int i=0;i<dailyWorks.size();i++){
                    DailyWorkItem item = dailyWorks.get(i);
                    String maintain_item_id  = item.getMaintenCategoryItemId();
                    for(int j=0;j<maintainItems.size();j++){
                        if(maintain_item_id.equals(maintainItems.get(j).id)){
                            maintainItems.get(j).type = item.getStatus()+"";
                            break;
                        }
                    }
                }

                mHandler.sendEmptyMessage(1);
            }
        });
        thread.start();
    }


    private void processDatas(){
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // Same overlay as processDailyWorkItems, but statuses come from locally stored
                // results for work_id and are copied as stored.
                ArrayList<MaintainItemResult> results = MaintainItemResult.queryResultWithWorkId(work_id);

                for (int i = 0; i < results.size(); i++) {
                    MaintainItemResult result = results.get(i);
                    String maintain_item_id = result.maintain_item_id;

                    for (int j = 0; j < maintainItems.size(); j++) {
                        if (maintain_item_id.equals(maintainItems.get(j).id)) {

                            maintainItems.get(j).type = result.maintain_result;

                            break;
                        }
                    }

                }

                mHandler.sendEmptyMessage(1);
            }
        });
        thread.start();
    }


}
