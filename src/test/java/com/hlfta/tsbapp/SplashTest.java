/*
 * Covers SplashActivity's first-run consent dialog and the rule pages its two links open. It also
 * checks what declining stores in the "rule" preferences, and how contacts reach GlobalData when
 * the splash starts. start builds the activity and keeps the newest dialog, which is null when
 * consent was already stored. The nested Contacts provider returns a fixed two-row cursor, and the
 * contacts test registers it under the contacts authority.
 */
package com.hlfta.tsbapp;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.raltanix.app.virtual.call.ui.HomeActivity;
import com.raltanix.app.virtual.call.ui.RuleActivity;
import com.raltanix.app.virtual.call.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.base.GlobalData;
import app.store.SettingsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity splash;
    private Dialog consent;

    /**
     * getLatestDialog returns the most recent dialog shown, or null if none was shown.
     */
    private void start() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        consent = ShadowDialog.getLatestDialog();
    }

    @Test
    public void consentDialogHasBothLinksAndCannotBeLeftWithoutAChoice() {
        start();
        Spanned text = (Spanned) ((TextView) consent.findViewById(R.id.tv_text)).getText();
        // The checks below expect the agreement link first and the privacy link second in the span
        // array.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Each link covers exactly a bracketed title, brackets included.
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Each of the two links also carries its own colour span.
        assertEquals(2, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);

        // Back is ignored on both the dialog and the splash, so a choice is the only way out.
        consent.onBackPressed();
        splash.onBackPressed();
        assertTrue(consent.isShowing());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void linksOpenTheMatchingRulePage() {
        start();
        TextView textView = consent.findViewById(R.id.tv_text);
        Spanned text = (Spanned) textView.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] expected = {app.getString(R.string.user_agreement_content), app.getString(R.string.privacy_policy_content)};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(textView);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            // privateRule is true only for the privacy link. The default given to getBooleanExtra
            // is the opposite of the expected value, so a missing extra fails both rounds. For
            // example, at i=0 the expected value is false and the default is true.
            assertEquals(i == 1, intent.getBooleanExtra("privateRule", i == 0));
            // RuleActivity picks its content from that extra, so each link shows its own text.
            RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, intent).setup().get();
            assertEquals(expected[i], ((TextView) rule.findViewById(R.id.rule_tv_content)).getText().toString());
            rule.findViewById(R.id.iv_left).performClick();
            assertTrue(rule.isFinishing());
        }
    }

    @Test
    public void disagreeClosesEverythingAndStoresNothing() {
        start();
        consent.findViewById(R.id.tv_cancel).performClick();
        assertFalse(consent.isShowing());
        assertTrue(splash.isFinishing());
        // contains checks that the key exists, not its value: declining writes nothing at all.
        assertFalse(app.getSharedPreferences("rule", 0).contains("rule"));
    }

    @Test
    public void laterStartSkipsTheDialogAndGoesHome() {
        // commit writes synchronously, so the splash sees the stored consent when it starts.
        app.getSharedPreferences("rule", 0).edit().putBoolean("rule", true).commit();
        start();
        assertNull(consent);
        // Three seconds covers the splash delay, which StartTest bounds between 2.9 s and 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Ignores every query argument and returns two rows. display_name and data1 are the contacts
     * provider's column names for the display name and the phone number.
     */
    public static class Contacts extends QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1"});
            cursor.addRow(new Object[]{"王五", "13900000001"});
            cursor.addRow(new Object[]{"赵六", "13900000002"});
            return cursor;
        }
    }

    @Test
    public void contactsComeFromThePhoneWhenAllowedElseFromSettings() {
        // Without the contacts permission, the list holds one contact built from the CONTACT and
        // PHONE settings.
        SettingsStore.putString("CONTACT", "李四");
        SettingsStore.putString("PHONE", "13700000000");
        start();
        assertEquals(1, GlobalData.contacts.size());
        assertEquals("李四", GlobalData.contacts.get(0).name);
        assertEquals("13700000000", GlobalData.contacts.get(0).phone);

        // With the provider registered and READ_CONTACTS granted, the next start reads both cursor
        // rows in order and no longer adds the settings contact.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        start();
        assertEquals(2, GlobalData.contacts.size());
        assertEquals("赵六", GlobalData.contacts.get(1).name);
        assertEquals("13900000002", GlobalData.contacts.get(1).phone);
    }
}
