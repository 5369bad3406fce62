/*
 * Shows a map screen that finds lifts near an address the user picks. A province/city/district
 * picker reads a local city database and builds an address, and getLocation geocodes it over HTTP
 * into the shared location field. A company picker then sends that point with the chosen company
 * to a presenter, which answers through liftDeviceListBack. The lifts become markers, and tapping
 * one fills a bottom panel whose detail button opens the lift's own screen. The city confirm has
 * to come before the company confirm, because the company confirm stops when location is still
 * null. Independently, location updates every 5000 ms move a marker and accuracy circle at the
 * device's own position.
 */
package cn.telravio.lift.act.common;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.telravio.lift.R;
import cn.telravio.lift.act.worker.LiftDetailAct;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.database.DBhelper;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.locationchoose.CityDataHelper;
import cn.telravio.lift.locationchoose.OnWheelChangedListener;
import cn.telravio.lift.locationchoose.WheelView;
import cn.telravio.lift.locationchoose.adapters.AreaAdapter;
import cn.telravio.lift.locationchoose.adapters.CitysAdapter;
import cn.telravio.lift.locationchoose.adapters.CompanyAdapter;
import cn.telravio.lift.locationchoose.adapters.ProvinceAdapter;
import cn.telravio.lift.locationchoose.model.CityModel;
import cn.telravio.lift.locationchoose.model.DistrictModel;
import cn.telravio.lift.locationchoose.model.ProvinceModel;
import cn.telravio.lift.models.AroundLiftBean;
import cn.telravio.lift.models.AroundLiftModel;
import cn.telravio.lift.models.Company;
import cn.telravio.lift.models.CompanyModel;
import cn.telravio.lift.models.LiftBean;
import cn.telravio.lift.presenter.CompanyListPresenter;
import cn.telravio.lift.presenter.LiftDeviceListPresenter;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;
import cn.telravio.lift.views.CompanyListView;
import cn.telravio.lift.views.LiftDeviceListView;

import com.squareup.okhttp.Request;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.ItemizedOverlay;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;
import com.tencent.tencentmap.mapsdk.map.Projection;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ItemizedOverlayActivity extends MapActivity implements
        View.OnClickListener,OnWheelChangedListener, TencentLocationListener, LiftDeviceListView, CompanyListView {
    /**
     * Text size given to every wheel adapter, for the province, city, district and company wheels
     * alike.
     */
    private final int TEXTSIZE = 17;
    private PopupWindow mPopupWindow;
    private WheelView provinceView;
    private WheelView cityView;
    private WheelView districtView;
    private TextView btn_myinfo_sure;
    private TextView btn_myinfo_cancel;
    private TextView mCityTv;
    private Company mCurrentCompany;
    private String mCurrentCity;
    private String mCurrentDistrict;
    private DistrictModel mCurrentArea;
    private String mCurrentProvince;
    private SQLiteDatabase db;
    private ArrayList<Company> companys = new ArrayList<Company>();
    private CompanyAdapter companyAdapter;
    private PopupWindow mPopupCompanyWin;
    private ArrayList<LiftBean> liftBeens = new ArrayList<LiftBean>();
    /**
     * Maps each marker item to the lift record it was built from. LiftOverlay's constructor fills
     * it, and the detail button reads it with the last tapped item to find the device id.
     */
    private HashMap<OverlayItem, LiftBean> liftOverlays = new HashMap<OverlayItem, LiftBean>();
    private CompanyListPresenter companyListPresenter;


    /**
     * 当前点击的Overlay
     */
    private OverlayItem tapItem;
    /**
     * Both presenters take this activity as their view and report results through
     * liftDeviceListBack and backCompanyList.
     */
    private LiftDeviceListPresenter liftDeviceListPresenter;
    TextView company;
    TextView address;
    private TextView tap_detail;
    /**
     * Alias of this activity, so the anonymous callbacks can reach it for intents and toasts.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Its body is empty, so this call changes nothing. The real lift data comes later from the
        // presenter.
        initLiftDatas();
        // init must run before anything touches the map. It sets the layout, looks up the map and
        // starts location updates.
        init();
        liftDeviceListPresenter = new LiftDeviceListPresenter(this);
        companyListPresenter = new CompanyListPresenter(this);
        dBhelper = new DBhelper(this);
        // The company list is requested only once, here. The company wheel shows whatever list has
        // arrived by the time the user opens it.
        companyListPresenter.getCompanyList(this);
    }

    private void initLiftDatas() {
    }

    private View view;

    protected void init() {
        // The root view is kept in a field because both popups are shown anchored to it with
        // showAtLocation.
        view = LayoutInflater.from(this).inflate(R.layout.activity_itemized_overlay, null);
        setContentView(view);
        company = (TextView) findViewById(R.id.company);
        address = (TextView) findViewById(R.id.adress);
        headView = (HeaderView) findViewById(R.id.header);
        headView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        //tap ,to show detail
        tap_detail = (TextView) findViewById(R.id.tap_detail);
        tap_detail.setOnClickListener(this);

        headView.setTitle("地图导览");
        findViewById(R.id.city_select).setOnClickListener(this);
        findViewById(R.id.company_select).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.map);
        if (mapView != null) {
            tencnetMap = mapView.getMap();
        }
        bottomView = (RelativeLayout) findViewById(R.id.bottomView1);
        // The bottom panel stays hidden until a marker is tapped.
        bottomView.setVisibility(View.GONE);

        // Fixes are requested in GCJ-02 coordinates every 5000 ms and delivered to
        // onLocationChanged. onDestroy removes this listener again.
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(5000);
        locationManager.requestLocationUpdates(locationRequest, this);
        mCityTv = (TextView) findViewById(R.id.cityTip);

        // Zoom level 14 is set once at start. Later moves only pan the map with animateTo.
        tencnetMap.setZoom(14);//设置缩放级别
    }

    private void addOverlay() {
        // Builds the marker overlay from the current liftBeens. The drawable's bounds are set to
        // its own size so boundCenterBottom in LiftOverlay can put its bottom center on each
        // point.
        Drawable drawable = getResources().getDrawable(R.mipmap.red_location);
        // Kept final so the anonymous tap listener below can read the icon height.
        final int markerHeight = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());

        LiftOverlay liftOverlay = new LiftOverlay(drawable,this, liftBeens);
        liftOverlay.setOnTapListener(new OnTapListener() {

            @Override
            public void onTap(OverlayItem itemTap) {
                // A tap remembers the item for the detail button and shows the panel. The title
                // holds the registration-code text and the snippet holds the install position,
                // both from initLiftDeviceList.
                if (itemTap != null) {
                    bottomView.setVisibility(View.VISIBLE);
                    tapItem = itemTap;
                    // The offset of -markerHeight, the icon height, would place the view just above the pin
                    // tip. The params are built but never attached to a view.
                    MapView.LayoutParams layoutParams = new MapView.LayoutParams(
                            MapView.LayoutParams.WRAP_CONTENT,
                            MapView.LayoutParams.WRAP_CONTENT,
                            itemTap.getPoint(), 0, -markerHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    company.setText(itemTap.getTitle());
                    address.setText(itemTap.getSnippet());
                }

            }

            @Override
            public void onEmptyTap(GeoPoint pt) {

            }
        });

        // Earlier overlays are removed first, so only the markers of the latest search stay on the
        // map.
        mapView.clearAllOverlays();
        mapView.addOverlay(liftOverlay);
    }

    private WheelView companyView;
    private TextView btn_pop_sure;
    private TextView btn_pop_cancel;
    private DBhelper dBhelper;

    /**
     * A new popup and new wheels are built on each open of the city picker, so every open starts
     * again at the first province.
     */
    public void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_locationchoose, null);
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popup_locationchoose_bottom);
        provinceView = (WheelView) contentView.findViewById(R.id.provinceView);
        cityView = (WheelView) contentView.findViewById(R.id.cityView);
        districtView = (WheelView) contentView.findViewById(R.id.districtView);
        btn_myinfo_sure = (TextView) contentView.findViewById(R.id.btn_myinfo_sure);
        btn_myinfo_cancel = (TextView) contentView.findViewById(R.id.btn_myinfo_cancel);
        btn_myinfo_cancel.setOnClickListener(this);
        btn_myinfo_sure.setOnClickListener(this);
        // Each wheel shows seven rows. The activity listens to all three wheels, and onChanged
        // tells them apart by identity.
        provinceView.setVisibleItems(7);
        cityView.setVisibleItems(7);
        districtView.setVisibleItems(7);
        provinceView.addChangingListener(this);
        cityView.addChangingListener(this);
        districtView.addChangingListener(this);
        initpopData();
    }

    /**
     * Builds the company picker each time it opens, with the same window settings and row count as
     * the city picker.
     */
    private void initCompanyWin() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_company_choose, null);
        mPopupCompanyWin = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupCompanyWin.setTouchable(true);
        mPopupCompanyWin.setFocusable(true);
        mPopupCompanyWin.setOutsideTouchable(true);
        mPopupCompanyWin.setAnimationStyle(R.style.popup_locationchoose_bottom);
        companyView = (WheelView) contentView.findViewById(R.id.companyView);
        btn_pop_sure = (TextView) contentView.findViewById(R.id.btn_pop_sure);
        btn_pop_cancel = (TextView) contentView.findViewById(R.id.btn_pop_cancel);
        btn_pop_sure.setOnClickListener(this);
        btn_pop_cancel.setOnClickListener(this);
        companyView.setVisibleItems(7);
        companyView.addChangingListener(this);
        // The adapter is built from companys as it stands now. backCompanyList replaces that
        // field, so a list that arrives later shows when the window is opened again.
        companyAdapter = new CompanyAdapter(this, companys);
        companyAdapter.setTextSize(TEXTSIZE);
        companyView.setViewAdapter(companyAdapter);
        // The first company is preselected, because onChanged only fires when the wheel is moved.
        // Confirming without scrolling then uses this default; with no company yet there is none.
        mCurrentCompany = companys.isEmpty() ? null : companys.get(0);
    }

    /**
     * Lists and adapters behind the three cascading wheels. Each is replaced whenever the wheel
     * above it changes.
     */
    private List<ProvinceModel> provinceDatas = new ArrayList<>();
    private List<CityModel> cityDatas = new ArrayList<>();
    private ProvinceAdapter provinceAdapter;
    private CitysAdapter citysAdapter;
    private AreaAdapter areaAdapter;
    private TencentLocationRequest locationRequest;
    private TencentLocationManager locationManager;
    /**
     * Device position as floats, stored on each good fix.
     */
    private Location myLoc;
    private HeaderView headView;
    private View bottomView;
    /**
     * Geocoded point of the picked address. The company confirm needs it before it can run a
     * search.
     */
    private Location location;
    private MapView mapView;
    private TencentMap tencnetMap;
    private Marker myLocation;

    private List<DistrictModel> districtDatas = new ArrayList<>();
    private CityDataHelper dataHelper;

    /**
     * 初始化弹出的pop
     */
    private void initpopData() {
        // The database is opened through the helper's shared instance and kept in db for the later
        // city and district queries. The first province and its first city are preselected. Then
        // updateCitys and updateAreas redo the lookups from the wheels' current positions, which
        // are 0 on a freshly inflated wheel.
        dataHelper = CityDataHelper.getInstance(this);
        db = dataHelper.openDataBase();
        provinceDatas = dataHelper.getProvice(db);
        if (provinceDatas.size() > 0) {
            mCurrentProvince = provinceDatas.get(0).getName();
            cityDatas = dataHelper.getCityByParentId(db, provinceDatas.get(0).getProvinceID() + "");
        }
        if (cityDatas.size() > 0) {
            districtDatas = dataHelper.getDistrictById(db, cityDatas.get(0).getCityID() + "");
        }
        provinceAdapter = new ProvinceAdapter(this, provinceDatas);
        provinceAdapter.setTextSize(TEXTSIZE);
        provinceView.setViewAdapter(provinceAdapter);
        updateCitys();
        updateAreas();
    }

    /**
     * 更新当前某个的所有市区
     */
    private void updateCitys() {
        // Reloads cities for the province under the wheel, looked up by its ID as a string. It
        // then resets the city wheel and mCurrentCity to the first entry and cascades into
        // updateAreas. With no provinces, the list is emptied and the city name becomes "".
        int pCurrent = provinceView.getCurrentItem();
        if (provinceDatas.size() > 0) {
            cityDatas = dataHelper.getCityByParentId(db, provinceDatas.get(pCurrent).getProvinceID() + "");
        } else {
            cityDatas.clear();
        }
        citysAdapter = new CitysAdapter(this, cityDatas);
        citysAdapter.setTextSize(TEXTSIZE);
        cityView.setViewAdapter(citysAdapter);
        if (cityDatas.size() > 0) {
            cityView.setCurrentItem(0);
            mCurrentCity = cityDatas.get(0).getName();
        } else {
            mCurrentCity = "";
        }

        updateAreas();
    }

    /**
     * 更新当前选中市的所有区县
     */
    private void updateAreas() {
        // Same pattern one level down: districts of the selected city, with the district wheel
        // reset to 0. On an empty list only mCurrentDistrict is blanked, and mCurrentArea keeps
        // its earlier value.
        int cCurrent = cityView.getCurrentItem();
        if (cityDatas.size() > 0) {
            districtDatas = dataHelper.getDistrictById(db, cityDatas.get(cCurrent).getCityID() + "");
        } else {
            districtDatas.clear();
        }
        areaAdapter = new AreaAdapter(this, districtDatas);
        areaAdapter.setTextSize(TEXTSIZE);
        districtView.setViewAdapter(areaAdapter);
        if (districtDatas.size() > 0) {
            mCurrentDistrict = districtDatas.get(0).getName();
            districtView.setCurrentItem(0);
            mCurrentArea = districtDatas.get(0);
        } else {
            mCurrentDistrict = "";
        }
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tap_detail:
                // With no marker tapped yet nothing happens. Otherwise the lift's device id goes
                // to the detail screen under the extra key "id".
                if (tapItem != null) {
                    LiftBean liftBean = liftOverlays.get(tapItem);
                    Intent i = new Intent(context, LiftDetailAct.class);
                    i.putExtra("id", liftBean.getDeviceId());
                    context.startActivity(i);
                }
                break;
            case R.id.city_select:
                // Only one picker is open at a time: opening one dismisses the other.
                if (mPopupCompanyWin != null && mPopupCompanyWin.isShowing()) {
                    mPopupCompanyWin.dismiss();
                }
                initPopupWindow();
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                break;
            case R.id.company_select:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                initCompanyWin();
                mPopupCompanyWin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_pop_cancel:
                mPopupCompanyWin.dismiss();
                break;
            case R.id.btn_pop_sure:
                // With no company (for example the list had not arrived when the wheel was built),
                // confirming just closes the picker.
                if (mCurrentCompany == null) {
                    mPopupCompanyWin.dismiss();
                    return;
                }
                // The window is dismissed before the location check.
                mPopupCompanyWin.dismiss();
                // Only a geocoded address sets location, and the GPS fix in myLoc does not. So the
                // user has to confirm a city before searching.
                if (location == null) {
                    Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                //company id
                String companyId = mCurrentCompany.getId();
                // Searches the chosen company's lifts around the geocoded point, for the logged-in
                // member, with 5000 as the distance. The result comes back in liftDeviceListBack.
                liftDeviceListPresenter.getLiftDeviceListByDistance(this, companyId,
                        location.lat,location.lng,
                        ConfigValue.loginInfo.getMemberId(), 5000);
                break;
            case R.id.btn_myinfo_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.btn_myinfo_sure:
                // The label shows "city-district". The geocoding address joins province, city and
                // district with no separator, so names P, C and D become "PCD".
                mCityTv.setText(mCurrentCity + "-" + mCurrentDistrict);
                mPopupWindow.dismiss();
                String loc = mCurrentProvince + mCurrentCity
                        + mCurrentDistrict;
                getLocation(loc);//geocoder
                break;
            default:
                break;
        }
    }

    /**
     * 跟新STATE
     *
     * @param wheel    WheelView
     * @param oldValue int
     * @param newValue int
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each wheel's new index reads from the list currently bound to that wheel. A province
        // change cascades to cities and districts, and a city change to districts. For example,
        // scrolling the province wheel to index 3 loads that province's cities, puts the city
        // wheel at 0 and loads the districts of city 0.
        if (wheel == provinceView) {
            mCurrentProvince = provinceDatas.get(newValue).getName();
            updateCitys();
        }
        if (wheel == cityView) {
            mCurrentCity = cityDatas.get(newValue).getName();
            updateAreas();
        }
        if (wheel == districtView) {
            mCurrentDistrict = districtDatas.get(newValue).getName();
            mCurrentArea = districtDatas.get(newValue);
        }
        if (wheel == companyView) {
            mCurrentCompany = companys.get(newValue);
        }
    }

    private Circle accuracy;

    /**
     * 当前所在地
     *
     * @param tencentLocation
     * @param errorNo
     * @param reason
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorNo, String reason) {
        // Only successful fixes update the map. Any other error code is just logged with the
        // reason.
        if (errorNo == TencentLocation.ERROR_OK) {

            LatLng myLatLng = new LatLng(tencentLocation.getLatitude(),
                    tencentLocation.getLongitude());
            myLoc = new Location();
            myLoc.lat = (float) tencentLocation.getLatitude();
            myLoc.lng = (float) tencentLocation.getLongitude();
            // The position marker and the accuracy circle are created on the first fix only. Later
            // fixes move the same objects.
            if (myLocation == null) {
                myLocation = tencnetMap.addMarker(new MarkerOptions()
                        .position(myLatLng)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.navigation))
                        .anchor(0.5f, 0.5f));
            }

            // 显示精度图圈
            if (accuracy == null) {
                accuracy = tencnetMap.addCircle(new CircleOptions()
                        .center(myLatLng)
                        .radius(tencentLocation.getAccuracy())
                        .fillColor(0x440000ff).strokeWidth(0f));
            }

            // Each fix moves the marker, turns it to the fix's bearing, and recenters and resizes
            // the circle to the reported accuracy.
            myLocation.setPosition(myLatLng);
            myLocation.setRotation(tencentLocation.getBearing());
            accuracy.setCenter(myLatLng);
            accuracy.setRadius(tencentLocation.getAccuracy());
        } else {
            Log.e("location", "location failed:" + reason);
        }

    }

    @Override
    public void onStatusUpdate(String name, int status, String message) {
        // Turns the status code into a readable note for the log. A status not listed leaves the
        // note empty.
        String desc = "";
        switch (status) {
            case TencentLocation.STATUS_GPS_AVAILABLE:
                desc = "GPS可用，代表GPS开关打开，且搜星定位成功";
                break;
            case TencentLocation.STATUS_DENIED:
                desc = "权限被禁止";
                break;
            case TencentLocation.STATUS_DISABLED:
                desc = "模块关闭";
                break;
            case TencentLocation.STATUS_ENABLED:
                desc = "模块开启";
                break;
            case TencentLocation.STATUS_GPS_UNAVAILABLE:
                desc = "GPS不可用，可能 gps 权限被禁止或无法成功搜星";
                break;
            case TencentLocation.STATUS_LOCATION_SWITCH_OFF:
                desc = "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描";
                break;
        }

        Log.e("location", "location status:" + name + ", " + message + " " + desc);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 5000 ms location updates that init registered for this activity.
        locationManager.removeUpdates(this);
    }

    /**
     * 根据地址进行检索 （地址转经纬度）
     */
    protected void geocoder1(String pro, String address) {

        // 初始化地址解析参数实例
        TencentSearch tencentSearch = new TencentSearch(this);
        // Uses the map SDK's search to turn an address into coordinates, limited to the region
        // given in pro. On success it sets location and pans the map there, just as getLocation
        // does.
        Address2GeoParam address2GeoParam = new Address2GeoParam()
                .address(address).region(pro);
        tencentSearch.address2geo(address2GeoParam,
                new HttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, BaseObject object) {
                        if (object == null) {
                            return;
                        }
                        Address2GeoResultObject obj = (Address2GeoResultObject) object;
                        StringBuilder sb = new StringBuilder();
                        sb.append(getResources().getString(
                                R.string.geocoder));
                        sb.append("\n坐标：" + obj.result.location.toString());
                        location = obj.result.location;
                        LatLng latlng = new LatLng(location.lat,
                                location.lng);
                        tencnetMap.animateTo(latlng);
                    }

                    @Override
                    public void onFailure(int statusCode, String message,
                                          Throwable throwable) {
                    }
                });
    }

    //liftlist->view
    @Override
    public void liftDeviceListBack(AroundLiftModel response) {
        // Presenter callback for the nearby-lift search. The response is passed straight to
        // initLiftDeviceList.
        initLiftDeviceList(response);
    }

    private void initLiftDeviceList(AroundLiftModel response) {
        //add overlays
        if (response.getDataList() != null) {
            liftBeens.clear();
            ArrayList<AroundLiftBean> beans = response.getDataList();
            for (int i = 0; i < beans.size(); i++) {
                List<String> locationlatlng = new ArrayList<String>();
                // Coordinates arrive as one "lat,lng" string. For example, "30.5,114.3" gives
                // latitude 30.5 and longitude 114.3. An empty string, or one with fewer than two
                // parts, leaves both at 0. A part that is not a number makes Double.parseDouble
                // throw NumberFormatException, which this method does not catch.
                String	installLocationLatlng = beans.get(i).getInstallLocationLatlng();
                if (!installLocationLatlng.equals("")) {
                    locationlatlng = Arrays.asList(installLocationLatlng
                            .split(","));
                }

                double latitude = 0;
                double longitude = 0;
                if (locationlatlng != null && locationlatlng.size() >= 2) {
                    latitude = Double.parseDouble(locationlatlng.get(0));
                    longitude = Double.parseDouble(locationlatlng.get(1));
                }

                // The map pans to the first lift only, so the view centers on the start of the
                // result list.
                if (i == 0) {
                    tencnetMap.animateTo(new LatLng(latitude, longitude));
                }

                LiftBean liftBean = new LiftBean();
                liftBean.setDeviceId(beans.get(i).getId());
                liftBean.setLatitude(latitude);
                liftBean.setLongitude(longitude);
                // The registration code is stored in the org-name field, which becomes the marker
                // title shown in the company text view.
                liftBean.setMaintenOrgName("注册代码" + beans.get(i).getRegCode());
                liftBean.setInstallPosition(beans.get(i).getInstallPosition());
                // liftBeens is cleared for each response, so its overlay holds only this search's lifts.
                liftBeens.add(liftBean);
            }

            addOverlay();
        }
    }

    //company list
    @Override
    public void backCompanyList(CompanyModel response) {
        //transform response
        if (response.isResult()) {
            companys = response.getDataList();
        }
    }


    private void getLocation(String loc) {
        // Posts to the geocoding web service with an empty parameter map. The address goes into
        // the URL query as it stands. The callbacks below handle the answer asynchronously.
        Map<String, String> params = new HashMap<>();
        String url = ConfigValue.GEOCODER + "/ws/geocoder/v1/?address=" + loc + "&key=YOUR_MAP_KEY";

        OkHttpClientManager.postAsyn(context, url, params, new BaseDelegate.ResultCallback<String>() {
            @Override
            public void onError(Request request, Object tag, Exception e) {
                // Network errors are shown as a toast with a message built by ExceptionHelper, and
                // location stays unchanged.
                Utils.showToast(ItemizedOverlayActivity.this.context,
                        ExceptionHelper.getMessage(e, ItemizedOverlayActivity.this.context));
            }

            @Override
            public void onResponse(String response, Object tag) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The lookup expects a response shaped like result.location.lat/lng. Any
                    // missing key or parse error is caught and reported.
                    JSONObject result = jsonObject.getJSONObject("result");
                    JSONObject locationJson = result.getJSONObject("location");
                    // Sets the point that the company confirm will search around. Each successful
                    // lookup also adds a draggable default marker and pans the map to it.
                    ItemizedOverlayActivity.this.location = new Location(
                            (float) locationJson.getDouble("lat"),
                            (float) locationJson.getDouble("lng"));
                    LatLng latLng = new LatLng(locationJson.getDouble("lat"), locationJson.getDouble("lng"));
                    ItemizedOverlayActivity.this.tencnetMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.defaultMarker())
                            .position(latLng)
                            .draggable(true));
                    ItemizedOverlayActivity.this.tencnetMap.animateTo(latLng);
                } catch (Exception e) {
                    Utils.showToast(ItemizedOverlayActivity.this.context, "获取数据失败！");
                }
            }
        }, true);
    }

    /**
     * Marker overlay for one search result. Each lift becomes an item whose title and snippet are
     * the texts shown in the bottom panel. Taps are forwarded to an OnTapListener.
     */
    class LiftOverlay extends ItemizedOverlay<OverlayItem> {
        private List<OverlayItem> list = new ArrayList<OverlayItem>();
        private OnTapListener onTapListener;

        public LiftOverlay(Drawable d,Context context, ArrayList<LiftBean> liftBeans) {
            super(boundCenterBottom(d));
            for (int i = 0; i < liftBeans.size(); i++) {
                LiftBean liftBean = liftBeans.get(i);
                // Degrees are scaled to microdegrees and cut to int, as GeoPoint expects. For
                // example, latitude 30.5 becomes 30500000.
                GeoPoint geoPoint = new GeoPoint((int) (liftBean.getLatitude() * 1E6), (int) (liftBean.getLongitude() * 1E6));
                OverlayItem overlayItem = new OverlayItem(geoPoint, liftBean.getMaintenOrgName(), liftBean.getInstallPosition());
                list.add(overlayItem);
                // Registers each item with its lift so the detail button can find the device
                // later.
                liftOverlays.put(overlayItem, liftBean);
            }

            // populate is called only after list is full, so the base class reads size and
            // createItem over the finished items.
            populate();
        }

        @Override
        protected OverlayItem createItem(int i) {
            return list.get(i);
        }

        @Override
        public int size() {
            return list.size();
        }

        @Override
        public void draw(Canvas canvas, MapView mapView) {
            // The markers are drawn first. Then each item's index is written at its screen point,
            // so the labels sit over the icons.
            super.draw(canvas, mapView);
            Projection projection = mapView.getProjection();

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(15);
            // This value comes from measureText of "Yy" and is used as the vertical offset for the
            // labels.
            float textHeight = paint.measureText("Yy");

            for (int i = 0; i < list.size(); i++) {
                Point point = new Point();
                projection.toPixels(list.get(i).getPoint(), point);

                // Centers the index label on the point. For example, item 12 draws "12" starting
                // half its measured width left of point.x.
                float wordWidth = paint.measureText(Integer.toString(i));
                canvas.drawText(Integer.toString(i), point.x - wordWidth / 2,
                        point.y + textHeight, paint);

            }
        }

        @Override
        protected boolean onTap(int i) {
            OverlayItem item = list.get(i);
            setFocus(item);
            if (onTapListener != null)
                onTapListener.onTap(item);
            return true;
        }

        @Override
        public void onEmptyTap(GeoPoint geoPoint) {
            if (onTapListener != null)
                onTapListener.onEmptyTap(geoPoint);
        }

        public void setOnTapListener(OnTapListener listener) {
            onTapListener = listener;
        }
    }

    /**
     * Callback contract between LiftOverlay and the activity. addOverlay supplies the one
     * implementation shown here.
     */
    interface OnTapListener {
        public void onTap(OverlayItem item);

        public void onEmptyTap(GeoPoint geoPoint);

    }


}
