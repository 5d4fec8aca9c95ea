/*
 * Builds the single Retrofit service for the server API and keeps it until the configured base URL
 * changes. Every request goes through an OkHttp interceptor. It adds the logged-in account's token
 * as a "token" header when there is one. It turns a 401 reply into a TokenErrorException, which
 * ErrorHandler recognises.
 */
package unnamed;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.base.retrofit.ScAppApi;
import com.mivaro.beusoft.base.retrofit.TokenErrorException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server's API over Retrofit. The base URL is a setting; the logged-in user's token goes with
 * each request, and a refused token (401) fails the request with a TokenErrorException.
 */
public class ApiClient {
    private static final ApiClient instance = new ApiClient();
    private String baseUrl;
    private ScAppApi service;

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Synchronized so two threads cannot build the service at once. The base URL is read from
     * preferences on every call, so changing that setting rebuilds the client on the next request.
     */
    public synchronized ScAppApi getService() {
        String url = PrefsUtils.getBaseUrl(App.getInstance());
        if (service == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            // The account is read per request, not when the client is built, so a
                            // login or logout takes effect without a rebuild.
                            TokenUserView user = App.getInstance().getAccount();
                            if (user != null && user.getToken() != null) {
                                builder.header("token", user.getToken());
                            }
                            Response response = chain.proceed(builder.build());
                            if (response.code() == 401) {
                                // The 401 response is closed before throwing so its body and
                                // connection are released. The caller never gets the response.
                                response.close();
                                throw new TokenErrorException();
                            }
                            return response;
                        }
                    })
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ScAppApi.class);
            // Recorded only after the service is built, so if building fails the next call tries
            // again.
            baseUrl = url;
        }
        return service;
    }
}
