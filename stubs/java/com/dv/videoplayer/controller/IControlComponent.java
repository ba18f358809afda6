// Stand-in for the DKPlayer fork's com.dv.videoplayer.controller.IControlComponent (module not in this project,
// no registry serves it): a view laid over the player that the controller tells of every state change.
package com.dv.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

public interface IControlComponent {

    default void attach(ControlWrapper controlWrapper) {
    }

    View getView();

    /** playState: one of DKVideoView.STATE_*. */
    void onPlayStateChanged(int playState);

    /** playerState: DKVideoView.PLAYER_NORMAL or PLAYER_FULL_SCREEN. */
    default void onPlayerStateChanged(int playerState) {
    }

    /** In ms, about once a second while playing. */
    default void setProgress(int duration, int position) {
    }

    default void onLockStateChanged(boolean isLocked) {
    }

    default void adjustView(int orientation, int space) {
    }

    /** The controls are shown (a tap on the video). */
    default void show(Animation anim) {
    }

    /** The controls are hidden (a tap, or a few seconds without one). */
    default void hide(Animation anim) {
    }
}
