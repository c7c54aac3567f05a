package lib.permission;

import java.util.List;

/**
 * Hears how a runtime permission request went.
 */
public interface PermissionListener {
    void onStart(List<String> permissions);

    void onSucceed(List<String> permissions);

    void onFailed(List<String> deniedList);
}
