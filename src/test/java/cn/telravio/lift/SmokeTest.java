package cn.telravio.lift;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.telravio.lift.act.common.MainAct;
import cn.telravio.lift.act.common.WelcomeAty;

import static org.junit.Assert.*;

public class SmokeTest extends AppTest {
    @Test
    public void launchAndLogin() throws Exception {
        WelcomeAty w = start(WelcomeAty.class, null);
        Intent i = login("worker");
        assertEquals(MainAct.class.getName(), i.getComponent().getClassName());
        MainAct m = Robolectric.buildActivity(MainAct.class, i).setup().get();
        settle();
    }
}
