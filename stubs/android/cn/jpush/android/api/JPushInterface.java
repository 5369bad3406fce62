// Stand-in for the JPush SDK's JPushInterface: the push service can't be had here, so the tags and
// the alias the app sets are only kept in memory (getTags/getAlias exist for tests only).
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static Set<String> tags = new LinkedHashSet<String>();
    private static String alias;

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = new LinkedHashSet<String>(newTags);
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static Set<String> getTags() {
        return tags;
    }

    public static String getAlias() {
        return alias;
    }
}
