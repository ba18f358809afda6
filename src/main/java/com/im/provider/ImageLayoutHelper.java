/*
 * Fills a FlexboxLayout with one ImageView per URL, sized so the screen width is shared across up
 * to three columns. Glide then loads each bitmap and resizes its view's height to keep the
 * bitmap's aspect ratio. All views are added at once with a placeholder, while the loads finish
 * later and independently.
 */
package com.im.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class ImageLayoutHelper {

    public static void showImages(Context context, FlexboxLayout flexboxLayout, List<String> imageUrls) {
        flexboxLayout.removeAllViews(); // 清除旧视图
        // An empty list leaves the layout cleared.
        if (imageUrls.isEmpty()) {
            return;
        }

        int totalWidth = context.getResources().getDisplayMetrics().widthPixels;
        int margin = dpToPx(context, 4); // 每张图左右间距
        // Width is split into at most three columns, each column taking a margin on both sides.
        // For example, at 1080px and density 3, the margin is 12 and three images get (1080 - 72)
        // / 3 = 336px each.
        int availableWidth = totalWidth - (margin * 2 * Math.min(3, imageUrls.size()));
        // With one or two URLs the columns are wider: a single image gets the full width minus its
        // two margins.
        int imageWidth = availableWidth / Math.min(3, imageUrls.size());

        // Every image uses the same width, so lists longer than three keep the three-column width.
        for (String url : imageUrls) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY); // 允许自定义大小

            // 设置 LayoutParams
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    imageWidth, // 宽度
                    ViewGroup.LayoutParams.WRAP_CONTENT // 高度先占位，加载后调整
            );
            params.setMargins(margin, margin, margin, margin);
            imageView.setLayoutParams(params);

            // 使用 Glide 加载图片
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .placeholder(com.im.framework.R.drawable.ic_loading_48_48) // 添加占位图
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // 对图片进行自适应宽高比例调整
                            float ratio = (float) resource.getHeight() / resource.getWidth();
                            int imageHeight = (int) (imageWidth * ratio);

                            // 更新布局参数
                            ViewGroup.LayoutParams updatedParams = imageView.getLayoutParams();
                            updatedParams.width = imageWidth;
                            updatedParams.height = imageHeight;
                            imageView.setLayoutParams(updatedParams);

                            // 设置图片
                            imageView.setImageBitmap(resource);
                        }

                        // The view is left untouched when the load is cleared.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

            // 添加到布局
            flexboxLayout.addView(imageView);
        }
    }

    private static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 4dp at density 2.625 is
        // 10.5, giving 11px.
        return (int) (dp * density + 0.5f);
    }
}
