/*
 * The constructor wires the three buttons to CommentDialogClickListener, each with this dialog and
 * an index of 0, 1 or 2. Back goes to the listener when one is set, and otherwise closes the
 * dialog as usual.
 */
package lib.comment;

import android.app.Dialog;
import android.content.Context;

import com.hlfta.tsbapp.R;

import unnamed.CommentDialogClickListener;

/**
 * Asks for a rating in the store: two rating buttons and a cancel button.
 */
public final class CommentDialog extends Dialog {
    public CommentDialogListener listener;

    public CommentDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_comment);
        findViewById(R.id.comment_good).setOnClickListener(new CommentDialogClickListener(0, this));
        findViewById(R.id.comment_bad).setOnClickListener(new CommentDialogClickListener(1, this));
        findViewById(R.id.comment_cancel).setOnClickListener(new CommentDialogClickListener(2, this));
    }

    @Override
    public void onBackPressed() {
        // With a listener set, Back no longer closes the dialog on its own; the listener has to
        // call dismiss.
        if (listener != null) {
            listener.onBackPress(this);
        } else {
            super.onBackPressed();
        }
    }
}
