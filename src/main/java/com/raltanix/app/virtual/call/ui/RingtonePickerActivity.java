/*
 * Shows a vertical list of ringtones, marks the chosen row and plays the chosen sound when the
 * user taps a row. The presenter's loadTask is started in initData, and the list arrives through
 * setRingtones, which fills the same list object that the adapter was given in initView. The
 * selection state is split between each item's selected flag and selectedPosition. The tap handler
 * uses selectedPosition to clear the old row before it marks the new one. The presenter owns the
 * MediaPlayer: a tap replaces it, and onDestroy cancels the loader, then stops and releases the
 * player.
 */
package com.raltanix.app.virtual.call.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hlfta.tsbapp.R;

import app.base.BaseActivity;
import app.main.adapter.RingtoneAdapter;
import app.main.setting.RingtonePickerPresenter;
import app.main.data.RingtoneData;
import app.bean.RingtoneItem;
import app.store.SettingsStore;
import lib.common.app.App;
import lib.common.mvp.BasePresenter;
import lib.common.ui.list.adapter.ViewHolder;
import lib.common.ui.list.adapter.BaseListAdapter;
import lib.common.ui.list.adapter.ItemListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class RingtonePickerActivity
extends BaseActivity implements RingtoneData, View.OnClickListener {

    /**
     * The adapter is built on this exact list, so rows change only when this list is changed in
     * place and then notified; the field is final so that the reference cannot drift away from the
     * adapter's.
     */
    public final List<RingtoneItem> ringtoneItems = new ArrayList<>();
    public RingtoneAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Index of the row now marked selected, which starts at 0 until setRingtones or a tap sets it;
     * the tap handler reads it to find the row to unmark.
     */
    public int selectedPosition;

    @Override // BaseActivity
    public BasePresenter createPresenter() {
        return new RingtonePickerPresenter();
    }

    @Override // BaseActivity
    public void initData() {
        ((RingtonePickerPresenter) this.presenter).loadTask.execute(new Void[0]);
    }

    @Override // BaseActivity
    public void initView()
    {
        findViewById(R.id.iv_left).setOnClickListener(this);
        View findViewById = findViewById(R.id.tv_label);
        // The Kotlin runtime check throws at once if the layout has no such view, so a layout
        // change fails here and not later.
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<TextView>(R.id.tv_label)");
        ((TextView) findViewById).setText(getString(R.string.ringtone_picker));
        View findViewById2 = findViewById(R.id.ringtone_picker_rv);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.ringtone_picker_rv)");
        RecyclerView recyclerView = (RecyclerView) findViewById2;
        this.recyclerView = recyclerView;
        // On the normal path every null check below passes and the listener is attached; each else
        // branch throws through the Kotlin helper, and the trailing throw null is never reached.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            RingtoneAdapter ringtoneAdapter = new RingtoneAdapter(this, R.layout.item_ringtone, ringtoneItems);
            this.adapter = ringtoneAdapter;
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                if (ringtoneAdapter != null) {
                    recyclerView2.setAdapter(ringtoneAdapter);
                    BaseListAdapter ringtoneAdapterBase = this.adapter;
                    if (ringtoneAdapterBase != null) {
                        ItemClickListener itemClickListener = new ItemClickListener();
                        // From here on, row clicks from the adapter go to ItemClickListener.
                        ringtoneAdapterBase.listener = itemClickListener;
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mRv");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRv");
        throw null;
    }

    @Override // RingtoneData
    public void setRingtones(List<RingtoneItem> list, int i) {
        // The list is cleared and refilled rather than replaced, because the adapter keeps the
        // original reference.
        this.ringtoneItems.clear();
        this.ringtoneItems.addAll(list);
        RingtoneAdapter ringtoneAdapter = this.adapter;
        if (ringtoneAdapter != null) {
            ringtoneAdapter.notifyDataSetChanged();
            // The index is stored after the refresh; the next tap treats this row as the one to
            // unmark.
            this.selectedPosition = i;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    @Override
    public void onDestroy() {
        RingtonePickerPresenter ringtonePickerPresenter = (RingtonePickerPresenter) this.presenter;
        // The loader is cancelled before the player is released; after release() the presenter's
        // player can no longer be used.
        ringtonePickerPresenter.loadTask.cancel(true);
        ringtonePickerPresenter.mediaPlayer.stop();
        ringtonePickerPresenter.mediaPlayer.release();
        super.onDestroy();
    }

    @Override // BaseActivity
    public Object getLayoutId() {
        return Integer.valueOf(R.layout.activity_ringtone_picker);
    }

    @Override // View.OnClickListener
    public void onClick(View view) {
        Integer num;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        } else {
            num = null;
        }
        // Only the back arrow is handled; any other id or a null view does nothing.
        if (num != null && num.intValue() == R.id.iv_left) {
            finish();
        }
    }

    public final class ItemClickListener implements ItemListener {
        public ItemClickListener() {
        }

        @Override // ItemListener
        public boolean onItemLongClick(int i, ViewHolder holder) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            return false;
        }

        @Override // ItemListener
        public void onItemClick(int i, ViewHolder holder) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            // For example, with selectedPosition 2 and a tap on row 5, row 2 loses its flag and is
            // redrawn, row 5 gains it and is redrawn, and selectedPosition becomes 5. Tapping the
            // selected row clears its flag, sets it again and replays the sound.
            RingtoneItem ringtoneItem = RingtonePickerActivity.this.ringtoneItems.get(RingtonePickerActivity.this.selectedPosition);
            ringtoneItem.selected = false;
            RingtonePickerActivity ringtonePickerActivity = RingtonePickerActivity.this;
            RingtoneAdapter ringtoneAdapter = ringtonePickerActivity.adapter;
            if (ringtoneAdapter != null) {
                int i2 = ringtonePickerActivity.selectedPosition;
                // The position is passed as the change payload, so the adapter can do a partial
                // rebind of that row.
                ringtoneAdapter.notifyItemChanged(i2, i2);
                RingtoneItem ringtoneItem2 = RingtonePickerActivity.this.ringtoneItems.get(i);
                ringtoneItem2.selected = true;
                RingtoneAdapter ringtoneAdapter2 = RingtonePickerActivity.this.adapter;
                if (ringtoneAdapter2 != null) {
                    ringtoneAdapter2.notifyItemRangeChanged(i, 1, Integer.valueOf(i));
                    RingtonePickerPresenter ringtonePickerPresenter = (RingtonePickerPresenter) RingtonePickerActivity.this.presenter;
                    if (ringtonePickerPresenter != null) {
                        // 重新创建播放器并播放选中的铃声
                        try {
                            // An item with a null uri skips playback, but it is still selected and
                            // saved below.
                            if (ringtoneItem2.uri != null) {
                                ringtonePickerPresenter.mediaPlayer.stop();
                                // A released MediaPlayer cannot be restarted, so a new one is
                                // created and stored back in the presenter, and later stop calls
                                // and onDestroy act on it.
                                ringtonePickerPresenter.mediaPlayer.release();
                                MediaPlayer player = ringtonePickerPresenter.mediaPlayer = new MediaPlayer();
                                Context context = App.getContext();
                                Uri uri = ringtoneItem2.uri;
                                player.setDataSource(context, uri);
                                // prepare() blocks until the source is ready; any failure in
                                // setDataSource, prepare or start is only printed, and the save
                                // steps still run.
                                ringtonePickerPresenter.mediaPlayer.prepare();
                                ringtonePickerPresenter.mediaPlayer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 保存选中的铃声
                        String title = ringtoneItem2.title;
                        // A null title is saved as a fixed default label; String.valueOf turns a
                        // null uri into the text "null", not into a missing value.
                        SettingsStore.putString("KEY_RINGTONG_TITLE", title == null ? "默认" : title);
                        SettingsStore.putString("KEY_RINGTONE_URI", String.valueOf(ringtoneItem2.uri));
                        // This is updated last because the earlier steps needed the old index to
                        // unmark the previous row.
                        RingtonePickerActivity.this.selectedPosition = i;
                        return;
                    }
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }
}
