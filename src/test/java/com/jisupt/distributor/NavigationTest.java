/*
 * Robolectric tests for DaoHangActivity, reached from order cards on an OrdersHomeTest instance
 * used as a helper on an 8000dp-tall display. The helper's launch, tap, started and tick methods
 * drive its home screen. navigate taps a card's button, builds the map screen from the intent that
 * tap started, and ticks once. icon reads which drawable resource a travel-mode image was created
 * from. The tests fake a GPS fix and a registered map app to check route centring, the chooser,
 * the route URI, and the remembered travel mode, then the messages for a missing position or city.
 */
package com.jisupt.distributor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.*;
import android.widget.*;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.evsatro.global.GlobalVariables;
import com.evsatro.normalMode.activities.DaoHangActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The cards' navigate buttons: DaoHangActivity plans a route from the current position and hands it to a map app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp")
public class NavigationTest {
    /**
     * A helper instance that supplies the server, the home screen and its cards; it is not run by
     * JUnit here.
     */
    final OrdersHomeTest home = new OrdersHomeTest();
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void launch() throws Exception {
        TestServer.start();
        home.launch();
    }

    DaoHangActivity navigate(String mark, int button) {
        home.tap(mark, button);
        // The map screen is built from the intent the card's button started, so it receives
        // exactly the extras the card sent.
        DaoHangActivity map = Robolectric.buildActivity(DaoHangActivity.class, home.started(DaoHangActivity.class)).setup().get();
        // tick(0) lets work posted during setup run before the caller inspects the screen.
        home.tick(0);
        return map;
    }

    static int icon(DaoHangActivity map, int id) {
        return shadowOf(((ImageView) map.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aRouteFromHereToTheCustomerGoesToAMapApp() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2750);
        here.setLongitude(120.1600);
        // The faked last known GPS fix is the starting point the route is planned from.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        DaoHangActivity map = navigate("#41", R.id.btn_navigate_end);
        assertEquals("从当前位置导航到送货点", ((TextView) map.findViewById(R.id.daohang_button)).getText().toString());
        assertEquals(R.mipmap.icon_ride_s, icon(map, R.id.iv_ride)); // riding by default
        LatLng centre = ((MapView) ((FrameLayout) map.findViewById(R.id.fl_map)).getChildAt(0)).getMap().getCameraPosition().target;
        // The camera centre is the midpoint of start and destination, e.g. latitude (30.2750 +
        // 30.29) / 2 = 30.2825.
        assertEquals((30.2750 + 30.29) / 2, centre.latitude, 1e-6); // the route is in view
        assertEquals((120.16 + 120.17) / 2, centre.longitude, 1e-6);
        assertEquals("您未安装地图应用", OrdersHomeTest.toast()); // the first route offers the map apps

        ComponentName amap = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(amap);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("amapuri");
        // Registering one activity with a VIEW filter for the amapuri scheme makes exactly one map
        // app resolvable, so the chooser lists a single item.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(amap, filter);
        map.findViewById(R.id.daohang_button).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择地图", shadowOf(choice).getTitle().toString());
        assertEquals(1, shadowOf(choice).getItems().length);
        shadowOf(choice).clickOnItem(0);
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertEquals(amap, navi.getComponent());
        // The route URI must carry the destination's latitude and longitude and a non-empty
        // destination name.
        assertTrue(navi.getDataString(), navi.getDataString().matches("amapuri://route/plan/\\?dlat=30.29&dlon=120.17&dname=.+&t=3"));

        map.findViewById(R.id.iv_walk).performClick();
        home.tick(0);
        // Choosing walking swaps the selected and unselected icons.
        assertEquals(R.mipmap.icon_walk_s, icon(map, R.id.iv_walk));
        assertEquals(R.mipmap.icon_ride_u, icon(map, R.id.iv_ride));
        map = navigate("#12", R.id.btn_navigate_start); // the next map walks too
        assertEquals(R.mipmap.icon_walk_s, icon(map, R.id.iv_walk));
        assertEquals("选择地图", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void withoutAPositionOrACityItSaysSo() throws Exception {
        DaoHangActivity map = navigate("#41", R.id.btn_navigate_end);
        // With no faked location, choosing a travel mode reports that the current position could
        // not be found.
        map.findViewById(R.id.iv_ride).performClick();
        assertEquals("没有获取到当前位置,请先开启定位", OrdersHomeTest.toast());

        // An empty city name leaves no city to look up the address of order #14, which has no
        // coordinates.
        GlobalVariables.INSTANCE.getUser().setCity_name("");
        navigate("#14", R.id.btn_navigate_end); // no coordinates: the address would be looked up in the city
        assertEquals("无法搜索地址", OrdersHomeTest.toast());
    }
}
