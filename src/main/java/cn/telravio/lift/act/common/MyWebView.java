/*
 * Shows a web page in its own screen: the intent's "title" extra fills the header, its "url" extra
 * is loaded with JavaScript enabled, and the header's back control closes the activity.
 */
package cn.telravio.lift.act.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.telravio.lift.R;
import cn.telravio.lift.view.HeaderView;

public class MyWebView extends AppCompatActivity {

    private HeaderView headView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        // The layout's HeaderView takes the place of the action bar.
        getSupportActionBar().hide();
        initviews();
    }

    private void initviews() {
        headView = (HeaderView) findViewById(R.id.header);
        headView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        headView.setTitle(getIntent().getStringExtra("title"));

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
