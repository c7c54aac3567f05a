/*
 * Shows a two-column grid of wallpaper choices and saves the picked one's title in settings.
 * initData calls loadWallpapers. On first use, loadWallpapers fills the shared GlobalData list
 * with five built-in items and indexes them by title. On each call it clears every selected flag,
 * marks the item whose title matches the stored setting, and hands the list and that index to the
 * presenter's view through showWallpapers. showWallpapers copies the items into the adapter's
 * list. A grid click then moves the selected flag to the tapped item and writes its title back to
 * settings.
 */
package com.raltanix.app.virtual.call.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hlfta.tsbapp.R;

import app.base.BaseActivity;
import app.base.GlobalData;
import app.bean.WallpaperItem;
import app.main.adapter.WallpaperAdapter;
import app.main.setting.AppDataModel;
import app.main.data.AppData;
import app.store.SettingsStore;
import lib.common.mvp.BasePresenter;
import lib.common.ui.list.adapter.ViewHolder;
import lib.common.ui.list.adapter.ItemListener;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements AppData so the presenter's view can receive showWallpapers, and listens for clicks on
 * the back icon.
 */
public final class WallPagerPickerActivity extends BaseActivity implements AppData, View.OnClickListener {
    /**
     * Created in initView over the wallpapers list; showWallpapers dereferences it, so it must
     * exist before data arrives.
     */
    public WallpaperAdapter pagerAdapter;

    // 数据源
    public final List<WallpaperItem> wallpapers = new ArrayList<>();

    /**
     * Laid out as a two-column grid, so the five built-in items fill three rows.
     */
    public RecyclerView wallpaperRecycler;

    // 当前选中的下标
    public int selectedIndex;

    @Override
    public BasePresenter createPresenter() {
        // The presenter's viewRef is what loadWallpapers reads to deliver its result.
        return new AppDataModel();
    }

    @Override
    public void loadWallpapers() {
        BasePresenter dataPresenter = this.presenter;
        // Fails fast when no presenter is attached, before any shared state is touched.
        if (dataPresenter == null) {
            throw new NullPointerException();
        }
        int selected = 0;
        // A non-empty list means the items were built on an earlier call; resetting the flags here
        // leaves only the stored choice marked below.
        if (!GlobalData.wallpapers.isEmpty()) {
            for (WallpaperItem item : GlobalData.wallpapers) {
                item.selected = false;
            }
        } else {
            // 首次进入时填充内置壁纸
            WallpaperItem defaultItem = new WallpaperItem();
            // Same title string as the fallback in the lookup at the end, so with nothing saved
            // this first item, at index 0, is the one selected.
            defaultItem.title = "\u9ed8\u8ba4";
            defaultItem.selected = false;
            defaultItem.resId = R.drawable.default_bg;
            GlobalData.wallpapers.add(defaultItem);
            WallpaperItem xiaomiItem = new WallpaperItem();
            xiaomiItem.title = "Xiaomi";
            xiaomiItem.selected = false;
            xiaomiItem.resId = R.drawable.xiaomi_bg;
            GlobalData.wallpapers.add(xiaomiItem);
            WallpaperItem huaweiItem = new WallpaperItem();
            huaweiItem.title = "HUAWEI";
            huaweiItem.selected = false;
            huaweiItem.resId = R.drawable.huawei_bg;
            GlobalData.wallpapers.add(huaweiItem);
            WallpaperItem oppoItem = new WallpaperItem();
            oppoItem.title = "OPPO";
            oppoItem.selected = false;
            oppoItem.resId = R.drawable.oppo_bg;
            GlobalData.wallpapers.add(oppoItem);
            WallpaperItem vivoItem = new WallpaperItem();
            vivoItem.title = "VIVO";
            vivoItem.selected = false;
            vivoItem.resId = R.drawable.vivo_bg;
            GlobalData.wallpapers.add(vivoItem);
            // The title map is filled only on this first fill, and later calls reuse it; an item
            // with a repeated title would overwrite the earlier map entry.
            for (WallpaperItem item : GlobalData.wallpapers) {
                GlobalData.wallpaperMap.put(Objects.requireNonNull(item.title), item);
            }
        }
        // If the saved title is not in the map, current is null and selected stays 0 with no item
        // flagged. A saved title of "OPPO" gives index 3.
        WallpaperItem current = GlobalData.wallpaperMap.get(SettingsStore.getString("KEY_WALL_PAGER_TITLE", "\u9ed8\u8ba4"));
        if (current != null) {
            current.selected = true;
            selected = GlobalData.wallpapers.indexOf(current);
        }
        // When the reference is null or already cleared, the list is built but nothing is shown.
        Reference<?> viewRef = dataPresenter.viewRef;
        if (viewRef != null) {
            AppData view = (AppData) viewRef.get();
            if (view != null) {
                view.showWallpapers(GlobalData.wallpapers, selected);
            }
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        TextView tvLabel = findViewById(R.id.tv_label);
        tvLabel.setText(getString(R.string.wall_pager_picker));

        wallpaperRecycler = findViewById(R.id.wall_pager_picker_rv);
        wallpaperRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        this.pagerAdapter = new WallpaperAdapter(this, R.layout.item_wall_pager, wallpapers);
        wallpaperRecycler.setAdapter(this.pagerAdapter);

        pagerAdapter.listener = new ItemListener() {
            @Override
            public boolean onItemLongClick(final int position, final ViewHolder holder) {
                return false;
            }

            @Override
            public void onItemClick(final int position, ViewHolder holder) {
                // selectedIndex is valid only after showWallpapers has run. Clicking the already
                // selected item clears its flag and then sets it again, so it stays selected.
                wallpapers.get(selectedIndex).selected = false;
                pagerAdapter.notifyItemRangeChanged(selectedIndex, 1);
                final WallpaperItem item = wallpapers.get(position);
                item.selected = true;
                // The position is passed as the payload, so the adapter can rebind this row
                // partially rather than fully.
                pagerAdapter.notifyItemRangeChanged(position, 1, position);
                selectedIndex = position;
                Objects.requireNonNull(presenter);
                // Persisting the title is what lets the next loadWallpapers call mark this item
                // again.
                SettingsStore.putString("KEY_WALL_PAGER_TITLE", Objects.requireNonNull(item.title));
            }
        };
    }

    @Override
    public void initData() {
        loadWallpapers();
    }

    @Override
    public void showWallpapers(final List<WallpaperItem> data, final int selectedIndex) {
        // addAll copies references, not items, so flags changed by clicks also change the items
        // held in GlobalData.
        this.wallpapers.clear();
        this.wallpapers.addAll(data);
        this.pagerAdapter.notifyDataSetChanged();
        this.selectedIndex = selectedIndex;
    }

    @Override
    public Object getLayoutId() {
        return R.layout.activity_wall_pager_picker;
    }

    @Override
    public void onClick(final View v) {
        // Only the back icon is handled; every other view that reaches this listener is ignored.
        if (v != null && v.getId() == R.id.iv_left) {
            finish();
        }
    }
}
