package cn.telravio.lift.views;

import cn.telravio.lift.models.CompanyModel;

/**
 * Callback through which a loaded company list is handed to its receiver.
 */
public interface CompanyListView {
    void backCompanyList(CompanyModel company);
}
