// Stand-in for the Tencent LBS search SDK's TencentSearch: members only; the app's geocoding goes
// to the geocoder web service (ItemizedOverlayActivity.getLocation), and its geocoder1 is never called.
package com.tencent.lbssearch;

import android.content.Context;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Address2GeoParam;

public class TencentSearch {

    public TencentSearch(Context context) {
    }

    public void address2geo(Address2GeoParam param, HttpResponseListener listener) {
    }
}
