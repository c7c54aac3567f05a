package app.main.data;

import java.util.List;

import app.bean.WallpaperItem;

/**
 * View of the wallpaper picker.
 */
public interface AppData {
    void loadWallpapers();

    void showWallpapers(List<WallpaperItem> data, int selectedIndex);
}
