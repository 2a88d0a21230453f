/*
 * Tests the location pass-back screen opened from 我的's location row: its abnormal state, the
 * location permission flow and the log upload. Navigation and toast reading reuse
 * MineCenterTest.openMine and MineCenterTest.toast. The 我的 controller is kept so a test can finish
 * the pass-back screen and resume 我的 to see a refreshed state. GPS and permission state are set on
 * Robolectric shadows, and a system permission request is answered by building the permission
 * library's bridge activity by hand. The last test calls PermissionNotifyPop directly.
 */
package com.jisupt.distributor;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import com.evsatro.activity.LocationPassBackActivity;
import com.evsatro.activity.MineCenterActivity;
import com.evsatro.global.GlobalVariables;
import com.evsatro.model.User;
import com.evsatro.pop.PermissionNotifyPop;
import com.evsatro.pop.PermissionNotifyType;
import com.evsatro.util.SharedPreferenceUtil;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.server.MockServer;

@RunWith(RobolectricTestRunner.class)
public class LocationPassBackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MockServer server;
    /**
     * Kept so a test can pause 我的 while the pass-back screen is open and resume it after that
     * screen finishes.
     */
    private ActivityController<MineCenterActivity> mineScreen;
    private Activity screen;

    @Before
    public void server() throws Exception {
        // The server handle is kept so a test can stop it to cause a network failure.
        server = TestServer.start();
        GlobalVariables.INSTANCE.setUser(new User());
    }

    /** From the launcher: "我的", then the location row once its state has arrived. */
    private void openPassBack() throws Exception {
        mineScreen = MineCenterTest.openMine(null);
        passBack();
    }

    private void passBack() throws Exception {
        MineCenterActivity mine = mineScreen.get();
        // The row is tapped only after its status text has arrived; the clock is then advanced 600
        // ms before the click, as tap does.
        TestServer.waitFor(() -> !((TextView) mine.findViewById(R.id.tv_location_status)).getText().toString().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        mine.findViewById(R.id.ll_location_status).performClick();
        // Pausing 我的 matches it being covered by the new screen, so a later resume runs its
        // refresh.
        mineScreen.pause();
        screen = Robolectric.buildActivity(LocationPassBackActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return screen.findViewById(id).getVisibility();
    }

    private void tap(int id) {
        // Advancing the clock and clearing toasts before each tap means any toast read afterwards
        // comes from this tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowToast.reset();
        screen.findViewById(id).performClick();
    }

    private void gps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** GPS on and location permission held. */
    private void locationReady() {
        gps(true);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
    }

    private static TextView inDialog(int id) {
        // Reads from the latest dialog shown, so a dialog must already exist.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void abnormalStateShowsItsCause() throws Exception {
        openPassBack();
        assertEquals("异常", text(R.id.tv_status));
        assertEquals(Color.parseColor("#FF5F5F"), ((TextView) screen.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals(View.VISIBLE, shown(R.id.cl_cause));
        assertEquals("超过10分钟未回传位置", text(R.id.tv_cause));
    }

    @Test
    public void permissionAlreadyOnOnlyToasts() throws Exception {
        locationReady();
        openPassBack();
        // Unchanged dialog counts and no started activity show that, with the permission held, the
        // tap only toasts.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(R.id.tv_open_permission);
        assertEquals("您已开启位置权限", MineCenterTest.toast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The system is asked through the permission library's bridge screen; the answer comes back as a toast. */
    private void answerSystemRequest(boolean grant) throws Exception {
        // The permission library starts its bridge activity asynchronously; once it appears, it is
        // built from the started intent.
        TestServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity bridge = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass("com.yanzhenjie.permission.bridge.BridgeActivity").asSubclass(Activity.class),
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The bridge asks the system through the standard permission request action, and
        // Robolectric records the request code and permissions so they can be echoed back.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(bridge).getNextStartedActivity().getAction());
        int code = shadowOf(bridge).getLastRequestedPermission().requestCode;
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(bridge).getLastRequestedPermission().requestedPermissions[0]);
        // The shadow grant is set before the result arrives, so any check made after the callback
        // sees the permission held.
        if (grant) shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        bridge.onRequestPermissionsResult(code, new String[]{ACCESS_FINE_LOCATION},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void permissionRequestShowsTheNoticeOnceAndReportsTheOutcome() throws Exception {
        gps(true);
        openPassBack();
        tap(R.id.tv_open_permission);
        // The first request shows the 位置权限使用说明 notice, which closes once the system answers.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("位置权限使用说明", inDialog(R.id.tv_title).getText().toString());
        answerSystemRequest(false);
        assertEquals("位置权限被拒绝", MineCenterTest.toast());
        assertFalse(notice.isShowing());

        // On the second request the notice is not shown again, so the count of shown dialogs stays
        // the same.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tap(R.id.tv_open_permission);
        answerSystemRequest(true);
        assertEquals("位置权限已开启", MineCenterTest.toast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With permission held but GPS off, the tap still reports the permission and then opens
        // the location source settings.
        gps(false);
        tap(R.id.tv_open_permission);
        assertEquals("位置权限已开启", MineCenterTest.toast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void uploadedLogTurnsTheStateNormal() throws Exception {
        locationReady();
        openPassBack();
        tap(R.id.tv_open_permission);
        tap(R.id.tv_upload_log);
        assertTrue(inDialog(R.id.tv_content).getText().toString().startsWith("我们将获取您最近一段时间位置信息日志"));
        inDialog(R.id.tv_confirm).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传成功", MineCenterTest.toast());
        // Finishing the screen and resuming 我的 makes it fetch the state again, which reads 正常
        // after the upload.
        screen.finish();
        mineScreen.resume();
        TextView state = mineScreen.get().findViewById(R.id.tv_location_status);
        TestServer.waitFor(() -> "正常".equals(state.getText().toString()));
        assertEquals(Color.parseColor("#333333"), state.getCurrentTextColor());
        // Reopens the pass-back screen from the same 我的 to check that its state agrees.
        passBack();
        assertEquals("正常", text(R.id.tv_status));
        assertEquals(View.GONE, shown(R.id.cl_cause));
    }

    @Test
    public void uploadCancelEmptyLogAndNetworkFailure() throws Exception {
        locationReady();
        openPassBack();
        tap(R.id.tv_upload_log);
        // Cancel sends nothing: after a second of idling, still no toast has appeared.
        inDialog(R.id.tv_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());

        tap(R.id.tv_upload_log);
        inDialog(R.id.tv_confirm).performClick();
        assertEquals("日志为空", MineCenterTest.toast());

        server.stop();
        // This tap matches the one before the successful upload, so the failure that follows comes
        // from the stopped server.
        tap(R.id.tv_open_permission);
        tap(R.id.tv_upload_log);
        inDialog(R.id.tv_confirm).performClick();
        assertEquals("网络异常", MineCenterTest.toast());
    }

    @Test
    public void noticeIsSkippedWhenGrantedAndShownOncePerType() {
        // With CAMERA already granted, show opens no dialog but still records the type as seen in
        // SharedPreferences.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        PermissionNotifyPop.INSTANCE.show(app, PermissionNotifyType.CAMERA);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(SharedPreferenceUtil.getBoolean(PermissionNotifyType.CAMERA.getValue(), false));

        PermissionNotifyPop.INSTANCE.show(app, PermissionNotifyType.STORAGE);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("存储权限使用说明", inDialog(R.id.tv_title).getText().toString());
        // After dismiss, a second show for STORAGE adds no dialog: one has been shown in total,
        // and it is now closed.
        PermissionNotifyPop.INSTANCE.dismiss();
        PermissionNotifyPop.INSTANCE.show(app, PermissionNotifyType.STORAGE);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(notice.isShowing());
    }
}
