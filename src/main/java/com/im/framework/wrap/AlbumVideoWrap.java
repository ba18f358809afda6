/*
 * Opens the PictureSelector gallery for images only, using a Glide-backed ImageEngine, and passes
 * the picked items back through AlbumVideoCall. The selector result is turned into three lists
 * that line up by index, so entry i in each list describes the same pick.
 */
package com.im.framework.wrap;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * 打开 PictureSelector 相册选图。
 */
public class AlbumVideoWrap {

    /**
     * Must be called with a live FragmentActivity, because the selector is created from it. Either
     * callBack or cancel reaches the caller, depending on which the selector reports.
     */
    public static void openAlbum(FragmentActivity activity, int maxSelectNum, AlbumVideoCall call) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GLIDE_ENGINE)
                .setMaxSelectNum(maxSelectNum)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        ArrayList<String> paths = new ArrayList<>();
                        ArrayList<Uri> uris = new ArrayList<>();
                        for (LocalMedia media : result) {
                            String realPath = media.getRealPath();
                            // Uses the real file path when there is one and otherwise the
                            // selector's available path. This keeps exactly one entry per result,
                            // so the index alignment holds.
                            paths.add(TextUtils.isEmpty(realPath) ? media.getAvailablePath() : realPath);
                            // Parses getPath as given, without the real-path fallback, so this
                            // list carries the selector's own path or uri form.
                            uris.add(Uri.parse(media.getPath()));
                        }
                        // The raw LocalMedia list is passed on too, for callers that need fields
                        // beyond path and uri.
                        call.callBack(paths, uris, result);
                    }

                    @Override
                    public void onCancel() {
                        call.cancel();
                    }
                });
    }

    /**
     * One static engine is shared by every openAlbum call. The selector calls it to draw previews:
     * full images load as is or with a size cap, while album covers and grid cells are
     * centre-cropped to fill their square views.
     */
    private static final ImageEngine GLIDE_ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // override limits the decoded size to the bounds the selector asks for, instead of
            // decoding at full resolution.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            // The selector calls pauseRequests and resumeRequests to stop and restart Glide's
            // image loading in the given context.
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    };
}
