package lib.comment;

import android.app.Dialog;

/**
 * Hears the comment dialog's buttons and its Back press.
 */
public interface CommentDialogListener {
    void onAccept(Dialog dialog);

    void onReject(Dialog dialog);

    void onBackPress(Dialog dialog);
}
