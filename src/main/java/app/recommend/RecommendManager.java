/*
 * Holds the shared recommendation list and the current channel, and fetches recommendations in the
 * device language. init creates the cache directory and starts a fetch. The response flows through
 * FetchCallback into applyRecommendData, which clears recommendList and refills it for the
 * channel. getChannelUrl later reads currentChannel to pick each entry's URL. All state is static,
 * so every caller sees one list.
 */
package app.recommend;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import lib.common.app.App;
import app.common.util.FileUtils;

import com.raltanix.lib.recommend.Recommend;
import com.raltanix.lib.recommend.RecommendBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import lib.ext.LogExt;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RecommendManager {

    public static final RecommendManager INSTANCE = new RecommendManager();

    /**
     * 缓存地址
     */
    public static final String cacheDirPath =
            App.getContext().getCacheDir().getAbsolutePath() + File.separator + "Recommend";
    /**
     * 缓存文件地址
     */
    public static final String cacheFilePath =
            cacheDirPath + File.separator + "recommend.json";
    /**
     * 推荐数据
     */
    public static List<Recommend> recommendList = new ArrayList<>();
    /**
     * 当前渠道
     */
    public static String currentChannel = "";

    /**
     * 获取推荐信息的渠道地址
     * @param recommend 推荐实体
     * @return String
     */
    public final String getChannelUrl(Recommend recommend) {
        // This reads currentChannel, which init sets, rather than a parameter; before init it is
        // empty, so every entry gets its default URL.
        String channel = RecommendManager.currentChannel;
        int hashCode = channel.hashCode();

        // The hash comparison only narrows the choice and equals decides, so only the exact
        // strings "google" and "xiaomi" get their own URL; everything else falls through to
        // getUrl.
        if (hashCode != -1240244679) {
            if (hashCode == -759499589 && channel.equals("xiaomi")) {
                return recommend.getXiaomiUrl();
            }
        } else if (channel.equals("google")) {
            return recommend.getGoogleUrl();
        }
        return recommend.getUrl();
    }

    public final void fetchRecommend(String channel, RecommendCallback recommendCallback) {
        FetchCallback fetchCallback = new FetchCallback(channel, recommendCallback);
        boolean isZh = false;

        Resources resources = App.getContext().getResources();
        Configuration configuration = resources.getConfiguration();
        // Before Android N there is a single configuration locale; from N on, the first entry of
        // the locale list is the primary language.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Locale locale = configuration.locale;

            isZh = Intrinsics.areEqual(locale.getLanguage(), "zh");
        } else {
            LocaleList locales = configuration.getLocales();
            boolean isEmpty = locales.isEmpty();
            // 没有语言设置时按中文处理
            isZh = true;
            if (!isEmpty) {
                Locale locale = locales.get(0);

                // Only the language code is compared, so every Chinese region selects the Chinese
                // endpoint.
                isZh = Intrinsics.areEqual(locale.getLanguage(), "zh");
            }
        }

        if(isZh) {
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // where the callback and the list updates then run.
            RecommendApi.service.getZhRecommend()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(fetchCallback);
        } else {
            RecommendApi.service.getEnRecommend()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(fetchCallback);
        }
    }

    /**
     * 根据渠道号筛选数据
     *
     * @param recommendBean  推荐数据集合
     * @param targetChannel 需要的渠道标识
     */
    public final void filterByChannel(RecommendBean recommendBean, String targetChannel) {
        // This appends to recommendList without clearing it, and relies on applyRecommendData
        // having cleared the list first.
        Iterable<Recommend> data = recommendBean.getData();
        if (data != null) {
            for (Recommend item : data) {
                String channel = item.getChannel();
                if (!TextUtils.isEmpty(channel)) {
                    // Example: "google|xiaomi" splits into "google" and "xiaomi" and matches
                    // either target; matching is exact, so "google | xiaomi" yields "google " and
                    // does not match "google".
                    if ((StringsKt.indexOf(channel, "|", 0, false) >= 0)) {
                        // 多个渠道
                        List<String> channels = StringsKt.split(channel, new String[]{"|"}, false, 0);
                        if (channels.contains(targetChannel)) {
                            recommendList.add(item);
                        }
                    } else if (Intrinsics.areEqual(channel, targetChannel)) {
                        // 单个渠道
                        recommendList.add(item);
                    }
                }
            }
        }

    }

    /**
     * A null bean, null data or empty data is treated as failure and leaves recommendList
     * unchanged. The callback receives recommendList itself, so the next successful apply clears
     * the list an earlier callback was given.
     */
    public final void applyRecommendData(RecommendBean recommendBean, String channel, RecommendCallback recommendCallback) {
        boolean isNull;
        Collection<Recommend> data;
        if(recommendBean == null
                || (data = recommendBean.getData()) == null
                || data.isEmpty()) {
            isNull = true;
        } else {
            isNull = false;
        }
        if (!isNull) {
            recommendList.clear();
            // Channels other than google and xiaomi get every entry with a non-empty default URL,
            // whatever its channel field says.
            switch(channel) {
                case "google":
                    RecommendManager.INSTANCE.filterByChannel(recommendBean, "google");
                    break;
                case "xiaomi":
                    RecommendManager.INSTANCE.filterByChannel(recommendBean, "xiaomi");
                    break;
                default:
                    Iterable<Recommend> data1 = recommendBean.getData();
                    if (data1 != null) {
                        for (Recommend it : data1) {
                            if (it.getUrl().length() > 0) {
                                recommendList.add(it);
                            }
                        }
                    }
            }

            if (recommendCallback != null) {
                recommendCallback.onSuccess(recommendList);
            }

        } else {
            if (recommendCallback != null) {
                recommendCallback.onFailure();
            }

        }
    }

    /**
     * The fetch uses a null callback, so its result only fills recommendList. The fetch filters by
     * the channel argument, while currentChannel, set afterwards, is read only by getChannelUrl.
     */
    public final void init(String channel) {
        LogExt.log(this, "cache dir = " + cacheDirPath);
        // The cache directory must exist before FetchCallback writes recommend.json into it.
        FileUtils.createDir(cacheDirPath);
        RecommendManager.INSTANCE.fetchRecommend(channel, null);
        RecommendManager.currentChannel = channel;
    }
}
