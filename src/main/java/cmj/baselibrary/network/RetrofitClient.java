/*
 * Builds one Retrofit instance, lazily and at most once per process, on an OkHttp client with
 * fixed timeouts. Response bodies go through a fastjson converter into whatever type the interface
 * method declares, and the RxJava adapter turns each call into an Observable.
 */
package cmj.baselibrary.network;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit单例，接口返回的JSON用fastjson解析成接口方法声明的结果类型
 * 系统属性cmj.url可以指定接口地址
 */
public class RetrofitClient {
    /**
     * Read once when the class initializes, so setting cmj.url after that has no effect.
     */
    public static final String BASE_URL = System.getProperty("cmj.url", "http://203.0.113.1:6002/");

    private static RetrofitClient mRetrofitClient;

    private Retrofit mRetrofit;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL.endsWith("/") ? BASE_URL : BASE_URL + "/")
                .client(client)
                .addConverterFactory(new FastJsonConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static RetrofitClient getInstance() {
        // Locking on every call keeps two threads from each building a client.
        synchronized (RetrofitClient.class) {
            if (mRetrofitClient == null) {
                mRetrofitClient = new RetrofitClient();
            }
        }
        return mRetrofitClient;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * 用fastjson把返回内容解析成指定类型
     */
    private static class FastJsonConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        return JSON.parseObject(value.string(), type);
                    } finally {
                        // Closing in finally releases the connection even when parsing throws; the
                        // parse exception still reaches subscribers through onError.
                        value.close();
                    }
                }
            };
        }
    }
}
