/*
 * Urgent-repair urgings reuse the maintenance adapter's rows and data handling unchanged.
 */
package cn.telravio.lift.adapter;

import android.content.Context;

/**
 * 收到的急修催办：行与待维保催办相同
 */
public class WaitRepairSuperviseAdapter extends WaitMaintainSuperviseAdapter {

    public WaitRepairSuperviseAdapter(Context context) {
        super(context);
    }
}
