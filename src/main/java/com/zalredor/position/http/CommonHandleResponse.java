/*
 * Turns server replies whose result code is not SUCCESS into errors and reacts to an expired
 * login; RetrofitUtils' proxy composes it into each API Observable. The map step throws a
 * ResponseException for any other code. The retryWhen step only inspects that error, logging the
 * user out on TOKEN_INVALID, and then re-emits the same throwable, so the upstream is never
 * resubscribed.
 */
package com.zalredor.position.http;

import com.zalredor.position.bean.BaseBean;
import com.zalredor.position.manager.UserManager;
import com.zalredor.position.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class CommonHandleResponse implements ObservableTransformer<BaseBean, BaseBean> {

    @Override
    public Observable<BaseBean> apply(Observable<BaseBean> upstream) {
        return handleErrorResponse(upstream);
    }

    /**
     * 处理一些错误码，例如 TOKEN过期
     */
    private Observable<BaseBean> handleErrorResponse(Observable<BaseBean> upstream) {

        return upstream.map(new Function<BaseBean, BaseBean>() {
            @Override
            public BaseBean apply(BaseBean baseBean) throws Exception {
                // For example, code 4 (NO_BIND) is not special-cased here and reaches the
                // subscriber as a ResponseException with code 4 and the server's message.
                if (baseBean.code == HttpConstant.ResponseCode.SUCCESS) {
                    return baseBean;
                }
                throw new ResponseException(baseBean.code, baseBean.message);
            }
        }).retryWhen(new Function<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> apply(Observable<? extends Throwable> errors) throws Exception {
                return errors.flatMap(new Function<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Throwable throwable) throws Exception {
                        LogUtils.e("net exceptionthrow:" + throwable.toString());
                        if (throwable instanceof ResponseException) {
                            ResponseException exception = (ResponseException) throwable;
                            if (exception.code == HttpConstant.ResponseCode.TOKEN_INVALID) {
                                // token过期
                                UserManager.getInstance().logout();
                                // Sets the public field only; getMessage() still returns the
                                // server text given to the constructor, so code that shows this
                                // text must read the field.
                                exception.message = "登录失效，请重新登录";
                            }
                        }
                        // Returning an error from the retryWhen handler ends the stream with this
                        // throwable instead of retrying.
                        return Observable.error(throwable);
                    }
                });
            }
        });
    }

    public static class ResponseException extends RuntimeException {
        public int code;
        public String message;


        public ResponseException() {
            super();
        }

        public ResponseException(String s) {
            super(s);
            message = s;
        }

        public ResponseException(int code, String s) {
            super(s);
            this.code = code;
            this.message = s;
        }
    }
}
