/*
 * Helpers that route news, banner, favourite and column taps to the matching screen, plus a few
 * list utilities. Entry points such as showNewsContent, showCollect, showBannerContent and
 * showLMActivity pick a target from the item's ctype or column type. The news and favourite routes
 * first fire an asynchronous view report through SendClickHistory, then call the private or public
 * Go* builders that fill an Intent and start the activity. Every method is static and keeps no
 * state of its own, apart from reading the application's token and current user when reporting.
 */
package com.smart.core.xwmcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.smart.chunjingxiaojin.activity.LifeInfoActivity;
import com.smart.chunjingxiaojin.activity.NewsScanPicActivity;
import com.smart.chunjingxiaojin.activity.ShowWapActivity;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.chunjingxiaojin.adapter.section.HuoDongAdapter;
import com.smart.chunjingxiaojin.adapter.section.LunYingAdapter;
import com.smart.chunjingxiaojin.adapter.section.NewsLinerAdapter;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.circle2.Circle2Activity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.Viewnews;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XWMNewsUtil {

    /**
     * Opens the circle reply screen. The flag travels as a plain boolean extra, and the circle
     * item goes into a Bundle as a Serializable.
     */
    public static void GoCircleReplyActivity(Context context, CircleItem.Circle circle, boolean b) {
        Intent intent = new Intent(context, CircleReplyActivity.class);
        intent.putExtra("send_boolean", b);
        Bundle b1 = new Bundle();
        b1.putSerializable("send_object", circle);
        intent.putExtras(b1);
        context.startActivity(intent);
    }

    public static void GoLifeActivity(Context context, int id) {
        Intent intent = new Intent();
        intent.setClass(context, LifeInfoActivity.class);
        intent.putExtra("send_int", id);
        context.startActivity(intent);
    }

    /**
     * An mtype of 1 opens the video detail screen; any other value opens the plain news detail
     * screen. Both receive the item id as their int extra.
     */
    public static void GoNewInforActivity(Context context, NewsInfoList.NewsInfo newsInfo) {
        Intent intent = new Intent();
        if (newsInfo.getMtype() == 1) {
            intent.setClass(context, XWMVodDetailActivity.class);
        } else {
            intent.setClass(context, XWMNewsDetailActivity.class);
        }

        intent.putExtra("send_int", newsInfo.getId());
        context.startActivity(intent);

    }

    /**
     * The extra "type" is fixed at 0 here, so the recruit screen always treats the target as a
     * post.
     */
    public static void GoRecruitInfoActivity(Context context, NewsInfoList.NewsInfo newsInfo) {
        Intent intent = new Intent();
        intent.setClass(context, RecruitInfoActivity.class);
        intent.putExtra("send_int", newsInfo.getId());
        intent.putExtra("type", 0);//帖子
        context.startActivity(intent);

    }

    /**
     * The gallery screen is started with only the item id. An item with a null or empty image list
     * shows a toast instead of opening the screen.
     */
    public static void GoScanPictureActivity(Context context, NewsInfoList.NewsInfo newsInfo) {
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
            NewsScanPicActivity.startActivity(context, newsInfo.getId());
        } else {
            ToastHelper.showToastShort("当前图集没有图片");
        }
    }

    /**
     * The first image, or an empty string if there is none, becomes the page image. The turn URL
     * is passed as both URL arguments of WapOpinion, and the share and info flags come straight
     * from the caller.
     */
    public static void GoShowWapActivity(Context context, NewsInfoList.NewsInfo newsInfo, boolean share, boolean info) {

        String imgs = "";
        if (newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0) {
            imgs = newsInfo.getImgs().get(0);
        }

        WapOpinion wapOpinion = new WapOpinion(share, info, newsInfo.getTurnurl(), newsInfo.getTurnurl(), imgs, newsInfo.getTitle(), newsInfo.getId());
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);

    }

    public static void GoTypeinforActivity(Context context, NewsInfoList.NewsInfo newsInfo, String fragmentType) {
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);

        intent.putExtra("send_title", newsInfo.getTitle());
        // A turn URL that does not parse as an int leaves the column id at 0, so a value like
        // "abc" opens the screen with id 0 and does not throw.
        int inforid = 0;
        try {
            inforid = Integer.parseInt(newsInfo.getTurnurl());
        } catch (NumberFormatException e) {
        }

        intent.putExtra("send_int", inforid);
        intent.putExtra("send_fragmenttype", fragmentType);
        intent.putExtra("send_int_string", 1);
        context.startActivity(intent);
    }

    /**
     * The true flag tells the live screen that it was entered from a banner, so it shows a single
     * video.
     */
    public static void GoXWMLiveActivity(Context context, NewsInfoList.NewsInfo newsInfo) {
        Intent intent = new Intent();
        intent.setClass(context, XWMLiveActivity.class);
        intent.putExtra("send_int", newsInfo.getId());
        intent.putExtra("send_boolean", true);//表示是轮播进来，只显示单个视频
        context.startActivity(intent);

    }

    public static void GoXWMTypeActivity(Context context, int lm_id, String fragmentType, String title, int position) {
        Intent intent = new Intent();
        intent.setClass(context, XWMTypeActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", lm_id);
        intent.putExtra("send_fragmenttype", fragmentType);
        intent.putExtra("send_int_string", position);
        context.startActivity(intent);
    }

    /**
     * Unlike GoShowWapActivity, this opens XWMShowWapActivity with sharing on and info off. The
     * second URL is built by appending the item id to a fixed server path, so sharing does not
     * depend on the turn URL.
     */
    private static void GoXWMWapActivity(Context context, NewsInfoList.NewsInfo newsInfo) {
        String  imgs = "";
        if (newsInfo.getImgs()!=null && newsInfo.getImgs().size()>0){
            imgs = newsInfo.getImgs().get(0);
        }

        WapOpinion wapOpinion = new WapOpinion(true, false, newsInfo.getTurnurl(),
                "http://news.example:82/EraShow/get_link?infoid=" + newsInfo.getId(), imgs, newsInfo.getTitle(), newsInfo.getId());
        Intent intent = new Intent();
        intent.setClass(context, XWMShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);
    }

    /**
     * Reports a view of item id to the server without blocking. The caller starts navigation at
     * once, and the reply is handled later on the main thread.
     */
    private static void SendClickHistory(int id, int ctype) {
        String temp = DateUtil.getTempDate();
        Map<String, Object> argsMap = new HashMap<String, Object>();
        // The api token is the MD5 of the timestamp followed by the app token, and the same
        // timestamp is sent as "time".
        argsMap.put("apitoken", StringUtil.md5(temp + MyApplication.getInstance().getApitoken()));
        argsMap.put("time", temp);
        argsMap.put("id", id);
        // The session id is added only when a user is signed in, so anonymous views are reported
        // without it.
        if (MyApplication.getInstance().getCurrentUser() != null)
            argsMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMAPI().viewnews(argsMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (null != o) {
                    // The response is cast to Viewnews, so the API call must emit that type.
                    Viewnews news = (Viewnews) o;
                    if (news.getStatus() == 1) {
                        if (news.getData() != null) {
                            // The credit toast needs all of the following: status 1, non-null
                            // data, integral 1, and a ctype of 1. A ctype of 3 with integral 1
                            // shows nothing.
                            if (news.getData().getIntegral() == 1 && ctype == 1) {
                                ToastHelper.showCreditsToastShort("阅读 积分 +1");
                                //点击 成功 只有是 新闻 才显示积分加1
                            }
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Failures are consumed with no toast or retry, so a failed report never surfaces to
            // the user.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    /**
     * Reads the run of digits right after the first colon. For example, "zone:12abc" gives 12. It
     * returns 0 for an empty string, for a string without "zone:", or for a string with no digit
     * after the colon.
     */
    private static int getIdByUrl(String turnurl) {
        if (TextUtils.isEmpty(turnurl))
            return 0;

        if (turnurl.contains("zone:") == false)
            return 0;

        // The search is for the first colon in the whole string, not the one inside "zone:". With
        // "zone:" as a prefix, both are the same.
        int zone = turnurl.indexOf(":");
        String result = "";
        if (zone >= 0) {
            for (int i = zone + 1; i <= turnurl.length() - 1; i++) {
                char mc = turnurl.charAt(i);
                if (Character.isDigit(mc)) {
                    result += turnurl.charAt(i) + "";
                } else {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(result))
            return 0;

        // The result holds only digits at this point. A digit run longer than the int range would
        // still make parseInt throw NumberFormatException here.
        return Integer.parseInt(result);

    }

    /**
     * Marks each item read or unread from the local database, with one lookup per item. The list
     * passed in is modified in place and returned as the same object.
     */
    public static List<NewsInfoList.NewsInfo> isRead(List<NewsInfoList.NewsInfo> mNewsInfoList) {
        for (int i = 0; i < mNewsInfoList.size(); i++) {
            boolean existNews = DBHelper.getInstance().isExistNews(mNewsInfoList.get(i).getId());
            if (existNews) {
                mNewsInfoList.get(i).setReaded(true);
            } else {
                mNewsInfoList.get(i).setReaded(false);
            }

        }
        return mNewsInfoList;
    }

    /**
     * Returns -1 for text that is not a decimal int, including null, because Integer.parseInt
     * throws NumberFormatException in both cases.
     */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void showBannerContent(Context context, BannerInfoList.BannerInfo info) {
        // Copies the banner's routing fields into a temporary NewsInfo with style 0. Banners then
        // take the same ctype dispatch and view report as list items.
        NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
        newsInfo.setCtype(info.getCtype());
        newsInfo.setId(info.getId());
        newsInfo.setImgs(info.getImgs());
        newsInfo.setMtype(info.getMtype());
        newsInfo.setTitle(info.getTitle());
        newsInfo.setTurnurl(info.getTurnurl());
        newsInfo.setStyle(0);
        showNewsContent(context, newsInfo);
    }

    /**
     * The view report uses the favourite's target id, not the favourite record's own id. A ctype
     * outside 1 to 4 only sends the report and opens nothing.
     */
    public static void showCollect(Context context, CollectList.Collect collect, int type, boolean isSend) {
        SendClickHistory(collect.getTargetid(), collect.getCtype());
        switch (collect.getCtype()) {
            case 1:
                //新闻
                GoNewInforActivity(context, collect, type, isSend);
                break;
            case 2:
                //招聘
                Intent intent = new Intent();
                intent.setClass(context, RecruitInfoActivity.class);
                intent.putExtra("send_int", collect.getTargetid());
                intent.putExtra("type", 0);//帖子
                context.startActivity(intent);
                break;
            case 3:
                //进入直播
                Intent intent3 = new Intent();
                intent3.setClass(context, XWMLiveActivity.class);
                intent3.putExtra("send_int", collect.getTargetid());
                intent3.putExtra("send_boolean", true);//表示是轮播进来，只显示单个视频
                context.startActivity(intent3);
                break;
            case 4:
                //进入WAP
                String imgs = "";
                if (collect.getTargetimgs() != null && collect.getTargetimgs().size() > 0) {
                    imgs = collect.getTargetimgs().get(0);
                }

                // The first URL is empty, so the page relies on the link built from the target id.
                WapOpinion wapOpinion = new WapOpinion(true, false, "",
                        "http://news.example:82/EraShow/get_link?infoid=" + collect.getTargetid(), imgs, collect.getTitle(), collect.getTargetid());
                Intent intent1 = new Intent();
                intent1.setClass(context, XWMShowWapActivity.class);
                intent1.putExtra("send_object", wapOpinion);
                context.startActivity(intent1);
                break;
        }
    }

    public static void showLMActivity(Context context, LmInforList.LmData lmData) {
        // A style of 6 selects the three-column fragment; any other style uses the single-list
        // fragment. Both open XWMTypeActivity with position 1.
        if (lmData.getType() == 0) {
            if (lmData.getStyle() != 6) {
                //进入单列表
                GoXWMTypeActivity(context, lmData.getId(), "XWMFragmnetHome", lmData.getName(), 1);
            } else {
                //进入三列表
                GoXWMTypeActivity(context, lmData.getId(), "XWMFragment", lmData.getName(), 1);
            }
        } else if (lmData.getType() == 1) {
            int style = lmData.getStyle();
            //进入县域
            GoXWMTypeActivity(context, lmData.getId(), "XWMCountryFragment", lmData.getName(), 1);
        } else if (lmData.getType() == 2) {
            //进入圈子,含有id,zone
            if (lmData.getTurnurl().equals("zone")) {
                GoTypeinforActivity(context, lmData.getId(), "FragmentCircle", lmData.getName(), 1);
            } else if (lmData.getTurnurl().startsWith("zone:")) {//zone:县域编号
                int xianyuId = getIdByUrl(lmData.getTurnurl());
                Intent intent = new Intent();
                intent.setClass(context, Circle2Activity.class);
                intent.putExtra("send_title", lmData.getName());
                intent.putExtra("send_int", xianyuId);
                context.startActivity(intent);
            }
        } else if (lmData.getType() == 3) {
            //第三方
            String imgs = "";
            if (lmData.getImg() != null && lmData.getImg().length() > 0) {
                imgs = lmData.getImg();
            }

            // Third-party pages have no news id, so -1 is passed. Sharing is on, info is off, and
            // the turn URL serves as both URLs.
            WapOpinion wapOpinion = new WapOpinion(true, false, lmData.getTurnurl(), lmData.getTurnurl(), imgs,
                    lmData.getName(), -1);
            // A column type outside 0 to 3 falls through every branch and opens nothing.
            GoShowWapActivity(context, wapOpinion);
        }

    }

    public static void showNewsContent(Context context, NewsInfoList.NewsInfo newsInfo) {
        // The report is sent before the switch, so every ctype is counted, including unknown ones.
        // An unknown ctype falls back to the news detail screen.
        SendClickHistory(newsInfo.getId(), newsInfo.getCtype());
        switch (newsInfo.getCtype()) {
            case 1:
                //新闻
                GoNewInforActivity(context, newsInfo);
                break;
            case 2:
                //招聘
                GoRecruitInfoActivity(context, newsInfo);
                break;
            case 3:
                //进入直播
                GoXWMLiveActivity(context, newsInfo);
                break;
            case 4:
                //进入WAP
                GoXWMWapActivity(context, newsInfo);
                break;
            default:
                GoNewInforActivity(context, newsInfo);
                break;
        }
    }

    /**
     * Greys the title of a row that has been read, picking the title view by holder class. A
     * holder of any other class is left unchanged.
     */
    public static void updateView(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {

        if (holder instanceof NewsLinerAdapter.NewsItemViewHolder) {
            //普通新闻列表
            ((NewsLinerAdapter.NewsItemViewHolder) holder).title.setTextColor(Color.GRAY);
        } else if (holder instanceof NewsLinerAdapter.PicItemViewHolder) {
            //右侧带多有图
            ((NewsLinerAdapter.PicItemViewHolder) holder).title.setTextColor(Color.GRAY);
        } else if (holder instanceof NewsLinerAdapter.TextItemViewHolder) {
            //纯文字列表
            ((NewsLinerAdapter.TextItemViewHolder) holder).title.setTextColor(Color.GRAY);
        } else if (holder instanceof NewsLinerAdapter.TextImgViewHolder) {
            //文字/图片列表
            ((NewsLinerAdapter.TextImgViewHolder) holder).title.setTextColor(Color.GRAY);
        } else if (holder instanceof HuoDongAdapter.HuoDongViewHolder) {
            //本列表
            ((HuoDongAdapter.HuoDongViewHolder) holder).hd_title.setTextColor(Color.GRAY);
        } else if (holder instanceof LunYingAdapter.LunYingAdapterViewHolder) {
            //地球风格
            ((LunYingAdapter.LunYingAdapterViewHolder) holder).lueying_lm_title.setTextColor(Color.GRAY);
        } else if (holder instanceof XWMNewsLinerAdapter.TitleViewHolder) {
            ((XWMNewsLinerAdapter.TitleViewHolder) holder).title.setTextColor(Color.GRAY);
        }
    }

    /**
     * Same as the two-argument GoLifeActivity, with an added boolean extra.
     */
    public static void GoLifeActivity(Context context, int id, boolean rs) {
        Intent intent = new Intent();
        intent.setClass(context, LifeInfoActivity.class);
        intent.putExtra("send_int", id);
        intent.putExtra("send_boolean", rs);
        context.startActivity(intent);
    }

    public static void GoNewInforActivity(Context context, CollectList.Collect collect, int type, boolean rs) {
        Intent intent = new Intent();

        if (type == 1) {
            intent.setClass(context, XWMVodDetailActivity.class);
        } else {
            intent.setClass(context, XWMNewsDetailActivity.class);
        }

        // The boolean marks the detail screen as opened from history, and the favourite's target
        // id is the item id.
        intent.putExtra("send_boolean", rs);//表示查看历史新闻
        intent.putExtra("send_int", collect.getTargetid());
        context.startActivity(intent);

    }

    public static void GoTypeinforActivity(Context context, int inforid, String fragmentType, String title, int intString) {
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", inforid);
        intent.putExtra("send_fragmenttype", fragmentType);
        intent.putExtra("send_int_string", intString);
        context.startActivity(intent);
    }

    /**
     * Opens the generic ShowWapActivity with a WapOpinion the caller has already built, so the
     * caller controls both URLs and the flags.
     */
    public static void GoShowWapActivity(Context context, WapOpinion wapOpinion) {
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);

    }

}
