/*
 * Shows the finished result of one maintenance work: header text from the LiftDailySchedue passed
 * in the arguments, a read-only result note, and a grid of picture URLs that opens PicViewAct on
 * tap. newInstance packs work_id and the schedule into arguments, initView reads them and wires
 * the views, and setDatas then fills the note and the shared files list from a DailyWorkModel.
 * setDatas touches views created in initView, so it must come after it; the host activity must be
 * a MaintainCompleted.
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
import android.widget.TextView;

import cn.telravio.lift.R;
import cn.telravio.lift.act.worker.MaintainCompleted;
import cn.telravio.lift.act.worker.PicViewAct;
import cn.telravio.lift.adapter.GridPicListAdapter;
import cn.telravio.lift.models.DailyWorkModel;
import cn.telravio.lift.models.FileItem;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.utils.KeyBoardUtils;
import cn.telravio.lift.utils.Utils;

import java.util.ArrayList;

public class MaintainAdviseFragment extends BaseFragment implements View.OnClickListener  ,AdapterView.OnItemClickListener{

    private MaintainCompleted mainActivity;

    private View rootView;

    private String work_id;

    private Context context;

    private DailyWorkModel dataModel;

    TextView installPosition,regCode,maintenCategoryName,maintenerAssistName;

    private EditText resultNote;

    private Handler mHandler;

    private GridView gridView;

    private GridPicListAdapter gridAdapter;

    private LiftDailySchedue work;

    /**
     * One list instance is handed to the adapter in initView and refilled in place by setDatas, so
     * the adapter and onItemClick index the same URLs.
     */
    private ArrayList<String> files = new ArrayList<>();



    public static MaintainAdviseFragment newInstance(String work_id,LiftDailySchedue work)
    {
        Bundle args = new Bundle();
        args.putString("work_id", work_id);
        args.putSerializable("work", work);
        MaintainAdviseFragment tabContentFragment = new MaintainAdviseFragment();
        tabContentFragment.setArguments(args);
        return tabContentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("TEST", "创建TaskFragment");

        context = getActivity();

        // Message 0 rebuilds the grid sizing and adapter contents on the thread that created this
        // handler.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 0){
                    initGridViewDatas();
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls; detaching it from an earlier parent is needed
        // because a View can have only one parent and adding it again would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_maintain_advise_lay, container, false);
        }
        return rootView;
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initTitle() {
    }

    public void setDatas(DailyWorkModel data){
        this.dataModel = data;
        resultNote.setText(dataModel.getDailyWork().getResultNote());

        // Replaces whatever URLs were shown before; an empty file list leaves the grid empty and
        // its height unchanged.
        files.clear();
       ArrayList<FileItem> list = dataModel.getDailyWork().getFileList();
        for(int i =0;i<list.size();i++){
            files.add(list.get(i).getUrl());
        }

        initGridViewDatas();

    }

    @Override
    protected void initView() {
        work_id = getArguments().getString("work_id");
        work = (LiftDailySchedue) getArguments().getSerializable("work");


        gridView = (GridView) getView().findViewById(R.id.gridView1);
        gridAdapter = new GridPicListAdapter(context);
        gridView.setAdapter(gridAdapter);
        gridAdapter.setDatas(files);
        gridView.setOnItemClickListener(this);

        resultNote = (EditText) getView().findViewById(R.id.resultNote);
        // Removing focus and input keeps the note display-only on this result screen.
        resultNote.setFocusable(false);
        resultNote.setEnabled(false);

        installPosition = (TextView) getView().findViewById(R.id.installPosition);
        regCode = (TextView) getView().findViewById(R.id.regCode);
        maintenCategoryName = (TextView) getView().findViewById(R.id.maintenCategoryName);
        maintenerAssistName = (TextView) getView().findViewById(R.id.maintenerAssistName);

        installPosition.setText(work.getInstallPosition());
        regCode.setText(work.getRegCode());
        maintenCategoryName.setText(work.getMaintenCategoryName());
        maintenerAssistName.setText(work.getMaintenerName());


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here means any other host activity fails with ClassCastException on attach.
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


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("onItemClick position:", "position:" + position);
        // Closes the soft keyboard before leaving the screen, then passes the tapped URL to the
        // viewer; position indexes files, the same list the adapter shows.
        KeyBoardUtils.closeKeybord(mainActivity);
        String file = files.get(position);
        Intent startIntent = new Intent(mainActivity, PicViewAct.class);
        startIntent.putExtra("file", file);
        mainActivity.startActivity(startIntent);
    }

    private void initGridViewDatas(){
        // Above four pictures the grid gets room for two rows: twice the 80 size plus a 10 gap,
        // each converted by Utils.dip2px, so with a factor of 2 that is 160*2+20 = 340; four or
        // fewer keep the layout's own height.
        if(files.size()>4){
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = Utils.dip2px(context, 80)*2+Utils.dip2px(context, 10);
            gridView.setLayoutParams(params);
        }
        Log.e("set data:","files size:"+files.size());
        gridAdapter.setDatas(files);
    }


}
