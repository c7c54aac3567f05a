package com.hlfta.tsbapp;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.recommend.RecommendManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until work from background threads (network, loaders) has arrived.
 */
final class Wait {
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the fetch that MyApp started for this test to fill the recommendation list.
     */
    static void startFetchDone() {
        RecommendManager.recommendList.clear();
        until(() -> !RecommendManager.recommendList.isEmpty());
    }
}
