package com.smart.core.xwmcenter;

import com.smart.chunjingxiaojin.R;

/**
 * Text news detail page: the video page without the player. The article header, related news and
 * a paged comment list in one RecyclerView, plus like, favourite, share and comment actions, all
 * come from XWMVodDetailActivity. The binding leaves mPlayerView null, so the page skips the
 * player, the fullscreen window and the player's back handling.
 */
public class XWMNewsDetailActivity extends XWMVodDetailActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmnews_detail;
    }
}
