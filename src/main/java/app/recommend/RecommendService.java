/*
 * Declares the two Retrofit GET endpoints, Chinese and English, that RecommendManager chooses
 * between by device language.
 */
package app.recommend;

import com.raltanix.lib.recommend.RecommendBean;

import retrofit2.http.GET;
import rx.Observable;

public interface RecommendService {
    @GET(value = "data/demo/recommend/recommend.zh.json")
    Observable<RecommendBean> getZhRecommend();

    @GET(value = "data/demo/recommend/recommend.en.json")
    Observable<RecommendBean> getEnRecommend();
}
