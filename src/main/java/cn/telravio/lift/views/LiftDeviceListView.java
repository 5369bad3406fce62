package cn.telravio.lift.views;

import cn.telravio.lift.models.AroundLiftModel;

/**
 * Callback through which a loaded lift device list is handed back.
 */
public interface LiftDeviceListView {
    void liftDeviceListBack(AroundLiftModel aroundLiftModel);
}
