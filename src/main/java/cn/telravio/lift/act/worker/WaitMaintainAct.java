/*
 * Shows one category of a worker's maintenance jobs, chosen by the "type" intent extra, either as
 * numbered markers on a map or as a pull-to-refresh list. onCreate first builds the map pane and
 * starts location updates. initViews then switches to the list for the confirm, finished, overdue,
 * tomorrow and history types, and otherwise leaves a header button that toggles between the two
 * panes. Every onResume reloads from offset 0 through getDailyWorkList, whose callback fills the
 * shared liftBeans list and then either feeds the list adapter or parses coordinates and rebuilds
 * the map overlay. Tapping a marker fills a bottom card, and the card's button opens the next
 * screen, chosen from the type and the job's status and id.
 */
package cn.telravio.lift.act.worker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telravio.lift.R;
import cn.telravio.lift.config.ConfigValue;
import cn.telravio.lift.http.BaseDelegate;
import cn.telravio.lift.http.ExceptionHelper;
import cn.telravio.lift.http.OkHttpClientManager;
import cn.telravio.lift.lift.adapter.MaintainAdapter;
import cn.telravio.lift.models.LiftDailySchedue;
import cn.telravio.lift.models.MaintainModel;
import cn.telravio.lift.pullrefreshview.PullToRefreshBase;
import cn.telravio.lift.pullrefreshview.PullToRefreshListView;
import cn.telravio.lift.utils.SharedPreferencesUtil;
import cn.telravio.lift.utils.Utils;
import cn.telravio.lift.view.HeaderView;

import com.squareup.okhttp.Request;
import com.tencent.lbssearch.object.Location;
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
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;
import com.tencent.tencentmap.mapsdk.map.Projection;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WaitMaintainAct extends AppCompatActivity implements View.OnClickListener, TencentLocationListener {
    private HeaderView header;
    private ImageView head_right_button;

    /**
     * layout_one is the map pane and layout_two the list pane. initLayoutOne and initLayoutTwo
     * each show one and hide the other.
     */
    View layout_one, layout_two;
    TextView company, address, maintainStart;

    private MapView mapView;
    private View bottomView;
    private TencentMap tencnetMap;

    private TextView nodata;

    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private MaintainAdapter maintainAdapter;
    /**
     * Read once from the intent and compared against the Utils constants throughout. It is also
     * sent as a query parameter and passed to the list adapter.
     */
    private String type;
    /**
     * Zero-based page counter for pull-up loading. The request offset is page *
     * ConfigValue.page_limit.
     */
    private int page = 0;
    private ArrayList<LiftDailySchedue> liftBeans = new ArrayList<>();
    private Context context;
    /**
     * True when the pending response should replace liftBeans, false when it should append to it.
     * onError also uses it to decide whether to roll page back.
     */
    private boolean isRefresh = false;
    /**
     * Maps each marker item to the job it was built from. It is cleared and refilled whenever
     * addOverlay rebuilds the markers.
     */
    private HashMap<OverlayItem, LiftDailySchedue> liftOverlays = new HashMap<>();
    /**
     * The last tapped marker, which the tap_detail and maintainStart clicks use to find their job.
     */
    private OverlayItem tapItem;

    /**
     * Chooses which pane a response updates and which row limit getDailyWorkList requests.
     */
    private boolean is_mapShow;

    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;

    /**
     * Last successful fix as float latitude and longitude. It is written only in
     * onLocationChanged.
     */
    private Location myLoc;
    //用于显示位置信息的点
    private Marker myLocation;
    //定位精度圈
    private Circle accuracy;

    /**
     * Assigned in setStartClick rather than at creation.
     */
    protected SharedPreferencesUtil sPreferencesUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_layout);
        getSupportActionBar().hide();

        type = getIntent().getStringExtra("type");
        context = this;
        layout_one = findViewById(R.id.layout_one);
        layout_two = findViewById(R.id.layout_two);

        // The map pane is set up before initViews, so the map, the card views and location updates
        // exist even for types that initViews switches straight to the list.
        initLayoutOne();
        is_mapShow = true;


        initViews();

    }

    private void initViews() {
        header = (HeaderView) findViewById(R.id.header);
        header.setClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        WaitMaintainAct.this.finish();
                                    }

                                },
                this);
        head_right_button = (ImageView) header.findViewById(R.id.head_right_button);
        head_right_button.setImageResource(R.drawable.list_show);
        head_right_button.setOnClickListener(this);
        String title = "";

        // confirm, finished and overdue also hide the map and list toggle button here. An
        // unmatched type leaves the title empty.
        if (type.equals(Utils.today)) {
            title = "保养-待保养";
        } else if (type.equals(Utils.tomorrow)) {
            title = "保养-明日待办";
        } else if (type.equals(Utils.confirm)) {
            title = "保养-待确认";
            head_right_button.setVisibility(View.GONE);
        } else if (type.equals(Utils.finished)) {
            title = "保养-已完成";
            head_right_button.setVisibility(View.GONE);
        } else if (type.equals(Utils.overdue)) {
            title = "保养-超期";
            head_right_button.setVisibility(View.GONE);
        }
        header.setTitle(title);

        // Only the today type, or an unmatched one, keeps the map with a working toggle. Every
        // type listed here is list-only.
        if (type.equals(Utils.confirm) || type.equals(Utils.finished) || type.equals(Utils.overdue) || type.equals(Utils.tomorrow) || type.equals(Utils.history)) {
            head_right_button.setVisibility(View.GONE);
            initLayoutTwo();
            is_mapShow = false;
        }
    }


    /**
     * Shows the map pane and finds the card views. It then asks the location manager for GCJ-02
     * fixes every 5 × 1000 = 5000 ms, with this activity as listener. The toggle button calls it
     * again, which issues the same request again.
     */
    private void initLayoutOne() {
        layout_one.setVisibility(View.VISIBLE);
        layout_two.setVisibility(View.GONE);
        company = (TextView) findViewById(R.id.company);
        address = (TextView) findViewById(R.id.adress);
        mapView = (MapView) findViewById(R.id.map);

        View tap_detail = findViewById(R.id.tap_detail);
        tap_detail.setOnClickListener(this);
        maintainStart = (TextView) findViewById(R.id.maintainStart);
        maintainStart.setOnClickListener(this);

        if (mapView != null) {
            tencnetMap = mapView.getMap();
        }
        bottomView = (RelativeLayout) findViewById(R.id.bottomView1);
        // The job card stays hidden until a marker is tapped.
        bottomView.setVisibility(View.GONE);
        //获取TencentLocationManager实例
        locationManager = TencentLocationManager.getInstance(this);
        //设置坐标系为 gcj-02, 缺省坐标为 gcj-02, 所以通常不必进行如下调用
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);

        //创建定位请求
        locationRequest = TencentLocationRequest.create();
        //修改定位请求参数
        locationRequest.setInterval(5 * 1000);
        //启动定位
        locationManager.requestLocationUpdates(locationRequest, this);
        tencnetMap.setZoom(14);

    }

    /**
     * Shows the list pane and builds a new adapter for the current type. The adapter is both the
     * row source and the click handler, and pull gestures are wired to page through
     * getDailyWorkList.
     */
    public void initLayoutTwo() {
        layout_one.setVisibility(View.GONE);
        layout_two.setVisibility(View.VISIBLE);

        nodata = (TextView) findViewById(R.id.nodata);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        listView = pullToRefreshListView.getRefreshableView();
        maintainAdapter = new MaintainAdapter(this, type);
        listView.setOnItemClickListener(maintainAdapter);

        listView.setAdapter(maintainAdapter);
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

                    @Override
                    public void onPullDownToRefresh() {
                        // Pull-down starts over: page 0, offset 0, and isRefresh makes the
                        // response replace liftBeans.
                        page = 0;
                        isRefresh = true;
                        getDailyWorkList(0);
                    }

                    @Override
                    public void onPullUpToRefresh() {
                        // Pull-up advances the page before requesting. With page_limit 10, going
                        // from page 0 to page 1 requests start=10, and onError undoes the
                        // increment if the call fails.
                        page++;
                        isRefresh = false;
                        getDailyWorkList(page * ConfigValue.page_limit);
                    }
                });

        // Hands over the rows already loaded, so switching from the map shows them without waiting
        // for a request.
        maintainAdapter.setDatas(liftBeans);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the lift detail screen with the tapped job's device id. It does nothing until
            // a marker has been tapped.
            case R.id.tap_detail:
                if (tapItem != null) {
                    LiftDailySchedue bean = liftOverlays.get(tapItem);
                    Intent i = new Intent(context, LiftDetailAct.class);
                    i.putExtra("id", bean.getDeviceId());
                    context.startActivity(i);
                }
                break;
            case R.id.maintainStart:
                // What this button does depends on the type and on the job's status and id; see
                // setFloatClick.
                LiftDailySchedue bean = liftOverlays.get(tapItem);
                setFloatClick(bean);
                break;
            case R.id.head_right_button:
                // The icon is set to the pane the next press will return to. Toggling only swaps
                // panes and does not reload data.
                if (is_mapShow) {
                    head_right_button.setImageResource(R.drawable.map_show);
                    initLayoutTwo();
                    is_mapShow = false;
                } else {
                    head_right_button.setImageResource(R.drawable.list_show);
                    initLayoutOne();
                    is_mapShow = true;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reloads the first page each time the screen comes back to the front, so changes made on
     * screens started from here show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 0;
        isRefresh = true;
        getDailyWorkList(0);
    }

    /**
     * start is the row offset. In map mode the request asks for page_limit rows, while in list
     * mode it asks for 100 rows. For example, the second pull-up in list mode with page_limit 10
     * sends start=20 and limit=100.
     */
    private void getDailyWorkList(int start) {
        String url;
        if (is_mapShow)
            url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getDailyWorkList&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&memberId=" + ConfigValue.memberId + "&start=" + start + "&limit=" + ConfigValue.page_limit + "&type=" + type + "&roleCode=" + ConfigValue.roleCode;
        else
            url = ConfigValue.IP + "/mam/api/lift/interface.jsp?action=getDailyWorkList&appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&memberId=" + ConfigValue.memberId + "&start=" + start + "&limit=" + 100 + "&type=" + type + "&roleCode=" + ConfigValue.roleCode;
        OkHttpClientManager.postAsyn(context, url, null,
                new BaseDelegate.ResultCallback<MaintainModel>() {

                    @Override
                    public void onError(Request request, Object tag, Exception exception) {
                        // A failed pull-up rolls page back so the next pull-up asks for the same
                        // offset again. The list null check covers map mode, where the list may
                        // never have been set up.
                        if (!isRefresh) {
                            page -= 1;
                        }
                        // the list only exists once the list layout has been set up
                        if (pullToRefreshListView != null) {
                            pullToRefreshListView.onRefreshComplete();
                        }
                        Utils.showToast(WaitMaintainAct.this.context, ExceptionHelper.getMessage(exception, context));
                    }

                    @Override
                    public void onResponse(MaintainModel response, Object tag) {
                        // When isResult() is false, neither the data nor the views change.
                        if (response.isResult()) {
                            // A refresh replaces the rows and a pull-up appends them. The same job
                            // objects end up in both the response list and liftBeans.
                            if (isRefresh) {
                                liftBeans.clear();
                                liftBeans.addAll(response.getDatalist());
                            } else {
                                liftBeans.addAll(response.getDatalist());
                            }
                            // List mode gives the adapter the whole accumulated list, not just
                            // this page.
                            if (!is_mapShow) {
                                maintainAdapter.setDatas(liftBeans);
                                // Since the response rows were just added to liftBeans, this
                                // condition is met only when nothing is loaded at all. In that
                                // case the nodata text takes the list's place.
                                if (response.getDatalist().size() == 0 && liftBeans.size() == 0) {
                                    nodata.setVisibility(View.VISIBLE);
                                    pullToRefreshListView.setVisibility(View.GONE);
                                } else {
                                    nodata.setVisibility(View.GONE);
                                    pullToRefreshListView.setVisibility(View.VISIBLE);
                                }
                                pullToRefreshListView.onRefreshComplete();
                            } else {
                                // Map mode works out coordinates for this response's rows and then
                                // redraws markers for all of liftBeans.
                                initLayoutTwoDatas(response);
                            }
                        }
                    }

                }, true);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Only successful fixes move the marker and the accuracy circle. Failures are just logged
        // with the reason.
        if (error == TencentLocation.ERROR_OK) {
            LatLng pos = new LatLng(location.getLatitude(), location.getLongitude());
            myLoc = new Location();
            myLoc.lat = (float) location.getLatitude();
            myLoc.lng = (float) location.getLongitude();
            //更新位置图标，移动位置，更新方向
            if (null == myLocation) {
                // The position marker is created on the first fix and only moved after that. An
                // anchor of (0.5, 0.5) centres the icon on the position.
                myLocation = tencnetMap.addMarker(new MarkerOptions().position(pos)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.navigation))
                        .anchor(0.5f, 0.5f));

            }
            //更新定位精度显示，移动位置，更新精度
            if (null == accuracy) {
                // The accuracy circle is also created once. Its fill 0x440000FF is ARGB blue with
                // alpha 0x44, so the map shows through it.
                accuracy = tencnetMap.addCircle(new CircleOptions()
                        .center(pos)
                        .radius(location.getAccuracy())
                        .fillColor(0x440000FF).strokeWidth(0));
            }
            // Runs on every fix, including the first one right after the marker and circle are
            // created. It keeps the position, heading and radius current.
            myLocation.setPosition(pos);
            myLocation.setRotation(location.getBearing());

            accuracy.setCenter(pos);
            accuracy.setRadius(location.getAccuracy());
        } else {
            Log.e("location", "location failed:" + reason);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String des) {
        // Turns the status code into readable text for the log only. Codes not listed leave desc
        // empty.
        String desc = "";
        switch (status) {
            case TencentLocation.STATUS_DISABLED:
                desc = "模块关闭";
                break;
            case TencentLocation.STATUS_ENABLED:
                desc = "模块开启";
                break;
            case TencentLocation.STATUS_DENIED:
                desc = "权限被禁止";
                break;
            case TencentLocation.STATUS_GPS_AVAILABLE:
                desc = "GPS可用，代表GPS开关打开，且搜星定位成功";
                break;
            case TencentLocation.STATUS_GPS_UNAVAILABLE:
                desc = "GPS不可用，可能 gps 权限被禁止或无法成功搜星";
                break;
            case TencentLocation.STATUS_LOCATION_SWITCH_OFF:
                desc = "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描";
                break;
            default:
                break;
        }
        Log.e("location", "location status:" + name + ", " + des + " " + desc);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location callbacks so the manager no longer reports fixes to a destroyed activity.
        locationManager.removeUpdates(this);
    }

    /**
     * Throws away the previous markers and the item-to-job map, and closes any open card. It then
     * builds one overlay holding a marker for every entry in liftBeans.
     */
    private void addOverlay() {
        //换掉上次加载的覆盖物，点开的电梯信息随之收起
        liftOverlays.clear();
        mapView.clearAllOverlays();
        bottomView.setVisibility(View.GONE);

        // markerHeight is the pin icon's natural height in pixels. It is used as an upward offset
        // for the card layout params below.
        Drawable curImage = getResources().getDrawable(R.mipmap.red_location);
        final int markerHeight = curImage.getIntrinsicHeight();
        // Gives the drawable its natural size. boundCenterBottom then shifts those bounds so the
        // pin's bottom centre sits on each point.
        curImage.setBounds(0, 0, curImage.getIntrinsicWidth(), curImage.getIntrinsicHeight());
        LiftOverlay itemizedOverlay = new LiftOverlay(curImage, WaitMaintainAct.this, liftBeans);
        //设置自定义点击回调
        itemizedOverlay.setOnTapListener(new OnTapListener() {
            @Override
            public void onTap(OverlayItem itemTap) {
                if (itemTap != null) {
                    bottomView.setVisibility(View.VISIBLE);
                    tapItem = itemTap;
                    // These parameters place a view at the tapped point, raised by markerHeight
                    // and centred horizontally above the pin.
                    MapView.LayoutParams layout = new MapView.LayoutParams(
                            MapView.LayoutParams.WRAP_CONTENT,
                            MapView.LayoutParams.WRAP_CONTENT,
                            itemTap.getPoint(), 0, -markerHeight,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    // The marker title holds the reg code and the snippet holds the install
                    // position, as set in LiftOverlay.
                    company.setText(itemTap.getTitle());
                    address.setText(itemTap.getSnippet());
                    LiftDailySchedue bean = liftOverlays.get(tapItem);
                    initFloatStatus(bean);
                }
            }

            @Override
            public void onEmptyTap(GeoPoint pt) {
            }
        });

        //将ItemizedOverlay添加到MapView中
        mapView.addOverlay(itemizedOverlay);
    }


    /**
     * Despite feeding the map, this method takes each row's "lat,lng" string and stores it on the
     * job. For example, "31.23,121.47" gives latitude 31.23 and longitude 121.47. An empty string,
     * or one with fewer than two parts, leaves 0 and 0, and a part that is not a number makes
     * parseDouble throw.
     */
    private void initLayoutTwoDatas(MaintainModel model) {

        if (model.getDatalist() != null) {
            ArrayList<LiftDailySchedue> models = model.getDatalist();
            for (int i = 0; i < models.size(); i++) {
                double latitude = 0;
                double longitude = 0;
                List<String> list = new ArrayList<>();
                String installLocationLatlng = models.get(i).getInstallLocationLatlng();
                if (!installLocationLatlng.equals(""))
                    list = Arrays.asList(installLocationLatlng.split(","));
                if (list != null && list.size() >= 2) {
                    latitude = Double.parseDouble(list.get(0));
                    longitude = Double.parseDouble(list.get(1));
                }
                // The map moves to the first row of this response, even when that row fell back to
                // 0, 0.
                if (i == 0) {
                    LatLng latLng = new LatLng(latitude, longitude);
                    tencnetMap.animateTo(latLng);
                }

                // These are the same objects that were added to liftBeans, so addOverlay sees the
                // new coordinates.
                LiftDailySchedue liftBean = models.get(i);
                liftBean.setLatitude(latitude);
                liftBean.setLongitude(longitude);
            }
            // Markers are rebuilt only when the response carries a list.
            addOverlay();
        }
    }

    // 自定义ItemizedOverlay子类
    class LiftOverlay extends ItemizedOverlay<OverlayItem> {
        /**
         * Set through setOnTapListener. While it is null, taps on items and on empty map areas are
         * ignored.
         */
        private OnTapListener onTapListener;
        /**
         * Items keep the order of liftBeans, so item i is drawn with the label i + 1.
         */
        private List<OverlayItem> overlayItems = new ArrayList<OverlayItem>();

        /**
         * Builds one item per job and records each item-to-job pair in liftOverlays. populate()
         * comes last so that the base class reads size() and createItem() over the complete list.
         */
        public LiftOverlay(Drawable defaultMarker, Context context, ArrayList<LiftDailySchedue> liftBeens) {
            super(boundCenterBottom(defaultMarker));
            for (int i = 0; i < liftBeens.size(); i++) {
                LiftDailySchedue liftBean = liftBeans.get(i);
                // GeoPoint takes integer microdegrees: 31.2304 × 1E6 becomes 31230400, and any
                // remaining fraction is truncated.
                GeoPoint gp = new GeoPoint((int) (liftBean.getLatitude() * 1E6), (int) (liftBean.getLongitude() * 1E6));
                OverlayItem overlayItem = new OverlayItem(gp,
                        liftBean.getRegCode(),
                        liftBean.getInstallPosition());
                overlayItems.add(overlayItem);
                liftOverlays.put(overlayItem, liftBean);
            }

            populate();
        }

        @Override
        protected OverlayItem createItem(int index) {
            return overlayItems.get(index);
        }

        @Override
        public int size() {
            return overlayItems.size();
        }

        /**
         * Draws the pins first and then a black sequence number, starting at 1, under each
         * projected point. The measured width of "Yy" serves as the downward text offset.
         */
        @Override
        public void draw(Canvas canvas, MapView mapView) {
            super.draw(canvas, mapView);
            Projection p = mapView.getProjection();
            int x, y;
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(15);
            float textSize = paint.measureText("Yy");
            for (int i = 0; i < overlayItems.size(); i++) {
                Point point = new Point();
                GeoPoint gPoint = overlayItems.get(i).getPoint();
                p.toPixels(gPoint, point);
                x = point.x;
                y = point.y;
                float textWidth = paint.measureText(Integer.toString(i));
                canvas.drawText(Integer.toString(i + 1), x - textWidth / 2, y + textSize, paint);
            }
        }

        /**
         * Focuses the tapped item and passes it to the listener. Returning true marks the tap as
         * handled.
         */
        @Override
        protected boolean onTap(int index) {
            OverlayItem overlayItem = overlayItems.get(index);
            setFocus(overlayItem);
            if (onTapListener != null)
                //响应OverlayItem的点击事件
                onTapListener.onTap(overlayItem);
            return true;
        }

        /**
         * Forwards the tap to the listener. The listener that addOverlay installs ignores empty
         * taps.
         */
        @Override
        public void onEmptyTap(GeoPoint pt) {
            if (onTapListener != null)
                //响应空白区域的点击事件
                onTapListener.onEmptyTap(pt);
        }

        //设置一个回调接口
        public void setOnTapListener(OnTapListener listener) {
            onTapListener = listener;
        }
    }

    // 点击回调接口
    interface OnTapListener {
        //OverlayItem的点击事件
        public void onTap(OverlayItem itemTap);

        //空白区域的点击事件
        public void onEmptyTap(GeoPoint pt);
    }

    /**
     * Sets the card button's label. For today, status 0 with an empty id reads "start", and status
     * 0 with an id reads "continue". Any other status gets an empty label. The tomorrow type hides
     * the button instead.
     */
    private void initFloatStatus(LiftDailySchedue work) {
        String text = "";
        if (type.equals(Utils.today)) {
            if (work.getStatus() == 0 && work.getId().equals("")) {
                text = "开始保养";
            } else if (work.getStatus() == 0 && !work.getId().equals("")) {
                text = "继续填写";
            }
        } else if (type.equals(Utils.tomorrow)) {
            maintainStart.setVisibility(View.GONE);
        } else if (type.equals(Utils.confirm)) {
            text = "待确认";
        } else if (type.equals(Utils.finished)) {
            text = "已完成";
        } else if (type.equals(Utils.overdue)) {
            text = "超期";
        }
        maintainStart.setText(text);
    }

    /**
     * Mirrors the labels in initFloatStatus. A new today job and an overdue job both go to the
     * start flow, and a today job with a saved id resumes. Confirm and finished jobs open the
     * detail screen, and tomorrow jobs do nothing.
     */
    private void setFloatClick(LiftDailySchedue work) {
        if (type.equals(Utils.today)) {
            if (work.getStatus() == 0 && work.getId().equals("")) {
                setStartClick(work);
            } else if (work.getStatus() == 0 && !work.getId().equals("")) {
                startMaintaining(work);
            }
        } else if (!type.equals(Utils.tomorrow)) {
            if (type.equals(Utils.confirm)) {
                setMaintainDetailClick(work);
            } else if (type.equals(Utils.finished)) {
                setMaintainDetailClick(work);
            } else if (type.equals(Utils.overdue)) {
                setStartClick(work);
            }
        }
    }

    /**
     * Resumes an existing maintenance record by its work id and category. The job's status is
     * passed as "type".
     */
    private void startMaintaining(LiftDailySchedue work) {
        Intent rIntent = new Intent(context, MaintainAct.class);
        rIntent.putExtra("maintain_type_id", work.getMaintenCategoryId());
        rIntent.putExtra("work_id", work.getId());
        rIntent.putExtra("type", work.getStatus());
        context.startActivity(rIntent);
    }

    /**
     * The boolean from getFingerprint() decides whether the job goes to the face check screen
     * (with flag 0) or straight to the start screen. Both receive the whole job.
     */
    private void setStartClick(LiftDailySchedue work) {
        sPreferencesUtil = SharedPreferencesUtil.getinstance(context);
        boolean isfacedetector = sPreferencesUtil.getFingerprint();
        if (isfacedetector){
            Intent i = new Intent(context, FaceDetectorActivity.class);
            i.putExtra("work", work);
            i.putExtra("flag",0);
            context.startActivity(i);
        }else {
            Intent i = new Intent(context, MaintainStartAct.class);
            i.putExtra("work", work);
            context.startActivity(i);
        }
    }

    /**
     * Opens the read-only completion view for a job, passing the job itself along with its status,
     * id and category.
     */
    private void setMaintainDetailClick(LiftDailySchedue work) {
        Intent i = new Intent(context, MaintainCompleted.class);
        i.putExtra("type", work.getStatus());
        i.putExtra("work", work);
        i.putExtra("work_id", work.getId());
        i.putExtra("maintain_type_id", work.getMaintenCategoryId());
        context.startActivity(i);
    }
}
