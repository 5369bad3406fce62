/*
 * Collects the closing note and photos for a maintenance work order and submits them. init sets up
 * a main-thread handler, then background threads load the saved photo paths from the local
 * database (message 0 refreshes the grid) and the saved note text (message 1 fills the edit box).
 * Tapping the grid's extra cell opens a popup whose button launches the camera into a new file; a
 * returned photo is recorded in the database and added to the grid. The header's finish action
 * stores the note locally, then uploads the note, a status of "1" and every photo in one request,
 * closing the screen on success.
 */
package cn.telravio.lift.act.worker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import cn.telravio.lift.BaseActivity;
import cn.telravio.lift.R;
import cn.telravio.lift.adapter.PicGridAdapter;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.database.MaintainPic;
import cn.telravio.lift.database.MaintainWork;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.models.SuperModel;
import cn.telravio.lift.popwindow.SelectPhotoPopupwindow;
import cn.telravio.lift.utils.KeyBoardUtils;
import cn.telravio.lift.utils.ProgressDlg;
import cn.telravio.lift.utils.StringUtil;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

public class MaintainAdviseAct extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

    @ViewInject(id = R.id.gridView1)
    private GridView gridView;
    @ViewInject(id = R.id.header)
    private HeaderView headerView;
    @ViewInject(id = R.id.lineLayMain)
    private View parentView;
    @ViewInject(id = R.id.resultNote)
    private EditText resultNote;

    private PicGridAdapter picGridAdapter;
    /**
     * Request code for the camera launch, matched in onActivityResult.
     */
    public static final int PHOTO_GRAPH = 1;

    private SelectPhotoPopupwindow photoPopupwindow;
    /**
     * Static path of the file the camera was told to write. It is set just before launch and read
     * when the result comes back.
     */
    public static String filePath = "";
    /**
     * Photo paths in display order, shared by the grid adapter, onItemClick and the upload.
     */
    private ArrayList<String> files = new ArrayList<String>();
    private String work_id;
    private ArrayList<MaintainPic> maintainPics = new ArrayList<>();
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void loadXml() {
        setContentView(R.layout.activity_maintain_advise_layout);
    }

    @Override
    public void getIntentData(Bundle savedInstanceState) {
        work_id = getIntent().getStringExtra("work_id");
    }

    private void initdatas(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Replaces the record list with the stored records and appends their paths to
                // files.
                maintainPics = MaintainPic.queryPics(work_id);
                for (int i=0;i<maintainPics.size();i++){
                    MaintainPic pic = maintainPics.get(i);
                    String picUrl = pic.pic_url;
                    files.add(picUrl);
                }
                mHandler.sendEmptyMessage(0);
            }
        });
        thread.start();

    }

    @Override
    public void init() {
        // Created here on the main thread. Code 0 refreshes the grid, and code 1 carries the note
        // text in msg.obj.
        mHandler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                if (msg.what==0){
                    initGridViewDatas();
                }
                else if (msg.what == 1){
                    String situation = (String) msg.obj;
                    resultNote.setText(situation);
                }
            };
        };
        photoPopupwindow = new SelectPhotoPopupwindow(context, this);
        picGridAdapter = new PicGridAdapter(context);
        gridView.setAdapter(picGridAdapter);
        // The grid starts with the empty list; paths arrive later through message 0.
        picGridAdapter.setDatas(files);

        headerView.setTitle("保养建议");

        headerView.setRightTxt("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDailyWork(work_id,resultNote.getText().toString());
            }
        });
        gridView.setOnItemClickListener(this);

        // The two loads run on separate threads, and each updates a different view.
        initdatas();
        initSituation();
    }

    private void deleteCache(){
    }

    /**
     * Photos go under lift/avatar/ on external storage, and the folder is created if missing. Each
     * file gets a random 22-character name ending in .jpg. If storage is not mounted, only a toast
     * is shown.
     */
    private void takepictures(){
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory(), "lift/avatar/");
            if(!dir.exists()) {
                dir.mkdirs();
            }

            String fileName = StringUtil.getRandomString(22) + ".jpg";
            File file = new File(dir, fileName);
            filePath = file.getAbsolutePath();
            Uri imageUri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to this URI, so onActivityResult reads the path
            // from filePath instead of the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, PHOTO_GRAPH);
        } else {
            Toast.makeText(context, "未插入SD卡", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult", "onActivityResult");
        // Cancelled captures are dropped, and the empty-path check stops an unset path from being
        // added.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_GRAPH:

                    Log.e("filePath", filePath);
                    if (filePath != null && !filePath.equals("")) {
                        files.add(filePath);
                        MaintainPic.insertPic(work_id,filePath);
                        initGridViewDatas();
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initGridViewDatas() {

        // The grid holds the photos plus one add cell. Past four cells it is resized to two 80dp
        // rows plus 10dp spacing. For example, 4 photos make 5 cells and trigger the resize, while
        // 3 photos make 4 and do not.
        if (files.size() + 1 > 4) {
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = Utils.dip2px(context, 80) * 2 + Utils.dip2px(context, 10);
            gridView.setLayoutParams(params);
        }
        picGridAdapter.setDatas(files);

    }

    @Override
    public void setData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (files.size() != 8 && position == files.size()) {
            Log.e("onItemClick position:", "position:" + position);
            KeyBoardUtils.closeKeybord(MaintainAdviseAct.this);
            photoPopupwindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            String file = files.get(position);

            Intent startIntent = new Intent(this, PicViewAct.class);
            startIntent.putExtra("file", "file://" + file);
            startActivity(startIntent);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the popup's pick-photo button is handled; it closes the popup before launching the
        // camera.
        switch (v.getId()) {
            case R.id.btn_pick_photo:
                KeyBoardUtils.closeKeybord(MaintainAdviseAct.this);
                photoPopupwindow.dismiss();
                takepictures();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the note locally on a background thread, then posts the id, note, status "1" and the
     * current member id, with every photo keyed by its file name. Photos that share a name
     * collapse into one map entry. Both callbacks close the dialog; success shows a confirmation
     * and finishes, and failure shows the server's text.
     */
    private void updateDailyWork(String id,String resultNote){
        ProgressDlg.showDialog(context,"提交维保建议....");
        updateSituation(work_id,resultNote);
        String url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=updateDailyWork&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET";
        Map<String,String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("resultNote", resultNote);
        params.put("status", "1");
        params.put("memberId", ConfigValue.memberId);

        Map<String,File> fileMaps = new HashMap<String, File>();

        for (int i=0;i<files.size();i++){
            String fileUrl = files.get(i);
            File file = new File(fileUrl);
            String  filename = file.getName();

            fileMaps.put(filename, file);
        }

        OkHttpClientManager.postAsyn(context, url, params, fileMaps,new BaseDelegate.ResultCallback<SuperModel>() {
            @Override
            public void onError(Request request,Object tag, Exception e) {
                ProgressDlg.stopDialog();
                Utils.showToast(context, ExceptionHelper.getMessage(e, context));
            }

            @Override
            public void onResponse(SuperModel response,Object tag) {
                ProgressDlg.stopDialog();
                Log.e("onresponse",response.getText());
                if (response.isResult()) {
                    Toast.makeText(context,"提交成功！",Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Utils.showToast(context, response.getText());
                }
            }
        },true);
    }


    /**
     * Runs on its own thread and is not waited on, so the upload begins without waiting for this
     * local write.
     */
    private void updateSituation(final String id,final String resultNote){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MaintainWork.updateSituation(resultNote,id);
            }
        });
        thread.start();

    }

    /**
     * Reads the stored note for this work and delivers it to the handler as message 1 with the
     * text in obj.
     */
    private void initSituation(){
        Thread thread  = new Thread(new Runnable() {
            @Override
            public void run() {
                String situation = MaintainWork.querySituation(work_id);
                Message msg = new Message();
                msg.obj = situation;
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        });
        thread.start();
    }

}
