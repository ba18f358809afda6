// Stand-in for RongCloud CallKit's VideoPlugin (io.rong.callkit): the conversation input's "video call plugin";
// a tap places a video call with the conversation's target through RongCallKit (a plain stand-in that can't
// connect: see RongCallKit).
package io.rong.callkit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.calllib.RongCallCommon;
import io.rong.imkit1.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class VideoPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ic_video_call);
    }

    @Override
    public String obtainTitle(Context context) {
        return "视频通话";
    }

    @Override
    public void onClick(Fragment currentFragment, Conversation.ConversationType conversationType, String targetId) {
        RongCallKit.startSingleCall(currentFragment.requireContext(), targetId, RongCallCommon.CallMediaType.VIDEO);
    }
}
