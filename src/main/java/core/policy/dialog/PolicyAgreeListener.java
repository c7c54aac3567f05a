/*
 * Handles the consent dialog's agree button. The constructor takes the dialog, a context for the
 * preferences file, and the callback that gets the result.
 */
package core.policy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Agree button: stores the consent, closes the dialog and reports true.
 */
public final class PolicyAgreeListener implements View.OnClickListener {
    public final PolicySingleton singleton;
    public final Dialog dialog;
    public final Context context;
    public final PolicySingleton.Callback callback;

    public PolicyAgreeListener(PolicySingleton singleton, Dialog dialog, Context context, PolicySingleton.Callback callback) {
        this.singleton = singleton;
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Writes true under the key "rule" in the "rule" file before dismissing. apply saves in
        // the background, so the dismiss and the callback do not wait for the disk.
        context.getSharedPreferences("rule", Context.MODE_PRIVATE).edit().putBoolean("rule", true).apply();
        dialog.dismiss();
        callback.onRuleResult(true);
    }
}
