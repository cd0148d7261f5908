// Stand-in for GSYVideoPlayer's GSYVideoManager (relocated here under com.eltalor.video.gsyvideoplayer; not served by the registry): keeps track of the players that have started, so the back key can leave window fullscreen and a screen can release every player.
package com.eltalor.video.gsyvideoplayer;

import android.content.Context;

import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static final List<StandardGSYVideoPlayer> players = new ArrayList<>();

    /** Called by a player when it starts playing. */
    public static void add(StandardGSYVideoPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    /** Called by a player when it is released. */
    public static void remove(StandardGSYVideoPlayer player) {
        players.remove(player);
    }

    /** Takes a player of this context out of window fullscreen; true if one was in it. */
    public static boolean backFromWindowFull(Context context) {
        for (StandardGSYVideoPlayer player : new ArrayList<>(players)) {
            if (player.getContext() == context && player.isWindowFullscreen()) {
                player.exitWindowFullscreen();
                return true;
            }
        }
        return false;
    }

    /** Stops and releases every player. */
    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(players)) {
            player.release();
        }
        players.clear();
    }
}
