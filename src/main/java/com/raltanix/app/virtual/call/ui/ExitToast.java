package com.raltanix.app.virtual.call.ui;

import android.widget.Toast;

/**
 * Holds the last toast that AppUtils.showToast showed, such as the exit prompt.
 */
public final class ExitToast {
    public static Toast toast;

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
