/*
 * Dialog button handler that dismisses the dialog and then starts a runtime permission request
 * through AndPermission. It requests phone state, external storage read and contacts access. Both
 * the granted and the denied handler wrap one new PermissionCallback, with codes 0 and 1.
 */
package app.main.setting;

import android.content.DialogInterface;

import com.yanzhenjie.permission.AndPermission;

import lib.common.app.App;

import java.util.ArrayList;
import java.util.Arrays;

public final class PermissionRequester implements DialogInterface.OnClickListener {
   public static final PermissionRequester instance = new PermissionRequester();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The dialog is dismissed first, whichever button was pressed.
      dialog.dismiss();
      PermissionCallback mPermissionCallback = new PermissionCallback();
      String[] permissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS"};
      String[][] permissionGroups = new String[][]{permissions};

      ArrayList cachePermission = new ArrayList();
      // The bound 1 matches the single group in permissionGroups. Adding a group means raising
      // this bound, or the extra group is skipped.
      for (int i = 0; i < 1; ++i) {
         String[] permissionGroup = permissionGroups[i];
         cachePermission.addAll(Arrays.asList(permissionGroup));
      }

      // Passing a zero-length array makes toArray allocate a String array of the right size, here
      // 3.
      String[] allPermissions = (String[]) cachePermission.toArray(new String[0]);
      AndPermission.with(App.getContext()).runtime().permission(allPermissions).onGranted(new unnamed.ListResultHandler<>(0, mPermissionCallback)).onDenied(new unnamed.ListResultHandler<>(1, mPermissionCallback)).start();
   }
}
