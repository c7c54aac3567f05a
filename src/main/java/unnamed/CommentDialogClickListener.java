/*
 * Handles clicks on a comment dialog's buttons, choosing what to do from an action code fixed at
 * construction and acting on the dialog held in the view field. Codes 0 and 1 both open the app
 * market page for the dialog's own package and then report acceptance, while code 2 only reports
 * rejection. Listener callbacks are skipped when the dialog has no listener set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import lib.comment.CommentDialog;
import lib.comment.CommentDialogListener;
import common.util.AppUtils;

public final class CommentDialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0, 1 and 2 are handled, and any other value makes
     * onClick throw a NullPointerException.
     */
    public final int action;
    /**
     * Cast to CommentDialog on every click, so it must hold one or the click fails with a
     * ClassCastException.
     */
    public final Object view;

    public CommentDialogClickListener(int i, Object obj) {
        this.action = i;
        this.view = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            Context context = ((CommentDialog) this.view).getContext();
            Context context2 = ((CommentDialog) this.view).getContext();
            AppUtils.openMarket(context, context2.getPackageName(), null);
            CommentDialog commentDialog = (CommentDialog) this.view;
            CommentDialogListener commentDialogListener4 = commentDialog.listener;
            if (commentDialogListener4 != null) {
                commentDialogListener4.onAccept(commentDialog);
            }
        } else if (i == 1) {
            Context context3 = ((CommentDialog) this.view).getContext();
            Context context4 = ((CommentDialog) this.view).getContext();
            AppUtils.openMarket(context3, context4.getPackageName(), null);
            CommentDialog commentDialog2 = (CommentDialog) this.view;
            CommentDialogListener commentDialogListener5 = commentDialog2.listener;
            if (commentDialogListener5 != null) {
                commentDialogListener5.onAccept(commentDialog2);
            }
        } else if (i == 2) {
            CommentDialog commentDialog3 = (CommentDialog) this.view;
            CommentDialogListener commentDialogListener6 = commentDialog3.listener;
            if (commentDialogListener6 != null) {
                commentDialogListener6.onReject(commentDialog3);
            }
        } else {
            throw null;
        }
    }
}
