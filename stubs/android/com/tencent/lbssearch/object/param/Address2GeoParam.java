// Stand-in for the Tencent LBS search SDK's Address2GeoParam: the address and region of a geocoding query.
package com.tencent.lbssearch.object.param;

public class Address2GeoParam {
    private String address;
    private String region;

    public Address2GeoParam address(String address) {
        this.address = address;
        return this;
    }

    public Address2GeoParam region(String region) {
        this.region = region;
        return this;
    }
}
