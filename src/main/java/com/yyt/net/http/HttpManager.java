package com.yyt.net.http;

import com.yyt.net.listenner.OnRequestCallBackLisenner;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Posts forms to the backend through Retrofit. A service passed to doHttp declares one method,
 * {@code post(@Url String path, @FieldMap HashMap<String, Object> params)}, whose return type is
 * the type of the answer.
 */
public class HttpManager {

    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * @param baseUrl the backend, from the app's settings
     */
    public static synchronized void init(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .validateEagerly(true)
                .build();
        services.clear();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T create(Class<T> service) {
        if (!services.containsKey(service)) {
            services.put(service, retrofit.create(service));
        }
        return (T) services.get(service);
    }

    /**
     * Posts the params to path through the service; the listener is called on the main thread.
     */
    public static void doHttp(Class<?> service, String path, HashMap<String, ?> params, final OnRequestCallBackLisenner listener) {
        Observable<?> observable;
        try {
            observable = (Observable<?>) service.getMethod("post", String.class, HashMap.class).invoke(create(service), path, params);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException(service + " has no post(String, HashMap)", e);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) {
                        listener.requestSucc(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        int code = throwable instanceof HttpException ? ((HttpException) throwable).code() : -1;
                        listener.requestFail(code, throwable.getMessage());
                    }
                });
    }
}
