package lib.common.util;

import android.widget.Toast;

import lib.common.app.App;

/**
 * Shows one string resource as a short toast when run.
 */
public final class ToastTask implements Runnable {
    public final int resId;

    public ToastTask(int resId) {
        this.resId = resId;
    }

    @Override
    public void run() {
        Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
