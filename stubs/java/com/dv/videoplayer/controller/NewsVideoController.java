// Stand-in for the DKPlayer fork's com.dv.videoplayer.controller.NewsVideoController (module not in this project,
// no registry serves it): lays its components over the video and tells them the player's states; a tap shows or
// hides the controls, a double tap plays or pauses, a sideways drag seeks (shown by NewsGestureView); with
// orientation on, turning the phone sideways while playing goes full screen and back.
package com.dv.videoplayer.controller;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dv.videoplayer.player.DKVideoView;
import com.dv.videoplayer.view.NewsGestureView;

import java.util.ArrayList;
import java.util.List;

public class NewsVideoController extends FrameLayout {

    private static final int FADE_OUT_MS = 4000;

    private final List<IControlComponent> mComponents = new ArrayList<>();
    private DKVideoView mPlayer;
    private ControlWrapper mControlWrapper;
    private boolean mShowing;
    private boolean mSimplePortraitMode;
    private OrientationEventListener mOrientationListener;
    private int mLastOrientation = -1;
    private boolean mSliding;
    private int mSlideStart;
    private int mSlidePosition;
    private final GestureDetector mGestureDetector;

    private final Runnable mFadeOut = this::hide;
    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int position = updateProgress();
            if (mPlayer != null && mPlayer.isPlaying()) {
                postDelayed(this, 1000 - position % 1000);
            }
        }
    };

    public NewsVideoController(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mSliding = false;
                mSlideStart = mPlayer.getCurrentPosition();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSimplePortraitMode && !mPlayer.isFullScreen()) {
                    mControlWrapper.togglePlay();
                } else if (mShowing) {
                    hide();
                } else {
                    show();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mControlWrapper.togglePlay();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                // 横向滑动调节进度：整个宽度对应最多两分钟
                int duration = mPlayer.getDuration();
                int range = Math.min(duration, 120000);
                int position = mSlideStart + (int) ((e2.getX() - e1.getX()) / getWidth() * range);
                mSlidePosition = Math.max(0, Math.min(duration, position));
                mSliding = true;
                for (IControlComponent component : mComponents) {
                    if (component instanceof NewsGestureView) {
                        ((NewsGestureView) component).onPositionChange(mSlidePosition, mPlayer.getCurrentPosition(), duration);
                    }
                }
                return true;
            }
        });
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            mComponents.add(component);
            addView(component.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (mControlWrapper != null) {
                component.attach(mControlWrapper);
            }
        }
    }

    /** Called by DKVideoView.setVideoController. */
    public void setMediaPlayer(DKVideoView player) {
        mPlayer = player;
        mControlWrapper = new ControlWrapper(player);
        for (IControlComponent component : mComponents) {
            component.attach(mControlWrapper);
        }
    }

    /** true: follow the phone's orientation while playing (sideways = full screen). */
    public void setEnableOrientation(boolean enableOrientation) {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int angle) {
                    onOrientation(angle);
                }
            };
        }
        if (enableOrientation) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    /** true: out of full screen a tap plays or pauses instead of showing the controls. */
    public void setSimplePortraitMode(boolean simplePortraitMode) {
        mSimplePortraitMode = simplePortraitMode;
    }

    private void onOrientation(int angle) {
        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN || mPlayer == null) {
            return;
        }
        int orientation = (angle > 60 && angle < 120) || (angle > 240 && angle < 300) ? 1
                : (angle < 30 || angle > 330) ? 0 : mLastOrientation;
        if (orientation == mLastOrientation) {
            return;
        }
        mLastOrientation = orientation;
        if (!mPlayer.isPlaying()) {
            return;
        }
        if (orientation == 1 && !mPlayer.isFullScreen()) {
            mPlayer.startFullScreen();
        } else if (orientation == 0 && mPlayer.isFullScreen()) {
            mPlayer.stopFullScreen();
        }
    }

    /** Called by DKVideoView on each play state. */
    public void setPlayState(int playState) {
        for (IControlComponent component : mComponents) {
            component.onPlayStateChanged(playState);
        }
        switch (playState) {
            case DKVideoView.STATE_PLAYING:
                removeCallbacks(mShowProgress);
                post(mShowProgress);
                break;
            case DKVideoView.STATE_PAUSED:
                removeCallbacks(mShowProgress);
                updateProgress();
                show();
                break;
            case DKVideoView.STATE_BUFFERING:
            case DKVideoView.STATE_BUFFERED:
            case DKVideoView.STATE_PREPARING:
            case DKVideoView.STATE_PREPARED:
                break;
            default:
                removeCallbacks(mShowProgress);
                removeCallbacks(mFadeOut);
                mShowing = false;
                break;
        }
    }

    /** Called by DKVideoView on entering or leaving full screen. */
    public void setPlayerState(int playerState) {
        for (IControlComponent component : mComponents) {
            component.onPlayerStateChanged(playerState);
        }
    }

    private int updateProgress() {
        int duration = mPlayer.getDuration();
        int position = mPlayer.getCurrentPosition();
        for (IControlComponent component : mComponents) {
            component.setProgress(duration, position);
        }
        return position;
    }

    private void show() {
        if (!mShowing) {
            mShowing = true;
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            for (IControlComponent component : mComponents) {
                component.show(animation);
            }
        }
        removeCallbacks(mFadeOut);
        if (mPlayer.isPlaying()) {
            postDelayed(mFadeOut, FADE_OUT_MS);
        }
    }

    private void hide() {
        removeCallbacks(mFadeOut);
        if (mShowing) {
            mShowing = false;
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(300);
            for (IControlComponent component : mComponents) {
                component.hide(animation);
            }
        }
    }

    private boolean isInPlaybackState() {
        int state = mPlayer == null ? DKVideoView.STATE_IDLE : mPlayer.getCurrentPlayState();
        return state == DKVideoView.STATE_PLAYING || state == DKVideoView.STATE_PAUSED
                || state == DKVideoView.STATE_BUFFERING || state == DKVideoView.STATE_BUFFERED;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isInPlaybackState()) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSliding) {
            mSliding = false;
            mPlayer.seekTo(mSlidePosition);
            for (IControlComponent component : mComponents) {
                if (component instanceof NewsGestureView) {
                    ((NewsGestureView) component).onStopSlide();
                }
            }
        }
        return true;
    }
}
