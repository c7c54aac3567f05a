/*
 * Builds one Retrofit instance when the class loads, with Gson conversion and an RxJava call
 * adapter, and exposes the generated RecommendService so every caller shares one HTTP client.
 */
package app.recommend;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RecommendApi {
    public static final RecommendApi INSTANCE = new RecommendApi();
    //service声明为不可变字段，且立即执行
    public static final RecommendService service;
    public static final Retrofit retrofit;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 超时 5000 秒
        builder.connectTimeout(5000L, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(System.getProperty("recommend.base.url", "https://recommend-data.example/data-project/master/"))
                .build();

        service = retrofit.create(RecommendService.class);
    }
}
