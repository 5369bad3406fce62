// Stand-in for the afinal library's FinalActivity: an Activity that, on setContentView(layout), sets
// every field marked @ViewInject(id = ...) (in its class and the superclasses) to findViewById(id).
package net.tsz.afinal;

import android.app.Activity;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;

public class FinalActivity extends Activity {

    /**
     * Only this overload injects views here, while afinal's FinalActivity also injects after
     * setContentView(View).
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectViews();
    }

    private void injectViews() {
        for (Class<?> c = getClass(); c != FinalActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(this, findViewById(inject.id()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
