/*
 * Sets JPush tags through a lazily created single instance. handleAction passes the bean's tag set
 * and the caller's sequence number to JPushInterface.setTags. Only tags are read; the bean's
 * action and isAliasAction fields are not used here.
 */
package cn.telravio.lift.jpush;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

public class TagAliasOperatorHelper {

    public static final int ACTION_SET = 2;

    private static TagAliasOperatorHelper mInstance;

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    /**
     * The sequence number identifies this request when JPush reports its result asynchronously.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        JPushInterface.setTags(context, sequence, tagAliasBean.tags);
    }

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public boolean isAliasAction;
    }
}
