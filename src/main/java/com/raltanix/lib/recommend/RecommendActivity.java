/*
 * start puts the channel into an intent extra. onCreate builds an adapter over the recommends list
 * and asks RecommendManager to fetch that channel, with this activity as the callback. onSuccess
 * changes that same list in place and then calls notifyDataSetChanged. A tap maps the row's
 * position back to the list to open the entry's channel URL.
 */
package com.raltanix.lib.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hlfta.tsbapp.R;

import java.util.ArrayList;
import java.util.List;

import app.recommend.RecommendCallback;
import common.util.AppUtils;
import app.recommend.RecommendManager;
import lib.common.app.CommonActivity;
import lib.common.ui.list.adapter.BaseListAdapter;
import lib.common.ui.list.adapter.ItemListener;
import lib.common.ui.list.adapter.ViewHolder;
import lib.ext.LogExt;

/**
 * Lists the recommendations of one channel; a tap opens the entry's URL for that channel.
 */
public final class RecommendActivity extends CommonActivity implements RecommendCallback, ItemListener {
    public static final String EXTRA_CHANNEL = "EXTRA_CHANNEL";

    /**
     * The list is final and only changed in place, so the object handed to the adapter is the one
     * that onSuccess updates.
     */
    public final List<Recommend> recommends = new ArrayList<>();
    public BaseListAdapter adapter;

    public static void start(Activity activity, String channel) {
        Intent intent = new Intent(activity, RecommendActivity.class);
        intent.putExtra(EXTRA_CHANNEL, channel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_label)).setText(R.string.recommend);
        RecyclerView list = findViewById(R.id.recommend_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseListAdapter(this, R.layout.item_recommend, recommends) {
            @Override
            public void convert(ViewHolder holder, int position, Object item) {
                Recommend recommend = (Recommend) item;
                holder.setText(R.id.item_recommend_tv_name, recommend.getName());
                Glide.with(RecommendActivity.this).load(recommend.getIcon())
                        .into((ImageView) holder.getView(R.id.item_recommend_iv_icon));
            }
        };
        adapter.listener = this;
        list.setAdapter(adapter);
        String channel = getIntent().getStringExtra(EXTRA_CHANNEL);
        // A missing extra is sent as an empty channel, not as null.
        RecommendManager.INSTANCE.fetchRecommend(channel != null ? channel : "", this);
    }

    @Override
    public void onSuccess(List<Recommend> list) {
        // The list is cleared before the new entries are added, so a repeated callback replaces
        // the rows instead of adding duplicates.
        recommends.clear();
        recommends.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        // On failure the list keeps what it already shows, which is empty on the first load.
        LogExt.log(this, "no recommendations");
    }

    @Override
    public void onItemClick(int position, ViewHolder holder) {
        // position indexes the same list the adapter shows, so the entry for the tapped row is the
        // one opened.
        AppUtils.openUrl(this, RecommendManager.INSTANCE.getChannelUrl(recommends.get(position)));
    }

    @Override
    public boolean onItemLongClick(int position, ViewHolder holder) {
        return false;
    }
}
