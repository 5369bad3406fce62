/*
 * Shows the maintenance items of one work record as read-only entries, each marked with the status
 * the server recorded, together with the work's note and attached pictures. Loading runs as a
 * chain through mHandler. A worker thread loads local items and sends 0. Message 0 requests the
 * record, and success sends 1. Message 1 shows the note and starts a second worker that copies
 * statuses, which sends 2. Message 2 fills both adapters. maintainItems and dataModel are shared
 * between the worker threads and the handler thread, and each step reads them only after the
 * previous step has sent its message.
 */
package cn.telravio.lift.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import cn.telravio.lift.R;
import cn.telravio.lift.act.safer.SaferMaintainComfirm;
import cn.telravio.lift.act.worker.PicViewAct;
import cn.telravio.lift.adapter.GridPicListAdapter;
import cn.telravio.lift.adapter.MaintainCompletedAdapter;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.database.MaintainItem;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.DailyWorkItem;
import cn.telravio.lift.models.DailyWorkModel;
import cn.telravio.lift.models.FileItem;
import cn.telravio.lift.utils.KeyBoardUtils;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.views.ListViewForScrollView;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class SaferMaintainProjectRecordFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{

    private String work_id;//外部传入的work_id用于下一步服务器上即日工作查询
    private String maintain_type_id;
    private int type;
    /**
     * Replaced by the database query in initdatas; the type fields of its elements are then
     * overwritten with server statuses before the list is shown.
     */
    private ArrayList<MaintainItem> maintainItems = new ArrayList<>();
    private View rootView;
    private Context context;
    private EditText resultNote;
    private GridView gridView;
    private GridPicListAdapter gridAdapter;
    /**
     * Picture URLs from the work's file list; gridAdapter and onItemClick both use this one list,
     * and onItemClick indexes it by grid position.
     */
    private ArrayList<String> files = new ArrayList<>();
    private ListViewForScrollView listView;
    private MaintainCompletedAdapter dailyAdapter;
    private DailyWorkModel dataModel;
    private SaferMaintainComfirm mainActivity;
    private Handler mHandler;
    @Override
    protected void initView() {
        work_id = getArguments().getString("work_id");
        maintain_type_id = getArguments().getString("maintain_type_id");
        type = getArguments().getInt("type");
        // A Handler built without a Looper binds to the looper of the thread running initView, and
        // the view updates in each branch need that to be the main thread.
        mHandler=new Handler(){

            @Override
            public void handleMessage(Message msg) {
                // Message 0 means the local items are loaded, so the server record can now be
                // requested.
                if(msg.what==0){
                    getDailyWork();
                }else if(msg.what==1){
                    // Message 1 means dataModel has arrived: the note is shown at once while
                    // status matching runs off this thread.
                    resultNote.setText(dataModel.getDailyWork().getResultNote());
                    processDailyWorkItems();
                }
                //1 以获取给pairitem并有了参考记录
                else if(msg.what==2){
                    dailyAdapter.setDatas(maintainItems);
                    // Clearing first means a repeated message 2 rebuilds the URL list instead of
                    // appending duplicates.
                    files.clear();
                    ArrayList<FileItem> fileItems=dataModel.getDailyWork().getFileList();
                    for(int i=0;i<fileItems.size();i++){
                        files.add(fileItems.get(i).getUrl());
                    }
                    initGridViewDatas();//设置grideView填数据
                }
            }

        };
        listView = (ListViewForScrollView) getView().findViewById(R.id.dailylistone);
        dailyAdapter = new MaintainCompletedAdapter(context);
        listView.setAdapter(dailyAdapter);
        // Reset here; initdatas then swaps in the queried list from its worker thread.
        maintainItems = new ArrayList<>();
        resultNote = (EditText) getView().findViewById(R.id.resultNote);
        // Turning off both focus and enabled makes the note display-only.
        resultNote.setFocusable(false);
        resultNote.setEnabled(false);
        gridView = (GridView) getView().findViewById(R.id.gridView1);

        gridAdapter=new GridPicListAdapter(context);
        gridView.setAdapter(gridAdapter);
        // Binds the still-empty list now; initGridViewDatas passes it again once it is filled.
        gridAdapter.setDatas(files);
        gridView.setOnItemClickListener(this);
        // Starts the load chain, which must come after the handler and adapters are set up because
        // its messages use them.
        initdatas();
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST", "创建TaskFragment");
        context=getActivity();

    }
    /**
     * maintain_type_id selects which local items are loaded. type is stored in the arguments and
     * read back in initView.
     */
    public static SaferMaintainProjectRecordFragment newInstance(String work_id,String maintain_type_id,int type) {
        Bundle bundle = new Bundle();
        bundle.putString("work_id",work_id);
        bundle.putString("maintain_type_id",maintain_type_id);
        bundle.putInt("type",type);
        SaferMaintainProjectRecordFragment tabContentFragment = new SaferMaintainProjectRecordFragment();
        tabContentFragment.setArguments(bundle);
        return tabContentFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView != null){
            ViewGroup parentViewGroup = (ViewGroup)rootView.getParent();
            if(null != parentViewGroup){
                parentViewGroup.removeView(rootView);
            }
        }else {
            rootView = inflater.inflate(R.layout.fragment_safer_maintain_pro_lay, container, false);
        }
        return rootView;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (SaferMaintainComfirm) context;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

        }

    }

    /**
     * Runs the database query off the main thread, then sends message 0 to start the server
     * request.
     */
    private void initdatas(){
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                maintainItems= MaintainItem.queryItemsWithType(maintain_type_id);//查找数据库保养项目并带有类型
                mHandler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    private void getDailyWork(){
        // The record id goes into the query string, and no form parameters are sent.
        String url =  ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getDailyWork&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET"+"&id="+work_id;
        OkHttpClientManager.postAsyn(context, url,null, new BaseDelegate.ResultCallback<DailyWorkModel>() {

            @Override
            public void onError(Request request, Object tag, Exception e) {
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));

            }

            @Override
            public void onResponse(DailyWorkModel response, Object tag) {
                // A false result or an error ends the chain: no message 1 follows, so items keep
                // their local type and the grid stays empty.
                if(response.isResult()==true) {
                    dataModel=response;//返回后并赋值给dataModel
                    mHandler.sendEmptyMessage(1);
                }
            }
        }, true);
    }
    /**
     * 设置数据从服务器返回的数据中筛选记录，并点亮对应项目
     */
    private void processDailyWorkItems(){
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                //解析数据
                ArrayList<DailyWorkItem> dailyWorks=dataModel.getDailyWork().getDailyWorkItemList();
                String maintain_item_id;
                // For each server item, the first local item with the same id takes its status as
                // a string, so status 2 becomes type "2". Server items that match no local item
                // are ignored, and local items that no server item matches keep their type.
                for(int i=0;i<dailyWorks.size();i++)
                {
                    DailyWorkItem item = dailyWorks.get(i);
                    maintain_item_id = item.getMaintenCategoryItemId();
                    for(int j=0;j<maintainItems.size();j++)
                    {
                        if(maintain_item_id.equals(maintainItems.get(j).id))
                        {
                            maintainItems.get(j).type = ""+item.getStatus();
                            // The break stops at the first match, so each server item updates at
                            // most one local item.
                            break;
                        }
                    }
                }
                mHandler.sendEmptyMessage(2);//获取数据
            }
        });
        thread.start();

    }


    //====================Begin=====Adapter处理程序=====================================================

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("onItemClick position:", "position:"+position);
        KeyBoardUtils.closeKeybord(mainActivity);//触碰关闭键盘
        // position indexes files, the same list gridAdapter was given, so the tapped cell and the
        // opened URL match.
        String file = files.get(position);
        Intent startIntent = new Intent(mainActivity, PicViewAct.class);
        startIntent.putExtra("file", file);
        mainActivity.startActivity(startIntent);

    }


    /**
     * 设置GridView数据
     */

    private void initGridViewDatas(){
        // More than four pictures need a second row: the height becomes two 80dp rows plus 10dp
        // spacing. At a scale of 2 that is 160*2+20 = 340 px. With four or fewer pictures the
        // layout height is left unchanged.
        if(files.size()>4){
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height =Utils.dip2px(context, 80) * 2+Utils.dip2px(context, 10);
            gridView.setLayoutParams(params);
        }
        Log.e("set data:", "files size:"+files.size());
        gridAdapter.setDatas(files);
    }

    //====================End======Adapter处理程序=====================================================


}
