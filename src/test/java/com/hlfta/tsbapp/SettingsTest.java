/*
 * Clicks the rows of the settings tab in HomeActivity, and of SettingActivity, AboutActivity and
 * GuideActivity, then reads the intent each click started from the application shadow. click idles
 * the main looper so posted work runs first. chosen unwraps a chooser to the intent it offers.
 * Once checkActivities(true) is on, starting an intent that nothing resolves throws, which drives
 * the rows into their toast branches. The recommendation server is started because the home share
 * text depends on the fetched list.
 */
package com.hlfta.tsbapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.raltanix.app.virtual.call.ui.AboutActivity;
import com.raltanix.app.virtual.call.ui.GuideActivity;
import com.raltanix.app.virtual.call.ui.HomeActivity;
import com.raltanix.app.virtual.call.ui.RuleActivity;
import com.raltanix.app.virtual.call.ui.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.recommend.RecommendManager;
import stubs.RecommendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        RecommendServer.start();
    }

    /**
     * Returns null if the click started nothing. getNextStartedActivity removes the intent it
     * returns, so each call reads one intent once.
     */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Fails unless the intent is a chooser, then returns the intent the chooser wraps.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Both settings screens are expected to build this same feedback mail.
     */
    private static void assertFeedbackMail(Intent chooser) {
        Intent mail = chosen(chooser);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("虚拟来电 意见反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void settingTabRows() {
        // The share text takes its link from the fetched list, so the fetch has to be complete
        // before the first click.
        Wait.startFetchDone();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Discards the intents started during home setup, so the first click reads its own intent.
        shadowOf(app).clearNextStartedActivities();
        String share = chosen(click(home, R.id.setting_tv_share)).getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the app's Chinese name and ends with the link taken from the
        // fetched recommendation list.
        assertTrue(share, share.startsWith("虚拟来电") && share.endsWith("https://play.example/details?id=com.hlfta.tsbapp"));
        // With the list emptied, the share text falls back to the default store link for this
        // package.
        RecommendManager.recommendList.clear();
        share = chosen(click(home, R.id.setting_tv_share)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(share, share.endsWith("https://play.google.com/store/apps/details?id=com.hlfta.tsbapp"));

        assertFeedbackMail(click(home, R.id.setting_tv_feedback));
        assertEquals(AboutActivity.class.getName(), click(home, R.id.setting_tv_about).getComponent().getClassName());
        // The permission row opens the system app-details page for this package.
        Intent settings = click(home, R.id.setting_tv_permission);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.hlfta.tsbapp", settings.getDataString());
        // The support row opens a market URI and restricts it to the store app's package.
        Intent market = click(home, R.id.setting_tv_support);
        assertEquals("market://details?id=com.hlfta.tsbapp", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        assertEquals(RuleActivity.class.getName(), click(home, R.id.setting_tv_policy).getComponent().getClassName());

        // From here, an intent that nothing resolves makes startActivity throw, and the share row
        // reacts by showing its no-app toast.
        shadowOf(app).checkActivities(true);
        click(home, R.id.setting_tv_share);
        assertEquals("没有可以分享的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingActivityRows() {
        // This screen's share row uses a fixed text rather than one built from the recommendation
        // list.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("输入分享内容", chosen(click(activity, R.id.setting_tv_share)).getStringExtra(Intent.EXTRA_TEXT));
        assertFeedbackMail(click(activity, R.id.setting_tv_feedback));
        assertEquals(AboutActivity.class.getName(), click(activity, R.id.setting_tv_about).getComponent().getClassName());
        // The back arrow in the title bar finishes the screen on every screen tested here.
        click(activity, R.id.iv_left);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutOpensThePrivacyPageOrToasts() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The title and the version label are read straight from the laid-out views.
        assertEquals("关于", ((TextView) activity.findViewById(R.id.tv_label)).getText().toString());
        assertEquals("v1.0", ((TextView) activity.findViewById(R.id.about_app_version)).getText().toString());
        Intent page = click(activity, R.id.about_privacy);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("http://docs.example/"));

        // With resolution checking on, the same click cannot open the page and shows a toast
        // instead.
        shadowOf(app).checkActivities(true);
        click(activity, R.id.about_privacy);
        assertEquals("Sorry, Your mobile can't be supported", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.iv_left);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideShowsTheUsageText() {
        // The expected text comes from resources, so the test does not depend on its wording.
        String guide = app.getString(R.string.guide_content);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals("使用说明", ((TextView) activity.findViewById(R.id.tv_label)).getText().toString());
        // TestViews.texts keeps only visible TextViews with non-empty text, so this proves the
        // guide is actually on screen.
        assertTrue(TestViews.texts(activity.getWindow().getDecorView()).contains(guide));
        click(activity, R.id.iv_left);
        assertTrue(activity.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // One of the home pager's pages shows the same guide text.
        assertTrue(TestViews.texts(home.findViewById(R.id.id_main_vp)).contains(guide));
    }
}
