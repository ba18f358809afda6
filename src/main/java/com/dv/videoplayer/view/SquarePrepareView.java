/*
 * Overlay that sits over a video player before and around playback, inflating a thumbnail, a
 * start-play icon, a loading group and a network-warning layout into itself. A ControlWrapper
 * received through attach is its only link to the player, and both the status button and
 * setClickStart ask it to start. onPlayStateChanged drives the display by switching the whole
 * overlay and individual children on or off for each DKVideoView state. The thumb URL given to
 * setThumbURL is handed, with the thumbnail view, to the play listener when the status button is
 * clicked.
 */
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
import com.dv.videoplayer.player.DKVideoView;

public class SquarePrepareView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;
    private OnClickPlayListener mOnClickPlayListener;
    private OnLoadThumbCallback mOnLoadThumbCallback;
    /**
     * Last state passed to onPlayStateChanged, set to 0 by every constructor until the first call
     * arrives.
     */
    private int mPlayState;
    /**
     * Null until setThumbURL is called, and passed on unchanged to the play listener.
     */
    private String mThumbURL;
    private ImageView mThumb;
    private ImageView mStartPlay;
    private TextView tvLoading;
    private ProgressBar mLoading;
    /**
     * Shown only by STATE_START_ABORT, and hidden again by a status-button click or by the IDLE,
     * PREPARING and BUFFERING states.
     */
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

    /**
     * Exposes the thumbnail view so callers can load an image into it directly.
     */
    public ImageView getmThumb() {
        return this.mThumb;
    }

    public void setOnClickPlayListener(OnClickPlayListener onClickPlayListener) {
        this.mOnClickPlayListener = onClickPlayListener;
    }

    /**
     * All three constructors repeat the same inflation, lookups and click wiring, so a change to
     * one must be made in all three.
     */
    public SquarePrepareView(Context context) {
        super(context);
        // Inflating with attachToRoot true adds the layout's children to this FrameLayout, which
        // is why the findViewById calls below on this view find them.
        LayoutInflater.from(getContext()).inflate(R.layout.square_prepare_view_layout, this, true);
        this.mThumb = findViewById(R.id.thumb);
        this.mStartPlay = findViewById(R.id.start_play);
        this.layoutLoading = findViewById(R.id.layout_loading);
        this.mLoading = findViewById(R.id.loading);
        this.tvLoading = findViewById(R.id.tv_loading);
        this.mNetWarning = findViewById(R.id.net_warning_layout);
        // The status button is optional in the layout, and without it no click handler is
        // installed.
        if (findViewById(R.id.status_btn) != null) {
            findViewById(R.id.status_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs first, with the current thumbnail view and URL, then the
                    // warning is hidden, and start is requested only if attach has already
                    // supplied a wrapper.
                    if (mOnClickPlayListener != null) {
                        mOnClickPlayListener.onClickPlay(mThumb, mThumbURL);
                    }
                    mNetWarning.setVisibility(View.GONE);
                    if (mControlWrapper != null) {
                        mControlWrapper.start();
                    }
                }
            });
        }
        this.mPlayState = 0;
    }

    public SquarePrepareView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.square_prepare_view_layout, this, true);
        this.mThumb = findViewById(R.id.thumb);
        this.mStartPlay = findViewById(R.id.start_play);
        this.layoutLoading = findViewById(R.id.layout_loading);
        this.mLoading = findViewById(R.id.loading);
        this.tvLoading = findViewById(R.id.tv_loading);
        this.mNetWarning = findViewById(R.id.net_warning_layout);
        if (findViewById(R.id.status_btn) != null) {
            findViewById(R.id.status_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickPlayListener != null) {
                        mOnClickPlayListener.onClickPlay(mThumb, mThumbURL);
                    }
                    mNetWarning.setVisibility(View.GONE);
                    if (mControlWrapper != null) {
                        mControlWrapper.start();
                    }
                }
            });
        }
        this.mPlayState = 0;
    }

    public SquarePrepareView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        LayoutInflater.from(getContext()).inflate(R.layout.square_prepare_view_layout, this, true);
        this.mThumb = findViewById(R.id.thumb);
        this.mStartPlay = findViewById(R.id.start_play);
        this.layoutLoading = findViewById(R.id.layout_loading);
        this.mLoading = findViewById(R.id.loading);
        this.tvLoading = findViewById(R.id.tv_loading);
        this.mNetWarning = findViewById(R.id.net_warning_layout);
        if (findViewById(R.id.status_btn) != null) {
            findViewById(R.id.status_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickPlayListener != null) {
                        mOnClickPlayListener.onClickPlay(mThumb, mThumbURL);
                    }
                    mNetWarning.setVisibility(View.GONE);
                    if (mControlWrapper != null) {
                        mControlWrapper.start();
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
     * Makes the whole overlay a start button; attach must have run before the first click, since
     * this handler calls mControlWrapper without the null check the status button uses.
     */
    public void setClickStart() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mControlWrapper.start();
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

    /**
     * The stored wrapper is what both click handlers use to start playback.
     */
    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.mControlWrapper = controlWrapper;
    }

    /**
     * Typical trace: PREPARING shows the overlay with the loading group, BUFFERING also hides the
     * thumbnail, and PLAYING hides the overlay; a later START_ABORT shows the overlay again with
     * the warning, while the start icon and loading group keep whatever visibility they had last.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        // The state is recorded before the switch, so mPlayState also holds values the switch
        // ignores, such as STATE_PREPARED or an unlisted state.
        this.mPlayState = playState;
        // Each case sets only the children it names, and every other child keeps its previous
        // visibility.
        switch (playState) {
            // These states hide only the overlay itself and leave its children as they were, so a
            // state that shows the overlay again also shows those old child settings.
            case DKVideoView.STATE_ERROR:
            case DKVideoView.STATE_PLAYING:
            case DKVideoView.STATE_PAUSED:
            case DKVideoView.STATE_PLAYBACK_COMPLETED:
            case DKVideoView.STATE_BUFFERED:
                setVisibility(View.GONE);
                return;
            // IDLE restores the initial look: thumbnail and start icon visible, loading group and
            // warning hidden.
            case DKVideoView.STATE_IDLE:
                setVisibility(View.VISIBLE);
                this.layoutLoading.setVisibility(View.GONE);
                this.mNetWarning.setVisibility(View.GONE);
                this.mStartPlay.setVisibility(View.VISIBLE);
                this.mThumb.setVisibility(View.VISIBLE);
                return;
            // The thumbnail is not touched, so it stays as the previous state left it.
            // STATE_BUFFERING hides it as well.
            case DKVideoView.STATE_PREPARING:
                setVisibility(View.VISIBLE);
                this.mStartPlay.setVisibility(View.GONE);
                this.mNetWarning.setVisibility(View.GONE);
                this.layoutLoading.setVisibility(View.VISIBLE);
                return;
            // PREPARED and any unlisted state leave every view unchanged.
            case DKVideoView.STATE_PREPARED:
            default:
                return;
            case DKVideoView.STATE_BUFFERING:
                setVisibility(View.VISIBLE);
                this.mStartPlay.setVisibility(View.GONE);
                this.mNetWarning.setVisibility(View.GONE);
                this.mThumb.setVisibility(View.GONE);
                this.layoutLoading.setVisibility(View.VISIBLE);
                return;
            // Only the warning is added here; clicking the status button hides it again and
            // restarts playback.
            case DKVideoView.STATE_START_ABORT:
                setVisibility(View.VISIBLE);
                this.mNetWarning.setVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * Only stores the URL; nothing is loaded until the status button passes it to the play
     * listener.
     */
    public void setThumbURL(String thumbUrl) {
        this.mThumbURL = thumbUrl;
    }

    @Override
    public void hide(Animation animation) {

    }

    @Override
    public void show(Animation animation) {

    }
}
