/*
 * Edits a text post of up to 200 characters with a four-column grid of attached media items. A
 * draft (text plus FileBean list) is stored as JSON under "SP_PUSLISH_CONTENT" when leaving
 * through the save sheet, restored in initData, and cleared on publish or discard. The confirm
 * button posts event 2013 with the media list, or 2012 with text only, on EventBus and finishes,
 * rather than calling the view model. Media come back from the picker through events 2005 and
 * 2008. The pushPostResult observer hides the loading dialog and reports the outcome.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.im.adater.PictureListAdapter;
import com.im.bean.FileBean;
import com.im.bean.PublishContentBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.MmkvUtils;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.vm.PublishedArticesVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityPublishedArticlesBinding;

import java.util.ArrayList;

import livedata.LiveDataObserver;

import org.greenrobot.eventbus.EventBus;

public class PublishedArticlesActivity extends BaseActivity {

    PublishedArticesVM mVM;
    private ActivityPublishedArticlesBinding viewBind;
    private PictureListAdapter mAdapter;
    private Gson mGson;
    /**
     * Always non-null after initData, either parsed from the stored draft or newly created. The
     * save button writes into it before serialising it.
     */
    private PublishContentBean mPublishContentBean;
    BottomSheetDialog mSaveMessageDialog;

    @Override
    protected void initView() {
        // bindEvent and initData use mVM and mGson, so this has to run before them.
        mVM = getViewModel(PublishedArticesVM.class);
        mGson = new Gson();
    }

    @Override
    protected void bindEvent() {
        viewBind.llBack.setOnClickListener(this);
        viewBind.llComfirm.setOnClickListener(this);
        viewBind.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length, so "  hi  " shows 2/200. The 200-character
                // filter keeps it from going past 200.
                String contentStr = viewBind.etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(contentStr)){
                    String format = StringUtil.format("%d/200",contentStr.length());
                    viewBind.tvCount.setText(format);
                } else {
                    String format = StringUtil.format("%d/200",0);
                    viewBind.tvCount.setText(format);
                }

            }
        });

        // On success the screen closes; on failure it stays open with the server message so the
        // user can retry.
        mVM.pushPostResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String s) {
                hideDialogLoading();
                ToastUtils.showCenter(PublishedArticlesActivity.this, "发布成功，待审核");
                finish();
            }

            @Override
            public void onFailed(int code, String message) {
                hideDialogLoading();
                ToastUtils.showCenter(PublishedArticlesActivity.this, message);

            }
        });
    }

    @Override
    protected void initData() {
        // LengthFilter also truncates pasted text, so the content never exceeds 200 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        viewBind.etContent.setFilters(filters);

        viewBind.rv.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new PictureListAdapter(this);
        viewBind.rv.setAdapter(mAdapter);
        // The clicked child is told apart by its view id: the add tile opens the media picker and
        // the delete icon removes that position.
        mAdapter.setOnItemClickListener((position, data) -> {
            int id = data.getId();
            if (id == R.id.iv_add) {
                // The current list is passed so the picker starts from what is already attached.
                MultimediaMultifunctionActivity.startActivity(PublishedArticlesActivity.this, mAdapter.getDatas());
            } else if (id == R.id.iv_delete) {
                mAdapter.remove(position);
            }
        });

        String publishContent = MmkvUtils.getString("SP_PUSLISH_CONTENT");
        if (!TextUtils.isEmpty(publishContent)) {
            mPublishContentBean = mGson.fromJson(publishContent, PublishContentBean.class);
            // The null checks cover Gson returning null. Text and media are restored only when
            // non-empty, leaving the defaults otherwise.
            if (mPublishContentBean != null && !TextUtils.isEmpty(mPublishContentBean.getContet())) {
                viewBind.etContent.setText(mPublishContentBean.getContet());
            }
            if (mPublishContentBean != null && mPublishContentBean.getBeans() != null && !mPublishContentBean.getBeans().isEmpty()) {
                mAdapter.setDatas(mPublishContentBean.getBeans());
            }
        } else {
            // An empty stored value, as left after publishing or discarding, also lands here and
            // starts a fresh draft.
            mPublishContentBean = new PublishContentBean();
        }
    }

    public static void startActivity(Context context) {

        Intent intent = new Intent(context, PublishedArticlesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ViewBinding initViewBing() {
        return viewBind = ActivityPublishedArticlesBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default finish doesn't run. The screen
        // closes directly only when there is neither text nor media; otherwise the user is asked
        // about the draft.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String contentStr = viewBind.etContent.getText().toString().trim();
            ArrayList<FileBean> beans = mAdapter.getDatas();
            if (TextUtils.isEmpty(contentStr) && beans.isEmpty()) {
                finish();
            } else {
                showSaveMessageDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void processClick(View v) {
        // Debounce shared by back and confirm: clicks within 1000 ms of the last accepted one are
        // ignored.
        long temp = System.currentTimeMillis();
        if (temp - lastClickTime < 1000) {
            return;
        }
        lastClickTime = temp;
        String contentStr = viewBind.etContent.getText().toString().trim();
        ArrayList<FileBean> beans = mAdapter.getDatas();
        int id = v.getId();
        if (id == R.id.ll_back) {
            if (TextUtils.isEmpty(contentStr) && beans.isEmpty()) {
                finish();
            } else {
                showSaveMessageDialog();
            }
        } else if (id == R.id.ll_comfirm) {
            // Text is required even when media are attached.
            if (TextUtils.isEmpty(contentStr)) {
                ToastUtils.showCenter(PublishedArticlesActivity.this, "请输入文章");
                return;
            }
            if (!beans.isEmpty()) {
                // The text travels on the first FileBean, so event 2013 carries text and media in
                // one payload.
                FileBean fileBean = beans.get(0);
                fileBean.setConent(contentStr);
                EventBus.getDefault().post(new CommonMessageEvent(2013, beans));
            } else {
                EventBus.getDefault().post(new CommonMessageEvent(2012, contentStr));
            }
            // The stored draft is cleared so the next open starts empty.
            MmkvUtils.put("SP_PUSLISH_CONTENT", "");
            finish();

        }
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        // The passed colour is ignored and white is always used.
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCommonMessageEvent(CommonMessageEvent event) {
        switch (event.getmType()) {
            case 2005:
                // The payload must be a FileBean; a null payload throws NullPointerException at
                // getType.
                FileBean fileBean = (FileBean) event.getmData();
                // Type 1 empties the adapter's current list before the item is handed to setDatas.
                if (fileBean.getType() == 1) {
                    mAdapter.getDatas().clear();
                }
                mAdapter.setDatas(fileBean);
                break;
            case 2008:
                ArrayList<FileBean> beans = (ArrayList<FileBean>) event.getmData();
                // Unchecked cast. A single-element list goes to the single-item overload, and a
                // longer one to the list overload. A null or empty list changes nothing.
                if (beans != null && beans.size() == 1) {
                    mAdapter.setDatas(beans.get(0));
                } else if (beans != null && !beans.isEmpty()) {
                    mAdapter.setDatas(beans);
                }
                break;
        }
    }
    public void showSaveMessageDialog() {
        if (mSaveMessageDialog == null) {
            mSaveMessageDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
            View view = View.inflate(this, R.layout.bottom_savemessage_layout, null);

            view.findViewById(io.rong.sight.R.id.tv_cancel).setOnClickListener(v -> mSaveMessageDialog.dismiss());
            view.findViewById(R.id.tv_save).setOnClickListener(v -> {

                // Empty text or an empty list isn't written, so the holder keeps whatever it
                // already held for that part.
                String contentStr = viewBind.etContent.getText().toString().trim();
                if (!TextUtils.isEmpty(contentStr)) {
                    mPublishContentBean.setContet(contentStr);
                }
                ArrayList<FileBean> datas = mAdapter.getDatas();
                if (datas != null && !datas.isEmpty()) {
                    mPublishContentBean.setBeans(datas);
                }
                // The whole holder is serialised under the same key initData reads, then the
                // screen closes.
                MmkvUtils.put("SP_PUSLISH_CONTENT",
                mGson.toJson(mPublishContentBean));
                finish();
            });
            view.findViewById(R.id.tv_no_save).setOnClickListener(v -> {
                // Discarding overwrites the draft with an empty string, which initData treats as
                // no draft.
                MmkvUtils.put("SP_PUSLISH_CONTENT", "");
                finish();
            });
            if (mSaveMessageDialog.getWindow() != null) {
                mSaveMessageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mSaveMessageDialog.setContentView(view);
            // Unlike the profile sheet, touching outside closes this one and leaves the screen
            // open.
            mSaveMessageDialog.setCanceledOnTouchOutside(true);
        }
        mSaveMessageDialog.show();
    }
}
