package common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.raltanix.app.virtual.call.ui.ExitToast;

import lib.common.app.App;
import lib.ext.LogExt;

public final class AppUtils {
    /**
     * Opens the store page of pkg, in the store app marketPkg when one is given.
     */
    public static void openMarket(Context context, String pkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        if (marketPkg != null) {
            intent.setPackage(marketPkg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogExt.log(context, "no market app: " + e.getMessage());
        }
    }

    /**
     * Opens url in whatever app views it.
     */
    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogExt.log(context, "no app for " + url);
        }
    }

    /**
     * Toasts text on the application context; the toast is kept so that ExitToast can cancel it.
     */
    public static void showToast(Object caller, String text) {
        ExitToast.toast = Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT);
        ExitToast.toast.show();
    }
}
