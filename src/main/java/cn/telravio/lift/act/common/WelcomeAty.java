/*
 * Shows the splash screen and picks between first-run setup and a plain start. On first run, a
 * worker thread opens and creates the local database and posts message 0. The handler then asks
 * the presenter for maintenance category data, and maintenCategoryDataBack stores it on another
 * worker thread, which posts message 1. The handler then clears the first-run flag and schedules
 * the login screen. On later runs it opens the database, starts the upload service and schedules
 * login directly.
 */
package cn.telravio.lift.act.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.telravio.lift.BaseActivity;
import cn.telravio.lift.R;
import cn.telravio.lift.database.LiftDB;
import cn.telravio.lift.models.MaintainCategoryDataModel;
import cn.telravio.lift.presenter.MaintainDataPresenter;
import cn.telravio.lift.services.UploadService;
import cn.telravio.lift.views.MaintainDataView;

public class WelcomeAty extends BaseActivity implements MaintainDataView {

    private Context context;
    private ProgressDialog progressDialog;
    private MaintainDataPresenter maintainDataPresenter;
    private Handler handler;

    @Override
    public void loadXml() {
        setContentView(R.layout.welcome_lay);
        context = this;
        maintainDataPresenter = new MaintainDataPresenter(this);
        // Built without a looper argument, so it runs messages on the thread that calls loadXml.
        // The worker threads never touch views themselves. Message 0 means the database is ready
        // and categories should be fetched; message 1 means the categories are stored and setup
        // can finish.
        handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                if(msg.what==0){
                    maintainDataPresenter.getMaintenCategoryData(context);
                }
                else if(msg.what==1){
                    // The flag is cleared only after the data has been stored, so a launch that
                    // fails or is killed during setup repeats the whole setup next time.
                    getSharedPreferences("cn.telravio.itservoa",0).edit().putBoolean("FIRST", false).commit();
                    progressDialog.dismiss();
                    startLoginDelayed();
                }
            }
        };
        isFirstEnter();
    }

    private void isFirstEnter(){
        SharedPreferences setting=getSharedPreferences("cn.telravio.itservoa",0);
        // A missing key defaults to true, so a fresh install takes the setup path.
        Boolean user_first = setting.getBoolean("FIRST", true);
        if (user_first) {
            initProgressDialog();
            progressDialog.show();
            createDatabase();
        } else {
            LiftDB db = LiftDB.getInstance();
            db.db_open(context);
            Intent startIntent = new Intent(this,UploadService.class);
            startService(startIntent);
            startLoginDelayed();
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("loading...");
        // Not cancelable, so the user cannot close it while setup runs; only message 1 dismisses
        // it.
        progressDialog.setCancelable(false);
    }

    private void createDatabase() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LiftDB db = LiftDB.getInstance();
                db.db_open(context);
                db.createDB();
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    private void initDabaseDatas(final MaintainCategoryDataModel dataModel) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                LiftDB db = LiftDB.getInstance();
                db.initDatas(dataModel);
                handler.sendEmptyMessage(1);
            }
        });
        thread.start();
    }

    private void startLoginDelayed(){
        // Waits 3000 ms, then opens login and finishes this activity so that back does not return
        // to the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeAty.this,LoginAct.class));
                finish();
            }
        }, 3000);
    }

    @Override
    public void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    public void init() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void maintenCategoryDataBack(MaintainCategoryDataModel response) {
        if(response.isResult()) {
            initDabaseDatas(response);
        }else{
            // On failure, message 0 is sent again after 3000 ms, so the fetch repeats every 3
            // seconds until a successful result. The dialog stays up meanwhile.
            handler.sendEmptyMessageDelayed(0, 3000);
            showText("获取数据失败！");
        }
    }
}
