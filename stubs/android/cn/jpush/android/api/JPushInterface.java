// Stand-in for the JPush SDK's JPushInterface: the push service can't be had here, so the tags the app
// sets are only kept in memory (getTags exists for tests only).
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static Set<String> tags = new LinkedHashSet<String>();

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = new LinkedHashSet<String>(newTags);
    }

    public static Set<String> getTags() {
        return tags;
    }
}
