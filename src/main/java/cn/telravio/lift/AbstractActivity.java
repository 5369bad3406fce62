/*
 * FinalActivity subclass that adds one network-availability check, answered by
 * NetUtil.isOpenNetWork for this activity.
 */
package cn.telravio.lift;

import cn.telravio.lift.utils.NetUtil;

import net.tsz.afinal.FinalActivity;

public class AbstractActivity extends FinalActivity {
    public AbstractActivity(){}

    public boolean isNetWorkAvilable(){
        return NetUtil.isOpenNetWork(this);
    }
}
