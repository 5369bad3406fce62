/*
 * Runs the maintenance checklist for one work order. It loads the checklist items for a
 * maintenance type from the local database, overlays any results already saved for that work, and
 * lists them through DailyItemAdapter. Database reads run on short-lived background threads that
 * report back through mHandler with a code: 0 items loaded, 1 results merged, 2 payload ready, 3
 * type name loaded. This keeps all view updates on the thread that created the handler. The
 * header's right-hand action turns each item's status into a JSON array and posts it with the work
 * id. On success it opens MaintainAdviseAct for the same work and closes this screen.
 */
package cn.telravio.lift.act.worker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import cn.telravio.lift.R;
import cn.telravio.lift.adapter.DailyItemAdapter;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.database.MaintainItem;
import cn.telravio.lift.database.MaintainItemResult;
import cn.telravio.lift.database.MaintainType;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.SuperModel;
import cn.telravio.lift.utils.ProgressDlg;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

public class MaintainAct extends AppCompatActivity {
    private ListView listView;
    private DailyItemAdapter dailyAdapter;

    /**
     * Work order id, maintenance type id and display mode all come from the launching intent. type
     * defaults to 0 and is passed to the adapter.
     */
    private String work_id;
    private String maintain_type_id;
    private String maintain_name;
    private Context context;
    private int type;
    /**
     * Replaced rather than cleared on each load. processDatas rewrites the items' type values, and
     * processWorkItemList reads them when it builds the payload.
     */
    private ArrayList<MaintainItem> maintainItems = new ArrayList<MaintainItem>();
    /**
     * Created in onCreate on the main thread, so handleMessage runs there and may touch views.
     */
    private Handler mHandler;
    private HeaderView headView;
    /**
     * Raw list of maps that processWorkItemList fills on a background thread and the message-2
     * branch serializes.
     */
    List workItemLists = new ArrayList();

    private MaintainType maintainType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout_main);
        getSupportActionBar().hide();

        this.maintain_type_id = getIntent().getStringExtra("maintain_type_id");
        this.work_id = getIntent().getStringExtra("work_id");
        this.type = getIntent().getIntExtra("type",0);

        mHandler = new Handler() {
            public void handleMessage(Message msg) {

                // The codes chain together: 0 comes from initdatas and starts processDatas, which
                // sends 1 to push the merged list into the adapter. Code 2 follows
                // processWorkItemList, and code 3 follows initTitle.
                if (msg.what == 0) {
                    //get local data and refresh
                    processDatas();

                }else if (msg.what == 1){
                    //refresh view
                    dailyAdapter.setDatas(maintainItems);

                }else if(msg.what == 2){
                    //send
                    JSONArray jsonArray = JSONArray.fromObject(workItemLists);
                    // Each map becomes one JSON object. For example, item "12" with status "1"
                    // gives {"maintenCategoryItemId":"12","status":1}; key order follows the
                    // HashMap.
                    String workItemListJson = jsonArray.toString();
                    submitDailyWorkItemList(work_id,workItemListJson);
                }
                else if (msg.what == 3){
                    // The type lookup can return null; in that case the title keeps the text set
                    // in initviews.
                    if (maintainType!=null){
                        maintain_name = maintainType.name;
                        headView.setTitle(maintain_name);
                    }
                }

            }

            ;
        };
        this.context = this;
        initviews();
        initTitle();
    }

    /**
     * Static flag that is true from onResume until onPause of an instance.
     */
    public static boolean isForeground = false;

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    private void initTitle(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The query runs off the main thread, and the result reaches the view only through
                // message 3.
                maintainType = MaintainType.queryTypeWithTypeId(maintain_type_id);
                mHandler.sendEmptyMessage(3);
            }
        });
        thread.start();
    }

    private void initviews(){
        headView = (HeaderView) findViewById(R.id.header);
        headView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        // Placeholder title until message 3 replaces it with the type's name.
        headView.setTitle("开始维保");

        listView = (ListView) findViewById(R.id.dailylistone);
        // The right-hand header action starts building and submitting the item results.
        headView.setRightTxt("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processWorkItemList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;

        // The adapter and item list are rebuilt on each resume, so returning to the screen reloads
        // both the items and the saved results from the database.
        dailyAdapter = new DailyItemAdapter(context,work_id,type);
        listView.setAdapter(dailyAdapter);
        maintainItems = new ArrayList<MaintainItem>();
        initdatas();
    }
    private void initdatas(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                maintainItems = MaintainItem.queryItemsWithType(maintain_type_id);
                mHandler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    /**
     * For each saved result, the first item with a matching id takes its maintain_result as its
     * type. For example, items A and B with one saved result "1" for B leave A unchanged and set
     * B's type to "1". Results that match no item are ignored.
     */
    private void processDatas() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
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

    private void processWorkItemList() {
        // The progress dialog stays up until a callback in submitDailyWorkItemList stops it.
        ProgressDlg.showDialog(context,"提交维保项目....");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<MaintainItemResult> results = MaintainItemResult.queryResultWithWorkId(work_id);
                // rebuild from scratch so a repeated submit does not send duplicates
                workItemLists.clear();
                // An item's status is its saved result when one matches by id, and otherwise its
                // current type. This means results stored after the last merge are still sent.
                for (int i = 0; i < maintainItems.size(); i++) {
                    String status = maintainItems.get(i).type;
                    for (int j = 0; j < results.size(); j++) {
                        MaintainItemResult result = results.get(j);
                        String maintain_item_id = result.maintain_item_id;
                        if (maintain_item_id.equals(maintainItems.get(i).id)) {
                            status = result.maintain_result;
                            break;
                        }
                    }

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("maintenCategoryItemId", maintainItems.get(i).id);
                    // The status must parse as an int; it is sent as a JSON number, not a string.
                    map.put("status", Integer.parseInt(status));
                    workItemLists.add(map);
                }
                mHandler.sendEmptyMessage(2);
            }
        });
        thread.start();

    }

    /**
     * Posts workId and the JSON array as form parameters. Both callbacks close the dialog, the
     * server's text is shown as a toast after any reply, and only a successful result moves on.
     */
    private void submitDailyWorkItemList(String workId, String workItemList){
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=submitDailyWorkItemList&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET";
        Map<String,String> params = new HashMap<String, String>();
        params.put("workId", workId);
        params.put("workItemList", workItemList);

        OkHttpClientManager.postAsyn(context, url, params, new BaseDelegate.ResultCallback<SuperModel>() {
            @Override
            public void onError(Request request,Object tag, Exception e) {
                ProgressDlg.stopDialog();
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(SuperModel superModel,Object tag) {
                ProgressDlg.stopDialog();
                Utils.showToast(context,superModel.getText());
                if (superModel.isResult()) {
                    //进入维保建议
                    nextAct();
                }
            }
        },true);
    }

    /**
     * Passes the same work id forward and finishes this screen, so going back skips the checklist.
     */
    private void nextAct(){
        Intent rIntent = new Intent(context,MaintainAdviseAct.class);
        rIntent.putExtra("work_id",work_id);
        startActivity(rIntent);
        finish();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }
}
