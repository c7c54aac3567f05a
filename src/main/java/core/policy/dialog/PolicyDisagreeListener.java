/*
 * Handles the consent dialog's disagree button.
 */
package core.policy.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Disagree button: closes the dialog and reports false; nothing is stored.
 */
public final class PolicyDisagreeListener implements View.OnClickListener {
    public final PolicySingleton singleton;
    public final Dialog dialog;
    public final PolicySingleton.Callback callback;

    public PolicyDisagreeListener(PolicySingleton singleton, Dialog dialog, PolicySingleton.Callback callback) {
        this.singleton = singleton;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Dismisses before reporting, as the agree button does, but leaves the "rule" preference
        // untouched, so a refusal is never stored.
        dialog.dismiss();
        callback.onRuleResult(false);
    }
}
