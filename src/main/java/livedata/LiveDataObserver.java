/*
 * Sends every delivered value to onSuccess, and gives onFailed a default that logs "code:message";
 * LiveDataWrap calls onFailed for error results.
 */
package livedata;

import android.util.Log;

import androidx.lifecycle.Observer;

/**
 * LiveDataWrap 的观察者：成功走 onSuccess，失败走 onFailed（默认只记日志）。
 */
public abstract class LiveDataObserver<T> implements Observer<T> {

    @Override
    public void onChanged(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T data);

    public void onFailed(int errCode, String errMsg) {
        Log.e("LiveDataObserver", errCode + ":" + errMsg);
    }
}
