/*
 * Checks that the package's launch intent resolves to NormalModeActivity and that, once built, the
 * screen lists the server's 11 current orders, shows that count, and stores the last known GPS fix
 * in GlobalVariables. Latitude and longitude are zeroed first, so the asserted values can come
 * only from the fix placed on the shadow LocationManager.
 */
package com.jisupt.distributor;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evsatro.global.GlobalVariables;
import com.evsatro.normalMode.activities.NormalModeActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void launcherShowsTheCurrentOrdersFromTheServerAndTakesThePosition() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GlobalVariables.INSTANCE.setLatitude(0);
        GlobalVariables.INSTANCE.setLongitude(0);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.275);
        fix.setLongitude(120.16);
        // The shadow LocationManager returns this fix as the GPS provider's last known location.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Taking the launch intent from the package manager also checks which activity the
        // manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(NormalModeActivity.class.getName(), launch.getComponent().getClassName());
        NormalModeActivity activity = Robolectric.buildActivity(NormalModeActivity.class, launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits only for a non-empty list; the exact count of 11 is asserted afterwards.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("当前订单：11", ((TextView) activity.findViewById(R.id.tv_order_count)).getText().toString());
        assertEquals(30.275, GlobalVariables.INSTANCE.getLatitude(), 1e-9);
        assertEquals(120.16, GlobalVariables.INSTANCE.getLongitude(), 1e-9);
    }
}
