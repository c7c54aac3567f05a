/*
 * Handles clicks in a recommendation dialog held in the target field, switching on an action code
 * fixed at construction. Codes 0 to 2 pass the dialog, its activity and the same code to
 * RecommendDialog.handleAction. Code 3 opens the recommendation screen for the current channel and
 * reports acceptance, and code 4 only reports rejection.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.raltanix.lib.recommend.RecommendActivity;

import app.recommend.RecommendDialog;
import com.raltanix.lib.recommend.RecommendDialogListener;
import app.recommend.RecommendManager;

public final class RecommendDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public RecommendDialogClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            RecommendDialog.handleAction((RecommendDialog) this.target, ((RecommendDialog) this.target).activity, 0);
        } else if (i == 1) {
            RecommendDialog.handleAction((RecommendDialog) this.target, ((RecommendDialog) this.target).activity, 1);
        } else if (i == 2) {
            RecommendDialog.handleAction((RecommendDialog) this.target, ((RecommendDialog) this.target).activity, 2);
        } else if (i == 3) {
            Activity activity = ((RecommendDialog) this.target).activity;
            // The screen is started before the listener is told, and the channel is read from
            // RecommendManager at click time rather than stored here.
            RecommendActivity.start(activity, RecommendManager.currentChannel);
            RecommendDialog recommendDialog = (RecommendDialog) this.target;
            RecommendDialogListener recommendDialogListener = recommendDialog.listener;
            if (recommendDialogListener != null) {
                recommendDialogListener.onAccept(recommendDialog);
            }
        } else if (i == 4) {
            // With no listener set, a reject click has no effect here.
            RecommendDialog recommendDialog2 = (RecommendDialog) this.target;
            RecommendDialogListener recommendDialogListener2 = recommendDialog2.listener;
            if (recommendDialogListener2 != null) {
                recommendDialogListener2.onReject(recommendDialog2);
            }
        } else {
            throw null;
        }
    }
}
