/*
 * Routes taps on news items, push notifications, column entries, banners and favourites to the
 * right Android screen, and reports article views to the server. Most entry points map an integer
 * or string type code to a starter method, which fills an Intent with shared extra keys
 * ("send_int", "send_title", "send_fragmenttype", "send_int_string", "send_boolean",
 * "send_object") and starts the activity. Pushes and banners are first copied into a NewsInfo so
 * they can reuse the same starters. Network calls run on the io scheduler and deliver results on
 * the main thread; the view report ignores its outcome, while the user-role check opens a screen
 * once the server replies.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.smart.chunjingxiaojin.activity.AudioDetailActivity;
import com.smart.chunjingxiaojin.activity.LifeInfoActivity;
import com.smart.chunjingxiaojin.activity.NewsDetailActivity;
import com.smart.chunjingxiaojin.activity.NewsScanPicActivity;
import com.smart.chunjingxiaojin.activity.ShowWapActivity;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.activity.VodDetailActivity;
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
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_2.PushNews;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.simultaneousadvance.AdvanceUser;
import com.smart.core.simultaneousadvance.GuiderDetailActivity;
import com.smart.core.simultaneousadvance.SimAdvTypeinforActivity;
import com.smart.core.xwmcenter.XWMTypeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * Stateless holder of static helpers, so it can be called from any screen that has a Context; each
 * call starts at most one activity.
 */
public class NewsUtil {

    /**
     * 查看新闻详细内容
     * @param context
     * @param item
     */
    public static void showNewsContent(Context context, NewsInfoList.NewsInfo item){
        // The view is reported before dispatching, for every ctype, including the QR-code and
        // web-page cases that never open an article.
        SendClickHistory(item.getId());
        // ctype 1, 3 and any unlisted value open the detail screen chosen by mtype; 4 and 5 open a
        // column or topic screen; 6 to 10 open a web page; 99 opens the logged-in vote page.
        switch (item.getCtype()){
            case 1:
                //显示新闻详情
                GoNewInforActivity(context, item);
                break;
            case 2:
                //显示图片集
                GoScanPictureActivity(context, item);
                break;
            case 3:

                // Treated exactly like ctype 1.
                GoNewInforActivity(context, item);
                break;
            case 4:
                GoTypeinforActivity(context, item, "FragmentColNews");
                break;
            case 5:
                //专题
                GoTypeinforActivity(context, item, "SubjectFragment");
                break;
            case 6:
                // The web-page cases differ only in the fourth argument: 6, 7 and 10 pass needcity
                // true, while 8 and 9 pass false; needphoto is true for all of them.
                GoShowWapActivity(context, item,true,true);
                break;
            case 7:
                GoShowWapActivity(context, item,true,true);
                break;
            case 8:
                GoShowWapActivity(context, item,true,false);
                break;
            case 9:
                GoShowWapActivity(context, item,true,false);
                break;
            case 10:
                GoShowWapActivity(context, item,true, true);
                break;
            case 99:
                //扫二维码
                GoUserLoginActivity(context,item, false,false);
                break;
            default:
                GoNewInforActivity(context, item);
                break;
        }
    }

    /**
     * 推送通知
     * @param context
     * @param pushnews
     */
    public static void showNewsContent(Context context, PushNews pushnews) {
        // A push carries only a title, a string ctype and a string value, so a fresh NewsInfo is
        // built for each case. In the web and column cases the value is a URL or column id and
        // goes into turnurl with id -1; in the picture and default cases the value is the article
        // id.
        NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
        switch (pushnews.getCtype()) {
            case "2":
                newsInfo.setTitle(pushnews.getTitle());
                // A non-numeric value gives id -1 through parseInt below, and -1 is then reported
                // and opened.
                newsInfo.setId(parseInt(pushnews.getValue()));
                newsInfo.setCtype(parseInt(pushnews.getCtype()));
                // Only the picture case and the default case report a view; the cases that set id
                // to -1 send nothing.
                SendClickHistory(newsInfo.getId(), newsInfo.getCtype());
                // Opens the gallery directly instead of through GoScanPictureActivity, because
                // this NewsInfo has no images and that method would only show its empty-gallery
                // toast.
                NewsScanPicActivity.startActivity(context, newsInfo.getId());
                break;
            case "7":
                newsInfo.setTitle(pushnews.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushnews.getCtype()));
                newsInfo.setTurnurl(pushnews.getValue());
                // The built item has no images, so the web page gets an empty icon string.
                GoShowWapActivity(context, newsInfo, true, true);
                break;
            case "4":
                newsInfo.setTitle(pushnews.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushnews.getCtype()));
                newsInfo.setTurnurl(pushnews.getValue());
                // GoTypeinforActivity parses turnurl, so a push value such as "25" opens column
                // 25.
                GoTypeinforActivity(context, newsInfo, "FragmentColNews");
                break;
            case "5":
                newsInfo.setTitle(pushnews.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushnews.getCtype()));
                newsInfo.setTurnurl(pushnews.getValue());
                GoTypeinforActivity(context, newsInfo, "SubjectFragment");
                break;
            case "6":
                newsInfo.setTitle(pushnews.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushnews.getCtype()));
                newsInfo.setTurnurl(pushnews.getValue());
                GoShowWapActivity(context, newsInfo, true, true);
                break;
            case "8":
                newsInfo.setTitle(pushnews.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushnews.getCtype()));
                newsInfo.setTurnurl(pushnews.getValue());
                // As in the list path, ctypes 8 and 9 pass needcity false, while 6, 7 and 10 pass
                // true.
                GoShowWapActivity(context, newsInfo, true, false);
                break;
            case "9":
                newsInfo.setTitle(pushnews.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushnews.getCtype()));
                newsInfo.setTurnurl(pushnews.getValue());
                GoShowWapActivity(context, newsInfo, true, false);
                break;
            case "10":
                newsInfo.setTitle(pushnews.getTitle());
                newsInfo.setId(-1);
                newsInfo.setCtype(parseInt(pushnews.getCtype()));
                newsInfo.setTurnurl(pushnews.getValue());
                GoShowWapActivity(context, newsInfo, true, true);
                break;
            default:
                // Any other ctype, "1" and "3" among them, opens the plain news page. Mtype is forced
                // to 0, so a push never reaches the video or audio detail screens.
                newsInfo.setTitle(pushnews.getTitle());
                newsInfo.setId(parseInt(pushnews.getValue()));
                newsInfo.setCtype(parseInt(pushnews.getCtype()));
                newsInfo.setMtype(0);
                SendClickHistory(newsInfo.getId(), newsInfo.getCtype());

                GoNewInforActivity(context, newsInfo);
                break;

        }

    }

    /**
     * 查看栏目的内容
     * @param context
     * @param lm
     */
    public static void showLMActivity(Context context, LmInforList.LmData lm) {
        // type selects the family: 0 is a column screen picked by style, 1 is a list screen, 2 is
        // a circle or special entry picked by turnurl, 3 is a web page. Any other type does
        // nothing.
        if (lm.getType() == 0) {
            switch (lm.getStyle()) {
                case 1:
                    // Every column call passes 1 as the "send_int_string" extra.
                    GoTypeinforActivity(context, lm.getId(), "ZhengWuFragment", lm.getName(), 1);
                    break;
                case 2:
                    GoTypeinforActivity(context, lm.getId(), "XiangZhengFragment", lm.getName(), 1);
                    break;
                case 3:
                    GoTypeinforActivity(context, lm.getId(), "SingleFragment", lm.getName(), 1);
                    break;
                case 4:
                    GoTypeinforActivity(context, lm.getId(), "TianFuFragment", lm.getName(), 1);
                    break;
                case 5:
                    GoTypeinforActivity(context, lm.getId(), "ListvodFragment", lm.getName(), 1);
                    break;
                case 6:
                    GoTypeinforActivity(context, lm.getId(), "XWMFragment", lm.getName(), 1);
                    break;
                case 7:
                    GoTypeinforActivity(context, lm.getId(), "XWMCountryFragment", lm.getName(), 1);
                    break;
                case 8:
                    GoTypeinforActivity(context, lm.getId(), "XiangZhengTwoFragment", lm.getName(), 1);
                    break;
                case 11:
                    GoTypeinforActivity(context, lm.getId(), "CountryTabFragment", lm.getName(), 1);
                    break;
                case 12:
                    GoTypeinforActivity(context, lm.getId(), "FragmentCountryNews", lm.getName(), 1);
                    break;
                default:
                    // Styles 9 and 10, and any style not listed, fall back to HomeFragment.
                    GoTypeinforActivity(context, lm.getId(), "HomeFragment", lm.getName(), 1);
                    break;
            }
        } else if (lm.getType() == 1) {
            // modeltype 4 wins over style, so such a column always opens FragmentColNews.
            if (lm.getModeltype() == 4) {

                GoTypeinforActivity(context, lm.getId(), "FragmentColNews", lm.getName(), 1);

            } else {
                switch (lm.getStyle()) {
                    case 1:
                        GoTypeinforActivity(context, lm.getId(), "HuoDongFragment", lm.getName(), 1);
                        break;
                    case 2:
                        GoTypeinforActivity(context, lm.getId(), "LunYingFragment", lm.getName(), 1);
                        break;
                    case 100:
                        GoTypeinforActivity(context, lm.getId(), "BigShopFragment", lm.getName(), 1);
                        break;
                    default:
                        GoTypeinforActivity(context, lm.getId(), "FragmentColNews", lm.getName(), 1);
                        break;
                }
            }
        } else if (lm.getType() == 2) {
            // Exact string comparisons, so a null turnurl simply fails both tests and moves on.
            if ("zone".equals(lm.getTurnurl())) {
                GoTypeinforActivity(context, lm.getId(), "FragmentCircle", lm.getName(), 1);
            } else {
                if ("newsupporter".equals(lm.getTurnurl())) {
                    // The branch continues only when isFastClick returns true; otherwise the tap
                    // is ignored without feedback.
                    if (CommonUtil.isFastClick()) {
                        // Three outcomes: with no user, the login screen opens with a short toast;
                        // with a user whose ismobilerz is 1, the role check runs; any other
                        // ismobilerz gives a long toast pointing to phone binding.
                        if (MyApplication.getInstance().getCurrentUser() == null) {
                            Intent intent = new Intent();
                            intent.setClass(context, UserLoginActivity.class);
                            context.startActivity(intent);
                            ToastHelper.showToastShort("请登录");
                        } else if (MyApplication.getInstance().getCurrentUser().getIsmobilerz() == 1) {
                            // The role check reads the current user's sid, so it is reached only
                            // after the null check above.
                            GetSimultType(context);
                        } else {
                            ToastHelper.showToastLong("请到 我的—>个人信息—>绑定手机 完善信息");
                        }
                    }
                } else if (lm.getTurnurl().startsWith("zone:")) {
                    int zoneId = getIdByUrl(lm.getTurnurl());
                    Intent intent = new Intent();
                    intent.setClass(context, Circle2Activity.class);
                    intent.putExtra("send_title", lm.getName());
                    intent.putExtra("send_int", zoneId);
                    context.startActivity(intent);
                }
            }
        } else if (lm.getType() == 3) {
            // pic stays "" when the image is null or empty, so WapOpinion always receives a
            // non-null string.
            String pic = "";
            if (lm.getImg() != null && lm.getImg().length() > 0) {
                pic = lm.getImg();
            }
            // needphoto true, needcity false, and the turnurl passed in both URL slots; -1 stands
            // for no article id.
            WapOpinion wapOpinion = new WapOpinion(true, false, lm.getTurnurl(),
                    lm.getTurnurl(), pic, lm.getName(), -1);
            GoShowWapActivity(context, wapOpinion);
        }
    }

    /**
     * 字符串转int类型
     * @param strValue
     * @return
     */
    public static int parseInt(String strValue) {
        // -1 is the failure value. Integer.parseInt throws NumberFormatException for null, empty,
        // non-numeric or out-of-range text, so "12" gives 12 while "abc" or null gives -1.
        int value = -1;
        try {
            value = Integer.parseInt(strValue);
        } catch (NumberFormatException e) {

        }
        return value;
    }

    /**
     * 收藏
     *
     * @param context
     * @param collect
     */
    public static void showCollect(Context context, CollectList.Collect collect, int classtype, boolean isdetail) {
        // typeid 0 is an article, 1 is a topic and 29 is a life-info entry. Values 2 to 28 are
        // explicit no-ops, and any unlisted value also does nothing.
        switch (collect.getTypeid()) {
            case 0:
                // Only the article case reports a view.
                NewsUtil.SendClickHistory(collect.getTargetid());
                // classtype comes from the caller, not from the favourite, and chooses between the
                // video, audio and article screens.
                NewsUtil.GoNewInforActivity(context, collect, classtype, isdetail);
                break;
            case 1:
                // Passes 0 as "send_int_string", unlike the column calls in showLMActivity, which
                // pass 1.
                NewsUtil.GoTypeinforActivity(context, collect.getTargetid(), "SubjectFragment", collect.getTitle(), 0);
                break;
            case 2://暂不支持该新闻内容
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                break;
            case 29:
                NewsUtil.GoLifeActivity(context, collect.getTargetid(), isdetail);
                break;
        }
    }

    /**
     * 显示banner的内容
     * @param context
     * @param bannerInfo
     */
    public static void showBannerContent(Context context, BannerInfoList.BannerInfo bannerInfo){
        // The banner fields are copied into a NewsInfo so that banners follow the same ctype
        // routing and view report as list items. style is fixed to 0.
        NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
        newsInfo.setCtype(bannerInfo.getCtype());
        newsInfo.setId(bannerInfo.getId());
        newsInfo.setImgs(bannerInfo.getImgs());
        newsInfo.setMtype(bannerInfo.getMtype());
        newsInfo.setTitle(bannerInfo.getTitle());
        newsInfo.setTurnurl(bannerInfo.getTurnurl());
        newsInfo.setStyle(0);
        showNewsContent(context, newsInfo);
    }

    /**
     * The circle object travels as a Serializable in the bundle under "send_object", and isreply
     * goes in "send_boolean".
     */
    public static void GoCircleReplyActivity(Context context, CircleItem.Circle circle, boolean isreply) {
        Intent intent = new Intent(context, CircleReplyActivity.class);
        intent.putExtra("send_boolean", isreply);
        Bundle bundle = new Bundle();
        bundle.putSerializable("send_object", circle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void GoLifeActivity(Context context, int id) {
        Intent intent = new Intent();
        intent.setClass(context, LifeInfoActivity.class);
        intent.putExtra("send_int", id);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, plus the isdetail flag in "send_boolean".
     */
    public static void GoLifeActivity(Context context, int id, boolean isdetail) {
        Intent intent = new Intent();
        intent.setClass(context, LifeInfoActivity.class);
        intent.putExtra("send_int", id);
        intent.putExtra("send_boolean", isdetail);
        context.startActivity(intent);
    }

    public static void GoNewInforActivity(Context context, NewsInfoList.NewsInfo item) {
        Intent intent = new Intent();
        // mtype 1 opens the video screen, 2 the audio screen, and anything else, including the 0
        // forced for pushes, the article screen. Each screen receives only the id.
        if(item.getMtype() == 1) {
            intent.setClass(context, VodDetailActivity.class);
        } else if( item.getMtype() == 2) {
            intent.setClass(context, AudioDetailActivity.class);
        } else {
            intent.setClass(context, NewsDetailActivity.class);
        }
        intent.putExtra("send_int", item.getId());
        context.startActivity(intent);
    }

    public static void GoNewInforActivity(Context context, CollectList.Collect collect, int classtype, boolean isdetail) {
        Intent intent = new Intent();
        // Same mapping as mtype in the other overloads, but the value is supplied by the caller,
        // and the favourite's targetid is the id that gets sent.
        if (classtype == 1) {
            intent.setClass(context, VodDetailActivity.class);
        } else if (classtype == 2) {
            intent.setClass(context, AudioDetailActivity.class);
        } else {
            intent.setClass(context, NewsDetailActivity.class);
        }
        intent.putExtra("send_boolean", isdetail);
        intent.putExtra("send_int", collect.getTargetid());
        context.startActivity(intent);
    }

    /**
     * Same mtype routing, for an already loaded detail record, such as a related item shown on a
     * detail page.
     */
    public static void GoNewInforActivity(Context context, NewsDetailInfo.DetailInfo item) {
        Intent intent = new Intent();
        if(item.getMtype() == 1) {
            intent.setClass(context, VodDetailActivity.class);
        } else if(item.getMtype() == 2){
            intent.setClass(context, AudioDetailActivity.class);
        } else {
            intent.setClass(context, NewsDetailActivity.class);
        }
        intent.putExtra("send_int", item.getId());
        context.startActivity(intent);
    }

    public static void GoScanPictureActivity(Context context, NewsInfoList.NewsInfo item) {
        // A null or empty image list shows a short toast instead of opening the gallery, so list
        // items with ctype 2 need at least one image.
        if(item.getImgs() != null && item.getImgs().size() >0) {
            NewsScanPicActivity.startActivity(context, item.getId());
        } else {
            ToastHelper.showToastShort("当前图集没有图片");
        }
    }

    public static void GoShowWapActivity(Context context, NewsInfoList.NewsInfo item, boolean needphoto, boolean needcity) {
        String icon = "";
        // The first image, if any, becomes the page icon; with no images it stays "".
        if(item.getImgs() != null && item.getImgs().size() >0) {
            icon = item.getImgs().get(0);
        }
        // turnurl is passed in both URL slots, and the item id follows; pushes and column entries
        // use -1 there.
        WapOpinion wapOpinion = new WapOpinion(needphoto,needcity,item.getTurnurl(), item.getTurnurl(), icon, item.getTitle(), item.getId());
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);
    }

    public static void GoShowWapActivity(Context context, WapOpinion wapOpinion) {
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);
    }

    /**
     * turnurl holds the column id here. For example, "31" sends 31, and a non-numeric or null
     * turnurl sends 0 rather than the -1 that parseInt would give.
     */
    public static void GoTypeinforActivity(Context context, NewsInfoList.NewsInfo item, String fragmenttype) {
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title", item.getTitle());
        int push = 0;
        try {
            push = Integer.parseInt(item.getTurnurl());
        } catch (NumberFormatException e) {
        }
        intent.putExtra("send_int", push);
        intent.putExtra("send_fragmenttype", fragmenttype);
        // The column screen always receives 1 here, whatever the item's ctype.
        intent.putExtra("send_int_string", 1);
        context.startActivity(intent);
    }

    public static void GoUserLoginActivity(Context context, NewsInfoList.NewsInfo item, boolean needphoto, boolean needcity) {
        // With no logged-in user, the vote page is not opened; a long toast is shown and the login
        // screen starts instead.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastLong("请登录后扫描二维码参与活动");
            Intent intent = new Intent();
            intent.setClass(context, UserLoginActivity.class);
            context.startActivity(intent);
        }else{
            String icon = "";
            if(item.getImgs() != null && item.getImgs().size() >0) {
                icon = item.getImgs().get(0);
            }
            // The first URL is a fixed vote address with the user's uid appended as a query
            // parameter, and the second is the same address without it. The item supplies the
            // icon, title and id.
            WapOpinion wapOpinion = new WapOpinion(needphoto, needcity, "https://www.vote-portal.example/ProjectVote/DoVote?uid=" + MyApplication.getInstance().getCurrentUser().getUid(),
                    "https://www.vote-portal.example/ProjectVote/DoVote", icon, item.getTitle(), item.getId());
            Intent intent = new Intent();
            intent.setClass(context, ShowWapActivity.class);
            intent.putExtra("send_object", wapOpinion);
            context.startActivity(intent);
        }
    }

    /**
     * General column starter: the caller chooses the fragment name, the title, the id and the
     * "send_int_string" value.
     */
    public static void GoTypeinforActivity(Context context, int id, String fragmenttype, String title, int type) {
        Intent intent = new Intent();
        intent.setClass(context, TypeinforActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragmenttype);
        intent.putExtra("send_int_string", type);
        context.startActivity(intent);
    }

    /**
     * Same extras as GoTypeinforActivity, but it targets XWMTypeActivity, and "send_int_string" is
     * always 1.
     */
    public static void GoXWMTypeActivity(Context context, int id, String fragmenttype, String title, int type) {
        Intent intent = new Intent();
        intent.setClass(context, XWMTypeActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragmenttype);
        intent.putExtra("send_int_string", 1);
        context.startActivity(intent);
    }

    /**
     * Asks the server for the current user's role and opens the matching screen. Requires a
     * logged-in user, because the sid is read without a null check.
     */
    private static void GetSimultType(final Context context) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> fields = new HashMap<>();
        // The request is signed as md5(time + app api token), and the same time is sent alongside
        // it, so both must come from one getTempDate call.
        fields.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        fields.put("time", time);
        fields.put("sid",  MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.GetAdvanceAPI()
                .checkuser(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   // A null reply, a status other than 1 or missing data ends
                                   // silently; only a code other than 1, 2 or 3 shows the
                                   // no-permission toast.
                                   if (object != null){
                                       // The reply arrives typed as Object and is cast to
                                       // AdvanceUser here.
                                       AdvanceUser user = (AdvanceUser) object;
                                       if (user.getStatus() == 1){
                                           if (user.getData() != null){
                                               if (user.getData().getCode() == 1){
                                                   //管理员
                                                   NewsUtil.GoAdvTypeinforActivity(context, 0, "AdminFragment", "两联一进管理系统", 1);
                                               }else if (user.getData().getCode() == 2){
                                                   //领队
                                                   Intent intent = new Intent(context, GuiderDetailActivity.class);
                                                   // Code 2 bypasses SimAdvTypeinforActivity, opens the
                                                   // detail screen directly with the returned id, and
                                                   // sends 2 in "send_int_string".
                                                   intent.putExtra("send_int", user.getData().getId());
                                                   intent.putExtra("send_int_string", 2);
                                                   context.startActivity(intent);
                                               }else if (user.getData().getCode() == 3){
                                                   //队员
                                                   NewsUtil.GoAdvTypeinforActivity(context, user.getData().getId(), "FollowerDetailFragment", "", 3);
                                               }else{
                                                   ToastHelper.showToastShort("暂无权限");
                                               }
                                           }
                                       }
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any network or parsing error, including a failed cast above,
                                // ends here and shows a short retry toast.
                                ToastHelper.showToastShort("获取权限失败，请稍后重试");
                            }
                        }, new Action() {
                            // Nothing happens on completion.
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }

    /**
     * Same extras as GoTypeinforActivity, but it targets SimAdvTypeinforActivity, which is used
     * for the role screens opened after the server check.
     */
    public static void GoAdvTypeinforActivity(Context context, int id, String fragmenttype, String title, int type) {
        Intent intent = new Intent();
        intent.setClass(context, SimAdvTypeinforActivity.class);
        intent.putExtra("send_title", title);
        intent.putExtra("send_int", id);
        intent.putExtra("send_fragmenttype", fragmenttype);
        intent.putExtra("send_int_string", type);
        context.startActivity(intent);
    }
    /**
     * Marks each item in place from the local database, with one lookup by id per item, and
     * returns the same list object rather than a copy. An empty list is returned unchanged.
     */
    public static List<NewsInfoList.NewsInfo> isRead(List<NewsInfoList.NewsInfo> datas) {
        for (int i = 0; i < datas.size(); i++) {
            if (DBHelper.getInstance().isExistNews(datas.get(i).getId())) {
                datas.get(i).setReaded(true);
            } else {
                datas.get(i).setReaded(false);
            }
        }
        return datas;
    }

    /**
     * Greys the title of a row that has been read. Holders of any other type are left as they are,
     * and the title field differs by adapter.
     */
    public static void updateView(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof NewsLinerAdapter.NewsItemViewHolder) {
            ((NewsLinerAdapter.NewsItemViewHolder) viewHolder).title.setTextColor(Color.GRAY);
        } else if (viewHolder instanceof NewsLinerAdapter.PicItemViewHolder) {
            ((NewsLinerAdapter.PicItemViewHolder) viewHolder).title.setTextColor(Color.GRAY);
        } else if (viewHolder instanceof NewsLinerAdapter.TextItemViewHolder) {
            ((NewsLinerAdapter.TextItemViewHolder) viewHolder).title.setTextColor(Color.GRAY);
        } else if (viewHolder instanceof NewsLinerAdapter.TextImgViewHolder) {
            ((NewsLinerAdapter.TextImgViewHolder) viewHolder).title.setTextColor(Color.GRAY);
        } else if (viewHolder instanceof HuoDongAdapter.HuoDongViewHolder) {
            ((HuoDongAdapter.HuoDongViewHolder) viewHolder).hd_title.setTextColor(Color.GRAY);
        } else if (viewHolder instanceof LunYingAdapter.LunYingAdapterViewHolder) {
            ((LunYingAdapter.LunYingAdapterViewHolder) viewHolder).lueying_lm_title.setTextColor(Color.GRAY);
        }
    }

    /**
     * Fire-and-forget view report: the id is always sent, the sid only when a user is logged in,
     * and the reply, any error and completion are all ignored, so a failed report never reaches
     * the user.
     */
    private static void SendClickHistory(int itemid, int mode){
        String time = DateUtil.getTempDate();
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        fields.put("time", time);
        fields.put("id", itemid);
        if(MyApplication.getInstance().getCurrentUser() != null) {
            fields.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The request runs on the io scheduler, and the empty callbacks run on the main thread.
        RetrofitHelper.getLminfolistAPI()
                .viewnews(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {

                               }
                           },
                        new Consumer<Throwable>() {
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
     * Same request as the two-argument overload; both send only the id, time, signature and
     * optional sid.
     */
    private static void SendClickHistory(int itemid){
        String time = DateUtil.getTempDate();
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        fields.put("time", time);
        fields.put("id", itemid);
        // Anonymous views are still reported, just without a sid.
        if(MyApplication.getInstance().getCurrentUser() != null) {
            fields.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLminfolistAPI()
                .viewnews(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object object) throws Exception {

                               }
                           },
                        new Consumer<Throwable>() {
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
     * Reads the digits that follow the first ':' and stops at the first non-digit. For example,
     * "zone:123abc" gives 123.
     */
    private static int getIdByUrl(String url) {
        // 0 is returned for a null or empty url, for one without "zone:", or when no digit follows
        // the colon, as in "zone:" or "zone:x".
        int zid = 0;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("zone:")) {
                String spId = "";
                // indexOf finds the first colon, so a url with text before "zone:" that contains
                // another colon would be read from that earlier colon.
                int index = url.indexOf(":");
                if (index >= 0) {
                    for (int i = index + 1; i < url.length(); i++) {
                        if (Character.isDigit(url.charAt(i))) {
                            spId += url.charAt(i);
                        } else {
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(spId)) {
                    // A run of digits too long for an int makes Integer.parseInt throw
                    // NumberFormatException, and nothing here catches it.
                    zid = Integer.parseInt(spId);
                }
            }
        }
        return zid;
    }

}
