/*
 * Drives the address-correction screen end to end under Robolectric. Each test opens an order's
 * detail screen against a stub server, clicks a correction entry and builds the correction
 * activity from the intent that click started. It then taps the map, searches or submits, and
 * checks toasts, dialogs, outgoing intents and the refreshed detail screen. A shadow geocoder
 * answers from a static list of places seeded in setUp: reverse lookups return the nearest seeded
 * place, and name lookups return places whose feature name the query contains. tearDown resets the
 * global position and user because both outlive a single test.
 */
package com.jisupt.distributor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.*;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.maps.*;
import com.amap.api.maps.model.*;
import com.evsatro.activity.*;
import com.evsatro.global.GlobalVariables;
import com.evsatro.http.UrlConstants;
import com.evsatro.model.MessageEvent;
import com.evsatro.model.User;
import com.evsatro.normalMode.activities.CorrectAddressActivity;
import com.evsatro.normalMode.fragments.GetInfoCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import okhttp3.Dispatcher;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** CorrectAddressActivity for both flags, opened from OrderDetailNewActivity's 纠正 entries. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CorrectAddressTest.ShadowPlaces.class)
public class CorrectAddressTest {
    /** The device's geocoder: one list of places for all Geocoders (Robolectric's keeps one per instance). */
    @Implements(Geocoder.class)
    public static class ShadowPlaces {
        /**
         * Static and shared by every Geocoder instance, so setUp clears it before seeding.
         * Emptying it makes reverse lookups fail.
         */
        static final List<Address> PLACES = new ArrayList<>();

        static void add(String feature, double lat, double lng) {
            Address a = new Address(Locale.CHINA);
            a.setFeatureName(feature);
            a.setAddressLine(0, "杭州市西湖区" + feature);
            a.setLatitude(lat);
            a.setLongitude(lng);
            PLACES.add(a);
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
            // An empty list stands for no network: reverse lookups throw rather than return
            // nothing.
            if (PLACES.isEmpty()) throw new IOException("no network");
            // Returns only the single nearest place by plain distance in degrees, whatever max
            // asks for. From the fix 30.2750,120.1600, the place at 30.2752,120.1598 is about
            // 0.00028 away and beats every other seeded place.
            return List.of(Collections.min(PLACES, Comparator.comparingDouble(a -> Math.hypot(a.getLatitude() - lat, a.getLongitude() - lng))));
        }

        @Implementation(minSdk = 33)
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            List<Address> found = new ArrayList<>();
            // Matches by substring of the query, so the query 学院路100号 matches only that place. The
            // result is then cut to max entries.
            for (Address a : PLACES) if (name.contains(a.getFeatureName())) found.add(a);
            listener.onGeocode(found.subList(0, Math.min(max, found.size())));
        }
    }

    /**
     * Action names of each MessageEvent posted while this instance is registered, in order.
     */
    private final List<String> messages = new ArrayList<>();
    /**
     * Controller of the latest detail screen, kept so a later intent can be delivered to it with
     * newIntent.
     */
    private ActivityController<OrderDetailNewActivity> opened;
    private OrderDetailNewActivity detail;

    @Subscribe
    public void onMessage(MessageEvent event) {
        messages.add(event.action);
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Loads the seed courier's profile through the app's own callback. The wait below holds
        // until the team is set in GlobalVariables.
        OkHttpUtils.get().url(UrlConstants.GET_INFO).build().execute(new GetInfoCallback(null));
        TestServer.waitFor(() -> GlobalVariables.INSTANCE.getUser().getTeam() != null);
        ShadowPlaces.PLACES.clear();
        ShadowPlaces.add("文一路115号", 30.2900, 120.1700);
        ShadowPlaces.add("文一路200号", 30.2905, 120.1760);
        ShadowPlaces.add("学院路100号", 30.2760, 120.1300);
        ShadowPlaces.add("文三路300号", 30.2752, 120.1598);
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine location and sets a GPS fix beside the 文三路300号 place, so the
        // current-position button resolves to that address.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location("gps");
        here.setLatitude(30.2750);
        here.setLongitude(120.1600);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", here);
        // Registering makes onMessage receive MessageEvents. tearDown unregisters so this instance
        // is not kept between tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Position and user are app-wide, and one test sets the position while another signs in a
        // second courier, so all three are reset.
        GlobalVariables.INSTANCE.setLatitude(0);
        GlobalVariables.INSTANCE.setLongitude(0);
        GlobalVariables.INSTANCE.setUser(new User());
    }

    /** The order's detail screen, then its 纠正 entry for the flag. */
    private CorrectAddressActivity correct(String orderId, String flag, boolean isPath) throws Exception {
        // setup runs the detail screen through create, start and resume. The wait then holds until
        // the customer info has loaded, before any button is clicked.
        opened = Robolectric.buildActivity(OrderDetailNewActivity.class,
                new Intent().putExtra("order_id", orderId).putExtra("is_path", isPath)).setup();
        detail = opened.get();
        TestServer.waitFor(() -> text(detail, R.id.tv_customer_info).length() > 0);
        // flag get picks the pickup correction button; any other value picks the customer one.
        detail.findViewById(flag.equals("get") ? R.id.btn_correct_get : R.id.btn_correct_customer).performClick();
        // The correction screen is built from the intent the detail screen recorded as started.
        return Robolectric.buildActivity(CorrectAddressActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.map_view)).getMap();
    }

    private static List<Marker> markers(Activity a) throws Exception {
        // Reads the map's declared markers field by reflection. The raw List cast leaves the
        // element type unchecked.
        Field f = AMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        return (List) f.get(map(a));
    }

    /** A tap on the map dx pixels right of its centre. */
    private static void tap(Activity a, int dx) {
        MapView view = a.findViewById(R.id.map_view);
        // Sends only an ACTION_UP, at the view's centre offset by dx. With dx 0 it lands on the
        // camera target, which is the order's old point when the order has one.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() / 2f + dx, view.getHeight() / 2f, 0));
    }

    private static void submit(Activity a) {
        // Advances the main looper by a second and runs whatever is due before clicking submit, so
        // earlier clicks and posted work are settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.btn_update_tag).performClick();
    }

    /** Submits: only the toast, no request. */
    private static void refused(Activity a, String toast) {
        ShadowToast.reset();
        submit(a);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Both counts at zero means the refusal happened before OkHttp was handed any request.
        Dispatcher http = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        assertEquals(0, http.runningCallsCount() + http.queuedCallsCount());
    }

    @Test
    public void aTappedCustomerPointIsSubmittedAndTheDetailShowsIt() throws Exception {
        // A second GET_INFO with another phone header replaces the signed-in user, so the change
        // log should name that courier.
        OkHttpUtils.get().url(UrlConstants.GET_INFO).headers(Map.of("tel", "13900002222")).build().execute(new GetInfoCallback(null));
        TestServer.waitFor(() -> "王芳".equals(GlobalVariables.INSTANCE.getUser().getUser_name())); // signed in as another courier
        CorrectAddressActivity screen = correct("1007", "customer", false);
        assertEquals("杭州市西湖区文一路115号", text(screen, R.id.tv_address_old));
        // The camera starts on the old customer point 30.2900,120.1700, which carries the one
        // marker.
        assertEquals(30.29, map(screen).getCameraPosition().target.latitude, 1e-9);
        assertEquals(1, markers(screen).size());
        // The reverse lookup for a point 300 px east of the old one returns 文一路200号. That address
        // fills the new-address field and a second marker is added.
        tap(screen, 300);
        assertEquals("杭州市西湖区文一路200号", text(screen, R.id.et_address_new));
        // Index 1 is the tapped point's marker; index 0 is the old point's.
        LatLng picked = markers(screen).get(1).getPosition();
        ((EditText) screen.findViewById(R.id.et_address_new_detail)).setText("3单元");
        submit(screen);
        TestServer.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the correction screen starts the detail screen with exactly
        // FLAG_ACTIVITY_CLEAR_TOP set.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailNewActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        // single top: CLEAR_TOP hands the intent, which has no order_id, to the detail already open
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, detail.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // newIntent stands in for the system delivering that intent to the open detail screen,
        // which must post exactly one refresh event.
        opened.newIntent(back);
        assertEquals(List.of("OrderInfoNorFragment.refreshOrderDetail"), messages);
        // The customer info's last line becomes the picked address followed by the detail text
        // typed before submitting.
        TestServer.waitFor(() -> text(detail, R.id.tv_customer_info).endsWith("\n杭州市西湖区文一路200号3单元"));
        // A short idle lets the log list lay out its rows before the first child is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View log = ((RecyclerView) detail.findViewById(R.id.rv_logs)).getChildAt(0); // the change, by who made it
        assertEquals("王芳", ((TextView) log.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13900002222", ((TextView) log.findViewById(R.id.tv_tel)).getText().toString());
        detail.findViewById(R.id.btn_navigate_customer).performClick();
        Intent nav = shadowOf(detail).getNextStartedActivity();
        // The navigation intent carries longitude under lo and latitude under ln, both matching
        // the tapped marker's position.
        assertEquals(picked.longitude, nav.getDoubleExtra("lo", 0), 1e-9);
        assertEquals(picked.latitude, nav.getDoubleExtra("ln", 0), 1e-9);
    }

    @Test
    public void aSearchedPickupAddressIsSubmittedWithoutTheRouteNotice() throws Exception {
        CorrectAddressActivity screen = correct("1005", "get", false);
        // Pickup order 1005's old address. Clicking the new-address field opens the search screen
        // and passes the old point as lat,lng text.
        assertEquals("杭州市西湖区学院路77号", text(screen, R.id.tv_address_old));
        screen.findViewById(R.id.et_address_new).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("30.2705,120.131", intent.getStringExtra("point"));
        SearchAddress2Activity search = Robolectric.buildActivity(SearchAddress2Activity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("学院路100号");
        search.findViewById(R.id.btn_search).performClick();
        ListView results = search.findViewById(R.id.list_view);
        TestServer.waitFor(() -> results.getAdapter().getCount() == 1);
        // The old point 30.2705,120.131 and the result 30.276,120.13 differ by 0.0055° of
        // latitude, about 610 m, and 0.001° of longitude, about 96 m at this latitude. That gives
        // roughly 620 m, hence the 6\d\d pattern.
        assertTrue(results.getAdapter().getItem(0).toString().matches("学院路100号\n30.276,120.13  距原位置6\\d\\d米"));
        // Choosing the result finishes the search screen, and the wait holds until the correction
        // screen shows the chosen name.
        shadowOf(results).performItemClick(0);
        assertTrue(search.isFinishing());
        TestServer.waitFor(() -> text(screen, R.id.et_address_new).equals("学院路100号"));

        submit(screen);
        TestServer.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A pickup change made with a searched point shows no SimpleDialog route notice.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("SimpleDialog"));
        TestServer.waitFor(() -> text(detail, R.id.tv_get_info).endsWith("\n学院路100号"));
    }

    @Test
    public void nothingNewOrTheSameAddressIsNotSent() throws Exception {
        // Three refusals in turn: nothing entered, the old point tapped, and a nearby point that
        // resolves to the old address. Each must toast without sending a request.
        CorrectAddressActivity screen = correct("1007", "customer", false);
        refused(screen, "您未填写变更信息");
        tap(screen, 0); // the old point itself
        refused(screen, "变更前后地址一致，请重新输入变更后地址");
        // 60 px off centre still reverse-resolves to 文一路115号, so the new text equals the old
        // address and is refused.
        tap(screen, 60); // a new point whose nearest address is the old one
        assertEquals("杭州市西湖区文一路115号", text(screen, R.id.et_address_new));
        refused(screen, "变更前后地址一致，请重新输入变更后地址");
    }

    @Test
    public void aPickupChangeWithoutAPointShowsTheRouteNoticeUnlessOnAPath() throws Exception {
        // The same pickup change runs twice, off a path and on one. Only the off-path pass must
        // show the route notice.
        for (boolean isPath : new boolean[]{false, true}) {
            TestServer.start();
            // correct overwrites detail and opened on each pass, so the wait below reads the
            // detail screen opened in this pass.
            CorrectAddressActivity screen = correct("1006", "get", isPath);
            ((TextView) screen.findViewById(R.id.et_address_new)).setText("杭州市西湖区教工路20号");
            submit(screen);
            TestServer.waitFor(() -> text(detail, R.id.tv_get_info).endsWith("\n杭州市西湖区教工路20号"));
            boolean notice = screen.getSupportFragmentManager().findFragmentByTag("SimpleDialog") != null;
            assertEquals(!isPath, notice);
            // The notice's message is read from the latest AlertDialog the shadows recorded.
            if (notice) assertEquals("检测到坐标有变动已重新为您规划路线", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }

    @Test
    public void aRefusedChangeOffersToCallTheTeam() throws Exception {
        // Order 1009 is one the server refuses to change, so submitting brings up a dialog tagged
        // dialog that shows the server's reason.
        CorrectAddressActivity screen = correct("1009", "customer", false);
        tap(screen, 300);
        submit(screen);
        TestServer.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("变更地址失败！", shadowOf(dialog).getTitle().toString());
        assertEquals("订单已结束，无法修改地址", shadowOf(dialog).getMessage().toString());
        // The positive button leads to a dial intent for the team's contact number. idle runs the
        // click's posted work first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001111", dial.getDataString());
    }

    @Test
    public void currentPositionAndAnOrderWithoutATag() throws Exception {
        CorrectAddressActivity screen = correct("1007", "customer", false);
        // The location button uses the GPS fix 30.2750,120.1600. It places a marker at longitude
        // 120.16 and fills in the nearest place, 文三路300号.
        screen.findViewById(R.id.tv_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120.16, markers(screen).get(1).getPosition().longitude, 1e-9);
        assertEquals("杭州市西湖区文三路300号", text(screen, R.id.et_address_new));

        // Order 1023 has no old point, so its camera falls back to the global position set here.
        // The string comparison checks both coordinates exactly.
        GlobalVariables.INSTANCE.setLatitude(30.2750);
        GlobalVariables.INSTANCE.setLongitude(120.1600);
        CorrectAddressActivity tagless = correct("1023", "customer", false);
        LatLng camera = map(tagless).getCameraPosition().target;
        assertEquals(30.275 + "," + 120.16, camera.latitude + "," + camera.longitude);
        assertEquals(0, markers(tagless).size());
        tagless.findViewById(R.id.et_address_new).performClick(); // no old point: a search without distances
        Intent intent = shadowOf(tagless).getNextStartedActivity();
        assertNull(intent.getStringExtra("point"));
        SearchAddress2Activity search = Robolectric.buildActivity(SearchAddress2Activity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("学院路100号");
        search.findViewById(R.id.btn_search).performClick();
        ListView results = search.findViewById(R.id.list_view);
        TestServer.waitFor(() -> results.getAdapter().getCount() == 1);
        shadowOf(results).performItemClick(0);
        TestServer.waitFor(() -> text(tagless, R.id.et_address_new).equals("学院路100号"));
        // With no old point, the searched place makes the only marker.
        assertEquals(1, markers(tagless).size());
        tagless.findViewById(R.id.tv_location).performClick(); // and a fix
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("杭州市西湖区文三路300号", text(tagless, R.id.et_address_new));
        ShadowPlaces.PLACES.clear(); // no network: the geocoder fails and the field stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) tagless.findViewById(R.id.et_address_new)).setText("教工路20号");
        tagless.findViewById(R.id.tv_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the geocoder throwing, the field keeps the text typed just before the click.
        assertEquals("教工路20号", text(tagless, R.id.et_address_new));
    }
}
