/*
 * Mirrors the user agreement span. A click on its text only calls the callback's openPrivateRule,
 * so the callback decides which screen opens.
 */
package core.policy.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The 《隐私政策》 link: opens the privacy policy.
 */
public final class PrivacyLinkSpan extends ClickableSpan {
    public final PolicySingleton singleton;
    public final PolicySingleton.Callback callback;

    public PrivacyLinkSpan(PolicySingleton singleton, PolicySingleton.Callback callback) {
        this.singleton = singleton;
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        callback.openPrivateRule();
    }
}
