/*
 * Provides an editable text field where images sit inline between the text. Each image becomes one
 * zero-width-space character carrying an ImageSpan scaled to the view's width. Local URIs and
 * network URLs are loaded as bitmaps with Glide, and both funnel into insertImage(Bitmap, Object).
 * That method places the span at the cursor and records the source in imageList in insertion
 * order. getPlainText strips the placeholders, while getContent copies the text together with its
 * spans.
 */
package com.im.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class RichEditorView extends AppCompatEditText {
    private static final String TAG = "RichEditorView";
    /**
     * The zero-width space takes up one character in the text but shows nothing, so the ImageSpan
     * on it is all that is seen.
     */
    private static final String IMAGE_PLACEHOLDER = "\u200B";

    // 存储图片信息
    private List<ImageInfo> imageList = new ArrayList<>();

    // 图片信息类
    public static class ImageInfo {
        public Uri uri;         // 本地图片URI
        public String networkUrl; // 网络图片URL
        /**
         * True for entries built from a Uri and false for those built from a network URL; only the
         * matching field is set.
         */
        public boolean isLocal;

        public ImageInfo(Uri uri) {
            this.uri = uri;
            this.isLocal = true;
        }

        public ImageInfo(String networkUrl) {
            this.networkUrl = networkUrl;
            this.isLocal = false;
        }
    }

    public RichEditorView(Context context) {
        super(context);
        init();
    }

    public RichEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setVerticalScrollBarEnabled(true); // 启用垂直滚动条
        setHorizontalScrollBarEnabled(true);
        setScrollbarFadingEnabled(true); // 滚动条自动隐藏

        // The minimum height and the padding are raw pixel values, not dp.
        setMinHeight(200); // 最小高度
        setPadding(20, 20, 20, 20);
    }

    // 插入本地图片
    public void insertImage(Uri uri, int maxWidth, int maxHeight) {
        Glide.with(getContext())
                .asBitmap()
                .load(uri)
                .into(new CustomTarget<Bitmap>(maxWidth, maxHeight) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The Uri is passed as the source, so the entry is recorded as a local
                        // image.
                        insertImage(resource, uri);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    // 插入网络图片
    public void insertNetworkImage(String url, int maxWidth, int maxHeight) {
        // Network images load at their original size; fitting to the width happens later in
        // insertImage.
        Glide.with(getContext())
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>(
                        Target.SIZE_ORIGINAL,
                        Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        insertImage(resource, url);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    // 核心插入方法，接收Bitmap对象
    public void insertImage(Bitmap bitmap, Object source) {
        // 创建BitmapDrawable
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

        // 计算图片尺寸以适应视图
        int viewWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // With no layout width yet, the screen width is used instead, and both paddings are
        // subtracted so the image fits the content area.
        int padding = getPaddingLeft() + getPaddingRight();
        int imageWidth = viewWidth - padding;
        // Scales height to keep the aspect ratio at full view width. For example, an 800x600
        // bitmap in a 1080 px wide view with 40 px padding becomes 1040x780.
        int imageHeight = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * imageWidth);

        drawable.setBounds(0, 0, imageWidth, imageHeight);

        // 创建ImageSpan
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

        // 创建带有占位符的SpannableString
        SpannableString spannableString = new SpannableString(IMAGE_PLACEHOLDER);
        // Exclusive bounds keep text typed right before or after the image out of the span.
        spannableString.setSpan(imageSpan, 0, IMAGE_PLACEHOLDER.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 在光标位置插入图片
        int cursorPos = getSelectionStart();
        Editable editable = getText();

        // A negative selection start means there is no cursor, so the image is added at the end.
        if (cursorPos < 0) {
            editable.append(spannableString);
        } else {
            editable.insert(cursorPos, spannableString);
        }

        // 移动光标到图片后面
        setSelection(cursorPos < 0 ? editable.length() : cursorPos + 1);

        // 存储图片信息
        if (source instanceof Uri) {
            imageList.add(new ImageInfo((Uri) source));
        } else if (source instanceof String) {
            imageList.add(new ImageInfo((String) source));
        }
    }

    // 获取编辑器内容
    public SpannableStringBuilder getContent() {
        // Returns a copy that keeps the ImageSpans, so changing it does not change the editor.
        return new SpannableStringBuilder(getText());
    }

    // 设置编辑器内容
    public void setContent(SpannableStringBuilder content) {
        // This call resolves to the CharSequence overload rather than setText(String), so
        // imageList is not cleared here.
        setText(content);
    }

    public void setText(String text) {
        // Clears imageList because the text being set holds no image spans.
        super.setText(text);
        imageList.clear();
    }

    // 清空内容
    public void clear() {
        setText("");
        imageList.clear();
    }

    // 获取纯文本内容(去除图片占位符)
    public String getPlainText() {
        String content = getText().toString();
        // Removes every zero-width space, including any that did not come from an image.
        return content.replace(IMAGE_PLACEHOLDER, "");
    }

    // 获取所有图片信息
    public List<ImageInfo> getImageList() {
        // Returns the live list, so changes made by the caller affect the editor's record.
        return imageList;
    }
}
