/*
 * Lets a courier correct the map coordinate and address of one order's customer or pickup point,
 * then sends the change to the server. initVariables reads the order and the "flag" extra, which
 * picks the marker icons, the old address text, the stored tag and the endpoint. getOldPoint then
 * puts the stored coordinate on the map. A new point can come from a map tap, a one-shot device
 * fix, or a SelectAddressEvent posted back from the search screen; each path writes into the
 * shared newPoint and replaces the single newMarker. updateAddress checks the input against the
 * old values and posts it, adding coordinate tags only once a new point exists.
 */
package com.evsatro.normalMode.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jisupt.distributor.R;
import com.evsatro.activity.OrderDetailNewActivity;
import com.evsatro.activity.SearchAddress2Activity;
import com.evsatro.base.BaseActivity;
import com.evsatro.event.RefreshActivityEvent;
import com.evsatro.event.SelectAddressEvent;
import com.evsatro.global.GlobalVariables;
import com.evsatro.http.UrlConstants;
import com.evsatro.model.MessageEvent;
import com.evsatro.model.Order;
import com.evsatro.util.CommonUtils;
import com.evsatro.util.DisplayUtilsKt;
import com.evsatro.util.DoubleUtilsKt;
import com.evsatro.util.EventBus;
import com.evsatro.util.ViewKt;
import com.evsatro.views.SimpleDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 变更地址（纠正坐标）
 */
public class CorrectAddressActivity extends BaseActivity implements View.OnClickListener {

    private MapView mapView;
    private ImageButton btnBack;
    private TextView tvTitle;
    private TextView tvAddressOld;
    private TextView etAddressNew;
    private EditText etAddressNewDetail;
    private TextView tvLocation;
    private ImageView ivOldImage;
    private ImageView ivNewImage;
    private Button btnUpdateTag;
    private AMap aMap;
    /**
     * Subscription to the app event bus made in initEvent; onDestroy passes it to unRegister so
     * the handler stops receiving events.
     */
    private Disposable selectAddressEvent;
    private Drawable drawableOld, drawableNew;
    private BitmapDescriptor markerOld, markerNew;
    private Geocoder geocoder; // 逆编码
    /**
     * Stays null when the order's stored tag is empty or has no comma. In that case the search
     * intent carries no point, the camera bounds use the new point alone, and updateAddress skips
     * the nearness check.
     */
    private LatLonPoint oldPoint = null; // 原坐标
    /**
     * (0,0) stands for "no new point chosen yet": updateAddress sends coordinate tags only when
     * both parts are non-zero. Every picker changes this object in place instead of replacing it.
     */
    private LatLonPoint newPoint = new LatLonPoint(0, 0); //新坐标
    private Order order;
    /**
     * The one marker for the chosen point. Each of the three pickers removes the previous marker
     * before adding a new one, so at most one new-point marker shows at a time.
     */
    private Marker newMarker = null;
    /**
     * Reassigned from the intent in initVariables. Only "customer" and "get" are handled; any
     * other value leaves the marker icons and drawables unassigned.
     */
    private String flag = ""; // 标记是客户地址变更还是取件地址变更


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses mapView, which is only assigned in initView, so initView must already have run by
        // this point. The MapView needs this lifecycle call before its map is used.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below, or those calls find nothing.
        setContentView(R.layout.activity_correct_address);

        // 获取地图控件引用
        mapView = findViewById(R.id.map_view);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvAddressOld = findViewById(R.id.tv_address_old);
        tvAddressOld.setOnClickListener(this);
        etAddressNew = findViewById(R.id.et_address_new);
        etAddressNewDetail = findViewById(R.id.et_address_new_detail);
        tvLocation = findViewById(R.id.tv_location);
        ivNewImage = findViewById(R.id.iv_new_image);
        ivOldImage = findViewById(R.id.iv_old_image);
        // Subscribes before any picker can post a SelectAddressEvent, so results from the search
        // screen are not missed.
        initEvent();

        // Opens the address search seeded with the current field text. The chosen result comes
        // back as a SelectAddressEvent handled in initEvent, not as an activity result.
        ViewKt.throttleClicks(etAddressNew, 500, v -> {
            etAddressNewDetail.clearFocus();
            Intent intent = new Intent(this, SearchAddress2Activity.class);
            intent.putExtra("address", etAddressNew.getText().toString().trim());
            // Without an old point (no stored tag) the search shows no distances.
            if (oldPoint != null) {
                // The point is sent as "lat,lng", the reverse of the "lng,lat" order used in the
                // stored tags and in the request parameters.
                intent.putExtra("point", oldPoint.getLatitude() + "," + oldPoint.getLongitude());
            }
            startActivity(intent);
            return null;
        });
        // Takes a single device fix and uses it as the new point. It places the marker, fills the
        // address through the platform geocoder and frames both points on the map.
        ViewKt.throttleClicks(tvLocation, 500, v -> {
            try {
                AMapLocationClient mLocationClient = new AMapLocationClient(this);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                // Once-location mode makes the listener fire for a single fix, which is why the
                // listener releases the client on its first call.
                option.setOnceLocation(true);
                mLocationClient.setLocationOption(option);
                mLocationClient.setLocationListener(aMapLocation -> {
                    mLocationClient.onDestroy(); // one fix only: the client is released
                    try {
                        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        // The bounds hold the old point as well, where the order has one.
                        LatLng oldLatLng = oldPoint != null ? new LatLng(oldPoint.getLatitude(), oldPoint.getLongitude()) : latLng;
                        if (newMarker != null) {
                            newMarker.remove();
                        }
                        newMarker = aMap.addMarker(new MarkerOptions().position(latLng).icon(markerNew));
                        newPoint.setLatitude(latLng.latitude);
                        newPoint.setLongitude(latLng.longitude);
                        // Geocoder is the platform reverse geocoder. Only the first address line
                        // of the first result fills the new address field. An empty result or a
                        // failed lookup leaves the field unchanged.
                        List<Address> addresses = geocoder.getFromLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            etAddressNew.setText(addresses.get(0).getAddressLine(0));
                        }
                        // With no old point, oldLatLng equals latLng and the bounds shrink to a
                        // single point. newLatLngBoundsRect pads 80 dp on the left and right and 0
                        // at the top and bottom.
                        LatLngBounds latLngBounds = LatLngBounds.builder().include(latLng).include(oldLatLng).build();
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, DisplayUtilsKt.dp2px(80), DisplayUtilsKt.dp2px(80), 0, 0));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
                mLocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
        btnUpdateTag = findViewById(R.id.btn_update_tag);
        btnUpdateTag.setOnClickListener(this);

        tvTitle.setText("纠正坐标");
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected void initVariables() {
        // Expects a serializable "order" extra and a non-null "flag" string, since equals is
        // called on flag directly.
        order = (Order) getIntent().getSerializableExtra("order");
        flag = getIntent().getStringExtra("flag");
        // Customer delivery uses the end-point marker and icon set, and shows the customer address
        // as the old address; an empty address shows as "".
        if (flag.equals("customer")) {
            // 客户送件
            markerOld = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.end_marker_old));
            markerNew = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.end_marker_new));
            drawableOld = getResources().getDrawable(R.drawable.end_point);
            drawableNew = getResources().getDrawable(R.drawable.end_point_red);
            tvAddressOld.setText(!TextUtils.isEmpty(order.getCustomer_address()) ? order.getCustomer_address() : "");
        } else if (flag.equals("get")) {
            markerOld = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.start_marker_old));
            markerNew = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.start_marker_new));
            drawableOld = getResources().getDrawable(R.drawable.start_point);
            drawableNew = getResources().getDrawable(R.drawable.start_point_red);
            tvAddressOld.setText(!TextUtils.isEmpty(order.getGet_address()) ? order.getGet_address() : "");
        }
        // Each drawable is sized to its intrinsic minimum width and height before it goes into its
        // ImageView.
        drawableOld.setBounds(0, 0, drawableOld.getMinimumWidth(), drawableOld.getMinimumHeight());
        drawableNew.setBounds(0, 0, drawableNew.getMinimumWidth(), drawableNew.getMinimumHeight());
        ivNewImage.setImageDrawable(drawableNew);
        ivOldImage.setImageDrawable(drawableOld);

        // The AMap is taken from mapView once; getOldPoint and all marker code below depend on it
        // being set.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Must run after aMap and markerOld are assigned, because markOldPoint moves the camera
        // and adds a marker using both.
        getOldPoint();
        // A tap picks the new point with the same steps as the location button, except that the
        // camera is not moved.
        aMap.setOnMapClickListener(latLng -> {
            if (newMarker != null) {
                newMarker.remove();
            }
            newMarker = aMap.addMarker(new MarkerOptions().position(latLng).icon(markerNew));
            newPoint.setLatitude(latLng.latitude);
            newPoint.setLongitude(latLng.longitude);
            try {
                // Reverse-geocodes the tapped point; only the first address line of the first
                // result is used, and a miss or an IOException leaves the field unchanged.
                List<Address> addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (addressList != null && !addressList.isEmpty()) {
                    etAddressNew.setText(addressList.get(0).getAddressLine(0));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        // The geocoder is created after the tap listener is registered, but the listener only
        // reads it when a tap happens, so it is set by then.
        geocoder = new Geocoder(this);
    }

    private void initEvent() {
        // Listens to every event on the app bus. Work is subscribed on a new thread and observed
        // on the main thread, so the view and map updates below run on the UI thread.
        selectAddressEvent = EventBus.Companion.getInstance().toObservable(Object.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Any other event type is ignored.
                    if (event instanceof SelectAddressEvent) {
                        newPoint.setLatitude(((SelectAddressEvent) event).getLatitude());
                        newPoint.setLongitude(((SelectAddressEvent) event).getLongitude());
                        // Here the event's address always replaces the field, unlike the geocoder
                        // paths, which change it only when a result is found.
                        etAddressNew.setText(((SelectAddressEvent) event).getAddress());
                        if (newMarker != null) {
                            newMarker.remove();
                        }
                        LatLng latLng = new LatLng(newPoint.getLatitude(), newPoint.getLongitude());
                        // As with the location button, the bounds fall back to the new point alone
                        // when there is no old point.
                        LatLng oldLatLng = oldPoint != null ? new LatLng(oldPoint.getLatitude(), oldPoint.getLongitude()) : latLng;
                        newMarker = aMap.addMarker(new MarkerOptions().position(latLng).icon(markerNew));
                        LatLngBounds latLngBounds = LatLngBounds.builder().include(latLng).include(oldLatLng).build();
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, DisplayUtilsKt.dp2px(80), DisplayUtilsKt.dp2px(80), 0, 0));
                    }
                });
    }

    // 获得旧坐标
    public void getOldPoint() {
        // Starts at "" so an unrecognised flag leaves no tag, and no old point is set.
        String strTag = "";
        if (flag.equals("customer")) {
            strTag = order.getCustomer_tag();
        } else if (flag.equals("get")) {
            strTag = order.getGet_tag();
        }
        // A null or empty tag, or one without a comma, leaves oldPoint null.
        if (strTag != null && !strTag.isEmpty()) {
            if (strTag.contains(",")) {
                // The tag is "lng,lat": for "116.40,39.90", index 1 gives latitude 39.90 and index
                // 0 gives longitude 116.40. Parts after the second are ignored, and a non-numeric
                // part throws NumberFormatException.
                double lat = Double.parseDouble(strTag.split(",")[1]);
                double lng = Double.parseDouble(strTag.split(",")[0]);
                oldPoint = new LatLonPoint(lat, lng);

                markOldPoint(); // 地图上显示图标
            }
        }
        // With no old point, the camera centres on the globally stored latitude and longitude at
        // zoom 16, with tilt and bearing 0.
        if (oldPoint == null) {
            LatLng latLng = new LatLng(GlobalVariables.INSTANCE.getLatitude(), GlobalVariables.INSTANCE.getLongitude());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0));
            aMap.moveCamera(cameraUpdate);
        }
    }

    // 从地址编码中获得坐标
    private void getOldLatLngFromAddress() throws AMapException {
        // The logged-in user's city limits the geocode query; without a city the method shows a
        // toast and stops.
        String cityCode = GlobalVariables.INSTANCE.getUser().getCity();
        if (cityCode == null || cityCode.isEmpty()) {
            CommonUtils.toast("没有原坐标");
            return;
        }
        // The query text is always the order's customer address, whatever flag is, and an empty
        // address only shows a toast.
        if (order.getCustomer_address() != null && order.getCustomer_address().length() > 0) {
            GeocodeSearch geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                    // 1000 is the success code AMap search callbacks report; any other code shows
                    // the same "no old coordinate" toast.
                    if (rCode == 1000) {
                        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                                && geocodeResult.getGeocodeAddressList().size() > 0) {
                            // Only the first candidate is used, and it becomes oldPoint before it
                            // is marked.
                            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                            oldPoint = address.getLatLonPoint();
                            markOldPoint();
                        } else {
                            CommonUtils.toast("没有原坐标");
                        }
                    } else {
                        CommonUtils.toast("没有原坐标");
                    }
                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

                }
            });
            GeocodeQuery geocodeQuery = new GeocodeQuery(order.getCustomer_address(), cityCode);
            // Runs asynchronously; oldPoint is set only later, inside the listener above.
            geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
        } else {
            CommonUtils.toast("没有原坐标");
        }
    }

    // 在地图上显示旧坐标
    private void markOldPoint() {
        // oldPoint must be non-null here. Each call adds another old-point marker and does not
        // remove earlier ones.
        LatLng latLng = new LatLng(oldPoint.getLatitude(), oldPoint.getLongitude());
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0));
        aMap.moveCamera(cameraUpdate);
        aMap.addMarker(new MarkerOptions().position(latLng).icon(markerOld));

    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_update_tag:
                updateAddress();
                break;
            case R.id.tv_address_old:
                // Tapping the old address recentres at zoom 16 on the old point; with no old point
                // the tap does nothing.
                if (oldPoint != null) {
                    LatLng latLng = new LatLng(oldPoint.getLatitude(), oldPoint.getLongitude());
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0));
                    aMap.moveCamera(cameraUpdate);
                }
                break;
            default:
                break;
        }
    }

    private void showErrorDialog(String errMsg) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder();
        builder.setTitle("变更地址失败！");
        builder.setMessage(errMsg);
        // The positive button dials the contact number of the logged-in user's team, then closes
        // the dialog.
        builder.setPositiveButton("联系团队", dialog -> {
            CommonUtils.call(this, GlobalVariables.INSTANCE.getUser().getTeam().getContact_tel());
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", dialog -> {
            dialog.dismiss();
        });
        builder.build().show(getSupportFragmentManager(), "dialog");
    }

    // 更新客户地址坐标和取件地址坐标
    private void updateAddress() {
        // Rejects only when there is neither a new point nor address text; either one alone is
        // enough to continue.
        if (newPoint.getLatitude() == 0 && newPoint.getLongitude() == 0
                && etAddressNew.getText().toString().trim().isEmpty()) {
            CommonUtils.toast("您未填写变更信息");
            return;
        }
        if (oldPoint != null) {
            // 避免新坐标太接近原坐标
            if (DoubleUtilsKt.scale(newPoint.getLatitude(), 4).equals(DoubleUtilsKt.scale(oldPoint.getLatitude(), 4))
                    && DoubleUtilsKt.scale(newPoint.getLongitude(), 4).equals(DoubleUtilsKt.scale(oldPoint.getLongitude(), 4))) {
                CommonUtils.toast("变更前后地址一致，请重新输入变更后地址");
                return;
            }
        }

        if (flag.equals("customer")) { // 变更客户地址
            // The untrimmed field is compared with the stored customer address, or "" when that is
            // empty. A change that keeps the old address text is rejected even if the point moved.
            if (etAddressNew.getText().toString().equals(!TextUtils.isEmpty(order.getCustomer_address()) ? order.getCustomer_address() : "")) {
                CommonUtils.toast("变更前后地址一致，请重新输入变更后地址");
                return;
            }
            String url = UrlConstants.UPDATE_CUSTOMER_ADDRESS;

            HashMap<String, String> params = new HashMap<String, String>();
            if (!etAddressNew.getText().toString().trim().isEmpty()) {
                // The address and detail are joined with no separator, and only when the main
                // field is non-empty, so detail text alone is never sent.
                params.put("new_customer_address", etAddressNew.getText().toString().trim() + etAddressNewDetail.getText().toString().trim());
            }
            params.put("order_id", order.getOrder_id());

            // Coordinate tags are added only when both parts of newPoint are non-zero; otherwise
            // the plain request in the else branch is sent.
            if (newPoint.getLatitude() != 0 && newPoint.getLongitude() != 0) {
                // The progress dialog stays up through the location fix and is dismissed in
                // onError or onResponse of the request.
                showProgressDialog();
                try {
                    AMapLocationClient mLocationClient = new AMapLocationClient(this);
                    AMapLocationClientOption option = new AMapLocationClientOption();
                    option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                    option.setOnceLocation(true);
                    mLocationClient.setLocationOption(option);
                    mLocationClient.setLocationListener(aMapLocation -> {
                        mLocationClient.onDestroy(); // one fix only: the client is released
                        // current_tag is the device position at submit time and new_customer_tag
                        // is the chosen point, both written as "lng,lat" to match the stored tag
                        // format.
                        params.put("current_tag", aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                        params.put("new_customer_tag", newPoint.getLongitude() + "," + newPoint.getLatitude());
                        OkHttpUtils.post()
                                .url(url)
                                .headers(CommonUtils.getHeader())
                                .params(params)
                                .tag(CorrectAddressActivity.class)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        dismissProgressDialog();
                                        CommonUtils.toast("网络异常");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        dismissProgressDialog();
                                        // A response code of 200 means success; in either case the
                                        // server's message is shown to the user.
                                        JSONObject object = JSON.parseObject(response);
                                        if (object.getIntValue("code") == 200) {
                                            CommonUtils.toast(object.getString("message"));
                                            // On success, both event buses are notified so order
                                            // detail screens refresh. FLAG_ACTIVITY_CLEAR_TOP then
                                            // returns to the existing OrderDetailNewActivity in
                                            // the task and closes the screens above it, this one
                                            // included.
                                            RefreshActivityEvent orderDetailEvent = new RefreshActivityEvent(OrderDetailNewActivity.class);
                                            EventBus.Companion.getInstance().post(orderDetailEvent);
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("OrderInfoNorFragment.refreshOrderDetail"));
                                            Intent intent = new Intent(CorrectAddressActivity.this, OrderDetailNewActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        } else {
                                            // The server message is shown in a dialog that also
                                            // offers to call the team.
                                            showErrorDialog(object.getString("message"));
                                        }
                                    }
                                });
                    });
                    mLocationClient.startLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without a new point, only order_id and, if present, the new address text are
                // posted.
                showProgressDialog();
                OkHttpUtils.post()
                        .url(url)
                        .headers(CommonUtils.getHeader())
                        .params(params)
                        .tag(CorrectAddressActivity.class)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dismissProgressDialog();
                                CommonUtils.toast("网络异常");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                dismissProgressDialog();
                                JSONObject object = JSON.parseObject(response);
                                if (object.getIntValue("code") == 200) {
                                    CommonUtils.toast(object.getString("message"));
                                    RefreshActivityEvent orderDetailEvent = new RefreshActivityEvent(OrderDetailNewActivity.class);
                                    EventBus.Companion.getInstance().post(orderDetailEvent);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("OrderInfoNorFragment.refreshOrderDetail"));
                                    Intent intent = new Intent(CorrectAddressActivity.this, OrderDetailNewActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else {
                                    showErrorDialog(object.getString("message"));
                                }
                            }
                        });
            }
        } else if (flag.equals("get")) {
            // Same unchanged-text check as the customer branch, made against the stored pickup
            // address.
            if (etAddressNew.getText().toString().equals(!TextUtils.isEmpty(order.getGet_address()) ? order.getGet_address() : "")) {
                CommonUtils.toast("变更前后地址一致，请重新输入变更后地址");
                return;
            }
            String url = UrlConstants.UPDATE_GET_ADDRESS;

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("order_id", order.getOrder_id());
            if (!etAddressNew.getText().toString().trim().isEmpty()) {
                params.put("new_get_address", etAddressNew.getText().toString().trim() + etAddressNewDetail.getText().toString().trim());
            }

            // As in the customer branch, tags are added only when both coordinate parts are
            // non-zero.
            if (newPoint.getLatitude() != 0 && newPoint.getLongitude() != 0) {
                showProgressDialog();
                try {
                    AMapLocationClient mLocationClient = new AMapLocationClient(this);
                    AMapLocationClientOption option = new AMapLocationClientOption();
                    option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
                    option.setOnceLocation(true);
                    mLocationClient.setLocationOption(option);
                    mLocationClient.setLocationListener(aMapLocation -> {
                        mLocationClient.onDestroy(); // one fix only: the client is released
                        // Same "lng,lat" format; here the chosen point is sent as new_get_tag.
                        params.put("current_tag", aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                        params.put("new_get_tag", newPoint.getLongitude() + "," + newPoint.getLatitude());
                        OkHttpUtils.post()
                                .url(url)
                                .headers(CommonUtils.getHeader())
                                .params(params)
                                .tag(CorrectAddressActivity.class)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        dismissProgressDialog();
                                        CommonUtils.toast("网络异常");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        dismissProgressDialog();
                                        JSONObject object = JSON.parseObject(response);
                                        if (object.getIntValue("code") == 200) {
                                            CommonUtils.toast(object.getString("message"));
                                            RefreshActivityEvent orderDetailEvent = new RefreshActivityEvent(OrderDetailNewActivity.class);
                                            EventBus.Companion.getInstance().post(orderDetailEvent);
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("OrderInfoNorFragment.refreshOrderDetail"));
                                            Intent intent = new Intent(CorrectAddressActivity.this, OrderDetailNewActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        } else {
                                            showErrorDialog(object.getString("message"));
                                        }
                                    }
                                });
                    });
                    mLocationClient.startLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Pickup change without a new point: only order_id and, if present, the new
                // address text are posted.
                showProgressDialog();
                OkHttpUtils.post()
                        .url(url)
                        .headers(CommonUtils.getHeader())
                        .params(params)
                        .tag(CorrectAddressActivity.class)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dismissProgressDialog();
                                CommonUtils.toast("网络异常");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                dismissProgressDialog();
                                JSONObject object = JSON.parseObject(response);
                                if (object.getIntValue("code") == 200) {
                                    CommonUtils.toast(object.getString("message"));
                                    // This is the only success path that calls the replanning
                                    // dialog; the detail activity is started right after it.
                                    showRouteReplannedDialog();
                                    RefreshActivityEvent orderDetailEvent = new RefreshActivityEvent(OrderDetailNewActivity.class);
                                    EventBus.Companion.getInstance().post(orderDetailEvent);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("OrderInfoNorFragment.refreshOrderDetail"));
                                    Intent intent = new Intent(CorrectAddressActivity.this, OrderDetailNewActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else {
                                    showErrorDialog(object.getString("message"));
                                }
                            }
                        });
            }
        }
    }

    // 生命周期方法
    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each host lifecycle call forwarded to it; the same applies in onPause,
        // onDestroy and onSaveInstanceState below.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Releases the bus subscription so events no longer reach the destroyed views or map.
        EventBus.Companion.getInstance().unRegister(selectAddressEvent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    // 取件地址坐标变更后，给出提示对话框。
    private void showRouteReplannedDialog() {

        // When the "is_path" extra is true, no dialog is shown; it defaults to false when the
        // extra is absent.
        boolean isPath = getIntent().getBooleanExtra("is_path", false);
        if (isPath) {
            return;
        }

        SimpleDialog.Builder builder = new SimpleDialog.Builder();
        builder.setTitle("提示").setMessage("检测到坐标有变动已重新为您规划路线")
                .setNegativeButton("取消", dialog -> {
                    dialog.dismiss();
                }).setPositiveButton("好的", dialog -> {
                    dialog.dismiss();
                });

        // Both buttons only close the dialog.
        builder.show(this);
    }
}
