/*
 * Extends SuperModel with a list of MaintainCatoryItemModel entries; getDataList returns null
 * until setDataList stores a list, then returns that same list object.
 */
package cn.telravio.lift.models;

import java.util.ArrayList;

public class MaintainCategoryDataModel extends SuperModel {

    private ArrayList<MaintainCatoryItemModel> dataList;

    public ArrayList<MaintainCatoryItemModel> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<MaintainCatoryItemModel> dataList) {
        this.dataList = dataList;
    }
}
