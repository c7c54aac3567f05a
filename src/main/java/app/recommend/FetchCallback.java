/*
 * Receives one recommendation response and passes it to RecommendManager.applyRecommendData, which
 * filters it by channel and notifies the callback. A non-empty response is also saved as JSON to
 * the cache file. On a request error, the cache file is read back and applied instead, so callers
 * can still get the last good data.
 */
package app.recommend;

import android.util.Log;

import app.common.util.FileUtils;

import com.raltanix.lib.recommend.Recommend;
import com.raltanix.lib.recommend.RecommendBean;
import com.google.gson.Gson;

import java.util.Collection;

import lib.ext.LogExt;
import rx.Subscriber;

public final class FetchCallback extends Subscriber<RecommendBean> {
    public final String channel;
    public final RecommendCallback callback;

    public FetchCallback(String channel, RecommendCallback callback) {
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onNext(RecommendBean recommendBean) {
        RecommendManager.INSTANCE.applyRecommendData(recommendBean, channel, callback);
        // 有数据时写入本地缓存
        if (recommendBean != null) {
            Collection<Recommend> data = recommendBean.getData();
            // Null or empty data is never cached, so a bad response cannot overwrite the last good
            // cache file.
            if (data != null && !data.isEmpty()) {
                String json = new Gson().toJson(recommendBean, RecommendBean.class);
                FileUtils.writeText(json, RecommendManager.cacheFilePath);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        String message;
        // A null throwable or a null message is logged as an empty string.
        if (e == null || (message = e.getMessage()) == null) {
            message = "";
        }
        Log.e("ILogger", message);
        LogExt.log(this, "获取推荐数据失败") ;

        // 网络失败时读取本地缓存
        try {
            String json = FileUtils.readText(RecommendManager.cacheFilePath);
            RecommendBean recommendBean = new Gson().fromJson(json, RecommendBean.class);

            // A null bean read from the cache is reported as failure by applyRecommendData itself;
            // only read or parse exceptions reach the catch below.
            RecommendManager.INSTANCE.applyRecommendData(recommendBean, channel, callback);

        } catch (Exception e1) {
            e1.printStackTrace();
            RecommendCallback callback = this.callback;
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    @Override
    public void onCompleted() {
        LogExt.log(this, "获取推荐数据成功") ;
    }
}
