/*
 * Adapts XUpdate's HTTP hooks to RxHttp. A check request runs on a scheduler from SchedulersUtils
 * and hands its String result to the library callback on the Android main thread. A download
 * streams into path/fileName and reports start, progress, the finished file or the error. The
 * latest request and download subscriptions are kept in fields, and cancelDownload disposes only
 * the download one.
 */
package com.im.framework.update.http;

import capture.utils.SchedulersUtils;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import rxhttp.RxHttp;

public class RXHttpUpdateHttpService implements IUpdateHttpService {

    private final boolean mIsPostJson;

    public RXHttpUpdateHttpService() {
        this(false);
    }

    public RXHttpUpdateHttpService(boolean isPostJson) {
        mIsPostJson = isPostJson;
    }

    @Override
    public void asyncGet(String url, Map<String, Object> params, final Callback callBack) {
        disopost = RxHttp.get(url)
                .add(transform(params))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onSuccess, callBack::onError);
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, final Callback callBack) {
        // Sends the parameters as a JSON body through postJson.
        disopost = RxHttp.postJson(url)
                .add(transform(params))
                .asResponse(String.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onSuccess, callBack::onError);
    }

    /**
     * Each new request or download replaces the stored subscription, so only the most recent one
     * can be disposed.
     */
    private Disposable disopost;
    private Disposable dowload_disposable;

    @Override
    public void download(String url, String path, String fileName, final DownloadCallback callback) {
        dowload_disposable =
                RxHttp.get(url)
                        //获取下载进度
                        .asDownloadProgress(path + File.separator + fileName)
                        //指定回调线程
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(progress -> {
                            // Fraction done: for example, 5,242,880 of 20,971,520 bytes gives
                            // 0.25, and the size passed along is the total.
                            float p = progress.getCurrentSize() * 1.0f / progress.getTotalSize();
                            callback.onProgress(p, progress.getTotalSize());
                        })
                        //仅回调下载结果
                        .filter(progress -> progress.isCompleted())
                        //下载成功后，转换成String类型(本地路径)
                        .map(progress -> progress.getResult())
                        .subscribe(s -> {
                                    //下载成功,s为本地路径
                                    callback.onSuccess(new File(s));
                                },
                                callback::onError,//下载失败
                                () -> {
                                    //下载完成(结束)

                                }, disposable -> {
                                    //下载开始
                                    callback.onStart();
                                });
    }

    @Override
    public void cancelDownload(String url) {
        // The url argument is ignored; the download this instance last started is the one
        // disposed.
        if (dowload_disposable != null) {
            dowload_disposable.dispose();
        }
    }


    /**
     * Copies the parameters into a TreeMap as strings, so they are sent in key order; for example,
     * type 1 becomes "1".
     */
    private Map<String, String> transform(Map<String, Object> map) {
        Map<String, String> forMap = new TreeMap<>();
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            Object value = entry.getValue();
            forMap.put(key, value.toString());
        }
        return forMap;
    }

}
