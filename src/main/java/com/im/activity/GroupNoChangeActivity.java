/*
 * Shows a group's announcement, which is text with image slots, and lets a group admin edit and
 * republish it. initData asks GroupsVM for group info. Its observer picks either announcement text
 * passed in from a chat or the server copy, and displayContent loads it into the rich editor with
 * one zero-width space per image. The edit button makes the editor writable, and confirming runs
 * toUP, which turns the editor back into %NOTICEIMG% text, uploads any picked images and calls
 * updateIntroduce. The update observer then returns RESULT_OK, patches the cached GroupBean, posts
 * a GroupNoticeMessage to the group and closes the screen.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.framework.base.BaseActivity;
import com.im.framework.bean.GroupBean;
import com.im.framework.lib_common.dialog.CommonDialog;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.UriFileHelper;
import com.im.manager.GroupManager;
import com.im.vm.GroupsVM;
import com.im.vm.PublishedArticesVM;
import com.im.widget.RichEditorView;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityGroupIntroChangeBinding;

import io.rong.imkit1.RongIM;
import io.rong.imkit1.feature.forward.GroupNoticeMessage;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import livedata.LiveDataDefaultObserver;

public class GroupNoChangeActivity extends BaseActivity {

    /**
     * Relative image paths of the announcement, in display order. The whole list is replaced by
     * the server or chat list when group info arrives, and toUP clears and refills it before
     * saving.
     */
    private ArrayList<String> introduceImgs = new ArrayList<>();

    private ActivityGroupIntroChangeBinding binding;
    /**
     * Announcement text passed from a chat, with its image markers rewritten; when it is non-empty
     * it is shown instead of the server copy.
     */
    private String content;
    private String groupId;
    private RichEditorView richEditor;
    private PublishedArticesVM mPublishedArticesVM;
    private ActivityResultLauncher<String> imagePickerLauncher;
    /**
     * Current announcement text. The first text watcher compares the editor against it to enable
     * confirm, and toUP overwrites it with the edited text before saving.
     */
    private String intro = "";
    private GroupsVM vm;
    /**
     * Image list passed alongside content; it is used instead of the server images whenever
     * content is non-empty.
     */
    private ArrayList<String> introduceImgs_chat;
    /**
     * Absolute image URLs in the same order as the saved paths, so the notice message carries
     * loadable links while the server receives /pic/ paths.
     */
    private ArrayList<String> fullUrls = new ArrayList<>();

    /**
     * Allows the notice message only on the first successful update handled by this screen.
     */
    private boolean isFirstEdit = true;
    /**
     * Snapshot taken in displayContent; checkContentChanged compares the editor against these two
     * fields to decide whether cancelling needs a confirmation.
     */
    private String originalContent = "";
    private ArrayList<String> originalImages = new ArrayList<>();
    private boolean isContentChanged = false;

    /**
     * Goes through a result launcher, so the caller receives RESULT_OK after a successful save;
     * the two overloads below give no result back.
     */
    public static void start(Activity activity, ActivityResultLauncher<Intent> groupIntroLauncher, String groupId) {
        Intent intent = new Intent(activity, GroupNoChangeActivity.class);
        intent.putExtra("groupId", groupId);
        groupIntroLauncher.launch(intent);
    }

    public static void startGroupNoChangeActivity(Context context, String groupId) {
        Intent intent = new Intent(context, GroupNoChangeActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with announcement text and images already known from a chat; the text may
     * contain [图片] markers.
     */
    public static void startGroupNoChangeActivity(Context context, String groupId, String content, ArrayList<String> introduceImgs) {
        Intent intent = new Intent(context, GroupNoChangeActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("content", content);
        intent.putStringArrayListExtra("introduceImgs", introduceImgs);
        context.startActivity(intent);
    }

    @Override
    protected void initVM() {
        mPublishedArticesVM = getViewModel(PublishedArticesVM.class);
        vm = getViewModel(GroupsVM.class);
    }

    @Override
    protected void initView() {
        // Reads binding, so initViewBing must already have run.
        groupId = getIntent().getStringExtra("groupId");
        content = getIntent().getStringExtra("content");
        // 将[图片]替换为图片占位符
        if (!TextUtils.isEmpty(content)) {
            // Rewriting the chat marker gives chat text the same marker that displayContent and
            // toUP work with.
            content = content.replace("[图片]", "%NOTICEIMG%");
        }
        introduceImgs_chat = getIntent().getStringArrayListExtra("introduceImgs");
        richEditor = binding.richEditor;
        // Starts read-only; editing is turned on only by the edit button, or automatically for an
        // admin when no announcement exists yet.
        changeStustuas(richEditor, false);
        richEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares the raw editor text with intro, so confirm is enabled only while they
                // differ; typing back the exact original text disables it again.
                boolean hasChanged = !s.toString().equals(intro);
                binding.tvConfirm.setEnabled(hasChanged);
                binding.tvConfirm.setAlpha(hasChanged ? 1.0f : 0.5f);
                // Emptying a non-blank announcement asks for confirmation instead of accepting the
                // blank text silently.
                if (s.toString().trim().isEmpty() && !intro.trim().isEmpty()) {
                    showClearConfirmDialog();
                }
            }
        });
        initImagePicker();
    }

    /**
     * Sets all four flags together, so the view is either a read-only display or a normal editable
     * field; leaving one on would still allow focus or selection.
     */
    private void changeStustuas(RichEditorView richEditor, boolean status) {
        richEditor.setFocusable(status);
        richEditor.setFocusableInTouchMode(status);
        richEditor.setCursorVisible(status);
        richEditor.setLongClickable(status);
    }

    private void initImagePicker() {
        // The Activity Result API requires registration during setup, before the activity starts.
        // A null uri means the user left the picker without choosing an image.
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    if (uri != null) {
                        insertImage(uri);
                    }
                }
        );
    }

    @Override
    protected void bindEvent() {
        // Enters edit mode: shows add-image, confirm and cancel, hides back and title, and keeps
        // confirm disabled until the text changes.
        binding.tvEdit.setOnClickListener(v -> {
            changeStustuas(richEditor, true);
            binding.tvEdit.setVisibility(View.GONE);
            binding.addImage.setVisibility(View.VISIBLE);
            binding.tvConfirm.setVisibility(View.VISIBLE);
            binding.tvCancel.setVisibility(View.VISIBLE);
            binding.back.setVisibility(View.GONE);
            binding.title.setVisibility(View.GONE);
            binding.tvConfirm.setEnabled(false);
            binding.tvConfirm.setAlpha(0.5f);
        });
        binding.tvCancel.setOnClickListener(v -> {
            // Recomputes the flag from the current editor state, so the decision does not rely on
            // the second watcher having fired.
            checkContentChanged();
            if (isContentChanged) {
                new CommonDialog.Builder(this)
                        .setContentView(R.layout.dialog_confirm_cancel_not_content)
                        .setWidthAndHeight((int) getResources().getDimension(R.dimen.dp_271), ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setText(R.id.tvTitle, "退出本次编辑？")
                        .setText(R.id.btnCancel, "退出")
                        .setText(R.id.btnConfirm, "继续编辑")
                        .setOnClickListener(R.id.btnConfirm, dialog -> dialog.dismiss())
                        .setOnClickListener(R.id.btnCancel, dialog -> {
                            // Leaving edit mode keeps whatever is in the editor; the original text
                            // is not reloaded.
                            changeStustuas(richEditor, false);
                            binding.tvEdit.setVisibility(View.VISIBLE);
                            binding.addImage.setVisibility(View.GONE);
                            binding.tvConfirm.setVisibility(View.GONE);
                            binding.tvCancel.setVisibility(View.GONE);
                            binding.back.setVisibility(View.VISIBLE);
                            binding.title.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        })
                        .show();
            } else {
                changeStustuas(richEditor, false);
                binding.tvEdit.setVisibility(View.VISIBLE);
                binding.addImage.setVisibility(View.GONE);
                binding.tvConfirm.setVisibility(View.GONE);
                binding.tvCancel.setVisibility(View.GONE);
                binding.back.setVisibility(View.VISIBLE);
                binding.title.setVisibility(View.VISIBLE);
            }
        });
        binding.tvConfirm.setOnClickListener(v -> {
            // Publishing notifies every member, so the user confirms before toUP runs.
            new CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_confirm_cancel_not_content)
                    .setWidthAndHeight((int) getResources().getDimension(R.dimen.dp_271), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.tvTitle, "发布该公告会通知全部群成员")
                    .setOnClickListener(R.id.btnCancel, dialog -> dialog.dismiss())
                    .setOnClickListener(R.id.btnConfirm, dialog -> {
                        dialog.dismiss();
                        toUP();
                    })
                    .show();
        });
        binding.addImage.setOnClickListener(v -> {
            imagePickerLauncher.launch("image/*");
        });
        binding.back.setOnClickListener(v -> {
            finish();
        });
        // Fires after updateIntroduce succeeds.
        vm.updateInfoResult.observe(this, new LiveDataDefaultObserver<Integer>(this) {
            @Override
            public void onSuccess(Integer data) {
                hideDialogLoading();
                setResult(RESULT_OK);
                // By now toUP has put the just-saved text in intro, so the message carries the new
                // announcement.
                String oldContent = intro;
                // Updates the shared cached group so other screens see the new text without a
                // refetch; the cached images are not touched.
                GroupBean group = GroupManager.getInstance().getGroupInfo();
                if (group != null) {
                    group.setIntroduce(intro);
                }

                if (isFirstEdit) {
                    GroupNoticeMessage message = new GroupNoticeMessage(oldContent, fullUrls);
                    Message msg = Message.obtain(groupId, Conversation.ConversationType.GROUP, message);
                    // All send callbacks are empty, so the outcome of the notice send has no
                    // effect on this screen.
                    RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }

                    });
                }
                // finish follows straight away, so one notice is sent per save.
                isFirstEdit = false;
                finish();
            }
        });
        vm.groupInfoResult.observe(this, new LiveDataDefaultObserver<GroupBean>(this) {
            @Override
            public void onSuccess(GroupBean data) {
                hideDialogLoading();
                if (data == null) {
                    return;
                }
                // For an admin with no announcement text, the edit click is simulated so the
                // screen opens ready to write one.
                if (data.isAdmin()) {
                    if (TextUtils.isEmpty(data.getIntroduce())) {
                        binding.tvEdit.performClick();
                        binding.title.setVisibility(View.GONE);
                    } else {
                        binding.tvEdit.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.tvEdit.setVisibility(View.GONE);
                }
                // With neither text nor images there is nothing to show, so the author row stays
                // hidden.
                if (TextUtils.isEmpty(data.getIntroduce()) && data.getIntroduceImgs().isEmpty()) {
                    return;
                }
                binding.content.setVisibility(View.VISIBLE);
                binding.tvName.setText(data.getIntroduceNick());
                binding.tvTime.setText(data.getIntroduceTime());
                ImgLoadUtil.loadWrap(GroupNoChangeActivity.this, data.getIntroduceAuthorImg(), binding.ivAvatar, R.drawable.ic_user_default);
                // Text from a chat, when given, is shown instead of the server copy, together with
                // its own image list.
                if (TextUtils.isEmpty(content)) {
                    intro = data.getIntroduce();
                    introduceImgs = (ArrayList<String>) data.getIntroduceImgs();
                } else {
                    intro = content;
                    introduceImgs = introduceImgs_chat;
                }

                // 显示内容
                displayContent();
            }
        });
        // This second watcher keeps isContentChanged current for the cancel button; the first one
        // only drives the confirm button.
        richEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkContentChanged();
            }
        });
    }

    @Override
    protected void initData() {
        // Without a group id no info is requested, so the screen stays empty and read-only.
        if (!TextUtils.isEmpty(groupId)) {
            vm.getInfo(groupId);
        }
    }

    private void insertImage(Uri uri) {
        // The image fills the editor's inner width at a 4:3 shape. For example, a 1080 px screen
        // minus 32 px padding on each side gives 1016 × 762.
        int width = getResources().getDisplayMetrics().widthPixels - richEditor.getPaddingLeft() - richEditor.getPaddingRight();
        int height = (int) (width * 0.75f); // 保持图片比例
        richEditor.insertImage(uri, width, height);
    }

    /**
     * Converts the editor content to marker text, then saves it with the ordered image paths.
     * Saving happens right away if no image needs uploading, otherwise from the last upload
     * callback.
     */
    private void toUP() {
        showDialogLoading();
        SpannableStringBuilder spanned = richEditor.getContent();
        StringBuilder result = new StringBuilder();
        List<RichEditorView.ImageInfo> imageList = richEditor.getImageList();
        // Replace \u200B with proper image placeholders
        String text = spanned.toString();
        int startIndex = 0;
        List<Integer> indices = new ArrayList<>();
        while ((startIndex = text.indexOf("\u200B", startIndex)) != -1) {
            indices.add(startIndex);
            startIndex++;
        }
        int currentIndex = 0;
        for (int i = 0; i < indices.size(); i++) {
            int index = indices.get(i);
            if (index != -1) {
                // 添加占位符前的所有文本
                result.append(spanned.subSequence(currentIndex, index));
                // 添加图片占位符
                result.append("%NOTICEIMG%");
                // Steps past the single space character so it is not copied into the output.
                currentIndex = index + 1;
            }
        }
        if (currentIndex < spanned.length()) {
            result.append(spanned.subSequence(currentIndex, spanned.length()));
        }
        intro = result.toString();
        // A one-element array lets the anonymous upload callbacks increment a counter shared with
        // this method, which a plain local int would not allow.
        int[] finishTask = {0};
        int itemSize = imageList.size();
        // 预先按图片数量占位，以便各图片按其位置写入
        List<String> stringList = new ArrayList<>(Collections.nCopies(itemSize, null));
        fullUrls.clear();
        // fullUrls gets the same null-filled slots, so its order matches stringList.
        fullUrls.addAll(Collections.nCopies(itemSize, null));
        boolean hasLocal = false;
        for (int i = 0; i < imageList.size(); i++) {
            RichEditorView.ImageInfo imageInfo = imageList.get(i);
            // Picked images are copied to a cache file and uploaded with one call each; already
            // published images skip the upload.
            if (imageInfo.isLocal) {
                hasLocal = true;
                try {
                    File file = UriFileHelper.copyUriToCacheFile(this, imageInfo.uri);
                    if (file != null) {
                        List<File> files = new ArrayList<>();
                        files.add(file);
                        int finalI = i;
                        mPublishedArticesVM.updownPic(files, new PublishedArticesVM.UploadListener() {
                            @Override
                            public void result(String result) {
                                fullUrls.set(finalI, result);
                                if (result.contains("https://")) {
                                    result = result.substring(result.indexOf("/pic/"));
                                }
                                stringList.set(finalI, result);
                                finishTask[0]++;
                                // Only the callback that completes the last image submits, so
                                // updateIntroduce is called once with the complete ordered list.
                                if(finishTask[0] == itemSize){
                                    introduceImgs.clear();
                                    introduceImgs.addAll(stringList);
                                    vm.updateIntroduce(intro, introduceImgs);
                                }
                            }

                            @Override
                            public void result(List<String> result) {
                                // An empty list counts nothing, so this callback does not advance
                                // finishTask.
                                if (!result.isEmpty()) {
                                    String url = result.get(0);
                                    fullUrls.set(finalI, url);
                                    if (url.contains("https://")) {
                                        url = url.substring(url.indexOf("/pic/"));
                                    }
                                    stringList.set(finalI, url);
                                    finishTask[0]++;
                                    if(finishTask[0] == itemSize){
                                        introduceImgs.clear();
                                        introduceImgs.addAll(stringList);
                                        vm.updateIntroduce(intro, introduceImgs);
                                    }
                                }
                            }

                            @Override
                            public void result(String result, String relativeUrl) {
                                fullUrls.set(finalI, result);
                                if (result.contains("https://")) {
                                    result = result.substring(result.indexOf("/pic/"));
                                }
                                stringList.set(finalI, result);
                                finishTask[0]++;
                                if(finishTask[0] == itemSize){
                                    introduceImgs.clear();
                                    introduceImgs.addAll(stringList);
                                    vm.updateIntroduce(intro, introduceImgs);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    // When the copy fails, the loading dialog is hidden and no upload starts for
                    // this image.
                    e.printStackTrace();
                    hideDialogLoading();
                }
            } else if (imageInfo.networkUrl != null) {
                String networkUrl = imageInfo.networkUrl;
                // 如果没有 http:// 或 https:// 前缀，添加 https://
                if (!networkUrl.startsWith("http")) {
                    networkUrl = "https://" + networkUrl;
                }
                fullUrls.set(i, networkUrl);
                String url = networkUrl;
                if (networkUrl.contains("https://")) {
                    url = url.substring(url.indexOf("/pic/"));
                }
                stringList.set(i, url);
                finishTask[0]++;
                // A network image tries to finish the batch only after a local image has been seen
                // earlier in the list; when there are no local images, the check after the loop
                // submits instead.
                if(hasLocal && finishTask[0] == itemSize){
                    introduceImgs.clear();
                    introduceImgs.addAll(stringList);
                    vm.updateIntroduce(intro, introduceImgs);
                }
            }
        }
        // With no picked images, every slot was filled synchronously, so the save happens here;
        // with zero images an empty list is sent.
        if(!hasLocal){
            introduceImgs.clear();
            introduceImgs.addAll(stringList);
            vm.updateIntroduce(intro, introduceImgs);
        }
    }

    private void displayContent() {
        // With neither text nor images nothing is loaded, and the snapshots keep their previous
        // values.
        if (TextUtils.isEmpty(intro) && introduceImgs.isEmpty()) {
            return;
        }
        // 保存原始内容
        originalContent = intro;
        originalImages.clear();
        originalImages.addAll(introduceImgs);

        // Each %NOTICEIMG% becomes one zero-width space, the position that toUP later looks for.
        // For example, "A%NOTICEIMG%B" becomes a three-character text. From here on, intro holds
        // the space form that the first watcher compares against.
        intro = intro.replace("%NOTICEIMG%", "\u200B");
        richEditor.setContent(new SpannableStringBuilder(intro));
        for (String url : introduceImgs) {
            // Images are added in list order, each passed with a 0 × 0 size.
            richEditor.insertNetworkImage(url, 0, 0);
        }
    }

    // 检查内容是否有变化
    private void checkContentChanged() {
        // 获取当前内容
        String currentContent = richEditor.getPlainText();
        // A local image is compared by its content uri string against the stored server paths.
        List<RichEditorView.ImageInfo> currentImages = richEditor.getImageList();
        // 检查文字是否变化
        boolean textChanged = !TextUtils.equals(currentContent, originalContent);
        // 检查图片是否变化
        boolean imagesChanged = false;
        // A different count settles it at once. Otherwise images are compared pair by pair by
        // position, so a reorder also counts as a change.
        if (currentImages.size() != originalImages.size()) {
            imagesChanged = true;
        } else {
            for (int i = 0; i < currentImages.size(); i++) {
                RichEditorView.ImageInfo imageInfo = currentImages.get(i);
                String currentUrl = imageInfo.isLocal ? imageInfo.uri.toString() : imageInfo.networkUrl;
                String originalUrl = originalImages.get(i);
                if (!TextUtils.equals(currentUrl, originalUrl)) {
                    imagesChanged = true;
                    break;
                }
            }
        }
        // 更新标志位
        isContentChanged = textChanged || imagesChanged;
    }

    @Override
    protected ViewBinding initViewBing() {
        binding = ActivityGroupIntroChangeBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void setStatusBarBackground(int color) {
        // The color argument is not used; the status bar is always transparent with dark icons
        // over full-screen content.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Shown by the first text watcher when the editor goes blank while the announcement was not.
     */
    private void showClearConfirmDialog() {
        new CommonDialog.Builder(this)
                .setContentView(R.layout.dialog_confirm_cancel_not_content)
                .setWidthAndHeight((int) getResources().getDimension(R.dimen.dp_271), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setText(R.id.tvTitle, "确定清空群公告？")
                .setOnClickListener(R.id.btnCancel, dialog -> {
                    // 取消，恢复原内容
                    displayContent();
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.btnConfirm, dialog -> {
                    // 确认，保持当前空内容，禁用确认按钮
                    dialog.dismiss();
                    // Keeps the blank text but disables confirm, which the watcher enables again
                    // on the next change that differs from intro.
                    binding.tvConfirm.setEnabled(false);
                    binding.tvConfirm.setAlpha(0.5f);
                })
                .show();
    }
}
