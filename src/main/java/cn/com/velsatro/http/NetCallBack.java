package cn.com.velsatro.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Result callback of {@link OkHttpManager}. Both methods run on the main thread.
 *
 * The type argument written by the subclass (for example {@code new NetCallBack<UserProductBean>()})
 * is the class the JSON reply is parsed into. With {@code Object} the reply arrives as Gson's
 * generic map/list form.
 */
public abstract class NetCallBack<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(String msg);

    /** The type argument of the subclass, or Object when it cannot be read. */
    Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
