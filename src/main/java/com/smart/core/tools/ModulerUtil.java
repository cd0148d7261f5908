/*
 * Routes a home-page module item to its screen. GoModuler switches on the item's type, then on its
 * style or content. It either opens a page through NewsUtil, starts an activity directly, or sends
 * a BC_HOMEPAGE_TURN_ON broadcast. For type 6 with content "3" or "4" it hands off to GoLive,
 * which fetches a live list on an I/O thread. The player opens on the main thread only if the
 * server answers with status 1. Types not listed in the switch do nothing.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.Intent;

import com.smart.chunjingxiaojin.activity.LifeActivity;
import com.smart.chunjingxiaojin.activity.LiveActivity;
import com.smart.chunjingxiaojin.activity.RadioPlayActivity;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.chunjingxiaojin.app.SmartContent;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.consult.ConsultActivity;
import com.smart.core.creditshop.CreditActivity;

import java.io.Serializable;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页模块跳转：按模块 type / style / content 打开对应页面（与便民、百科宫格相同的规则）
 */
public class ModulerUtil {

    public static void GoModuler(ColInfoList.ColInfo item, Context context) {
        // The content is parsed into id up front even for types 1 and 6, which use the content
        // string as text instead.
        int id = NewsUtil.parseInt(item.getContent());
        switch (item.getType()) {
            case 1: {//内页
                // A null icon is replaced by an empty string before it goes into WapOpinion.
                String icon = item.getIcon() == null ? "" : item.getIcon();
                WapOpinion wapOpinion = new WapOpinion(true, false, item.getContent(), item.getContent(), icon, item.getName(), -1);
                NewsUtil.GoShowWapActivity(context, wapOpinion);
                break;
            }
            case 2: {
                String[] styles = {"HomeFragment", "ZhengWuFragment", "XiangZhengFragment", "SingleFragment", "TianFuFragment",
                        "ListvodFragment", "XWMFragment", "XWMCountryFragment"};
                // Styles 1 to 7 index the array directly; 0, negatives and anything above 7 fall
                // back to HomeFragment. For example, style 3 opens SingleFragment and style 9
                // opens HomeFragment.
                String type = item.getStyle() >= 1 && item.getStyle() <= 7 ? styles[item.getStyle()] : styles[0];
                NewsUtil.GoTypeinforActivity(context, id, type, item.getName(), item.getHasbanner());
                break;
            }
            case 3: {
                String type;
                // Style 100 is checked alongside 1 and 2; every other style, 0 included, uses
                // FragmentColNews.
                if (item.getStyle() == 1) {
                    type = "HuoDongFragment";
                } else if (item.getStyle() == 2) {
                    type = "LunYingFragment";
                } else if (item.getStyle() == 100) {
                    type = "BigShopFragment";
                } else {
                    type = "FragmentColNews";
                }
                NewsUtil.GoTypeinforActivity(context, id, type, item.getName(), item.getHasbanner());
                break;
            }
            case 5:
                NewsUtil.GoTypeinforActivity(context, id, "SubjectFragment", item.getName(), item.getHasbanner());
                break;
            case 6:
                // Content "1" and "2" send the same broadcast with send_int 3 and 1 respectively,
                // and "3" and "4" fetch video or audio live lists. Any other content is ignored.
                if ("1".equals(item.getContent())) {//首页
                    Intent nextintent = new Intent(SmartContent.BC_HOMEPAGE_TURN_ON);
                    nextintent.putExtra("send_int", 3);
                    context.sendBroadcast(nextintent);
                } else if ("2".equals(item.getContent())) {
                    Intent nextintent = new Intent(SmartContent.BC_HOMEPAGE_TURN_ON);
                    nextintent.putExtra("send_int", 1);
                    context.sendBroadcast(nextintent);
                } else if ("3".equals(item.getContent())) {
                    GoLive(context, "video");
                } else if ("4".equals(item.getContent())) {
                    GoLive(context, "audio");
                }
                break;
            case 7: {
                Intent intent = new Intent(context, LifeActivity.class);
                intent.putExtra("send_int", id);
                context.startActivity(intent);
                break;
            }
            case 8: {
                Intent intent = new Intent();
                // Without a logged-in user the login screen opens instead of CreditActivity.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent.setClass(context, UserLoginActivity.class);
                } else {
                    intent.setClass(context, CreditActivity.class);
                }
                context.startActivity(intent);
                break;
            }
            case 10:
                NewsUtil.GoTypeinforActivity(context, id, "FragmentColNews", item.getName(), item.getHasbanner());
                break;
            case 16:
                NewsUtil.GoTypeinforActivity(context, id, "MyHelpFragment", item.getName(), item.getHasbanner());
                break;
            case 21:
                context.startActivity(new Intent(context, ConsultActivity.class));
                break;
            case 26:
                // Leaving a message requires a user; otherwise a toast explains why and the login
                // screen opens.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    Intent intentLeave = new Intent(context, TypeinforActivity.class);
                    intentLeave.putExtra("send_title", "留言");
                    intentLeave.putExtra("send_fragmenttype", "LeaveMessageFragment");
                    context.startActivity(intentLeave);
                } else {
                    ToastHelper.showToastShort("登录后才能留言");
                    context.startActivity(new Intent(context, UserLoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 取直播（video）或广播（audio）列表后打开播放页
     */
    private static void GoLive(final Context context, final String type) {
        // The request is signed with the MD5 of the timestamp followed by the app's API token, and
        // the same timestamp is sent as "time".
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("type", type);
        // The network call runs on Schedulers.io and results come back on the main thread, where
        // startActivity and the toasts run.
        RetrofitHelper.getLiveAPI().getList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        LiveList info = (LiveList) data;
                        // A status other than 1 shows the server's message, while a null body
                        // shows nothing.
                        if (info != null && info.getStatus() == 1) {
                            Intent intent;
                            // The video and audio players read different extra keys. LiveActivity
                            // gets the list as send_int/send_object and RadioPlayActivity as
                            // index/bean, both starting at position 0.
                            if ("video".equals(type)) {
                                intent = new Intent(context, LiveActivity.class);
                                intent.putExtra("send_int", 0);
                                intent.putExtra("send_object", (Serializable) info);
                            } else {
                                intent = new Intent(context, RadioPlayActivity.class);
                                intent.putExtra("index", 0);
                                intent.putExtra("bean", (Serializable) info);
                            }
                            context.startActivity(intent);
                        } else if (info != null) {
                            ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Any request failure shows the same "no content" toast, whatever the
                        // cause.
                        ToastHelper.showToastShort("暂无内容");
                    }
                });
    }
}
