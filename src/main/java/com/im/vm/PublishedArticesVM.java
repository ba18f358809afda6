/*
 * Handles composing and publishing a post that carries text, several images or one video. The flow
 * starts by checking camera and storage permissions, then opens the album picker, whose chosen
 * paths go to paths and pathsLiveData. The postSingleImage, postMultipleImage and postSingleVideo
 * methods first start a fake progress timer. Each then uploads its files through the updown
 * methods, which report back through UploadListener. When an upload succeeds, the returned URLs
 * are stored in imageUrls and publicbPost sends the post. The timer and imageUrls are shared by
 * all flows, and the outcome is posted both through pushPostResult and as EventBus events with
 * codes 2009, 2010 and 2011.
 */
package com.im.vm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.im.api.SquareApi;
import com.im.bean.ErrorBean;
import com.im.bean.FileBean;
import com.im.bean.UpDownFileResponseBean;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.ToastUtils;
import com.im.framework.wrap.AlbumVideoCall;
import com.im.framework.wrap.AlbumVideoWrap;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import livedata.LiveDataWrap;

import org.greenrobot.eventbus.EventBus;

public class PublishedArticesVM extends BaseViewModel {
    //发帖文字类型
    public static final int POST_TXT = 0;
    //发帖图片类型
    public static final int POST_PIC = 1;
    // 发帖视频类型
    public static final int POST_VIDEO = 2;
    /**
     * Both permissions are needed before the album can open; checkPermission collects any that are
     * not yet granted into mPermissionList.
     */
    private final String[] permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
    private final List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code passed to ActivityCompat.requestPermissions so the permission result can be
     * told apart in the activity's callback.
     */
    public static final int REQUEST_CODE_PERMISSION_IMAGE = 0x2222;
    public MutableLiveData<List<String>> pathsLiveData = new MutableLiveData<>();
    //相册选中的图片
    public List<String> paths = new ArrayList<>();
    // imageUrls 选中的文件上传到服务器 成功的返回url
    public List<String> imageUrls = new LinkedList<>();
    public MutableLiveData<ErrorBean> errorMessage = new MutableLiveData<>();

    public PublishedArticesVM(Application application) {
        super(application);
    }

    /**
     * 发帖上传
     */
    public LiveDataWrap<String> pushPostResult = new LiveDataWrap<>();

    /**
     * Opens the gallery directly only when every permission is already granted; otherwise it
     * requests permissions and does not open the gallery in this call.
     */
    public void checkPermission(Activity mContext) {
        mPermissionList.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                //进入到这里代表没有权限.
                mPermissionList.add(permission);
            }
        }
        if (mPermissionList.size() > 0) {
            // The whole permissions array is requested, not only the entries collected in
            // mPermissionList.
            ActivityCompat.requestPermissions(mContext, permissions, REQUEST_CODE_PERMISSION_IMAGE);
        } else {
            //说明权限都已经通过，可以执行具体操作
            openGallery(mContext);
        }
    }


    public void openGallery(Activity mContext) {
        // The Activity is cast to FragmentActivity, so passing any other Activity throws
        // ClassCastException; 9 caps how many items can be picked.
        AlbumVideoWrap.openAlbum((FragmentActivity) mContext, 9, new AlbumVideoCall() {
            @Override
            public void callBack(ArrayList<String> selectPaths, ArrayList<Uri> selectContentUris, List<LocalMedia> selectMedia) {
                //照片路径
                paths.clear();
                if (paths != null) {
                    paths.addAll(selectPaths);
                }
                // Posts the picker's own selectPaths list, not the paths field, so observers get
                // the same entries but a different list object.
                pathsLiveData.postValue(selectPaths);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private final SquareApi mSquareApi = new SquareApi();


    //发布帖子
    public void publicbPost(String postContent, int postType, String videoImgUrl) {
        // Any postType other than POST_VIDEO, including POST_TXT, goes to the else branch and
        // sends imageUrls as picUrlList. imageUrls must therefore be filled or cleared before this
        // call.
        HashMap<String, Object> map = new HashMap<>();
        map.put("postContent", postContent);
        map.put("postType", postType);
        // 视频
        if (postType == POST_VIDEO) {
            // A video post takes only the first entry of imageUrls as its URL; with an empty list,
            // neither videoUrl nor videoImgUrl is sent.
            if (imageUrls != null && imageUrls.size() > 0) {
                map.put("videoUrl", imageUrls.get(0));
                map.put("videoImgUrl", videoImgUrl);
            }
        }
        //图片
        else {
            map.put("picUrlList", imageUrls);
        }
        mSquareApi.publicbPost(map, new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                // The result is published before the progress timer is stopped. Event 2010 then
                // signals success, just as 2009 in onFailed signals failure.
                pushPostResult.postData(data);
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                EventBus.getDefault().post(new CommonMessageEvent<>(2010, 0));
            }

            @Override
            public void onFailed(int code, String msg) {
                pushPostResult.postError(code, msg);
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                EventBus.getDefault().post(new CommonMessageEvent<>(2009, 0));
            }
        });
    }


    // 进度累加器
    private CountDownTimer mCountDownTimer;
    /**
     * Progress value shared by the running timer; it is reset to 0 each time a new timer starts.
     */
    private int mProgress = 0;
    private final Random mRandom = new Random();

    //创建一个计时器并启动
    public void startCountDownTimer(int allTime) {
        // Only one timer runs at a time, and an earlier one is cancelled before the new one is
        // built.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mProgress = 0;
        // The total duration is allTime × 10 s and ticks come every allTime × 0.5 s, which gives
        // about twenty ticks whatever allTime is. For example, allTime 3 means 30 s with a tick
        // every 1.5 s.
        mCountDownTimer = new CountDownTimer(allTime * 10000L, allTime * 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick adds a random 0–5 and posts the running total as event 2011, so about
                // twenty ticks give a value of roughly 0 to 100.
                mProgress = mProgress + mRandom.nextInt(6);
                EventBus.getDefault().post(new CommonMessageEvent<>(2011, mProgress));
            }

            @Override
            public void onFinish() {
            }
        };
        mCountDownTimer.start();
    }

    private File mImageFile;

    /**
     * Each upload method calls exactly one overload: a single image calls result(String), a list
     * calls result(List), and a video calls result(String, String). Callers leave the other two
     * empty.
     */
    public interface UploadListener {
        void result(String url);

        void result(List<String> url);

        void result(String url, String imgs);
    }

    //发布带有1张图片的文字动态
    public void postSingleImage(Context activtiy, FileBean fileBean) {
        // The timer starts before the upload, so progress events begin while the file is still
        // being sent.
        startCountDownTimer(1);
        String filePath = fileBean.getFilePath();
        updownPic(new File(filePath), new UploadListener() {
            @Override
            public void result(String url) {
                // A null URL means the upload failed. The context is cast to Activity to run the
                // toast and timer cancel on the UI thread, so callers must pass an Activity.
                if (url == null) {
                    ((Activity) activtiy).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            ToastUtils.showCenter(activtiy, "图片上传失败:" + filePath);
                            EventBus.getDefault().post(new CommonMessageEvent<>(2009, 0));
                        }
                    });
                } else {
                    // Clearing first makes the post carry only this upload's URL and none left
                    // from an earlier flow.
                    imageUrls.clear();
                    imageUrls.add(url);
                    publicbPost(fileBean.getConent(), POST_PIC, "");
                }
            }

            @Override
            public void result(List<String> urls) {
            }

            @Override
            public void result(String url, String imgs) {

            }

        });
    }

    //发布带有多张图片的文字动态
    public void postMultipleImage(Context activtiy, List<FileBean> filePath, String postContent) {
        List<File> files = new ArrayList<>();
        for (FileBean f : filePath) {
            files.add(new File(f.getFilePath()));
        }
        // The timer length grows with the number of files, so three images give a 30 s timer.
        startCountDownTimer(filePath.size());
        updownPic(files, new UploadListener() {
            @Override
            public void result(String url) {

            }

            @Override
            public void result(List<String> url2) {
                // A null list comes from onFailed of the list upload and is treated as failure of
                // the whole batch.
                if (url2 == null) {
                    ((Activity) activtiy).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            ToastUtils.showCenter(activtiy, "图片上传失败");
                            EventBus.getDefault().post(new CommonMessageEvent<>(2009, 0));
                        }
                    });
                } else {
                    // URLs are copied in the order the server returned them, which keeps the image
                    // order of the post.
                    imageUrls.clear();
                    for (String s : url2) {
                        imageUrls.add(s);
                    }
                    publicbPost(postContent, POST_PIC, "");
                }
            }

            @Override
            public void result(String url, String imgs) {

            }
        });

    }


    //发布带有1个视频的动态
    public void postSingleVideo(Context activtiy, FileBean fileBean) {
        startCountDownTimer(1);
        String filePath = fileBean.getFilePath();
        updownVideo(new File(filePath), new UploadListener() {
            @Override
            public void result(String url) {

            }

            @Override
            public void result(String url, String imgs) {
                if (url == null) {
                    ((Activity) activtiy).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            ToastUtils.showCenter(activtiy, "视频上传失败:" + filePath);
                            EventBus.getDefault().post(new CommonMessageEvent<>(2009, 0));
                        }
                    });
                } else {
                    // The video URL goes into imageUrls because publicbPost reads the video URL
                    // from its first entry.
                    imageUrls.clear();
                    imageUrls.add(url);
                    //imgs 封面
                    publicbPost(fileBean.getConent(), POST_VIDEO, imgs);
                }
            }

            @Override
            public void result(List<String> urls) {
            }
        });
    }



    //上传一张图片
    public void updownPic(File file, UploadListener listener) {
        mSquareApi.upDownPic(file, new BaseObserver<UpDownFileResponseBean>(this) {
            @Override
            public void onSuccess(UpDownFileResponseBean bean) {
                // A null bean is reported to the caller as a failure.
                if (bean != null) {
                    // This passes getImgUrl() through as is, so a null URL field in the response
                    // also lands on the failure path in the caller.
                    listener.result(bean.getImgUrl());
                } else {
                    listener.result((String) null);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("上传图片失败", msg);
                listener.result((String) null);
            }
        });
    }


    //上传多张图片
    public void updownPic(List<File> files, UploadListener listener) {
        mSquareApi.upDownPicList(files, new BaseObserver<List<UpDownFileResponseBean>>(this) {
            @Override
            public void onSuccess(List<UpDownFileResponseBean> bean) {
                if (bean != null) {
                    List<String> urls = new ArrayList<>();
                    for (int i = 0; i < bean.size(); i++) {
                        // Each response bean is mapped to its image URL in index order, so urls
                        // lines up with the uploaded files.
                        urls.add(bean.get(i).getImgUrl());
                    }
                    listener.result(urls);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("上传图片失败", msg);
                listener.result((List<String>) null);
            }
        });
    }


    //上传1个视频
    public void updownVideo(File file, UploadListener listener) {
        mSquareApi.upDownVideo(file, new BaseObserver<UpDownFileResponseBean>(this) {
            @Override
            public void onSuccess(UpDownFileResponseBean bean) {
                if (bean != null) {
                    // Passes both the video URL and the server-made cover image URL, which
                    // postSingleVideo sends as videoImgUrl.
                    listener.result(bean.getVideoUrl(), bean.getVideoImageUrl());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // 视频监听器只处理两参数回调
                listener.result((String) null, (String) null);
            }
        });
    }
}
