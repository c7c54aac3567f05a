package app.main.data;

import java.util.List;

import app.bean.RingtoneItem;

/**
 * View of the ringtone picker.
 */
public interface RingtoneData {
    void setRingtones(List<RingtoneItem> list, int selectedIndex);
}
