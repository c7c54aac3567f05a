/*
 * Application startup that runs the SDK initialiser, configures the analytics SDK with logging off
 * and a page collection mode, then reads the UMENG_CHANNEL manifest metadata and passes it to
 * RecommendManager.INSTANCE. super.onCreate runs first. If the package lookup fails, startup ends
 * with the original checked exception.
 */
package com.raltanix.app.virtual.call.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import lib.common.app.App;
import app.recommend.RecommendManager;
import lib.sdk.init.SdkInitializer;

public final class MyApp extends App {

    @Override
    public void onCreate() {
        super.onCreate();

        SdkInitializer.init(this);
        boolean pageMode = true;
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, null, null, 1, null);
        // pageMode is fixed to true, so the collection mode is always AUTO.
        MobclickAgent.setPageCollectionMode(pageMode ? MobclickAgent.PageMode.AUTO : MobclickAgent.PageMode.MANUAL);
        RecommendManager recommendManager = RecommendManager.INSTANCE;
        Context context = App.getContext();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = App.getContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // Written as a throw so the compiler treats this branch as ending, which leaves
            // applicationInfo definitely assigned below.
            throw sneakyThrow(e);
        }
        String channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
        Log.d("ILogger", (new StringBuilder()).append("UMENG_CHANNEL - ").append(channel).toString());
        // A missing channel entry is passed on as an empty string, never as null.
        recommendManager.init(channel != null ? channel : "");
    }

    /** Rethrows a checked exception without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
