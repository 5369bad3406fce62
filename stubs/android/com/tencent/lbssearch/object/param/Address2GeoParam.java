// Stand-in for the Tencent LBS search SDK's Address2GeoParam: the address and region of a geocoding
// query; members only, as its only user (ItemizedOverlayActivity.geocoder1) is never called.
package com.tencent.lbssearch.object.param;

public class Address2GeoParam {

    public Address2GeoParam address(String address) {
        return this;
    }

    public Address2GeoParam region(String region) {
        return this;
    }
}
