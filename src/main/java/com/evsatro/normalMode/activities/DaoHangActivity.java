/*
 * Shows an AMap route from the device's current location to a destination and lets the user switch
 * between ride, walk and drive routes. onCreate builds the map; the location listener supplies the
 * start point, and the intent coordinates or a geocoded address supply the end point. Whichever of
 * the two arrives second starts a route search in the last mode saved through
 * SharedPreferenceUtil. searchRouteResult either redraws a cached result for the chosen mode or
 * starts an async query, whose callback draws path 0, wires the navigation button and, on the
 * first success only, calls startAMapNavi at once. currentRouteType is the shared state that lets
 * callbacks drop results for a mode the user has left.
 */
package com.evsatro.normalMode.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.jisupt.distributor.R;
import com.evsatro.global.GlobalVariables;
import com.evsatro.overlay.DrivingRouteOverlay;
import com.evsatro.overlay.WalkRouteOverlay;
import com.evsatro.util.MapUtil;
import com.evsatro.util.RideRouteOverlay;
import com.evsatro.util.SharedPreferenceUtil;
import com.evsatro.util.ToastUtils;
import com.evsatro.util.ViewKt;

/**
 * Of the interfaces implemented, only the three route callbacks that are not for buses do real
 * work; the map, marker and info-window hooks are registered in registerListener but are empty or
 * return defaults.
 */
public class DaoHangActivity extends AppCompatActivity implements View.OnClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {

    private AMap aMap;
    private MapView mapView;
    private Context mContext;
    private TextView tvTitle;
    private ImageButton btnBack;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    private RideRouteResult mRideRouteResult;
    private WalkRouteResult mWalkRouteResult;
    /**
     * Both points stay null until set, and searchRouteResult refuses to search while either is
     * null.
     */
    private LatLonPoint mStartPoint = null;
    private LatLonPoint mEndPoint = null;
    /**
     * These values are written to SharedPreferenceUtil and passed to MapUtil.showMapSelect, so
     * renumbering them changes the meaning of values already stored.
     */
    private final int ROUTE_TYPE_RIDE = 4;
    private final int ROUTE_TYPE_WALK = 3;
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * Written by searchRouteResult before any query starts and read by each route callback, so
     * only the most recently chosen mode's result is drawn.
     */
    private int currentRouteType = ROUTE_TYPE_RIDE;
    /**
     * Cleared by the first successful route callback of any mode, so navigation opens
     * automatically only once per activity instance.
     */
    private boolean isFirstSearchRoute = true;
    private Button daohangButton;
    private ProgressDialog progDialog = null;
    /**
     * init overwrites this with the intent extra, which defaults to 0 there; the value 2 changes
     * the button text and is passed to every route overlay.
     */
    private int isGetOrder = 1;

    private ImageView ivRide, ivWalk, ivDrive;

    private boolean isShowMenu = false;
    /**
     * Filled from the intent in getEndPoint and used both as the geocode query and as the label
     * handed to startAMapNavi.
     */
    private String address = "";

    /**
     * Both flags are needed because the start point (location callback) and the end point (intent
     * or async geocode) arrive in no fixed order.
     */
    private boolean startPointExists = false;
    private boolean endPointExists = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because a window feature cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both defaults act as sentinels: getEndPoint compares against these exact values to tell
        // whether coordinates were passed at all.
        double longitude = intent.getDoubleExtra("lo",37.102);
        double latitude = intent.getDoubleExtra("ln",102.123);
        AMapOptions aMapOptions = new AMapOptions();
        // The map opens centred on the destination at zoom 10, before any route is known.
        aMapOptions.camera(new CameraPosition(new LatLng(latitude, longitude), 10, 0, 0));
        setContentView(R.layout.activity_daohang);
        FrameLayout flMap = findViewById(R.id.fl_map);
        // The MapView is built in code rather than inflated so that it can take the camera
        // options; it must also receive onCreate with the saved state before use.
        mapView = new MapView(this, aMapOptions);
        mapView.onCreate(savedInstanceState);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flMap.addView(mapView, params);
        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
        ivDrive = findViewById(R.id.iv_diver);
        ivWalk = findViewById(R.id.iv_walk);
        ivRide = findViewById(R.id.iv_ride);

        // Each mode icon is throttled to one click per 500 ms; the lambda returns null only to
        // satisfy the callback's return type, and mode 0 is the default planning mode.
        ViewKt.throttleClicks(ivDrive, 500L, view -> {
            searchRouteResult(ROUTE_TYPE_DRIVE, 0);
            return null;
        });

        ViewKt.throttleClicks(ivWalk, 500L, view -> {
            searchRouteResult(ROUTE_TYPE_WALK, 0);
            return null;
        });

        ViewKt.throttleClicks(ivRide, 500L, view -> {
            searchRouteResult(ROUTE_TYPE_RIDE, 0);
            return null;
        });

        tvTitle.setText("地图坐标位置");
        btnBack.setOnClickListener((View view) -> finish());

        // init must come after the MapView exists, since it calls getMap, and getStartPoint and
        // getEndPoint in turn need aMap and mRouteSearch from init.
        init();

        getStartPoint();
        getEndPoint();
    }

    private void init() {
        mContext = this;
        isShowMenu = getIntent().getBooleanExtra("isShowMenu", false);
        isGetOrder = getIntent().getIntExtra("isgetorder", 0);

        daohangButton = findViewById(R.id.daohang_button);
        if (isGetOrder == 2) {
            daohangButton.setText("从当前位置导航到送货点");
        }
        // If RouteSearch construction throws, mRouteSearch stays null, and searchRouteResult then
        // saves preferences and checks points but starts no query.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        registerListener();
        try {
            mRouteSearch = new RouteSearch(this);
            mRouteSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前位置，拿到位置之后开始绘制路线
     */
    private void getStartPoint() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        // The listener fires on every location update, not just once. Each update after the end
        // point is known calls searchRouteResult again, which redraws a cached result for that
        // mode rather than querying from the new start.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(@Nullable Location location) {
                mStartPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                startPointExists = true;
                // If the end point is not ready yet, getEndPoint or the geocode callback starts
                // the search instead.
                if (endPointExists) {
                    //起点和终点都不为空时再绘制路线
                    searchRouteResult(SharedPreferenceUtil.getInt("select_daohang_type",ROUTE_TYPE_RIDE), SharedPreferenceUtil.getInt("select_daohang_type_default",0));
                }

            }
        });
    }

    /**
     * 获取终点位置
     */
    private void getEndPoint() {
        Intent intent = getIntent();
        double longitude = intent.getDoubleExtra("lo",37.102);
        double latitude = intent.getDoubleExtra("ln",102.123);
        // Re-centres on the intent coordinates, which may be the sentinel defaults when only an
        // address was passed.
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude,longitude)));
        String nowAddress = getIntent().getStringExtra("address");
        this.address = nowAddress;
        // Example: if neither "lo" nor "ln" is passed, both equal their defaults, and with a
        // non-empty address the end point is geocoded. If either coordinate was passed, or no
        // address was given, the coordinates are used directly, even when they are the defaults.
        if (longitude == 37.102 && latitude == 102.123 && nowAddress != null && !nowAddress.isEmpty() && !this.address.equals("")) {//未传递坐标时按地址查询
            getLatlngFromAddress();
        } else {
            // The values read from "ln" and "lo" become latitude and longitude respectively.
            mEndPoint = new LatLonPoint(latitude, longitude);
            endPointExists = true;
            if (startPointExists) {
                searchRouteResult(SharedPreferenceUtil.getInt("select_daohang_type",ROUTE_TYPE_RIDE), SharedPreferenceUtil.getInt("select_daohang_type_default", 0));
            }

        }
    }

    /**
     * 通过地址反查经纬度
     */
    private void getLatlngFromAddress() {
        // Geocoding is scoped to the logged-in user's city; without one, no search is made, and
        // the end point stays null.
        String cityName = GlobalVariables.INSTANCE.getUser().getCity_name();
        if (cityName == null || cityName.isEmpty()) {
            ToastUtils.INSTANCE.toast("无法搜索地址");
            return;
        }
        if (address != null && address.length() > 0) {
            try {
                GeocodeSearch gcSearch = new GeocodeSearch(this);
                gcSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                        // Only code 1000 is handled as success; every other code, as well as an
                        // empty list, leads to the same "not found" toast.
                        if (rCode == 1000) {
                            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                                    geocodeResult.getGeocodeAddressList().size() > 0) {
                                // Only the first geocode match is used, with no ranking among
                                // several hits.
                                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                                mEndPoint = geocodeAddress.getLatLonPoint();
                                endPointExists = true;
                                // The end flag was set just above, so this test reduces to whether
                                // the location callback has already run.
                                if (startPointExists && endPointExists) {
                                    searchRouteResult(SharedPreferenceUtil.getInt("select_daohang_type",ROUTE_TYPE_RIDE), SharedPreferenceUtil.getInt("select_daohang_type_default", 0));
                                }
                            } else {
                                ToastUtils.INSTANCE.toast("搜索不到相关地址");
                            }
                        } else {
                            ToastUtils.INSTANCE.toast("搜索不到相关地址");
                        }
                    }
                });
                // The query runs asynchronously; mEndPoint is set only later, in
                // onGeocodeSearched.
                GeocodeQuery query = new GeocodeQuery(address, cityName);
                gcSearch.getFromLocationNameAsyn(query);
            } catch (AMapException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册监听
     */
    private void registerListener() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * 根据不同的路径规划类型，规划路径并展示
     *
     * @param routeType 2代表驾车模式，3代表步行模式，4代表骑行模式
     * @param mode      路径规划模式
     */
    public void searchRouteResult(int routeType, int mode) {
        // The choice is saved before the point checks, so even a search that fails here becomes
        // the mode restored on the next automatic search.
        SharedPreferenceUtil.putInt("select_daohang_type",routeType);
        SharedPreferenceUtil.putInt("select_daohang_type_default",mode);
        if (mStartPoint == null) {
            ToastUtils.INSTANCE.toast("没有获取到当前位置,请先开启定位");
            return;
        }
        if (mEndPoint == null) {
            ToastUtils.INSTANCE.toast("终点未设置");
            return;
        }

        // The three branches each show that mode's selected icon and unselected icons for the
        // other two, then set currentRouteType before any async work.
        if (mRouteSearch != null) {
            showProgressDialog();
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            if (routeType == ROUTE_TYPE_RIDE) {// 骑行路径规划
                ivRide.setImageResource(R.mipmap.icon_ride_s);
                ivWalk.setImageResource(R.mipmap.icon_walk_u);
                ivDrive.setImageResource(R.mipmap.icon_diver_u);

                currentRouteType = ROUTE_TYPE_RIDE;
                // Each mode keeps its first successful result, and later taps redraw that cached
                // result. When a result is cached, the mode argument and the current start point
                // are ignored, and the progress dialog is shown and dismissed immediately.
                if (mRideRouteResult != null) {
                    aMap.clear();// 清理地图上的所有覆盖物
                    final RidePath ridePath = mRideRouteResult.getPaths()
                            .get(0);
                    renderRideRouteSearched(ridePath);
                    dissmissProgressDialog();
                } else {
                    //算路的结果会在onRideRouteSearched中进行绘制
                    RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo, mode);
                    mRouteSearch.calculateRideRouteAsyn(rideRouteQuery);// 异步路径规划骑行模式查询
                }
            } else if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
                ivDrive.setImageResource(R.mipmap.icon_diver_s);
                ivWalk.setImageResource(R.mipmap.icon_walk_u);
                ivRide.setImageResource(R.mipmap.icon_ride_u);


                currentRouteType = ROUTE_TYPE_DRIVE;
                if (mDriveRouteResult != null) {
                    aMap.clear();
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    renderDriveRouteSearched(drivePath);
                    dissmissProgressDialog();
                } else {
                    // Drive queries leave the optional extra arguments empty, so only start, end
                    // and mode shape the route.
                    RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
                    mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);// 异步路径规划驾车模式查询
                }
            } else if (routeType == ROUTE_TYPE_WALK) {// 步行路径规划
                ivWalk.setImageResource(R.mipmap.icon_walk_s);
                ivDrive.setImageResource(R.mipmap.icon_diver_u);
                ivRide.setImageResource(R.mipmap.icon_ride_u);

                currentRouteType = ROUTE_TYPE_WALK;
                if (mWalkRouteResult != null) {
                    aMap.clear();
                    final WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);
                    renderWalkRouteSearched(walkPath);
                    dissmissProgressDialog();
                } else {
                    RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
                    mRouteSearch.calculateWalkRouteAsyn(walkRouteQuery);
                }
            }
        }
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        // One dialog is reused across searches and reconfigured each time it is shown.
        if (progDialog == null) {
            progDialog = new ProgressDialog(this);
        }
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        // Cancelling the dialog does not cancel the route query; its callback still runs and
        // redraws the map.
        progDialog.setCancelable(true);
        progDialog.setMessage("正在搜索");
        progDialog.show();
    }

    @Override
    public void onClick(final View v) {
    }

    /**
     * 隐藏进度框
     */
    private void dissmissProgressDialog() {
        // Safe to call before any dialog exists, for example from a callback that arrives first.
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    /**
     * Returning null from both adapter methods supplies no custom info-window view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * 驾车结果回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // A result for a mode that another tap has since replaced is dropped.
        if (currentRouteType != ROUTE_TYPE_DRIVE) return;
        // Clearing here removes the previous mode's overlay even when this query failed, leaving
        // the map without a route.
        dissmissProgressDialog();
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == 1000) {
            // Success needs code 1000 and at least one path; only path 0 is ever drawn or cached.
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    mDriveRouteResult = driveRouteResult;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    renderDriveRouteSearched(drivePath);
                    // The listener reads mDriveRouteResult at click time. The button keeps
                    // whichever listener the most recent successful query set, and redrawing a
                    // cached result in searchRouteResult does not rebind it.
                    daohangButton.setOnClickListener((View v) -> {
                        startAMapNavi(new LatLng(mDriveRouteResult.getTargetPos().getLatitude(), mDriveRouteResult.getTargetPos().getLongitude()));
                    });

                    // The first successful result of any mode opens navigation immediately; later
                    // results only wire the button.
                    if (isFirstSearchRoute) {
                        startAMapNavi(new LatLng(mDriveRouteResult.getTargetPos().getLatitude(), mDriveRouteResult.getTargetPos().getLongitude()));
                        isFirstSearchRoute = false;
                    }

                } else {
                    ToastUtils.INSTANCE.toast("没有搜索到相关数据");
                }

            } else {
                ToastUtils.INSTANCE.toast("没有搜索到相关数据");
            }
        } else {
            ToastUtils.INSTANCE.toast("没有搜索到相关数据,errorCode: " + errorCode);
        }

    }

    /**
     * 公交结果回调
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
    }

    /**
     * 骑行结果回调
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        // Same flow as the drive callback; the mode guard also skips the dialog dismissal, leaving
        // that to the newer query's callback.
        if (currentRouteType != ROUTE_TYPE_RIDE) return;
        dissmissProgressDialog();
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == 1000) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                if (rideRouteResult.getPaths().size() > 0) {
                    mRideRouteResult = rideRouteResult;
                    final RidePath ridePath = rideRouteResult.getPaths()
                            .get(0);
                    renderRideRouteSearched(ridePath);
                    daohangButton.setOnClickListener((View v) -> {
                        startAMapNavi(new LatLng(mRideRouteResult.getTargetPos().getLatitude(), mRideRouteResult.getTargetPos().getLongitude()));
                    });

                    if (isFirstSearchRoute) {
                        startAMapNavi(new LatLng(mRideRouteResult.getTargetPos().getLatitude(), mRideRouteResult.getTargetPos().getLongitude()));
                        isFirstSearchRoute = false;
                    }

                } else {
                    ToastUtils.INSTANCE.toast("没有搜索到相关数据");
                }

            } else {
                ToastUtils.INSTANCE.toast("没有搜索到相关数据");
            }
        } else {
            ToastUtils.INSTANCE.toast("没有搜索到相关数据,errorCode: " + errorCode);
        }
    }

    /**
     * 骑行路线图层绘制
     */
    private void renderRideRouteSearched(RidePath ridePath) {
        // The overlay takes its end markers from mRideRouteResult, so that field must hold the
        // result being drawn before this is called; both callers set or check it first.
        RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(this, aMap, ridePath, mRideRouteResult.getStartPos(), mRideRouteResult.getTargetPos(), isGetOrder);
        // Removing before adding keeps this overlay's own markers and lines from being drawn
        // twice.
        rideRouteOverlay.removeFromMap();
        rideRouteOverlay.addToMap();
        rideRouteOverlay.zoomToSpan();

    }

    /**
     * 步行路线图层绘制
     */
    private void renderWalkRouteSearched(WalkPath walkPath) {
        // Like the ride overlay, except that isGetOrder goes to addToMap instead of the
        // constructor.
        WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath, mWalkRouteResult.getStartPos(), mWalkRouteResult.getTargetPos());
        walkRouteOverlay.removeFromMap();
        walkRouteOverlay.addToMap(isGetOrder);
        walkRouteOverlay.zoomToSpan();
    }

    /**
     * 驾车路线图层绘制
     */
    private void renderDriveRouteSearched(DrivePath drivePath) {
        // The final constructor argument is left null here, and isGetOrder is passed to addToMap.
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath, mDriveRouteResult.getStartPos(), mDriveRouteResult.getTargetPos(), null);
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap(isGetOrder);
        drivingRouteOverlay.zoomToSpan();
    }

    /**
     * 从当前位置到目标位置开始导航
     */
    public void startAMapNavi(LatLng latLng) {
        // Passes the target, the address label (empty rather than null) and the mode active at
        // click time, which may differ from the mode whose result supplied latLng.
        MapUtil.INSTANCE.showMapSelect(mContext, latLng, address == null ? "" : address, currentRouteType);

    }

    /**
     * 步行结果回调
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        // Mirrors the ride and drive callbacks; a walk result is cached only after a successful,
        // non-empty search.
        if (currentRouteType != ROUTE_TYPE_WALK) return;
        dissmissProgressDialog();
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    mWalkRouteResult = walkRouteResult;
                    final WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);
                    renderWalkRouteSearched(walkPath);
                    daohangButton.setOnClickListener((View v) -> {
                        startAMapNavi(new LatLng(mWalkRouteResult.getTargetPos().getLatitude(), mWalkRouteResult.getTargetPos().getLongitude()));
                    });

                    if (isFirstSearchRoute) {
                        startAMapNavi(new LatLng(mWalkRouteResult.getTargetPos().getLatitude(), mWalkRouteResult.getTargetPos().getLongitude()));
                        isFirstSearchRoute = false;
                    }

                } else {
                    ToastUtils.INSTANCE.toast("没有搜索到相关数据");
                }

            } else {
                ToastUtils.INSTANCE.toast("没有搜索到相关数据");
            }
        } else {
            ToastUtils.INSTANCE.toast("没有搜索到相关数据,errorCode: " + errorCode);
        }

    }

    @Override
    protected void onResume() {
        // The MapView's lifecycle must be forwarded by hand, since it was created in code and the
        // activity owns it.
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the MapView along with the activity stops its map updates while the screen is
        // hidden.
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the MapView here releases its map resources; aMap must not be used after
        // this.
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
