/*
 * Acts as a clickable span for the consent text. A click only calls the callback's openUserRule,
 * so the screen behind the callback decides what opens.
 */
package core.policy.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The 《用户协议》 link: opens the user agreement.
 */
public final class AgreementLinkSpan extends ClickableSpan {
    public final PolicySingleton singleton;
    public final PolicySingleton.Callback callback;

    public AgreementLinkSpan(PolicySingleton singleton, PolicySingleton.Callback callback) {
        this.singleton = singleton;
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        callback.openUserRule();
    }
}
