package com.dv.videoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dv.videocontroller.R;
import com.dv.videoplayer.controller.ControlWrapper;
import com.dv.videoplayer.controller.IControlComponent;

public class SquarePrepareView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;
    private OnClickPlayListener mOnClickPlayListener;
    private OnLoadThumbCallback mOnLoadThumbCallback;
    private int mPlayState;
    private String mThumbURL;
    private ImageView mThumb;
    private ImageView mStartPlay;
    private TextView tvLoading;
    private ProgressBar mLoading;
    private FrameLayout mNetWarning;
    private ViewGroup layoutLoading;

    public interface OnClickPlayListener {
        void onClickPlay(ImageView imageView, String str);
    }

    public interface OnLoadThumbCallback {
        void onLoadThumb(ImageView imageView, String str);
    }

    public void setOnSimpleModeClickListener(View.OnClickListener onClickListener) {
    }

    public ImageView getmThumb() {
        return this.mThumb;
    }

    public void setOnClickPlayListener(OnClickPlayListener onClickPlayListener) {
        this.mOnClickPlayListener = onClickPlayListener;
    }

    public SquarePrepareView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.square_prepare_view_layout, this, true);
        this.mThumb = (ImageView) findViewById(R.id.thumb);
        this.mStartPlay = (ImageView) findViewById(R.id.start_play);
        this.layoutLoading = (ViewGroup) findViewById(R.id.layout_loading);
        this.mLoading = (ProgressBar) findViewById(R.id.loading);
        this.tvLoading = (TextView) findViewById(R.id.tv_loading);
        this.mNetWarning = (FrameLayout) findViewById(R.id.net_warning_layout);
        // status_btn is optional in the layout, and the click handler is wired only when the
        // layout contains it.
        if (findViewById(R.id.status_btn) != null) {
            findViewById(R.id.status_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SquarePrepareView.this.mOnClickPlayListener != null) {
                        SquarePrepareView.this.mOnClickPlayListener.onClickPlay(SquarePrepareView.this.mThumb, SquarePrepareView.this.mThumbURL);
                    }
                    SquarePrepareView.this.mNetWarning.setVisibility(8);
                    // This click can come before attach, so start is skipped while no wrapper is
                    // set.
                    if (SquarePrepareView.this.mControlWrapper != null) {
                        SquarePrepareView.this.mControlWrapper.start();
                    }
                }
            });
        }
        // This only records the initial state. No child visibility changes until
        // onPlayStateChanged is called.
        this.mPlayState = 0;
    }

    public SquarePrepareView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.square_prepare_view_layout, this, true);
        this.mThumb = (ImageView) findViewById(R.id.thumb);
        this.mStartPlay = (ImageView) findViewById(R.id.start_play);
        this.layoutLoading = (ViewGroup) findViewById(R.id.layout_loading);
        this.mLoading = (ProgressBar) findViewById(R.id.loading);
        this.tvLoading = (TextView) findViewById(R.id.tv_loading);
        this.mNetWarning = (FrameLayout) findViewById(R.id.net_warning_layout);
        if (findViewById(R.id.status_btn) != null) {
            findViewById(R.id.status_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SquarePrepareView.this.mOnClickPlayListener != null) {
                        SquarePrepareView.this.mOnClickPlayListener.onClickPlay(SquarePrepareView.this.mThumb, SquarePrepareView.this.mThumbURL);
                    }
                    SquarePrepareView.this.mNetWarning.setVisibility(8);
                    if (SquarePrepareView.this.mControlWrapper != null) {
                        SquarePrepareView.this.mControlWrapper.start();
                    }
                }
            });
        }
        this.mPlayState = 0;
    }

    public SquarePrepareView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        LayoutInflater.from(getContext()).inflate(R.layout.square_prepare_view_layout, this, true);
        this.mThumb = (ImageView) findViewById(R.id.thumb);
        this.mStartPlay = (ImageView) findViewById(R.id.start_play);
        this.layoutLoading = (ViewGroup) findViewById(R.id.layout_loading);
        this.mLoading = (ProgressBar) findViewById(R.id.loading);
        this.tvLoading = (TextView) findViewById(R.id.tv_loading);
        this.mNetWarning = (FrameLayout) findViewById(R.id.net_warning_layout);
        if (findViewById(R.id.status_btn) != null) {
            findViewById(R.id.status_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SquarePrepareView.this.mOnClickPlayListener != null) {
                        SquarePrepareView.this.mOnClickPlayListener.onClickPlay(SquarePrepareView.this.mThumb, SquarePrepareView.this.mThumbURL);
                    }
                    SquarePrepareView.this.mNetWarning.setVisibility(8);
                    if (SquarePrepareView.this.mControlWrapper != null) {
                        SquarePrepareView.this.mControlWrapper.start();
                    }
                }
            });
        }
        this.mPlayState = 0;
    }

    public void setOnLoadThumbCallback(OnLoadThumbCallback onLoadThumbCallback) {
        this.mOnLoadThumbCallback = onLoadThumbCallback;
    }

    /**
     * Call this after attach. The click uses mControlWrapper without a null check, and the
     * listener replaces any click listener already set on this view.
     */
    public void setClickStart() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SquarePrepareView.this.mControlWrapper.start();
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayerStateChanged(int i) {
    }

    @Override
    public void adjustView(int i, int i2) {
    }

    @Override
    public void onLockStateChanged(boolean z) {
    }

    @Override
    public void setProgress(int i, int i2) {
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.mControlWrapper = controlWrapper;
    }

    @Override
    public void onPlayStateChanged(int i) {
        // The state is recorded before the switch, so mPlayState also holds values the switch
        // ignores, such as 2 or an unlisted state.
        this.mPlayState = i;
        // In this switch, 8 is View.GONE and 0 is View.VISIBLE. Each case sets only the children
        // it names, and every other child keeps its previous visibility.
        switch (i) {
            case -1:
            case 3:
            case 4:
            case 5:
            case 7:
                setVisibility(8);
                return;
            // This is the only case that brings back the start button and thumbnail after other
            // states have hidden them.
            case 0:
                setVisibility(0);
                this.layoutLoading.setVisibility(8);
                this.mNetWarning.setVisibility(8);
                this.mStartPlay.setVisibility(0);
                this.mThumb.setVisibility(0);
                return;
            // The thumbnail is not touched, so it stays as the previous state left it. State 6
            // hides it as well.
            case 1:
                setVisibility(0);
                this.mStartPlay.setVisibility(8);
                this.mNetWarning.setVisibility(8);
                this.layoutLoading.setVisibility(0);
                return;
            // These states leave this view and all of its children exactly as they were.
            case 2:
            default:
                return;
            case 6:
                setVisibility(0);
                this.mStartPlay.setVisibility(8);
                this.mNetWarning.setVisibility(8);
                this.mThumb.setVisibility(8);
                this.layoutLoading.setVisibility(0);
                return;
            // Only the network warning is shown here. The start button, thumbnail and loading
            // layout keep whatever state an earlier call gave them.
            case 8:
                setVisibility(0);
                this.mNetWarning.setVisibility(0);
                return;
        }
    }

    /**
     * The value is only stored here. It is passed to OnClickPlayListener when status_btn is
     * clicked.
     */
    public void setThumbURL(String str) {
        this.mThumbURL = str;
    }

    @Override
    public void hide(Animation animation) {

    }

    @Override
    public void show(Animation animation) {

    }
}
