/*
 * The constructor fills three fixed slots from RecommendManager.recommendList and hides any slot
 * past the end of the list. It gives each clickable view a RecommendDialogClickListener that
 * carries an index and this dialog. handleAction maps an entry index back to the same list to open
 * that entry's channel URL. Back goes to the listener when one is set, and otherwise closes the
 * dialog as usual.
 */
package app.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hlfta.tsbapp.R;
import com.raltanix.lib.recommend.Recommend;
import com.raltanix.lib.recommend.RecommendDialogListener;

import java.util.List;

import common.util.AppUtils;
import unnamed.RecommendDialogClickListener;

/**
 * Exit dialog that shows up to three recommendations, with "more" and "exit" buttons.
 */
public final class RecommendDialog extends Dialog {
    private static final int[] ENTRY_IDS = {R.id.recommend_item_0, R.id.recommend_item_1, R.id.recommend_item_2};

    public final Activity activity;
    public RecommendDialogListener listener;

    public RecommendDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_recommend);
        List<Recommend> list = RecommendManager.recommendList;
        // For example, a list of two gives slots 0 and 1 a name, an icon and a listener, and slot
        // 2 is gone. An empty list hides all three slots.
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            View entry = findViewById(ENTRY_IDS[i]);
            if (i < list.size()) {
                ((TextView) entry.findViewById(R.id.item_recommend_tv_name)).setText(list.get(i).getName());
                Glide.with(activity).load(list.get(i).getIcon()).into((ImageView) entry.findViewById(R.id.item_recommend_iv_icon));
                entry.setOnClickListener(new RecommendDialogClickListener(i, this));
            } else {
                entry.setVisibility(View.GONE);
            }
        }
        // Indices 3 and 4 come after the entry indices 0 to 2, so neither button shares an index
        // with an entry.
        findViewById(R.id.recommend_more).setOnClickListener(new RecommendDialogClickListener(3, this));
        findViewById(R.id.recommend_exit).setOnClickListener(new RecommendDialogClickListener(4, this));
    }

    /**
     * Opens the channel URL of entry i of the recommendation list.
     */
    public static void handleAction(RecommendDialog dialog, Activity activity, int i) {
        AppUtils.openUrl(activity, RecommendManager.INSTANCE.getChannelUrl(RecommendManager.recommendList.get(i)));
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onBackPress(this);
        } else {
            super.onBackPressed();
        }
    }
}
