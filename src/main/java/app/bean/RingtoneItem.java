package app.bean;

import android.net.Uri;

/**
 * One device ringtone in the picker.
 */
public final class RingtoneItem {
    public String title;
    public boolean selected;
    public Uri uri;
}
