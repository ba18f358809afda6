/*
 * Plays videos in the square list using one DKVideoView, which is moved between rows'
 * player_container views. init builds the player and hooks scroll and detach listeners. When
 * scrolling stops, autoPlay starts the first fully visible video row. A row leaving the window
 * releases the player. mPlayingBean is compared by object identity to know whether the chosen row
 * is already playing, and releasing always resets it to a fresh empty SquareBean.
 * DKVideoViewManager tracks the player under TAG.
 */
package com.im.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dv.videoplayer.controller.NewsVideoController;
import com.dv.videoplayer.player.DKVideoView;
import com.dv.videoplayer.player.DKVideoViewManager;
import com.dv.videoplayer.view.CompleteView;
import com.dv.videoplayer.view.SquarePrepareView;
import com.im.adater.SquareListAdapter;
import com.im.bean.SquareBean;
import com.im.framework.util.ImgLoadUtil;
import com.dordabex.im.R;

/**
 * 广场列表里的视频播放：一个播放器在各行的 player_container 之间移动。点击视频行播放该行；
 * 列表停止滚动时自动播放第一个完整可见的视频行（静音）；正在播放的行滑出屏幕就释放。
 * mPlayingBean 为正在播放的帖子，构造时传入的空帖子表示没有在播放。
 */
public class AutoPlayPresenter {
    /**
     * The key under which the player is registered with DKVideoViewManager, and removed again on
     * release.
     */
    private static final String TAG = "square_list";

    /**
     * Compared with == against list items, so a placeholder bean never matches a real row.
     */
    private SquareBean mPlayingBean;
    private RecyclerView mRecyclerView;
    private DKVideoView mVideoView;
    private SquarePrepareView mPrepareView;

    public AutoPlayPresenter(SquareBean playingBean) {
        mPlayingBean = playingBean;
    }

    /**
     * Must run before startPlay or the listeners can do anything, since it creates the player and
     * keeps the RecyclerView. The player loops and starts muted.
     */
    public void init(FragmentActivity activity, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mVideoView = new DKVideoView(activity);
        mVideoView.setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // 释放后从行里移除，露出封面
                if (playState == DKVideoView.STATE_IDLE) {
                    removeFromParent();
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
            }
        });
        NewsVideoController controller = new NewsVideoController(activity);
        mPrepareView = new SquarePrepareView(activity);
        // Tapping the prepare view's start control is expected to start playback of the row the
        // player sits in.
        mPrepareView.setClickStart();
        controller.addControlComponent(mPrepareView);
        controller.addControlComponent(new CompleteView(activity));
        mVideoView.setVideoController(controller);
        mVideoView.setLooping(true);
        mVideoView.setMute(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Auto-play is checked only once scrolling has fully stopped, not on every frame
                // of a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlay();
                }
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // The player is released only when the detached row is the one that holds it. Rows
                // without a container, or with an empty one, are ignored.
                View container = view.findViewById(R.id.player_container);
                if (container != null && mVideoView.getParent() == container) {
                    releaseVideoView();
                }
            }
        });
    }

    /**
     * Does nothing unless the list uses a LinearLayoutManager and SquareListAdapter, because it
     * needs visible-position lookups and the backing beans.
     */
    private void autoPlay() {
        if (!(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Both calls return -1 when no row is fully visible. The i >= 0 guard then ends the loop
        // before any lookup.
        int first = manager.findFirstCompletelyVisibleItemPosition();
        int last = manager.findLastCompletelyVisibleItemPosition();
        // Only the first fully visible row that has a non-empty video url is considered. For
        // example, with rows 3 to 6 fully visible and videos in rows 4 and 6, only row 4 can
        // start.
        for (int i = first; i >= 0 && i <= last; i++) {
            SquareBean bean = getBean(i);
            if (bean != null && bean.getVideoUrl() != null && !bean.getVideoUrl().isEmpty()) {
                // If that row is already playing, playback goes on untouched, so every idle scroll
                // state does not restart it.
                if (bean != mPlayingBean) {
                    startPlay(i);
                }
                return;
            }
        }
    }

    private SquareBean getBean(int position) {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        // Returns null for a different adapter type or a position outside the adapter, so callers
        // can treat any bad position as "no bean".
        if (!(adapter instanceof SquareListAdapter) || position < 0 || position >= adapter.getItemCount()) {
            return null;
        }
        return ((SquareListAdapter) adapter).getDatas().get(position);
    }

    /**
     * 在 position 行的 player_container 里播放该帖子的视频
     */
    public void startPlay(int position) {
        // Needs a bound view holder at this position, so it only works for rows currently laid out
        // on screen.
        SquareBean bean = getBean(position);
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (bean == null || holder == null || mVideoView == null) {
            return;
        }
        FrameLayout container = holder.itemView.findViewById(R.id.player_container);
        if (container == null) {
            return;
        }
        // The old playback is released first. That also resets mPlayingBean, so the next line must
        // come after it.
        releaseVideoView();
        mPlayingBean = bean;
        // The cover is loaded into the prepare view's thumbnail, shown with the loading image
        // until the video starts.
        ImgLoadUtil.loadWrap(mRecyclerView.getContext(), bean.getVideoImg(), mPrepareView.getmThumb(), com.im.framework.R.drawable.ic_loading_48_48);
        mVideoView.setUrl(bean.getVideoUrl());
        // Adding the single player to this row's container is what moves it. removeFromParent
        // during the release has already detached it from any earlier row.
        container.addView(mVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DKVideoViewManager.instance().add(mVideoView, TAG);
        mVideoView.start();
    }

    /**
     * Public so the host can stop playback, for example when leaving the screen. Calling it when
     * nothing plays still resets mPlayingBean.
     */
    public void releaseVideoView() {
        if (mVideoView == null) {
            return;
        }
        mVideoView.release();
        // Leaves full screen after release, so the view is back in normal layout before it is
        // removed from its parent.
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        removeFromParent();
        DKVideoViewManager.instance().remove(TAG);
        // A new empty bean matches no list row by identity, so the next autoPlay may start any
        // video row again.
        mPlayingBean = new SquareBean();
    }

    /**
     * Called both on release and from the STATE_IDLE callback. The instanceof check makes a second
     * call harmless when the player is already detached.
     */
    private void removeFromParent() {
        ViewParent parent = mVideoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mVideoView);
        }
    }
}
