/*
 * Abstract base for the app's screens built on AbstractActivity. onCreate removes the title bar,
 * caches the activity, context, application and preferences helper, and records the screen size in
 * IApplication's static width and height. It then calls four subclass hooks in a fixed order:
 * loadXml, getIntentData, init, setData. Subclasses set their layout in loadXml, so init and
 * setData run with that layout already in place. showText keeps one reusable Toast for short
 * messages.
 */
package cn.telravio.lift;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Toast;

import cn.telravio.lift.utils.SharedPreferencesUtil;
import cn.telravio.lift.view.Typeable;

public abstract class BaseActivity extends AbstractActivity implements  Typeable{
    protected Activity activity = null;
    protected Context context = null;

    protected SharedPreferencesUtil sPreferencesUtil;

    protected IApplication myApp;

    public Toast myToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadXml, because Android rejects window features requested after content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.myApp = (IApplication) this.getApplication();

        activity = this;
        context = this;
        sPreferencesUtil = SharedPreferencesUtil.getinstance(activity);
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Overwritten each time any subclass is created, so these statics hold the size seen by
        // the most recently created screen.
        IApplication.width = outMetrics.widthPixels;
        IApplication.height = outMetrics.heightPixels;

        SharedPreferencesUtil.init(this);

        loadXml();
        getIntentData(savedInstanceState);

        init();
        setData();
    }

    /**
     * 是否为域模式
     *
     * @return
     */
    public boolean getLoginMode() {
        // True only for the exact stored value "domino"; any other mode string gives false.
        if (sPreferencesUtil.getLoginMode().equals("domino")) {
            return true;
        }
        return false;
    }

    public IApplication app(){
        return (IApplication)getApplicationContext();
    }

    public void showText(String text){
        // The first call creates the Toast. Later calls cancel the one on screen and reuse it with
        // the new text, so quick successive messages replace each other instead of queuing.
        if(myToast==null){
            myToast = Toast.makeText(this, text,Toast.LENGTH_SHORT);
        }
        else{
            myToast.cancel();
            myToast.setText(text);
        }
        myToast.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public abstract void loadXml();

    public abstract void getIntentData(Bundle savedInstanceState);

    public abstract void init();

    public abstract void setData();

}
