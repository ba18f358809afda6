// Stand-in for the CombineBitmap library's com.othershe.combinebitmap.CombineBitmap (no registry here serves it):
// loads the given image urls through Glide and draws them as one grid bitmap (a group avatar) into an ImageView,
// showing the placeholder while loading and in place of an image that fails.
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.schedulers.Schedulers;

public class CombineBitmap {

    /** The request each ImageView shows last, so a recycled row never gets an older row's picture. */
    private static final Map<ImageView, Builder> sPending = new WeakHashMap<>();

    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private WechatLayoutManager layoutManager = new WechatLayoutManager();
        private int size;
        private int gap;
        private int gapColor;
        private int placeholder;
        private String[] urls = new String[0];
        private ImageView imageView;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setLayoutManager(WechatLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /** Side of the whole square bitmap, in px. */
        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setGap(int gap) {
            this.gap = gap;
            return this;
        }

        public Builder setGapColor(int gapColor) {
            this.gapColor = gapColor;
            return this;
        }

        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setUrls(String... urls) {
            this.urls = urls;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public void build() {
            final ImageView target = imageView;
            if (placeholder != 0) {
                target.setImageResource(placeholder);
            }
            sPending.put(target, this);
            final int count = Math.min(urls.length, 9);
            final int subSize = layoutManager.subSize(size, gap, count);
            Schedulers.io().scheduleDirect(() -> {
                Bitmap[] bitmaps = new Bitmap[count];
                for (int i = 0; i < count; i++) {
                    bitmaps[i] = load(urls[i], subSize);
                }
                final Bitmap combined = layoutManager.combineBitmap(size, subSize, gap, gapColor, bitmaps);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (sPending.get(target) == Builder.this) {
                        sPending.remove(target);
                        target.setImageBitmap(combined);
                    }
                });
            });
        }

        private Bitmap load(String url, int subSize) {
            try {
                return Glide.with(context).asBitmap().load(url.trim()).centerCrop().submit(subSize, subSize).get();
            } catch (Exception e) {
                return placeholderBitmap(subSize);
            }
        }

        private Bitmap placeholderBitmap(int subSize) {
            Drawable drawable = placeholder != 0 ? ContextCompat.getDrawable(context, placeholder) : null;
            if (drawable == null) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(subSize, subSize, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, subSize, subSize);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
