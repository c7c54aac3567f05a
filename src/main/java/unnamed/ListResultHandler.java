package unnamed;

import java.util.Iterator;
import java.util.List;

import app.core.lib.common.base.App;
import app.core.lib.permission.PermissionCallback;
import h.f.a.a;
import h.f.a.b;
import h.f.a.h.c;

/**
 * Mode 0 passes the result list straight to onResult. Mode 1 checks each permission again itself.
 * The handler must be a PermissionCallback.
 */
public final class ListResultHandler<T> implements a {
    public final int mode;
    public final Object handler;

    public ListResultHandler(int i, Object obj) {
        this.mode = i;
        this.handler = obj;
    }

    @Override
    public final void a(Object obj) {
        if (this.mode == 0) {
            List list = (List) obj;
            PermissionCallback permissionCallback = (PermissionCallback) this.handler;
            permissionCallback.onResult(list);
        } else if (this.mode == 1) {
            List list2 = (List) obj;
            c checker = b.a(App.getInstance());
            // Set when any permission in the list fails the check
            boolean denied = false;
            Iterator it = list2.iterator();
            // Stops at the first permission that fails, so an empty list counts as granted.
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (!checker.b((String) it.next())) {
                    denied = true;
                    break;
                }
            }
            if (denied) {
                PermissionCallback permissionCallback2 = (PermissionCallback) this.handler;
                permissionCallback2.onDenied(list2);
                return;
            }
            PermissionCallback permissionCallback3 = (PermissionCallback) this.handler;
            permissionCallback3.onGranted(list2);
        } else {
            // Other modes throw NullPointerException.
            throw null;
        }
    }
}
