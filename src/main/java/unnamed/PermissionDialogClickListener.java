/*
 * Handles the buttons of a permission explanation dialog. Each action dismisses the dialog first,
 * then either shows a fixed toast through the target as a TipsModel or opens the app's settings
 * screen with the target as an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import lib.permission.PermissionUtils;
import app.main.setting.TipsModel;
import common.util.AppUtils;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Also decides which type target must have: codes 0 and 2 need a TipsModel, code 1 an
     * Activity.
     */
    public final int action;
    public final Object target;

    public PermissionDialogClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.action;
        if (i2 == 0) {
            dialogInterface.dismiss();
            AppUtils.showToast((TipsModel) this.target, "拒绝权限将不能使用某些功能");
        } else if (i2 == 1) {
            dialogInterface.dismiss();
            PermissionUtils.openAppSettings((Activity) this.target);
        } else if (i2 == 2) {
            dialogInterface.dismiss();
            AppUtils.showToast((TipsModel) this.target, "屏锁来电功能暂时无法使用，请前往设置。");
        } else {
            throw null;
        }
    }
}
