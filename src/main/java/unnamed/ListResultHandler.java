/*
 * Adapts a permission request result to a PermissionListener held in the handler field, with the
 * mode fixed at construction choosing how the list is reported.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import lib.common.app.App;
import lib.permission.PermissionListener;

/**
 * Mode 0 passes the result list straight to onSucceed. Mode 1 checks each permission again itself.
 * The handler must be a PermissionCallback.
 */
public final class ListResultHandler<T> implements Action {
    public final int mode;
    public final Object handler;

    public ListResultHandler(int i, Object obj) {
        this.mode = i;
        this.handler = obj;
    }

    @Override
    public final void onAction(Object obj) {
        if (this.mode == 0) {
            List list = (List) obj;
            // Mode 0 reports success without checking any permission itself.
            PermissionListener permissionCallback = (PermissionListener) this.handler;
            permissionCallback.onSucceed(list);
        } else if (this.mode == 1) {
            List list2 = (List) obj;
            // Set when any permission in the list fails the check
            boolean denied = false;
            Iterator it = list2.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!AndPermission.hasPermissions(App.getInstance(), (String) it.next())) {
                    denied = true;
                    break;
                }
            }
            if (denied) {
                PermissionListener permissionCallback2 = (PermissionListener) this.handler;
                permissionCallback2.onFailed(list2);
                return;
            }
            PermissionListener permissionCallback3 = (PermissionListener) this.handler;
            permissionCallback3.onSucceed(list2);
        } else {
            throw null;
        }
    }
}
