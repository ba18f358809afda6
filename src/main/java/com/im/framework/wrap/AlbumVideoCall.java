/*
 * Receives the result of a gallery pick: three lists in the same order, one entry per chosen item,
 * or a cancel signal.
 */
package com.im.framework.wrap;

import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择结果：文件路径、content uri 和原始选择项，一一对应。
 */
public interface AlbumVideoCall {

    void callBack(ArrayList<String> selectPaths, ArrayList<Uri> selectContentUris, List<LocalMedia> selectMedia);

    void cancel();
}
