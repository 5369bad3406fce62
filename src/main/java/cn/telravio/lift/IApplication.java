package cn.telravio.lift;

import android.app.Application;

import cn.telravio.lift.config.ConfigValue;

/**
 * The application: the screen size BaseActivity measures, and the server addresses NBNet builds
 * its URLs from.
 */
public class IApplication extends Application {

    /**
     * Filled in from the screen BaseActivity measures; 0 until that has run.
     */
    public static int width;
    public static int height;

    public String DominoIP = ConfigValue.IP;
    public String dominoUrl = NBNet.dominoUrl;
    public String EMAIL_IP = ConfigValue.IP;
    public boolean mode = false;
}
