package cn.telravio.lift.views;

import cn.telravio.lift.models.MaintainCategoryDataModel;

/**
 * Callback through which maintenance category data is handed back to its receiver.
 */
public interface MaintainDataView {
    void maintenCategoryDataBack(MaintainCategoryDataModel maintainCategoryDataModel);
}
