package cn.com.velsatro.common.http.utils;

import cn.com.velsatro.common.http.HttpService;
import cn.com.velsatro.common.http.NetworkService;
import cn.com.velsatro.http.HttpReqUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services, all rooted at {@link HttpReqUrl#REQUEST_IP}. Each is built on first use.
 */
public class RetrofitHelper {

    private static HttpService httpService;
    private static NetworkService netService;

    /** Main app server (RxJava Observables). */
    public static synchronized HttpService getHttpService() {
        if (httpService == null) {
            httpService = retrofit().create(HttpService.class);
        }
        return httpService;
    }

    /**
     * Trading server. Its endpoints are the "trade/..." methods of the same interface, and they
     * live under the same root, so this is the same service.
     */
    public static HttpService getHttpServiceBaseTrading() {
        return getHttpService();
    }

    /** Main app server, coroutine (suspend) interface. */
    public static synchronized NetworkService getNetService() {
        if (netService == null) {
            netService = retrofit().create(NetworkService.class);
        }
        return netService;
    }

    private static Retrofit retrofit() {
        return new Retrofit.Builder()
                .baseUrl(HttpReqUrl.REQUEST_IP)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
