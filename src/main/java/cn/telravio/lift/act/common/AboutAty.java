/*
 * Shows the About screen: inflates its layout, hides the support action bar, and fills the version
 * view with a label that starts with "版本号:" followed by Utils.longVersionName for this context.
 */
package cn.telravio.lift.act.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import cn.telravio.lift.R;
import cn.telravio.lift.utils.Utils;

public class AboutAty extends AppCompatActivity {
    private TextView tv_about_content;
    private TextView tv_about_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_aty);
        getSupportActionBar().hide();
        initviews();
    }

    private void initviews() {
        tv_about_version = (TextView)findViewById(R.id.tv_about_version);
        tv_about_version.setText("版本号:"+ Utils.longVersionName(this));
    }
}
