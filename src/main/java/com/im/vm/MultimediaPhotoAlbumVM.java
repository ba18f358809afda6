/*
 * A view model that reads the device's MediaStore image and video tables and turns them into lists
 * and folder groupings for a photo album screen. Each public loader builds its result inside an
 * RxJava Observable on the IO scheduler, delivers it on the Android main thread, and posts it to
 * one of the LiveDataWrap fields below. getPohtoAlbumData does the main work: it groups images and
 * short videos by parent folder into FloderBean objects and wraps them in a PhotoAlbumBean. Its
 * overload also numbers entries that appear in a given selection list, appending them to the
 * mImageMap and mVideoMap fields, which persist across calls.
 */
package com.im.vm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.im.bean.FileBean;
import com.im.bean.FloderBean;
import com.im.bean.PhotoAlbumBean;
import com.im.bean.PostionBean;
import com.im.framework.base.http.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import livedata.LiveDataWrap;

public class MultimediaPhotoAlbumVM extends BaseViewModel {

    /**
     * Distinct parent folder names of all images, in query order; filled by getAlbumDirectory.
     */
    public LiveDataWrap<List<String>> albumDirectorys = new LiveDataWrap<>();//相册文件夹名称集合

    /**
     * Raw DATA paths of every image row, in provider order; filled by getAllShownImagesPath.
     */
    public LiveDataWrap<List<String>> allImagesPaths = new LiveDataWrap<>();//图片路径集合

    /**
     * All image paths followed by all video paths, with no de-duplication; filled by
     * getImagesAndVideoPath.
     */
    public LiveDataWrap<List<String>> allImagesandVideoPaths = new LiveDataWrap<>();//图片和视频路径

    /**
     * Distinct parent folder paths, image folders first and then any video-only folders; filled by
     * getAllImageAndVideoFoldePaths.
     */
    public LiveDataWrap<List<String>> allImagesandVideoFloderPaths = new LiveDataWrap<>();//图片和视频文件夹路径

    public LiveDataWrap<List<String>> allImagesandVideoFloderNames = new LiveDataWrap<>();//图片和视频文件夹名称

    /**
     * Receives the folder grouping built by either getPohtoAlbumData overload.
     */
    public LiveDataWrap<PhotoAlbumBean> photoAlbumBeans = new LiveDataWrap<>();//加载手机相册完成数据

    /**
     * Selected images in the order they were numbered; each entry's selected number is its
     * size-based position, starting at 1. Nothing in this class clears it, so numbering continues
     * from its current size.
     */
    public ArrayList<FileBean> mImageMap = new ArrayList<>();//保存选取图片顺序集合

    /**
     * Same as mImageMap but for videos; numbers start at mVideoMap.size() + 1.
     */
    public ArrayList<FileBean> mVideoMap = new ArrayList<>();//保存选取视频顺序集合


    public MultimediaPhotoAlbumVM(@NonNull Application application) {
        super(application);
    }

    public List<String> getGalleryCategories(Context context) {
        List<String> categories = new ArrayList<>();
        String[] projection = new String[]{MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        // Sorting newest-first means each bucket name is recorded at the position of its most
        // recent photo, so the returned list orders albums by latest activity.
        String sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";

        // try-with-resources closes the cursor even if getColumnIndexOrThrow or getString throws;
        // a null cursor simply yields an empty list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String category = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    // A linear contains check keeps only the first occurrence of each bucket name,
                    // preserving the date order set above.
                    if (!categories.contains(category)) {
                        categories.add(category);
                    }
                }
            }
        }

        return categories;
    }

    // 根据文件路径判断文件是否是视频文件
    private boolean isVideoFile(String videoFilePath) throws IOException {
        // Reads the container's MIME type through MediaMetadataRetriever; the finally block
        // releases the retriever on every path, including the early returns.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFilePath);
            String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            // A null MIME type makes startsWith throw, which lands in the catch below.
            return mimeType.startsWith("video/");
        } catch (Exception e) {
            // Any failure, such as an unreadable path or a missing MIME type, makes the method
            // report true rather than throw.
            return true;
        } finally {
            retriever.release();
        }
    }

    // 根据图片文件路径判断文件是否是图片文件
    private boolean isImageFile(String imageFilePath) throws IOException {
        // Same approach as isVideoFile, but it tests for an "image/" MIME prefix.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(imageFilePath);
            String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            return mimeType.startsWith("image/");
        } catch (Exception e) {
            // As in isVideoFile, a retriever failure counts as a match and returns true.
            return true;
        } finally {
            retriever.release();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Logs only; super.onCleared() runs first so the base class does its teardown before the
        // log line.
        Log.e("MultimediaPhotoAlbumVM", "onCleared");
    }

    /**
     * 相册文件夹名称
     */
    public void getAlbumDirectory(Activity activity) {

        // The subscribe body runs on the IO thread because of subscribeOn below, so the content
        // resolver query stays off the main thread.
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<String>> emitter) {
                List<String> datas = new ArrayList<>();
                Cursor cursor = null;
                try {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    // Only the DATA column is requested, since the folder name is taken from the
                    // file path rather than from the bucket columns.
                    cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        while (cursor.moveToNext()) {
                            String imagePath = cursor.getString(columnIndex);
                            File file = new File(imagePath);
                            // Uses the parent folder's short name, not its full path, so two
                            // folders with the same name in different places collapse into one
                            // entry. A path with no parent makes getParentFile() null, which
                            // throws here and is routed to onError.
                            if (!datas.contains(file.getParentFile().getName())) {
                                datas.add(file.getParentFile().getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                }
                // The list is emitted once, after the cursor is closed in finally.
                emitter.onNext(datas);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Passes the Disposable to the base class through onScopeStart.
                        onScopeStart(d);
                        Log.e("MultimediaPhotoAlbumVM", "onSubscribe");
                    }

                    @Override
                    public void onNext(@NonNull List<String> datas) {
                        Log.e("MultimediaPhotoAlbumVM", "onNext");
                        // Runs on the main thread because of observeOn, then hands the list to
                        // albumDirectorys.
                        MultimediaPhotoAlbumVM.this.albumDirectorys.postData(datas);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("MultimediaPhotoAlbumVM", "onError");
                        // Errors reach the observer as code 0 with the exception's message, which
                        // may be null.
                        MultimediaPhotoAlbumVM.this.albumDirectorys.postError(0, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e("MultimediaPhotoAlbumVM", "onComplete");
                    }
                });
    }


    /**
     * 相册图片路径
     */
    public void getAllShownImagesPath(Context context) {
        // Same Observable pattern as getAlbumDirectory, but it collects every image path instead
        // of folder names.
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<String>> emitter) throws Exception {
                List<String> listOfAllImages = new ArrayList<>();
                Cursor cursor = null;
                try {
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String dataColumn = MediaStore.Images.Media.DATA;
                    String[] projection = {dataColumn};
                    cursor = context.getContentResolver().query(uri, projection, null, null, null);
                    // Unlike the other queries, this line uses the cursor without a null check; an
                    // exception here is caught below and sent to onError.
                    int columnIndex = cursor.getColumnIndexOrThrow(dataColumn);
                    while (cursor.moveToNext()) {
                        String imagePath = cursor.getString(columnIndex);
                        // Paths are added as-is, so duplicates or null DATA values from the
                        // provider pass straight through.
                        listOfAllImages.add(imagePath);
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                }
                // Emits whatever was gathered, which is the empty list if the query failed before
                // any rows were read.
                emitter.onNext(listOfAllImages);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        onScopeStart(d);
                    }

                    @Override
                    public void onNext(@NonNull List<String> data) {
                        // Posts the path list to allImagesPaths on the main thread.
                        MultimediaPhotoAlbumVM.this.allImagesPaths.postData(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        MultimediaPhotoAlbumVM.this.allImagesPaths.postError(0, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 获取所有图片的路径
     */
    private List<String> getAllImagePaths(Context context) {
        // Shortcut that applies getAllPaths to the external images table.
        return getAllPaths(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * 获取所有视频的路径
     */
    private List<String> getAllVideoPaths(Context context) {
        // Shortcut that applies getAllPaths to the external video table.
        return getAllPaths(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * 公共获取所有图片或视频的路径
     */
    public List<String> getAllPaths(Context context, Uri mediaUri) {
        // Runs synchronously on the caller's thread; the Rx loaders call it from inside their
        // IO-thread subscribe bodies.
        List<String> paths = new ArrayList<>();
        // A null projection asks for every column, though only DATA is read afterwards.
        Cursor cursor = context.getContentResolver().query(mediaUri, null, null, null, null);
        if (cursor != null) {
            // MediaColumns.DATA is common to both the image and video tables, which is what lets
            // one helper serve both URIs.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(columnIndex);
                paths.add(path);
            }
            // The cursor is closed here, after the loop finishes.
            cursor.close();
        }
        return paths;
    }

    /**
     * 获取手机视频和图片路径
     */
    public void getImagesAndVideoPath(Context context) {
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<String>> emitter) {
                // Images come first and videos after, so consumers can rely on that ordering but
                // not on any sorting within each part.
                List<String> datas = new ArrayList<>();
                try {
                    // 获取所有图片的路径
                    List<String> allImagePaths = getAllImagePaths(context);
                    datas.addAll(allImagePaths);
                    // 获取所有视频的路径
                    List<String> allVideoPaths = getAllVideoPaths(context);
                    datas.addAll(allVideoPaths);
                } catch (Exception e) {
                    emitter.onError(e);
                }

                // If getAllVideoPaths fails, datas still holds the image paths added before the
                // failure.
                emitter.onNext(datas);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        onScopeStart(d);
                    }

                    @Override
                    public void onNext(@NonNull List<String> data) {
                        // Posts the combined list to allImagesandVideoPaths.
                        MultimediaPhotoAlbumVM.this.allImagesandVideoPaths.postData(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        MultimediaPhotoAlbumVM.this.allImagesandVideoPaths.postError(0, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取手机所有图片文件夹路径
     */
    public List<String> getAllImageFolders(Context context) {
        // Blocking call that returns the distinct parent folder paths of all images.
        return getAllFolders(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * 获取手机所有视频文件夹路径
     */
    public List<String> getAllVideoFolders(Context context) {
        // Blocking call that returns the distinct parent folder paths of all videos.
        return getAllFolders(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }


    /**
     * 公共获取手机所有图片或视频的所有文件夹路径
     */
    private static List<String> getAllFolders(Context context, Uri mediaUri) {
        // Static and blocking; the result holds full parent paths, not short names, in first-seen
        // order.
        List<String> folders = new ArrayList<>();
        // Images.Media.DATA resolves to the same column name as MediaColumns.DATA, so this
        // projection also works for the video URI.
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(mediaUri, projection, null, null, null)) {
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(columnIndex);
                    // Rows with a null DATA value are skipped, so they never produce a null
                    // folder.
                    if (filePath != null) {
                        File file = new File(filePath);
                        // getParent() of "/storage/DCIM/Camera/a.jpg" gives
                        // "/storage/DCIM/Camera".
                        String folderPath = file.getParent();
                        // Linear de-duplication keeps the first-seen order; the cost grows with
                        // rows times folders.
                        if (!folders.contains(folderPath)) {
                            folders.add(folderPath);
                        }
                    }
                }
            }
        }
        return folders;
    }

    /**
     * 获取手机所有图片和视频文件夹路径
     */
    public void getAllImageAndVideoFoldePaths(Context context) {
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<String>> emitter) {
                List<String> datas = new ArrayList<>();
                try {
                    // 获取图片文件夹
                    List<String> allImageFolderPaths = getAllImageFolders(context);
                    // Image folders go in first, in query order.
                    datas.addAll(allImageFolderPaths);

                    // 获取视频文件夹
                    List<String> allVideoFolderPaths = getAllVideoFolders(context);
                    // Video folders are appended only when no image folder already has the same
                    // path. For example, images in A and B with videos in B and C give [A, B, C].
                    for (String value : allVideoFolderPaths) {
                        if (!datas.contains(value)) {
                            datas.add(value);
                        }
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
                // Emits the merged list even if a failure cut the merge short.
                emitter.onNext(datas);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        onScopeStart(d);
                    }

                    @Override
                    public void onNext(@NonNull List<String> data) {
                        // Posts the folder list to allImagesandVideoFloderPaths.
                        MultimediaPhotoAlbumVM.this.allImagesandVideoFloderPaths.postData(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        MultimediaPhotoAlbumVM.this.allImagesandVideoFloderPaths.postError(0, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The text between the last "/" and the last "." of a path; a name with no "." is kept whole.
     */
    private static String fileNameOf(String path) {
        // The +1 skips the slash; with no slash, lastIndexOf returns -1 and start becomes 0.
        int start = path.lastIndexOf("/") + 1;
        int dot = path.lastIndexOf(".");
        // For "/x/clip.mp4", start is 3 and dot is 7, which gives "clip". For "/a/b.c/file", the
        // dot at 4 comes before start 7, so the whole "file" is kept. For "/x/.hidden", dot equals
        // start, which gives an empty name.
        return path.substring(start, dot >= start ? dot : path.length());
    }

    // 根据视频路径获取视频的总时长（毫秒）
    public long getVideoDuration(String videoFilePath) throws IOException {
        // Starts at 0 so that any failure below returns 0 ms, which the album filters treat as too
        // short.
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFilePath);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A null or non-numeric duration string throws here and is only logged; the retriever
            // is still released in finally.
            duration = Long.parseLong(durationStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        return duration;
    }

    // 将毫秒时长转换为时分秒格式的字符串
    public String convertMillisToHMS(long durationInMillis) {
        // Takes out whole hours first, then whole minutes from the remainder, then seconds;
        // leftover milliseconds are dropped.
        long hours = TimeUnit.MILLISECONDS.toHours(durationInMillis);
        durationInMillis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationInMillis);
        durationInMillis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(durationInMillis);
        // 65000 ms becomes "01:05", while 3725000 ms is 1 h, then 2 min, then 5 s, which becomes
        // "01:02:05". Hours are shown only when non-zero.
        if (hours == 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
    }


    /**
     * 获取手机所有图片和视频数据
     */
    public void getPohtoAlbumData(Context context) {
        Observable.create(new ObservableOnSubscribe<PhotoAlbumBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PhotoAlbumBean> emitter) {
                // Builds the whole album off the main thread: image folders first, then folders
                // that hold videos only, then videos merged into image folders that share a path.
                PhotoAlbumBean photoAlbumBean = new PhotoAlbumBean();
                // Short folder names shown to the UI, one per FloderBean; two folders with the
                // same name in different places each add an entry.
                List<String> datas = new ArrayList<>();
                // Full folder paths already turned into a FloderBean, used to tell whether a video
                // folder needs a new bean or a merge.
                List<String> datas1 = new ArrayList<>();
                List<FloderBean> floderBeans = new ArrayList<>();
                try {
                    // 获取所有图片的路径
                    List<String> allImagePaths = getAllImagePaths(context);
                    // 获取所有视频的路径
                    List<String> allVideoPaths = getAllVideoPaths(context);
                    // 获取图片文件夹
                    List<String> allImageFolderPaths = getAllImageFolders(context);
                    //装载图片集合数据
                    for (String value : allImageFolderPaths) {
                        FloderBean floderBean = new FloderBean();
                        List<FileBean> fileBeans = new ArrayList<>();
                        for (String value1 : allImagePaths) {
                            // Membership is an exact match of the file's parent folder path, so
                            // files in nested folders are not counted here.
                            if (value.equals(new File(value1).getParent())) {
                                FileBean fileBean = new FileBean();
                                // Type 0 marks an image; videos below use type 1.
                                fileBean.setType(0);
                                // The name is the text between the last "/" and the last ".". A
                                // name with no "." is kept whole.
                                fileBean.setFileName(fileNameOf(value1));
                                fileBean.setFilePath(value1);
                                fileBeans.add(fileBean);
                            }
                        }
                        // Short name after the last slash; "/storage/DCIM/Camera" gives "Camera".
                        String flodername = value.substring(value.lastIndexOf("/") + 1, value.length());
                        floderBean.setFloderName(flodername);
                        floderBean.setFloderPath(value);
                        // The files list gets its own copy, kept separate from the imageFiles
                        // list, so videos appended to files later are a different list object from
                        // imageFiles.
                        floderBean.setFiles(new ArrayList<>(fileBeans));
                        floderBean.setImageFiles(fileBeans);
                        // Counts only images for now; the merge step below adds one per accepted
                        // video.
                        floderBean.setFileSize(fileBeans.size());
                        // A folder named exactly "VideoRecorder" is put at index 0; if several
                        // qualify, the last one added ends up first.
                        if (flodername.equals("VideoRecorder")) {
                            floderBeans.add(0, floderBean);
                        } else {
                            floderBeans.add(floderBean);
                        }
                        datas.add(flodername);
                        datas1.add(value);
                    }
                    // 获取视频文件夹
                    List<String> allVideoFolderPaths = getAllVideoFolders(context);
                    //装载视频集合数据
                    for (String value : allVideoFolderPaths) {
                        // A video folder with no image folder at the same path gets a fresh
                        // FloderBean; otherwise its videos are merged into the existing one.
                        if (!datas1.contains(value)) {
                            FloderBean floderBean = new FloderBean();
                            List<FileBean> fileBeans = new ArrayList<>();
                            for (String value1 : allVideoPaths) {
                                if (value.equals(new File(value1).getParent())) {
                                    FileBean fileBean = new FileBean();
                                    fileBean.setType(1);
                                    String fileName = fileNameOf(value1);
                                    // Each video is opened with MediaMetadataRetriever, so this
                                    // loop dominates the running time on large libraries.
                                    long duration = getVideoDuration(value1);
                                    String time = convertMillisToHMS(duration);
                                    fileBean.setTime(duration);
                                    fileBean.setTimeTxT(time);
                                    fileBean.setFileName(fileName);
                                    fileBean.setFilePath(value1);
                                    // Only clips longer than 1 s and at most 15 s are kept: 15000
                                    // ms passes, while 1000 ms and the 0 returned on failure do
                                    // not.
                                    if (duration > 1000 && duration <= 15 * 1000) {
                                        fileBeans.add(fileBean);
                                    }
                                }
                            }
                            String flodername = value.substring(value.lastIndexOf("/") + 1, value.length());
                            floderBean.setFloderName(flodername);
                            // files and videosFiles are given the same list object here, and
                            // fileSize counts only the accepted clips. A folder with no accepted
                            // clips still becomes a bean with size 0.
                            floderBean.setFiles(fileBeans);
                            floderBean.setVideosFiles(fileBeans);
                            floderBean.setFileSize(fileBeans.size());
                            if (flodername.equals("VideoRecorder")) {
                                floderBeans.add(0, floderBean);
                            } else {
                                floderBeans.add(floderBean);
                            }
                            datas.add(flodername);
                            datas1.add(value);
                        } else {
                            // Searches the beans built so far for the one whose folder path equals
                            // this video folder.
                            for (FloderBean value2 : floderBeans) {
                                // 纯视频文件夹未设置路径，需按空值安全比较
                                if (value.equals(value2.getFloderPath())) {
                                    for (String value3 : allVideoPaths) {
                                        if (value.equals(new File(value3).getParent())) {
                                            FileBean fileBean = new FileBean();
                                            fileBean.setType(1);
                                            String fileName = fileNameOf(value3);
                                            long duration = getVideoDuration(value3);
                                            String time = convertMillisToHMS(duration);
                                            fileBean.setTime(duration);
                                            fileBean.setTimeTxT(time);
                                            fileBean.setFileName(fileName);
                                            // Image-built folders never had a video list set, so
                                            // one is created the first time a video is merged in.
                                            if (value2.getVideosFiles() == null) {
                                                value2.setVideosFiles(new ArrayList<FileBean>());
                                            }
                                            // The same 1–15 s window applies to merged videos; a
                                            // clip outside it is built and then dropped.
                                            if (duration > 1000 && duration <= 15 * 1000) {
                                                value2.getVideosFiles().add(fileBean);
                                                fileBean.setFilePath(value3);
                                                value2.getFiles().add(fileBean);
                                                // Keeps fileSize equal to images plus accepted
                                                // videos for merged folders.
                                                value2.setFileSize(value2.getFileSize() + 1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Published only if every step succeeded; after a failure the bean is emitted
                    // without these lists.
                    photoAlbumBean.setFloderBeanList(floderBeans);
                    photoAlbumBean.setFloderNameList(datas);
                } catch (Exception e) {
                    emitter.onError(e);
                }
                // The bean is always passed to onNext after the try block, whether or not onError
                // was called first.
                emitter.onNext(photoAlbumBean);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PhotoAlbumBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        onScopeStart(d);
                    }

                    @Override
                    public void onNext(@NonNull PhotoAlbumBean data) {
                        // Posts the finished album to photoAlbumBeans on the main thread.
                        MultimediaPhotoAlbumVM.this.photoAlbumBeans.postData(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Reports failures to the same LiveDataWrap with code 0 and the exception
                        // message.
                        MultimediaPhotoAlbumVM.this.photoAlbumBeans.postError(0, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取手机所有图片和视频数据已选择数据
     */
    public void getPohtoAlbumData(Context context, ArrayList<FileBean> selectedFileBean) {
        Observable.create(new ObservableOnSubscribe<PhotoAlbumBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PhotoAlbumBean> emitter) {
                // Builds the same folder grouping as the one-argument overload, and also numbers
                // every built entry found in selectedFileBean by adding it to mImageMap or
                // mVideoMap.
                PhotoAlbumBean photoAlbumBean = new PhotoAlbumBean();
                List<String> datas = new ArrayList<>();
                List<String> datas1 = new ArrayList<>();
                List<FloderBean> floderBeans = new ArrayList<>();
                try {
                    // 获取所有图片的路径
                    List<String> allImagePaths = getAllImagePaths(context);
                    // 获取所有视频的路径
                    List<String> allVideoPaths = getAllVideoPaths(context);
                    // 获取图片文件夹
                    List<String> allImageFolderPaths = getAllImageFolders(context);
                    // The folder and file scan matches the other overload; only the selection
                    // bookkeeping differs.
                    for (String value : allImageFolderPaths) {
                        FloderBean floderBean = new FloderBean();
                        List<FileBean> fileBeans = new ArrayList<>();
                        for (String value1 : allImagePaths) {
                            if (value.equals(new File(value1).getParent())) {
                                FileBean fileBean2 = new FileBean();
                                fileBean2.setType(0);
                                fileBean2.setFileName(fileNameOf(value1));
                                fileBean2.setFilePath(value1);
                                fileBeans.add(fileBean2);
                                // Membership uses List.contains, which relies on FileBean.equals
                                // to match a freshly built bean against the caller's selected
                                // entries.
                                if (selectedFileBean.contains(fileBean2)) {
                                    if (fileBean2.getType() == 1) {
                                        // The number is one more than the current list size, taken
                                        // before the add, so with an empty list the first two
                                        // matches get 1 and 2. Numbering follows scan order, not
                                        // the order of selectedFileBean.
                                        PostionBean postionBean = new PostionBean(fileBean2.getType(), mVideoMap.size() + 1);
                                        fileBean2.setSelectedNum(mVideoMap.size() + 1);
                                        fileBean2.setKey(postionBean);
                                        mVideoMap.add(fileBean2);
                                    } else {
                                        // PostionBean pairs the type with the same 1-based number,
                                        // and that number is also stored as selectedNum.
                                        PostionBean postionBean = new PostionBean(fileBean2.getType(), mImageMap.size() + 1);
                                        fileBean2.setSelectedNum(mImageMap.size() + 1);
                                        fileBean2.setKey(postionBean);
                                        mImageMap.add(fileBean2);
                                    }
                                }
                            }
                        }
                        String flodername = value.substring(value.lastIndexOf("/") + 1, value.length());
                        floderBean.setFloderName(flodername);
                        floderBean.setFloderPath(value);
                        floderBean.setFiles(new ArrayList<>(fileBeans));
                        floderBean.setImageFiles(fileBeans);
                        floderBean.setFileSize(fileBeans.size());
                        if (flodername.equals("VideoRecorder")) {
                            floderBeans.add(0, floderBean);
                        } else {
                            floderBeans.add(floderBean);
                        }
                        datas.add(flodername);
                        datas1.add(value);
                    }
                    // 获取视频文件夹
                    List<String> allVideoFolderPaths = getAllVideoFolders(context);
                    // Video folders are handled as in the other overload, with selection numbering
                    // added at each place a video bean is built.
                    for (String value : allVideoFolderPaths) {
                        if (!datas1.contains(value)) {
                            FloderBean floderBean = new FloderBean();
                            List<FileBean> fileBeans = new ArrayList<>();
                            for (String value1 : allVideoPaths) {
                                if (value.equals(new File(value1).getParent())) {
                                    FileBean fileBean2 = new FileBean();
                                    fileBean2.setType(1);
                                    String fileName = fileNameOf(value1);
                                    long duration = getVideoDuration(value1);
                                    String time = convertMillisToHMS(duration);
                                    fileBean2.setTime(duration);
                                    fileBean2.setTimeTxT(time);
                                    fileBean2.setFileName(fileName);
                                    fileBean2.setFilePath(value1);
                                    // Short-clip filter; clips outside 1–15 s are not added to the
                                    // folder.
                                    if (duration > 1000 && duration <= 15 * 1000) {
                                        fileBeans.add(fileBean2);
                                    }
                                    // This selection check sits outside the duration test, so a
                                    // matching video is numbered whether or not it was kept in the
                                    // folder.
                                    if (selectedFileBean.contains(fileBean2)) {
                                        if (fileBean2.getType() == 1) {
                                            PostionBean postionBean = new PostionBean(fileBean2.getType(), mVideoMap.size() + 1);
                                            fileBean2.setSelectedNum(mVideoMap.size() + 1);
                                            fileBean2.setKey(postionBean);
                                            mVideoMap.add(fileBean2);
                                        } else {
                                            PostionBean postionBean = new PostionBean(fileBean2.getType(), mImageMap.size() + 1);
                                            fileBean2.setSelectedNum(mImageMap.size() + 1);
                                            fileBean2.setKey(postionBean);
                                            mImageMap.add(fileBean2);
                                        }
                                    }
                                }
                            }
                            // Video-only folder: no folder path is set, and files and videosFiles
                            // share one list.
                            String flodername = value.substring(value.lastIndexOf("/") + 1, value.length());
                            floderBean.setFloderName(flodername);
                            floderBean.setFiles(fileBeans);
                            floderBean.setVideosFiles(fileBeans);
                            floderBean.setFileSize(fileBeans.size());
                            if (flodername.equals("VideoRecorder")) {
                                floderBeans.add(0, floderBean);
                            } else {
                                floderBeans.add(floderBean);
                            }
                            datas.add(flodername);
                            datas1.add(value);
                        } else {
                            // Merge step for image folders that also hold videos; it matches on
                            // the stored folder path.
                            for (FloderBean value2 : floderBeans) {
                                // 纯视频文件夹未设置路径，需按空值安全比较
                                if (value.equals(value2.getFloderPath())) {
                                    for (String value3 : allVideoPaths) {
                                        if (value.equals(new File(value3).getParent())) {
                                            FileBean fileBean2 = new FileBean();
                                            fileBean2.setType(1);
                                            String fileName = fileNameOf(value3);
                                            long duration = getVideoDuration(value3);
                                            String time = convertMillisToHMS(duration);
                                            fileBean2.setTime(duration);
                                            fileBean2.setTimeTxT(time);
                                            fileBean2.setFileName(fileName);
                                            if (value2.getVideosFiles() == null) {
                                                value2.setVideosFiles(new ArrayList<FileBean>());
                                            }
                                            if (duration > 1000 && duration <= 15 * 1000) {
                                                value2.getVideosFiles().add(fileBean2);
                                                // The path is set before the bean is added to files
                                                // and before the selection check, so the contains
                                                // match can include the path.
                                                fileBean2.setFilePath(value3);
                                                value2.getFiles().add(fileBean2);
                                                value2.setFileSize(value2.getFileSize() + 1);
                                                // Here selection is checked only for clips that
                                                // passed the duration window.
                                                if (selectedFileBean.contains(fileBean2)) {
                                                    if (fileBean2.getType() == 1) {
                                                        PostionBean postionBean = new PostionBean(fileBean2.getType(), mVideoMap.size() + 1);
                                                        fileBean2.setSelectedNum(mVideoMap.size() + 1);
                                                        fileBean2.setKey(postionBean);
                                                        mVideoMap.add(fileBean2);
                                                    } else {
                                                        PostionBean postionBean = new PostionBean(fileBean2.getType(), mImageMap.size() + 1);
                                                        fileBean2.setSelectedNum(mImageMap.size() + 1);
                                                        fileBean2.setKey(postionBean);
                                                        mImageMap.add(fileBean2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Set only when the whole scan succeeds; on failure the emitted bean has no
                    // lists, but the selection lists may already hold the entries numbered before
                    // the failure.
                    photoAlbumBean.setFloderBeanList(floderBeans);
                    photoAlbumBean.setFloderNameList(datas);
                } catch (Exception e) {
                    emitter.onError(e);
                }
                // Emits the album regardless of whether onError was called above.
                emitter.onNext(photoAlbumBean);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PhotoAlbumBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        onScopeStart(d);
                    }

                    @Override
                    public void onNext(@NonNull PhotoAlbumBean data) {
                        // Posts to the same photoAlbumBeans field as the one-argument overload, so
                        // observers cannot tell which overload produced the value.
                        MultimediaPhotoAlbumVM.this.photoAlbumBeans.postData(data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Same error reporting as the other overload: code 0 and the exception's
                        // message.
                        MultimediaPhotoAlbumVM.this.photoAlbumBeans.postError(0, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
