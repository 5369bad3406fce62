/*
 * Wraps one private SharedPreferences file behind a single shared instance, with typed getters and
 * setters for login options, first-start flags and cached strings. All state is static:
 * getinstance or getInstance must run with a non-null context before any instance method, because
 * they open the file and its one Editor lazily and every reader and writer below uses them. Each
 * setter commits synchronously through that shared Editor. getName and setName keep an in-memory
 * copy of the user name on top of the stored value.
 */
package cn.telravio.lift.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.HashMap;

public class SharedPreferencesUtil implements Serializable {

    /**
     * Created eagerly; both factory methods return this same object, so every caller shares one
     * set of preferences.
     */
    private static SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil();
    private static SharedPreferences saveInfo;
    private static Context myContext;
    private static SharedPreferences.Editor saveEditor;

    private static final String sharedPreferencesInfo = "dili360.shareInfo";
    /**
     * Only records the context; the file is opened later, when getInstance runs without a context
     * of its own.
     */
    public static void  init(Context context){
        myContext = context;
    }

    /**
     * Replaces the stored context on every call but opens the file only while saveInfo is still
     * null, so later contexts never change which file is used.
     */
    public static SharedPreferencesUtil getinstance(Context ct) {
        myContext = ct;
        if (saveInfo == null && myContext != null) {
            saveInfo = myContext.getSharedPreferences(sharedPreferencesInfo, Context.MODE_PRIVATE);
            saveEditor = saveInfo.edit();
        }
        return sharedPreferencesUtil;
    }

    public static SharedPreferencesUtil getInstance() {
        if (saveInfo == null && myContext != null) {
            saveInfo = myContext.getSharedPreferences(sharedPreferencesInfo, Context.MODE_PRIVATE);
            saveEditor = saveInfo.edit();
        }
        return sharedPreferencesUtil;
    }

    private static String username;
    private static String pass;
    @SuppressLint("NewApi")
    public static String getName(){
        // An unset or empty cached name falls back to the stored "username" value, which is an
        // empty string when absent.
        if(username != null && !username.isEmpty())
         return username;
        else
          return sharedPreferencesUtil.getString("username");
    }
    public static void setName(String name){
           // Updates the cache before writing, so getName returns the new name even if the commit
           // fails.
           username = name;
        sharedPreferencesUtil.setString("username", username);
    }

    public boolean isContainKey(String keyName) {
        return saveInfo.contains(keyName);
    }

    public String getString(String keyName) {
        return saveInfo.getString(keyName, "");
    }

    /**
     * Returns the commit result, which is false when the write to disk fails.
     */
    public boolean setString(String keyName, String keyVal) {
        if (saveInfo.contains(keyName)) {
            saveEditor.remove(keyName);
        }
        saveEditor.putString(keyName, keyVal);
        return saveEditor.commit();
    }

    public boolean getBoolean(String keyName) {
        return saveInfo.getBoolean(keyName, false);
    }
    public boolean setBoolean(String keyName, boolean keyVal) {
        if (saveInfo.contains(keyName)) {
            saveEditor.remove(keyName);
        }
        saveEditor.putBoolean(keyName, keyVal);
        return saveEditor.commit();
    }

    private static final String firstStart = "start";

    /**
     * Defaults to true, so a fresh install reports a first start until setFirst() stores false
     * under "start"; this flag is separate from isFirst, which uses the "first" key.
     */
    public boolean getFirst() {
        return saveInfo.getBoolean(firstStart, true);
    }

    public boolean setFirst() {
        if (saveInfo.contains(firstStart)) {
            saveEditor.remove(firstStart);
        }
        saveEditor.putBoolean(firstStart, false);
        return saveEditor.commit();
    }
    
    public void setRememberPsw(boolean keyval){
    	saveEditor.putBoolean("RememberPsw", keyval);
    	saveEditor.commit();
    }
    public boolean getRememberPsw(){
      return saveInfo.getBoolean("RememberPsw", false);
    }

    public String getString(String key, String defValue) {
        return saveInfo.getString(key, defValue);
    }

    public HashMap<String, String> getAll() {
        return (HashMap<String, String>) saveInfo.getAll();
    }

    public boolean clearItem(String key) {
        saveEditor.remove(key);
        return saveEditor.commit();
    }
    public String getClientGuid(){
        // Unlike the other string getters, this yields null rather than an empty string when no
        // GUID has been saved.
        return saveInfo.getString("ClientGuid",null);
    }
    public void setClientGuid(String guid){
        saveEditor.putString("ClientGuid",guid);
        saveEditor.commit();
    }

    public void setAutoLogin(boolean isAutoLogin){
        saveEditor.putBoolean("AutoLogin",isAutoLogin);
        saveEditor.commit();
    }
    public boolean getAutoLogin(){
        return saveInfo.getBoolean("AutoLogin",false);
    }
    //指纹登录
    public void setFingerprintOpen(boolean isOpen){
        saveEditor.putBoolean("Fingerprint",isOpen);
        saveEditor.commit();
    }
    public boolean getFingerprint(){
        return saveInfo.getBoolean("Fingerprint",false);
    }
    public void setContacts(String result){
        saveEditor.putString("Contacts",result);
        saveEditor.commit();
    }
    public String getContacts(){
        return saveInfo.getString("Contacts","");
    }

    public void setGongWenMenu(String result){
        saveEditor.putString("GongWenMenu",result);
        saveEditor.commit();
    }
    public String getGongWenMenu(){
        return saveInfo.getString("GongWenMenu","");
    }

    public void setTabColumn(String result){
        saveEditor.putString("TabColumn",result);
        saveEditor.commit();
    }
    public String getTabColumn(){
        return saveInfo.getString("TabColumn","");
    }

    public boolean isFirst(){
        return saveInfo.getBoolean("first",true);
    }
    public void setFirst(boolean isFirst){
        saveEditor.putBoolean("first",isFirst);
        saveEditor.commit();
    }
    public String getLoginMode(){
        return saveInfo.getString("mode","");
    }
    public void setLoginMode(String mode){
        saveEditor.putString("mode",mode);
        saveEditor.commit();
    }
}
