package com.raltanix.lib.recommend;

import android.app.Dialog;

/**
 * Hears the recommend dialog's buttons and its Back press.
 */
public interface RecommendDialogListener {
    void onAccept(Dialog dialog);

    void onReject(Dialog dialog);

    void onBackPress(Dialog dialog);
}
