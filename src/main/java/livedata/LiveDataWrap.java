/*
 * Every result, success or error, goes into one MutableLiveData as a Result, and observe unpacks
 * it for each observer. mData keeps the last successful value and is updated at once on the
 * calling thread, before delivery. Errors never change mData.
 */
package livedata;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 数据或错误的 LiveData 包装：VM 用 setData/postData 发结果，用 setError/postError 发失败，
 * 界面用 observe 收到 onSuccess / onFailed（都在主线程，且只在界面活跃时）。
 * 传入普通 Observer（如 lambda）时只收到成功的数据。
 */
public class LiveDataWrap<T> {

    private final MutableLiveData<Result<T>> mLiveData = new MutableLiveData<>();
    /**
     * 最近一次成功的数据
     */
    private volatile T mData;

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        // LiveData.setValue must be called on the main thread.
        mLiveData.setValue(new Result<>(data));
    }

    /**
     * 任意线程调用；每个结果单独交给主线程（postValue 会把连续的结果合并成最后一个）
     */
    public void postData(T data) {
        mData = data;
        // Each call posts to the main looper in call order, so two quick postData calls reach
        // observers as two separate results, in order.
        new Handler(Looper.getMainLooper()).post(() -> mLiveData.setValue(new Result<>(data)));
    }

    public void setError(int code, String msg) {
        mLiveData.setValue(new Result<>(code, msg));
    }

    public void postError(int code, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> mLiveData.setValue(new Result<>(code, msg)));
    }

    public void observe(LifecycleOwner owner, Observer<T> observer) {
        // As with any LiveData, a newly active observer first receives the latest stored Result,
        // which may be an error.
        mLiveData.observe(owner, result -> {
            // A success calls onChanged, which LiveDataObserver turns into onSuccess. An error
            // reaches only LiveDataObserver instances; a plain Observer skips it.
            if (!result.error) {
                observer.onChanged(result.data);
            } else if (observer instanceof LiveDataObserver) {
                ((LiveDataObserver<T>) observer).onFailed(result.code, result.msg);
            }
        });
    }

    /**
     * Holds either data (error false) or a code and message (error true); the unused side stays
     * null or 0.
     */
    private static class Result<T> {
        final boolean error;
        final T data;
        final int code;
        final String msg;

        Result(T data) {
            this.error = false;
            this.data = data;
            this.code = 0;
            this.msg = null;
        }

        Result(int code, String msg) {
            this.error = true;
            this.data = null;
            this.code = code;
            this.msg = msg;
        }
    }
}
