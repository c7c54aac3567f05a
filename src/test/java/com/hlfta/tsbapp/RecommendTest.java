/*
 * Exercises the recommendation fetch against the local HTTP server that RecommendServer runs from
 * stubs/recommend-data. Each test either waits for the start-up fetch through Wait.startFetchDone
 * or drives RecommendManager.INSTANCE.fetchRecommend through fetch, whose callback writes into the
 * shared heard list and answered flag. The tests cover filtering by channel, localized names,
 * falling back to the cache file while the server is stopped, and the RecommendActivity list with
 * its icons and click-through.
 */
package com.hlfta.tsbapp;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.raltanix.lib.recommend.Recommend;
import com.raltanix.lib.recommend.RecommendActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

import app.common.util.FileUtils;
import app.recommend.RecommendCallback;
import app.recommend.RecommendManager;
import stubs.RecommendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    /** Names the callback heard, or null for onFailure; empty while waiting. */
    private final List<String> heard = new ArrayList<>();
    /**
     * Both callback methods set this flag. A success with an empty list leaves heard empty, so
     * this flag, not heard, is what ends the wait in fetch.
     */
    private boolean answered;

    /**
     * RecommendServer.start returns early when a server already runs in this process, so starting
     * it once per class is enough. offlineUsesTheCacheElseFails restarts it in its finally block
     * so later tests still find it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        RecommendServer.start();
    }

    /**
     * The callback writes into this test instance's fields, adding one name per entry in the order
     * the list delivers them.
     */
    private final RecommendCallback callback = new RecommendCallback() {
        @Override
        public void onSuccess(List<Recommend> list) {
            for (Recommend recommend : list) {
                heard.add(recommend.getName());
            }
            answered = true;
        }

        @Override
        public void onFailure() {
            // A single null entry marks failure, so a failed fetch compares equal to a singleton
            // list holding null.
            heard.add(null);
            answered = true;
        }
    };

    /**
     * Both fields are reset before the call so an answer from an earlier fetch cannot end this
     * wait. Wait.until idles the main looper every 20 ms for up to 15 s. The returned copy stays
     * unchanged by later fetches.
     */
    private List<String> fetch(String channel) {
        heard.clear();
        answered = false;
        RecommendManager.INSTANCE.fetchRecommend(channel, callback);
        Wait.until(() -> answered);
        return new ArrayList<>(heard);
    }

    @Test
    public void startFetchesTheChannelsListAndCachesIt() throws Exception {
        // startFetchDone empties recommendList and then waits until the start-up fetch refills it.
        Wait.startFetchDone();
        // The start-up fetch used the app's own channel, and the list holds only that channel's
        // two entries, in server order.
        assertEquals("google", RecommendManager.currentChannel);
        assertEquals("Fake Call", RecommendManager.recommendList.get(0).getName());
        assertEquals("Notes", RecommendManager.recommendList.get(1).getName());
        assertEquals(2, RecommendManager.recommendList.size());
        // The cache keeps the whole downloaded document, so it still holds Weather, an entry that
        // no tested channel's filter lets through.
        String cached = FileUtils.readText(RecommendManager.cacheFilePath);
        assertTrue(cached, cached.contains("Weather"));
    }

    @Test
    public void channelFilterAndLanguage() {
        // Each channel yields its own subset of the same data, from two to four entries, with Fake
        // Call first in all three.
        assertEquals(List.of("Fake Call", "Music"), fetch("xiaomi"));
        assertEquals(List.of("Fake Call", "Notes"), fetch("google"));
        assertEquals(List.of("Fake Call", "Notes", "Music", "Clock"), fetch("huawei"));
        // After switching the qualifier, the same channel returns the Chinese names, so the names
        // follow the locale in force at fetch time.
        RuntimeEnvironment.setQualifiers("zh");
        assertEquals(List.of("虚拟来电", "音乐"), fetch("xiaomi"));
    }

    @Test
    public void offlineUsesTheCacheElseFails() throws Exception {
        // The start-up fetch must finish first so that its cache file exists before the server
        // goes down.
        Wait.startFetchDone();
        RecommendServer.stop();
        try {
            // With the server stopped, the cached document is filtered for the requested channel
            // and gives the same list as the online fetch.
            assertEquals(List.of("Fake Call", "Music"), fetch("xiaomi"));

            // A cache holding an empty data array counts as a failure, not as an empty success,
            // and recommendList keeps the two entries from start-up.
            Files.write(new File(RecommendManager.cacheFilePath).toPath(), "{\"data\":[]}".getBytes(StandardCharsets.UTF_8));
            assertEquals(java.util.Collections.singletonList(null), fetch("google"));
            assertEquals(2, RecommendManager.recommendList.size());

            // With no cache file at all, the fetch fails as well.
            new File(RecommendManager.cacheFilePath).delete();
            assertEquals(java.util.Collections.singletonList(null), fetch("google"));
        } finally {
            // Restarting in finally keeps the server up for later tests even when an assertion
            // above throws.
            RecommendServer.start();
        }
    }

    @Test
    public void listShowsEntriesWithIconsAndOpensTheChannelUrl() throws Exception {
        Wait.startFetchDone();
        Intent intent = new Intent().putExtra(RecommendActivity.EXTRA_CHANNEL, "google");
        // setup() takes the activity through create, start and resume, so the list starts loading
        // with the channel given in the extra.
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recommend_rv);
        // The rows bind asynchronously. Two rows match the two entries of this channel.
        Wait.until(() -> list.getChildCount() == 2);
        // Picks the OkHttp-backed loader that Glide registered for URL models, then reads its
        // private client field by reflection to check the hostname verifier it was built with.
        Object loader = Glide.get(activity).getRegistry().getModelLoaders(new GlideUrl("http://a.example/"))
                .stream().filter(l -> l instanceof OkHttpUrlLoader).findFirst().get();
        Field client = OkHttpUrlLoader.class.getDeclaredField("client");
        client.setAccessible(true);
        // a session holding no certificate for the host is refused
        assertFalse(((OkHttpClient) client.get(loader)).hostnameVerifier()
                .verify("a.example", SSLContext.getDefault().createSSLEngine().getSession()));
        // Row 1 is the Notes entry. Its icon comes from the local server through Glide, so the
        // test polls until a drawable is set.
        ImageView icon = list.getChildAt(1).findViewById(R.id.item_recommend_iv_icon);
        Wait.until(() -> icon.getDrawable() != null);

        // The click starts a VIEW intent for that entry's store URL. Robolectric records the
        // intent instead of launching it.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.example/details?id=com.example.notes", opened.getDataString());
    }
}
