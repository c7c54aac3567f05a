// Stand-in for the third-party SDK bootstrap that the app calls at start; the real one is not
// served by any registry here. It only notes that start-up asked for it.
package lib.sdk.init;

import android.content.Context;
import android.util.Log;

public final class SdkInitializer {
    public static void init(Context context) {
        Log.d("SdkInitializer", "init (stand-in) for " + context.getPackageName());
    }
}
