/*
 * Lets maintenance start only after a face photo. onCreate opens the camera at once, and the photo
 * is written to a file under lift/avatar on external storage. onActivityResult decodes it scaled
 * down, shows it, and asks the Youtu client on a background thread how many faces it holds. The
 * count comes back through mHandler on the main thread. A positive count passes the "work" extra
 * on to MaintainStartAct and closes this screen; otherwise a retake hint shows, and the retake
 * button opens the camera again.
 */
package cn.telravio.lift.act.worker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.telravio.lift.R;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.utils.StringUtil;
import cn.telravio.lift.view.HeaderView;
import cn.telravio.lift.youtu.Config;

import com.youtu.Youtu;

import java.io.File;

/**
 * 人脸识别：拍一张照片，检测到人脸后进入开始保养
 */
public class FaceDetectorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that links the camera result back to takepictures.
     */
    public static final int PHOTO_GRAPH = 1;

    private LiftDailySchedue work;
    /**
     * Path of the latest capture target. It is set before the camera starts and read when the
     * result arrives.
     */
    private String filePath = "";
    private ImageView photo;
    private TextView hint;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_detector_layout);
        getSupportActionBar().hide();
        work = (LiftDailySchedue) getIntent().getSerializableExtra("work");

        HeaderView header = (HeaderView) findViewById(R.id.header);
        header.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        header.setTitle("人脸识别");
        photo = (ImageView) findViewById(R.id.face_photo);
        hint = (TextView) findViewById(R.id.face_hint);
        findViewById(R.id.btn_retake).setOnClickListener(this);

        // msg.what carries the face count sent from the worker thread, and any value above zero
        // counts as a face.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what > 0) {
                    Intent i = new Intent(FaceDetectorActivity.this, MaintainStartAct.class);
                    i.putExtra("work", work);
                    startActivity(i);
                    finish();
                } else {
                    hint.setText("未检测到人脸，请重新拍照");
                    Toast.makeText(FaceDetectorActivity.this, "未检测到人脸", Toast.LENGTH_SHORT).show();
                }
            }
        };
        takepictures();
    }

    @Override
    public void onClick(View v) {
        takepictures();
    }

    private void takepictures() {
        // The photo goes to external storage, so without mounted media the camera is not started
        // and only a toast shows.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory(), "lift/avatar/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, StringUtil.getRandomString(22) + ".jpg");
            filePath = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to this file rather than return a
            // thumbnail, which is why the result reads filePath and ignores data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, PHOTO_GRAPH);
        } else {
            Toast.makeText(this, "未插入SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the screen unchanged, and the user can retake.
        if (requestCode == PHOTO_GRAPH && resultCode == RESULT_OK) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 divides width and height by four, keeping one sixteenth of the
            // pixels; for example, 4000x3000 decodes as 1000x750.
            options.inSampleSize = 4;
            final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            photo.setImageBitmap(bitmap);
            hint.setText("正在识别...");
            // Detection runs off the main thread, so its result must come back through mHandler
            // before any view is touched.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Youtu youtu = new Youtu(Config.APP_ID, Config.SECRET_ID, Config.SECRET_KEY);
                    mHandler.sendEmptyMessage(youtu.detectFaceCount(bitmap));
                }
            }).start();
        }
    }
}
