/*
 * Permission listener whose start and success callbacks do nothing. On failure it shows a fixed
 * toast warning that some features won't work.
 */
package app.main.setting;

import common.util.AppUtils;
import lib.permission.PermissionListener;

import java.util.List;

public final class PermissionCallback implements PermissionListener {
   @Override
   public void onStart(List<String> deniedList) {
   }

   @Override
   public void onSucceed(List<String> deniedList) {
   }

   @Override
   public void onFailed(List<String> deniedList) {
      AppUtils.showToast(this, "拒绝权限将不能使用某些功能");
   }
}
