package cn.telravio.lift.http;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseDelegate {

    /**
     * Callback of OkHttpClientManager, called on the main thread. The type argument of the
     * subclass tells what the body is parsed into (String: the body as it is).
     */
    public static abstract class ResultCallback<T> {
        Type mType;

        public ResultCallback() {
            // Needs a subclass that fixes T. A raw subclass has no type argument here and throws
            // ClassCastException.
            mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onError(Request request, Object tag, Exception e);

        public abstract void onResponse(T response, Object tag);
    }
}
