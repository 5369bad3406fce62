/*
 * Shows one picture: Picasso loads the intent's "file" extra into the ImageView, and either the
 * header's back control or a tap on the picture closes the activity.
 */
package cn.telravio.lift.act.worker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cn.telravio.lift.R;
import cn.telravio.lift.view.HeaderView;

import com.squareup.picasso.Picasso;

/**
 * 查看图片：extra "file" 为 file:// 路径或 http 地址，点击图片或返回键关闭
 */
public class PicViewAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_view_layout);
        getSupportActionBar().hide();

        // One listener is shared by the header and the picture so that both close the screen.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        HeaderView header = (HeaderView) findViewById(R.id.header);
        header.setClickListener(back, null);
        header.setTitle("查看图片");
        ImageView picView = (ImageView) findViewById(R.id.pic_view);
        picView.setOnClickListener(back);
        // Picasso loads asynchronously and fills picView once the image is ready.
        Picasso.with(this).load(getIntent().getStringExtra("file")).into(picView);
    }
}
