package com.jisupt.distributor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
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
    public void launcherShowsTheCurrentOrdersFromTheServer() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(NormalModeActivity.class.getName(), launch.getComponent().getClassName());
        NormalModeActivity activity = Robolectric.buildActivity(NormalModeActivity.class, launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("当前订单：11", ((TextView) activity.findViewById(R.id.tv_order_count)).getText().toString());
    }
}
