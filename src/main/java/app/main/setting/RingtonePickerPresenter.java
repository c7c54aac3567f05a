/*
 * LoadTask reads the system ringtone list off the main thread. It marks the entry whose URI string
 * equals the saved KEY_RINGTONE_URI. Back on the main thread it hands the list and that index to
 * the view, but only while the view is still attached. The caller starts loadTask, and an
 * AsyncTask instance can run only once.
 */
package app.main.setting;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.AsyncTask;

import app.bean.RingtoneItem;
import app.main.data.RingtoneData;
import app.store.SettingsStore;
import lib.common.app.App;
import lib.common.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the device's ringtones in loadTask and hands them to the view; plays the chosen one.
 */
public final class RingtonePickerPresenter extends BasePresenter<RingtoneData> {
    public MediaPlayer mediaPlayer = new MediaPlayer();

    public final AsyncTask<Void, Void, List<RingtoneItem>> loadTask = new LoadTask();

    private int selectedIndex;

    private final class LoadTask extends AsyncTask<Void, Void, List<RingtoneItem>> {
        @Override
        protected List<RingtoneItem> doInBackground(Void... voids) {
            List<RingtoneItem> items = new ArrayList<>();
            RingtoneManager manager = new RingtoneManager(App.getContext());
            manager.setType(RingtoneManager.TYPE_RINGTONE);
            String saved = SettingsStore.getString("KEY_RINGTONE_URI", null);
            Cursor cursor = manager.getCursor();
            // Stops early on cancel and returns the items gathered so far. A null cursor gives an
            // empty list.
            while (cursor != null && cursor.moveToNext() && !isCancelled()) {
                RingtoneItem item = new RingtoneItem();
                item.title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                item.uri = manager.getRingtoneUri(cursor.getPosition());
                // When nothing is saved, saved is null and equals returns false, so no item is
                // marked.
                item.selected = String.valueOf(item.uri).equals(saved);
                if (item.selected) {
                    // Records the item's list position, for example 2 for a match on the third
                    // row. The field starts at 0, so with no match the view gets 0.
                    selectedIndex = items.size();
                }
                items.add(item);
            }
            return items;
        }

        @Override
        protected void onPostExecute(List<RingtoneItem> items) {
            RingtoneData view = viewRef != null ? viewRef.get() : null;
            if (view != null) {
                view.setRingtones(items, selectedIndex);
            }
        }
    }
}
