/*
 * Supplies one shared Retrofit instance, built on the first getClient call and returned unchanged
 * on later calls, for the endpoints declared in ApiInterface. Its OkHttp client allows 60 seconds
 * to connect and 60 to read, and it passes every request through HostSetting. Gson parses the
 * response bodies, and the RxJava adapter lets calls return Observables.
 */
package info.garnolio.rest;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL = "https://sports-feed.example/";
    private static Retrofit retrofit = null;


    public static Retrofit getClient() {
        if (retrofit==null) {

            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new HostSetting())
                    .build();


            // Relative endpoint paths resolve against BASE_URL, while endpoints given as full URLs
            // keep their own host.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }



        return retrofit;
    }

    /**
     * The setting "api.url" (a system property, read on every request) sends each request to
     * that scheme, host and port, keeping its path and query. Unset, the app's own hosts stand.
     */
    static class HostSetting implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String setting = System.getProperty("api.url");
            // An empty value, or one HttpUrl.parse cannot read (it returns null), counts as unset.
            HttpUrl target = setting == null || setting.isEmpty() ? null : HttpUrl.parse(setting);
            if (target == null) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url().newBuilder()
                    .scheme(target.scheme())
                    .host(target.host())
                    .port(target.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }
}
