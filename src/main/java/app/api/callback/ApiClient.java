package app.api.callback;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Single process-wide Retrofit holder. All service proxies share one OkHttpClient, the auth
 * interceptor and the Gson converter.
 */
public class ApiClient {

    private static final int TIMEOUT_LONG = 30;
    private static final int TIMEOUT_SHORT = 15;
    private Retrofit retrofit;

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ApiClient() {
        // Reads may take up to 30 s; connects and writes are limited to 15 s.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SHORT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_LONG, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_SHORT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SHORT, TimeUnit.SECONDS);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // 不记录请求头，避免授权令牌写入日志
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // As a network interceptor, it logs each request actually sent on the wire, including
        // follow-ups.
        builder.addNetworkInterceptor(httpLoggingInterceptor);

        // As an application interceptor, it runs once per call, before any network interceptor
        // sees the request.
        builder.addInterceptor(new AuthInterceptor());

        // Relative paths in the service interfaces resolve against this base URL; Retrofit
        // requires the trailing slash. The system property api.base.url, when set, replaces it.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "https://api.example:8443/app-api/"))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 创建接口代理
     * @param service 接口service
     * @param <T> 接口service类型
     * @return {@link T}
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Same as createService.
     */
    public <T> T create(Class<T> service) {
        return createService(service);
    }

    private static class SingletonHolder {
        /**
         * Holder idiom: the client is built on the first getInstance call, and class
         * initialisation makes that thread-safe.
         */
        private static final ApiClient INSTANCE = new ApiClient();
    }

    /**
     * 调用API接口，创建订阅关系
     * @param call   请求代理
     * @param observer 回调接口
     * @param <T>    接口定义的返回数据类型
     */
    private <T> void subscribe(@NonNull Observable call, Observer<T> observer) {
        // Network work runs on the io scheduler. Callbacks arrive on the Android main thread, so
        // they may update views.
        call.subscribeOn(Schedulers.io())
                // 指定观察者回调方法的执行线程
                .observeOn(AndroidSchedulers.mainThread())
                // 观察者订阅上游的事件被观察者
                .subscribe(observer);
    }

    /**
     * 调用API接口，创建订阅关系
     * @param call   请求代理
     * @param callback 回调接口
     * @param <T>    接口定义的返回数据类型
     */
    public <T> void request(@NonNull Observable call, ResultCallback<T> callback) {
        // Uses a raw BaseResultObserver, so T is not checked against the service's declared type.
        subscribe(call, new BaseResultObserver(callback));
    }

    /**
     * Same as request.
     */
    public <T> void enqueue(@NonNull Observable call, ResultCallback<T> callback) {
        request(call, callback);
    }

    /**
     * Same as request.
     */
    public <T> void execute(@NonNull Observable call, ResultCallback<T> callback) {
        request(call, callback);
    }

    /**
     * 调用API接口，创建订阅关系
     * @param call   请求代理
     * @param callback 回调接口
     * @param <T>    接口定义的返回数据类型
     */
    public <T> void requestWithCache(@NonNull Observable call, ResultCallback<T> callback, long cacheKey) {
        // Successful results are also written to ObjectCache under cacheKey, and list results
        // accumulate across calls.
        subscribe(call, new BaseResultObserver(cacheKey, callback));
    }

    public void requestString(@NonNull Observable call, ResultCallback<String> callback) {
        // For services returning Response<ResponseBody>: the callback gets the content field as a
        // string.
        subscribe(call, new RawJsonObserver(callback));
    }
}
