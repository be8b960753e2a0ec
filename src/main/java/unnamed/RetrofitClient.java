package unnamed;

import java.io.IOException;

import cc.quarovo.MangoPro.MangoPROApplication;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * The one Retrofit instance for the XML services of the info server (HorseApi's host). Bodies are
 * read with Simple XML, and every request carries the account, token and app type the same way
 * ApiClient.appendAuthParams adds them to the XML loader's URLs.
 */
public final class RetrofitClient {
    public static RetrofitClient instance;

    public final Retrofit retrofit;

    public RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        MangoPROApplication app = MangoPROApplication.getInstance2();
                        HttpUrl url = request.url().newBuilder()
                                .addQueryParameter("account", app.getSessionKey())
                                .addQueryParameter("token", app.getPassword())
                                .addQueryParameter("app_type", "1")
                                .build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(HorseApi.getInstance().getBaseUrl() + "/")
                .client(client)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
