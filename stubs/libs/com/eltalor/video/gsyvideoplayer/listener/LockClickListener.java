// Stand-in for GSYVideoPlayer's LockClickListener (relocated here under com.eltalor.video.gsyvideoplayer; not served by the registry): told when the fullscreen lock button locks or unlocks the controls.
package com.eltalor.video.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
