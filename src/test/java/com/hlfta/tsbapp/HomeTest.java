/*
 * Robolectric tests of the home screen. They cover tab and pager syncing, the start-up permission
 * prompt and each way it can end, and the lock-screen prompt once permissions are held. They also
 * cover back handling per distribution channel (comment dialog, press-twice toast or
 * recommendation dialog) and the right icon's link to recommendations. RecommendServer is started
 * once before any test in the class. Some tests copy and empty the static
 * RecommendManager.recommendList, then restore it, so back is tried both without and with
 * recommendations.
 */
package com.hlfta.tsbapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.raltanix.app.virtual.call.ui.HomeActivity;
import com.raltanix.lib.common.ui.widget.tab.TabLayout;
import com.raltanix.lib.recommend.Recommend;
import com.raltanix.lib.recommend.RecommendActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.main.MainTabs;
import app.recommend.RecommendDialog;
import app.recommend.RecommendManager;
import lib.comment.CommentDialog;
import stubs.RecommendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Results sent to the permission bridge are built one per entry of this array, in this order.
     */
    private static final String[] MAIN_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS};
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        RecommendServer.start();
    }

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void tabsAndPagerMoveTogether() {
        // currentTab and tabChangeListeners are static, so the test sets the starting tab and
        // removes its listener at the end to keep other tests unaffected.
        MainTabs.currentTab = MainTabs.Tab.MAIN;
        List<String> changes = new ArrayList<>();
        MainTabs.tabChangeListeners.add((from, to) -> changes.add(from + ">" + to));
        HomeActivity activity = home();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.id_main_vp);
        TextView title = activity.findViewById(R.id.id_main_tv_title);
        int highlight = activity.getColor(R.color.main_tab_highlight);
        int unselect = activity.getColor(R.color.main_tab_unselect_color);

        // Tapping tab 2 moves the pager and the title, and only the selected tab's label takes the
        // highlight color.
        tabs.getTabAt(2).getCustomView().performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("设置", title.getText().toString());
        assertEquals(highlight, ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.text1)).getCurrentTextColor());
        assertEquals(unselect, ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.text1)).getCurrentTextColor());

        // Moving the pager alone also updates the tabs. The two recorded changes show that index 2
        // is SETTING and index 1 is GUIDE.
        pager.setCurrentItem(1);
        assertEquals("使用说明", title.getText().toString());
        assertEquals(highlight, ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.text1)).getCurrentTextColor());
        assertEquals(unselect, ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.text1)).getCurrentTextColor());
        assertEquals(List.of("MAIN>SETTING", "SETTING>GUIDE"), changes);
        MainTabs.tabChangeListeners.clear();
    }

    private void answerPermissionRequest(boolean grant) {
        // Plays the system's part in the permission library's request. It waits for the
        // BridgeActivity intent and, when granting, grants the permissions and also sets a device
        // id and a contacts provider so the library's own checks pass. It then starts the bridge
        // and sends it one result per permission, all granted or all denied, under the request
        // code the bridge last used.
        Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent bridge = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), bridge.getComponent().getClassName());
        if (grant) {
            // What a phone with these permissions answers to AndPermission's own checks.
            shadowOf(app).grantPermissions(MAIN_PERMISSIONS);
            shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
            Robolectric.setupContentProvider(SplashTest.Contacts.class, "com.android.contacts");
        }
        Activity activity = Robolectric.buildActivity(BridgeActivity.class, bridge).setup().get();
        int[] results = new int[MAIN_PERMISSIONS.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, MAIN_PERMISSIONS, results);
    }

    private static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void missingPermissionsDeniedOrRejectedToast() {
        home();
        // Accepting the prompt but denying the system request ends in the refusal toast, which
        // arrives asynchronously.
        click(AlertDialog.BUTTON_POSITIVE);
        answerPermissionRequest(false);
        Wait.until(() -> "拒绝权限将不能使用某些功能".equals(ShadowToast.getTextOfLatestToast()));

        // Declining the prompt itself shows the same toast at once, with no system request.
        ShadowToast.reset();
        home();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("拒绝权限将不能使用某些功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedPermissionsThenTheLockScreenPrompt() {
        home();
        click(AlertDialog.BUTTON_POSITIVE);
        answerPermissionRequest(true);
        // The test lets a full second pass and then checks that no refusal toast was shown.
        long end = System.currentTimeMillis() + 1000;
        Wait.until(() -> System.currentTimeMillis() > end);
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(app).clearNextStartedActivities();
        // With the permissions held, a new home screen shows the lock-screen prompt at once. Its
        // positive button opens this app's details page in the system settings, and its negative
        // button shows a toast.
        HomeActivity activity = home();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        click(AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        home();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("屏锁来电功能暂时无法使用，请前往设置。", ShadowToast.getTextOfLatestToast());
    }

    private static void setChannel(String channel) {
        Application app = RuntimeEnvironment.getApplication();
        // Rewrites the channel value in this app's metadata held by the shadow package manager, so
        // activities built afterwards read it; the test that changes it sets the default back at
        // its end.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", channel);
    }

    @Test
    public void backOnGoogleShowsTheCommentDialogThenRecommendations() {
        // After the start-up recommendation fetch is done, the list is copied and emptied, so the
        // first back presses run without recommendations.
        Wait.startFetchDone();
        List<Recommend> recommends = new ArrayList<>(RecommendManager.recommendList);
        RecommendManager.recommendList.clear();
        HomeActivity activity = home();
        activity.onBackPressed();
        // On the default channel, back shows the comment dialog. Its good button dismisses it and
        // opens this app's market page.
        Dialog comment = ShadowDialog.getLatestDialog();
        assertTrue(comment instanceof CommentDialog);
        comment.findViewById(R.id.comment_good).performClick();
        assertFalse(comment.isShowing());
        assertEquals("market://details?id=com.hlfta.tsbapp", shadowOf(app).getNextStartedActivity().getDataString());

        // Pressing back on the comment dialog dismisses it, and the activity then finishes.
        activity.onBackPressed();
        comment = ShadowDialog.getLatestDialog();
        assertTrue(comment instanceof CommentDialog);
        comment.onBackPressed();
        assertFalse(comment.isShowing());
        Wait.until(activity::isFinishing);

        // With recommendations restored, cancel still finishes the activity. The bad button leaves
        // it open, and the next back shows the recommendation dialog.
        RecommendManager.recommendList.addAll(recommends);
        activity = home();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_cancel).performClick();
        Wait.until(activity::isFinishing);
        activity = home();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_bad).performClick();
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecommendDialog);
    }

    @Test
    public void backOnOtherChannelsAsksTwiceOrRecommends() {
        Wait.startFetchDone();
        List<Recommend> recommends = new ArrayList<>(RecommendManager.recommendList);
        RecommendManager.recommendList.clear();
        // On another channel with no recommendations, the first back only shows a toast and the
        // second finishes the activity.
        setChannel("xiaomi");
        HomeActivity activity = home();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // With recommendations restored, back shows the recommendation dialog. Item 1 opens its
        // link and item 2 stays hidden. The more button dismisses the dialog and opens
        // RecommendActivity.
        RecommendManager.recommendList.addAll(recommends);
        activity = home();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.recommend_item_1).performClick();
        assertEquals("https://play.example/details?id=com.example.notes", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, dialog.findViewById(R.id.recommend_item_2).getVisibility());
        dialog.findViewById(R.id.recommend_more).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(RecommendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        // Exit finishes the activity, and the channel is reset so later tests see the default
        // again.
        ShadowDialog.getLatestDialog().findViewById(R.id.recommend_exit).performClick();
        Wait.until(activity::isFinishing);
        setChannel("google");
    }

    @Test
    public void rightIconOpensRecommendationsOfTheChannel() {
        // This relies on the metadata holding the default channel, which is why the other channel
        // test restores it.
        HomeActivity activity = home();
        activity.findViewById(R.id.iv_right).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("google", intent.getStringExtra(RecommendActivity.EXTRA_CHANNEL));
    }
}
