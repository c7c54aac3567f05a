/*
 * onSuccess receives the filtered recommendation list; onFailure means no usable data.
 */
package app.recommend;

import com.raltanix.lib.recommend.Recommend;

import java.util.List;

/**
 *  推荐回调
 */

public interface RecommendCallback {
    void onSuccess(List<Recommend> list);
    void onFailure();
}
