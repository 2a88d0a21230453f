/*
 * Tests the login device list, reached from 我的 through 设置 and 登录设备 using OrderSettingTest's
 * navigation helpers. devices builds LoginDeviceActivity in steps, registering an adapter observer
 * between create and the rest of the lifecycle, then waits for onChanged and lays the list out
 * tall enough to hold every row. The empty case restarts the server on a copy of data.json with
 * login_devices emptied, and the failure case opens the screen with no server running.
 */
package com.jisupt.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evsatro.activity.LoginDeviceActivity;
import com.evsatro.global.GlobalVariables;
import com.evsatro.model.User;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginDeviceTest {
    @Before
    public void server() throws Exception {
        TestServer.start();
        GlobalVariables.INSTANCE.setUser(new User());
    }

    @After
    public void defaultData() {
        // Clears stub.data so the next test's server start uses the default data.
        System.clearProperty("stub.data");
    }

    /** The launcher → 我的 → 设置 → 登录设备, once the server's list has arrived. */
    private static RecyclerView devices(int count) throws Exception {
        Intent intent = OrderSettingTest.open(OrderSettingTest.openSettings(), R.id.tv_login_device);
        // The answer is awaited from before it can arrive: the list is watched right after create sends the request.
        ActivityController<LoginDeviceActivity> c = Robolectric.buildActivity(LoginDeviceActivity.class, intent).create();
        LoginDeviceActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // A one-element array lets the anonymous observer set a flag that the waiting lambda can
        // read.
        boolean[] answered = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        c.start().postCreate(null).resume().visible();
        TestServer.waitFor(() -> answered[0]);
        assertEquals(count, a.getDataSource().size());
        // The list is laid out 5000 px tall so every row has a holder, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theServersDevicesAreListedAndTheLastRowHasNoLine() throws Exception {
        RecyclerView list = devices(3);
        assertEquals(3, list.getChildCount());
        String[][] expected = {{"李明的手机", "Xiaomi 14"}, {"备用机", "HUAWEI Mate 60"}, {"旧手机", "OPPO Reno 8"}};
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected[i][0], text(row, R.id.tv_device_name));
            assertEquals(expected[i][1], text(row, R.id.tv_device_model));
            // Only the shape of the time is checked, yyyy-MM-dd HH:mm:ss after the label, not its
            // value.
            assertTrue(text(row, R.id.tv_login_time), text(row, R.id.tv_login_time)
                    .matches("登录时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            // Only the current device (is_current 1) carries the "本机" mark.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_current).getVisibility());
            // The last of the three rows hides its separator as INVISIBLE, not GONE, so the row
            // keeps its height.
            assertEquals(i == 2 ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.v_line).getVisibility());
        }
    }

    @Test
    public void anEmptyListShowsNoRowsAndAFailedRequestSaysSo() throws Exception {
        // The default data is parsed and login_devices replaced by an empty array, then stub.data
        // points the restarted server at this copy.
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        data.put("login_devices", new JSONArray());
        File file = File.createTempFile("devices", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", file.getPath());
        TestServer.start();
        RecyclerView list = devices(0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());

        // Starting and then stopping the server leaves none running, so the screen's request fails
        // and only the 网络异常 toast is awaited.
        TestServer.start().stop();
        Robolectric.buildActivity(LoginDeviceActivity.class).setup();
        TestServer.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
