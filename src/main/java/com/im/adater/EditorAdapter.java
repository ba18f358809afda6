/*
 * Edits a document made of text items (type 0) and image items (type 1), shown as an EditText or
 * as an image with a delete button. The adapter changes the caller's item list in place: typing
 * writes into the item, deleting removes it, and insertImageAt splits a text item around a new
 * image. hasContentChanged compares the live list against the snapshot from
 * setInitialContentSnapshot. Every edit, delete or insert calls OnContentChangeListener when that
 * comparison reports a change. setEditMode turns editing and deletion on or off for every row.
 */
package com.im.adater;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.EditorItem;
import com.im.framework.util.ImgLoadUtil;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

public class EditorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object the caller passed in. It is not copied, so the caller sees every change
     * made here.
     */
    private final List<EditorItem> items;
    private final Context context;
    /**
     * Receives the row position and cursor offset while a text field has focus.
     */
    private final OnTextInteractionListener listener;
    private OnContentChangeListener contentChangeListener;
    private List<EditorItem> initialItemsSnapshot; // 初始内容快照
    /**
     * Index of a text row to focus on its next bind; -1 means none.
     */
    private int pendingFocusPosition = -1;
    private boolean isEditMode = true;

    public interface OnContentChangeListener {
        void onContentChanged();
    }

    public EditorAdapter(List<EditorItem> items, Context context, OnTextInteractionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public void setOnContentChangeListener(OnContentChangeListener listener) {
        this.contentChangeListener = listener;
    }

    public List<EditorItem> getItems() {
        return items;
    }

    // 设置初始内容快照（在数据加载时调用）
    public void setInitialContentSnapshot(List<EditorItem> initialItems) {
        // Builds new EditorItem objects so that later edits to the live items do not change the
        // baseline.
        this.initialItemsSnapshot = new ArrayList<>();
        for (EditorItem item : initialItems) {
            this.initialItemsSnapshot.add(new EditorItem(item.type, item.text, item.imagePath, item.isLocal));
        }
    }

    // 检查内容是否发生变化
    public boolean hasContentChanged() {
        if (initialItemsSnapshot == null) {
            return true; // 如果没有初始快照，认为内容已变化
        }

        if (items.size() != initialItemsSnapshot.size()) {
            return true; // 项目数量不同，内容已变化
        }

        // Items are compared position by position. A different type, different text for type 0 or
        // a different image path for type 1 counts as a change. Items of any other type are
        // compared by type only.
        for (int i = 0; i < items.size(); i++) {
            EditorItem current = items.get(i);
            EditorItem initial = initialItemsSnapshot.get(i);

            if (current.type != initial.type) {
                return true;
            }

            if (current.type == 0) {
                // 比较文本内容
                if (!current.text.equals(initial.text)) {
                    return true;
                }
            } else if (current.type == 1) {
                // 比较图片路径
                if (!current.imagePath.equals(initial.imagePath)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Rebinds all rows so that the EditText enabled state and the delete-button visibility follow
     * the new mode.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item type is used as the view type, so onCreateViewHolder gets 0 for text and any
        // other value for an image.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
            return new TextViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_image_s, parent, false);
            return new ImageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EditorItem item = items.get(position);

        if (holder instanceof TextViewHolder) {
            TextViewHolder textHolder = (TextViewHolder) holder;

            // 安全移除旧的TextWatcher
            if (textHolder.textWatcher != null) {
                // Detaching the previous bind's watcher first is required. Otherwise setText below
                // would fire it and write this text into the previously bound item, and watchers
                // would pile up on the recycled EditText.
                textHolder.editText.removeTextChangedListener(textHolder.textWatcher);
            }

            textHolder.editText.setText(item.text);
            textHolder.editText.setEnabled(isEditMode);

            // 创建新的TextWatcher并保存引用
            textHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    item.text = s.toString();
                    // The cursor is reported only while the field has focus.
                    if (textHolder.editText.hasFocus()) {
                        listener.onTextEdit(position, textHolder.editText.getSelectionStart());
                    }
                    // 文本内容变化时触发变化监听
                    if (contentChangeListener != null && hasContentChanged()) {
                        contentChangeListener.onContentChanged();
                    }
                }
            };

            textHolder.editText.addTextChangedListener(textHolder.textWatcher);

            // Gaining focus reports this row's position and cursor offset, the same pair that
            // insertImageAt takes.
            textHolder.editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    int cursorPosition = textHolder.editText.getSelectionStart();
                    listener.onTextEdit(position, cursorPosition);
                }
            });

            // 处理待聚焦位置
            if (position == pendingFocusPosition) {
                textHolder.editText.setSelection(textHolder.editText.getText().length());
                textHolder.editText.requestFocus();
                pendingFocusPosition = -1;
            }
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            imageHolder.btnDelete.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

            // Local items hold a URI string that is parsed and shown directly; other items load
            // through ImgLoadUtil with a loading placeholder.
            if (item.isLocal) {
                imageHolder.imageView.setImageURI(android.net.Uri.parse(item.imagePath));
            } else {
                ImgLoadUtil.loadWrap(context, item.imagePath,imageHolder.imageView, com.im.framework.R.drawable.ic_loading_327_184);
            }

            imageHolder.btnDelete.setOnClickListener(v -> {
                // Uses the position captured at bind time.
                items.remove(position);
                notifyItemRemoved(position);
                // Rows after the removed one are rebound so that their handlers capture the
                // shifted positions. Example: removing index 2 of five rows rebinds old rows 3 and
                // 4 as rows 2 and 3.
                notifyItemRangeChanged(position, items.size());
                // 删除项目时触发变化监听
                if (contentChangeListener != null && hasContentChanged()) {
                    contentChangeListener.onContentChanged();
                }
            });
        }
    }

    /**
     * The item at position must hold non-null text, and cursorPosition must be between 0 and the
     * text length, or substring throws. Example: "hello" with cursor 2 becomes "he", the image and
     * "llo" at position, position+1 and position+2.
     */
    public void insertImageAt(int position, int cursorPosition, android.net.Uri uri) {
        EditorItem current = items.get(position);
        String content = current.text;
        String part1 = content.substring(0, cursorPosition);
        String part2 = content.substring(cursorPosition);

        // 更新当前item为part1
        items.remove(position);
        items.add(position, new EditorItem(0, part1, null, true));
        items.add(position + 1, new EditorItem(1, null, uri.toString(), true));
        items.add(position + 2, new EditorItem(0, part2, null, true));

        // Focus goes to the text that follows the new image.
        pendingFocusPosition = position + 2;

        // A full rebind is used because rows shifted and the split row changed.
        notifyDataSetChanged();

        // 插入图片时触发变化监听
        if (contentChangeListener != null && hasContentChanged()) {
            contentChangeListener.onContentChanged();
        }
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        EditText editText;
        /**
         * The watcher currently attached to editText, kept so the next bind can remove it.
         */
        TextWatcher textWatcher;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.editText);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageButton btnDelete;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            btnDelete = itemView.findViewById(R.id.btn_delete);
        }
    }

    public interface OnTextInteractionListener {
        void onTextEdit(int position, int cursorPosition);
    }
}
