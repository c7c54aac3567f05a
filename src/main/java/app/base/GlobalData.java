/*
 * Holds static collections that live as long as the process. The references are final, but other
 * code fills and reads the contents, and nothing here locks them.
 */
package app.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bean.ContactInfo;
import app.bean.WallpaperItem;

/**
 * Process-wide lists shared by the screens.
 */
public final class GlobalData {
    public static final List<ContactInfo> contacts = new ArrayList<>();
    public static final List<WallpaperItem> wallpapers = new ArrayList<>();
    public static final Map<String, WallpaperItem> wallpaperMap = new HashMap<>();
}
