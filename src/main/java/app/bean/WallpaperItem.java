package app.bean;

/**
 * One built-in wallpaper in the picker.
 */
public final class WallpaperItem {
    public String title;
    public boolean selected;
    public Integer resId;
}
