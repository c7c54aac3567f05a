/*
 * Robolectric tests of the call tab and the ringtone and wallpaper pickers. On the call tab they
 * check the picker shortcuts and the ring and hang-up buttons. On the pickers they check how a
 * choice is marked, played, saved and restored. Ringtones serves a fixed three-row media provider,
 * playable registers a URI with the shadow media player, list waits until a picker's RecyclerView
 * has laid out its rows, and checked reads a row's check mark. Choices are stored through
 * SettingsStore and outlast the activity, so a reopened picker shows the saved row.
 */
package com.hlfta.tsbapp;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltanix.app.virtual.call.ui.HomeActivity;
import com.raltanix.app.virtual.call.ui.RingtonePickerActivity;
import com.raltanix.app.virtual.call.ui.WallPagerPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import app.base.GlobalData;
import app.bean.ContactInfo;
import app.main.CallFragment;
import app.main.setting.RingtonePickerPresenter;
import app.store.SettingsStore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private static final String TONES = "content://media/internal/audio/media/";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's ringtones: 1 Alpha, 2 Beta, 3 Gamma. */
    public static class Ringtones extends QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only URIs under internal media get rows, so any other query returns an empty cursor
            // with the requested columns.
            for (int id = 1; uri.toString().startsWith("content://media/internal") && id <= 3; id++) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // Each column is filled by name. _id gets the row id 1 to 3. A column given as
                    // a quoted literal echoes the literal without its quotes. Every other column
                    // gets the title, so the projection {_id, title} yields (2, Beta) for the
                    // second row.
                    row[i] = projection[i].equals("_id") ? id : projection[i].startsWith("\"")
                            ? projection[i].replace("\"", "") : new String[]{"Alpha", "Beta", "Gamma"}[id - 1];
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    private void playable(Uri uri) {
        // Describes the URI's data source to the shadow player as 1000 ms long with no preparation
        // delay, so the code under test can set it as the source and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        // Waits for exactly rows items, no pending adapter updates and at least min(rows, 4)
        // attached children. For 5 rows that means 4 children; for 3 rows, all 3.
        Wait.until(() -> list.getAdapter().getItemCount() == rows && !list.hasPendingAdapterUpdates() && list.getChildCount() >= Math.min(rows, 4));
        return list;
    }

    private static boolean checked(RecyclerView list, int row, int id) {
        // The child index is used as the row number, which holds only while the list is scrolled
        // to its top; the found view must implement Checkable.
        return ((Checkable) list.getChildAt(row).findViewById(id)).isChecked();
    }

    @Test
    public void callTabRingsAndHangsUp() {
        // GlobalData.contacts is static, so it is cleared before the single contact is added; the
        // call tab shows that contact's name.
        ContactInfo contact = new ContactInfo();
        contact.name = "王五";
        contact.phone = "13900000001";
        GlobalData.contacts.clear();
        GlobalData.contacts.add(contact);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first fragment of the home screen is taken as the call tab.
        CallFragment call = (CallFragment) home.getSupportFragmentManager().getFragments().get(0);
        assertEquals("王五", ((TextView) home.findViewById(R.id.call_tv_name)).getText().toString());
        // getNextStartedActivity consumes each intent it returns, so the second check sees the
        // wallpaper picker and not the ringtone picker again.
        home.findViewById(R.id.call_tv_ringtone).performClick();
        assertEquals(RingtonePickerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.call_tv_wallpaper).performClick();
        assertEquals(WallPagerPickerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Before a tone is saved in this test, the ring button plays the system default ringtone
        // URI.
        Uri defaultTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        playable(defaultTone);
        home.findViewById(R.id.call_btn_ring).performClick();
        assertEquals(DataSource.toDataSource(app, defaultTone), shadowOf(call.presenter.mediaPlayer).getDataSource());
        // Saving tone 2 and ringing again shows that the stored URI is read on each press.
        Uri saved = Uri.parse(TONES + "2");
        playable(saved);
        SettingsStore.putString("KEY_RINGTONE_URI", saved.toString());
        home.findViewById(R.id.call_btn_ring).performClick();
        assertEquals(DataSource.toDataSource(app, saved), shadowOf(call.presenter.mediaPlayer).getDataSource());
        assertTrue(call.presenter.mediaPlayer.isPlaying());
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Android reads a pattern as off, then on: wait 1000 ms, then vibrate 3000 ms.
        assertArrayEquals(new long[]{1000L, 3000L}, shadowOf(vibrator).getPattern());

        // Hanging up stops both the player and the vibrator.
        home.findViewById(R.id.call_btn_hang_up).performClick();
        assertFalse(call.presenter.mediaPlayer.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void ringtonePickerMarksPlaysAndSavesTheChoice() {
        // The media authority is served by Ringtones. Tone 2 is saved first, so the picker must
        // open with Beta, row 1, checked.
        Robolectric.setupContentProvider(Ringtones.class, "media");
        SettingsStore.putString("KEY_RINGTONE_URI", TONES + "2");
        ActivityController<RingtonePickerActivity> controller = Robolectric.buildActivity(RingtonePickerActivity.class).setup();
        RingtonePickerActivity picker = controller.get();
        RecyclerView list = list(picker, R.id.ringtone_picker_rv, 3);
        // Rows keep the provider's order, so row 2 is Gamma.
        assertEquals("Gamma", ((TextView) list.getChildAt(2).findViewById(R.id.item_ringtone_tv_title)).getText().toString());
        assertTrue(checked(list, 1, R.id.item_ringtone_iv_check));

        // Tone 3 is made playable before its row is tapped, because the tap plays the chosen tone.
        playable(Uri.parse(TONES + "3"));
        list.getChildAt(2).performClick();
        // The check mark moves asynchronously, so the test waits for it and then confirms that the
        // old row lost its mark.
        Wait.until(() -> checked(list, 2, R.id.item_ringtone_iv_check));
        assertFalse(checked(list, 1, R.id.item_ringtone_iv_check));
        RingtonePickerPresenter presenter = (RingtonePickerPresenter) picker.presenter;
        assertTrue(presenter.mediaPlayer.isPlaying());
        // One tap saves both the title and the URI of tone 3.
        assertEquals("Gamma", SettingsStore.getString("KEY_RINGTONG_TITLE", null));
        assertEquals(TONES + "3", SettingsStore.getString("KEY_RINGTONE_URI", null));

        // The left icon finishes the picker. Destroying it must then cancel the presenter's load
        // task and release the player, which leaves it in END state.
        picker.findViewById(R.id.iv_left).performClick();
        assertTrue(picker.isFinishing());
        controller.destroy();
        assertTrue(presenter.loadTask.isCancelled());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(presenter.mediaPlayer).getState());

        // A new picker reads the saved URI and marks Gamma.
        RecyclerView reopened = list(Robolectric.buildActivity(RingtonePickerActivity.class).setup().get(), R.id.ringtone_picker_rv, 3);
        assertTrue(checked(reopened, 2, R.id.item_ringtone_iv_check));
    }

    @Test
    public void wallpaperPickerMarksAndSavesTheChoice() {
        WallPagerPickerActivity picker = Robolectric.buildActivity(WallPagerPickerActivity.class).setup().get();
        // There are five wallpapers. Rows 0 and 1 share a top while row 2 sits lower, so the list
        // lays out two per line.
        RecyclerView list = list(picker, R.id.wall_pager_picker_rv, 5);
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
        assertTrue(list.getChildAt(2).getTop() > list.getChildAt(1).getTop());
        assertTrue(checked(list, 0, R.id.item_wall_pager_iv_check));

        // Tapping row 3 moves the mark there and saves its title, OPPO.
        list.getChildAt(3).performClick();
        Wait.until(() -> checked(list, 3, R.id.item_wall_pager_iv_check));
        assertFalse(checked(list, 0, R.id.item_wall_pager_iv_check));
        assertEquals("OPPO", SettingsStore.getString("KEY_WALL_PAGER_TITLE", null));
        picker.findViewById(R.id.iv_left).performClick();
        assertTrue(picker.isFinishing());

        // A new picker restores the mark on row 3 and leaves row 0 unmarked.
        RecyclerView reopened = list(Robolectric.buildActivity(WallPagerPickerActivity.class).setup().get(), R.id.wall_pager_picker_rv, 5);
        assertTrue(checked(reopened, 3, R.id.item_wall_pager_iv_check));
        assertFalse(checked(reopened, 0, R.id.item_wall_pager_iv_check));
    }
}
