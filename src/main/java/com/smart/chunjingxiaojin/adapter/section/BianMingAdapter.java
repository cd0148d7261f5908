/*
 * Renders a vertical list of sections, each a title over a grid of tappable entries, and turns a
 * tap on an entry into navigation. The outer RecyclerView adapter binds one BianMingInfo per row:
 * it sets the title from the module name and gives the row's grid a freshly built GridAdapter and
 * a click listener. GridAdapter draws each entry's icon through Glide, with its name beneath. The
 * click listener dispatches on the entry's type and, for some types, on its style or content
 * string. Depending on that, it opens a screen through NewsUtil, starts an activity directly,
 * sends a broadcast, or fetches a live list over Retrofit on an I/O thread and then opens a player
 * on the main thread with the result.
 */
package com.smart.chunjingxiaojin.adapter.section;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.chunjingxiaojin.activity.LifeActivity;
import com.smart.chunjingxiaojin.activity.LiveActivity;
import com.smart.chunjingxiaojin.activity.RadioPlayActivity;
import com.smart.chunjingxiaojin.activity.TypeinforActivity;
import com.smart.chunjingxiaojin.activity.UserLoginActivity;
import com.smart.chunjingxiaojin.app.MyApplication;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.consult.ConsultActivity;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.SmartGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * @desc : 便民  Adapter
 */
public class BianMingAdapter extends BaseRecyclerViewAdapter {

    /**
     * Section data, kept by reference to the caller's list rather than copied, so the caller's
     * later changes to that list are what gets bound. Null is allowed and simply yields an empty
     * adapter.
     */
    private List<BianMingData.BianMingInfo> _list = null;
    /**
     * Holds only the GridAdapter built by the most recent bind that had entries. Each row's grid
     * keeps its own adapter, so this field is overwritten on every such bind.
     */
    private GridAdapter adapter;

    /**
     * The RecyclerView goes to the base class. The context used for inflation, Glide and
     * navigation is supplied later, in onCreateViewHolder through bindContext.
     */
    public BianMingAdapter(RecyclerView recyclerView, List<BianMingData.BianMingInfo> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Only BaoliaoItemViewHolder rows receive section data; any other holder type goes
        // straight to the base bind at the end.
        if (holder instanceof BaoliaoItemViewHolder) {
            BaoliaoItemViewHolder itemHolder = (BaoliaoItemViewHolder) holder;
            // Declared final so the click listener below can capture it. Inside the listener,
            // index is the position within this section's grid, not the outer row position.
            final BianMingData.BianMingInfo item = _list.get(position);
            if (item != null) {
                // A section whose item list is null or empty hides its grid but still gets its
                // title set below.
                if (item.getItems() != null && item.getItems().size() > 0) {
                    // A new adapter is built on every bind, so a recycled row shows this section's
                    // entries and not those of the section it last displayed.
                    adapter = new GridAdapter(getContext(), item);
                    itemHolder.gridView.setAdapter(adapter);
                    itemHolder.gridView.setVisibility(View.VISIBLE);
                    // The listener is replaced on every bind. The index it receives lines up with
                    // getItems() because GridAdapter renders getItems() in the same order.
                    itemHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {


                            // Type 0 does nothing, and so does any type not matched below, for
                            // example 4 or 9.
                            if (item.getItems().get(index).getType() != 0) {
                                if (item.getItems().get(index).getType() == 1) {//内页
                                    // When the icon is null or empty, an empty string is passed in
                                    // its place.
                                    String icon = "";
                                    if (item.getItems().get(index).getIcon() != null && item.getItems().get(index).getIcon().length() > 0) {
                                        icon = item.getItems().get(index).getIcon();
                                    }
                                    // The entry's content fills both of the first two string slots
                                    // of WapOpinion, followed by the icon (or empty string) and
                                    // the entry's name.
                                    WapOpinion wapOpinion = new WapOpinion(true, false, item.getItems().get(index).getContent(),
                                            item.getItems().get(index).getContent(), icon, item.getItems().get(index).getName(), -1);
                                    NewsUtil.GoShowWapActivity(getContext(), wapOpinion);

                                } else if (item.getItems().get(index).getType() == 2) {

                                    // Style picks the fragment name handed to GoTypeinforActivity,
                                    // and the content, parsed by NewsUtil.parseInt, is the numeric
                                    // argument. For example, style 3 with content "42" calls
                                    // GoTypeinforActivity(context, 42, "SingleFragment", name,
                                    // hasbanner). A style outside 1 to 7 falls back to
                                    // "HomeFragment".
                                    switch (item.getItems().get(index).getStyle()) {
                                        case 1:
                                            NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "ZhengWuFragment", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                            break;
                                        case 2:
                                            NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "XiangZhengFragment", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                            break;
                                        case 3:
                                            NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "SingleFragment", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                            break;
                                        case 4:
                                            NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "TianFuFragment", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                            break;
                                        case 5:
                                            NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "ListvodFragment", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                            break;
                                        case 6:
                                            NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "XWMFragment", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                            break;
                                        case 7:
                                            NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "XWMCountryFragment", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                            break;
                                        default:
                                            NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "HomeFragment", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                            break;
                                    }

                                } else if (item.getItems().get(index).getType() == 3) {
                                    // For type 3, styles 1, 2 and 100 map to their own fragments.
                                    // Any other style falls back to "FragmentColNews", the same
                                    // target that type 10 uses.
                                    switch (item.getItems().get(index).getStyle()) {
                                        case 1:
                                            NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "HuoDongFragment", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                            break;
                                        case 2:
                                            NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "LunYingFragment", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                            break;
                                        case 100:
                                            NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "BigShopFragment", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                            break;
                                        default:
                                            NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "FragmentColNews", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                            break;
                                    }
                                } else if (item.getItems().get(index).getType() == 5) {
                                    // Type 5 ignores style and always targets "SubjectFragment".
                                    NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "SubjectFragment", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                } else if (item.getItems().get(index).getType() == 6) {
                                    // For type 6 the content string chooses the action: "1" and
                                    // "2" send a broadcast, "3" fetches the video live list, and
                                    // "4" fetches the audio list. Any other content does nothing.
                                    // Content must be non-null here because equals is called on
                                    // it.
                                    if (item.getItems().get(index).getContent().equals("1"))//首页
                                    {
                                        // Both "1" and "2" use the same broadcast action; only the
                                        // send_int extra differs (3 versus 1), so whichever
                                        // receiver handles it decides by that value.
                                        Intent nextintent = new Intent("com.smatrt.motuo.bc.homepage_turn_on");
                                        nextintent.putExtra("send_int", 3);
                                        getContext().sendBroadcast(nextintent);
                                    } else if (item.getItems().get(index).getContent().equals("2")) {
                                        Intent nextintent = new Intent("com.smatrt.motuo.bc.homepage_turn_on");
                                        nextintent.putExtra("send_int", 1);
                                        getContext().sendBroadcast(nextintent);

                                    }else if (item.getItems().get(index).getContent().equals("3")) {
                                        // The request is signed by MD5-hashing the time string
                                        // from DateUtil.getTempDate concatenated with the app's
                                        // api token. The same time string is sent alongside the
                                        // hash, so both must come from this single call.
                                        String time=DateUtil.getTempDate();
                                        HashMap mEncryptMap = new HashMap<>();
                                        mEncryptMap.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken()));
                                        mEncryptMap.put("time",time);
                                        // The "type" parameter selects the list: "video" here, and
                                        // "audio" in the "4" branch, with otherwise identical
                                        // requests.
                                        mEncryptMap.put("type","video");
                                        // subscribeOn(io) keeps the network call off the main
                                        // thread, and observeOn(mainThread) lets the callbacks
                                        // below start activities and show toasts.
                                        RetrofitHelper.getLiveAPI().getList(mEncryptMap)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Object>() {

                                                    @Override
                                                    public void accept(Object data) throws Exception {
                                                        // The result is cast to LiveList. In RxJava 2, an
                                                        // exception thrown inside this consumer is routed to
                                                        // the error consumer, which shows the generic toast.
                                                        BaseInfo info = (LiveList) data;
                                                        // Status 1 is treated as success; any other status
                                                        // shows the server's message instead of navigating.
                                                        if(info!=null&&info.getStatus()==1){
                                                            Intent intent=new Intent();
                                                            intent.setClass(getContext(),LiveActivity.class);
                                                            intent.putExtra("send_int",0);
                                                            // The channel list (the answer's data, as LiveActivity reads a List)
                                                            // is passed as a Serializable extra, with starting index 0 under send_int.
                                                            intent.putExtra("send_object",(Serializable)((LiveList) info).getData());
                                                            getContext().startActivity(intent);
                                                        }else {
                                                            ToastHelper.showToastShort(info.getMessage());
                                                        }
                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable t) throws Exception {
                                                        // Any request or handling error shows the same
                                                        // generic toast, and the throwable is not inspected.
                                                        ToastHelper.showToastShort("暂无内容");
                                                    }
                                                }, new Action() {
                                                    // Completion needs no action, because the success
                                                    // consumer has already handled the single result.
                                                    @Override
                                                    public void run() throws Exception {

                                                    }
                                                });

                                    }else if (item.getItems().get(index).getContent().equals("4")) {
                                        // Mirrors the "3" branch with identical signing; only the
                                        // type parameter and the destination differ.
                                        String time=DateUtil.getTempDate();
                                        HashMap mEncryptMap = new HashMap<>();
                                        mEncryptMap.put("apitoken", StringUtil.md5(time+MyApplication.getInstance().getApitoken()));
                                        mEncryptMap.put("time",time);
                                        mEncryptMap.put("type","audio");
                                        RetrofitHelper.getLiveAPI().getList(mEncryptMap)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Object>() {

                                                    @Override
                                                    public void accept(Object data) throws Exception {
                                                        BaseInfo info = (LiveList) data;
                                                        if(info!=null&&info.getStatus()==1){
                                                            // Unlike the video branch, RadioPlayActivity
                                                            // receives the whole LiveList response as "bean"
                                                            // with "index" 0, not just its data list.
                                                            Intent intent=new Intent(getContext(), RadioPlayActivity.class);
                                                            intent.putExtra("index", 0);
                                                            // putExtra(String, Serializable) requires the
                                                            // response object itself to be Serializable when the
                                                            // extras are written into the Intent.
                                                            intent.putExtra("bean",(Serializable)info);
                                                            getContext().startActivity(intent);
                                                        }else {
                                                            ToastHelper.showToastShort(info.getMessage());
                                                        }

                                                    }
                                                }, new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable t) throws Exception {
                                                        ToastHelper.showToastShort("暂无内容");
                                                    }
                                                }, new Action() {
                                                    @Override
                                                    public void run() throws Exception {
                                                    }
                                                });
                                    }
                                } else if (item.getItems().get(index).getType() == 8) {
                                    // Type 8 sends a signed-out user to the login screen and a
                                    // signed-in user to CreditActivity, with no extras in either
                                    // case.
                                    Intent intent=new Intent();
                                    if(MyApplication.getInstance().getCurrentUser()==null)
                                    {
                                        intent.setClass(getContext(), UserLoginActivity.class);
                                    }else {
                                        intent.setClass(getContext(), CreditActivity.class);
                                    }
                                    getContext().startActivity(intent);
                                } else if (item.getItems().get(index).getType() == 7) {
                                    // Type 7 parses the content to an int and passes it to
                                    // LifeActivity as send_int.
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), LifeActivity.class);
                                    intent.putExtra("send_int", NewsUtil.parseInt(item.getItems().get(index).getContent()));
                                    getContext().startActivity(intent);
                                } else if (item.getItems().get(index).getType() == 10) {
                                    // Type 10 ignores style and always targets "FragmentColNews".
                                    NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "FragmentColNews", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());
                                }else if (item.getItems().get(index).getType() == 16) {
                                    // Type 16 ignores style and always targets "MyHelpFragment".
                                    NewsUtil.GoTypeinforActivity(getContext(), NewsUtil.parseInt(item.getItems().get(index).getContent()), "MyHelpFragment", item.getItems().get(index).getName(), item.getItems().get(index).getHasbanner());

                                }else if (item.getItems().get(index).getType() == 21) {
                                    // Type 21 opens ConsultActivity with no extras and no login
                                    // check.
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), ConsultActivity.class);
                                    getContext().startActivity(intent);
                                }else if (item.getItems().get(index).getType() == 26) {
                                    // Type 26 requires a signed-in user. It then opens
                                    // TypeinforActivity with title and fragment-type extras that
                                    // select the leave-message fragment. Otherwise it shows a
                                    // toast and opens the login screen.
                                    if(MyApplication.getInstance().getCurrentUser() != null){
                                        Intent intentLeave=new Intent(getContext(),TypeinforActivity.class);
                                        intentLeave.putExtra("send_title","留言");
                                        intentLeave.putExtra("send_fragmenttype","LeaveMessageFragment");
                                        getContext().startActivity(intentLeave);
                                    }
                                    else{
                                        ToastHelper.showToastShort("登录后才能留言");
                                        Intent nextintent=new Intent();
                                        nextintent.setClass(getContext(), UserLoginActivity.class);
                                        getContext().startActivity(nextintent);
                                    }


                                }
                            }
                        }
                    });
                } else {
                    // GONE rather than INVISIBLE, so an empty section takes no space under its
                    // title.
                    itemHolder.gridView.setVisibility(View.GONE);
                }

                // The title is set whether or not the grid is shown; getModule() must be non-null
                // for every bound item.
                itemHolder.title.setText(item.getModule().getName());
            }
        }

        // The base bind runs last, for every holder type, after this row's views are filled.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captures the parent's context for getContext(), which later serves the bind, the click
        // handlers and GridAdapter's Glide calls.
        bindContext(parent.getContext());
        // Inflated with attachToRoot false, because the RecyclerView attaches row views itself.
        return new BaoliaoItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.bianming_list_item, parent, false));
    }

    /**
     * BaseAdapter over one section's entries. As an inner class, it uses the outer adapter's
     * getContext() for Glide, while its own inflater comes from the context passed in.
     */
    public class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private BianMingData.BianMingInfo item;

        public GridAdapter(Context con, BianMingData.BianMingInfo item) {
            inflater = LayoutInflater.from(con);
            this.item = item;
        }

        @Override
        public int getCount() {
            // Only built when the item list is non-null and non-empty, so the count here is always
            // at least 1.
            return item.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the entry. The click listener reads entries from
            // getItems() by index instead of calling this method.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup arg2) {
            // View-holder pattern: a fresh view is inflated only when none is offered for reuse,
            // and the holder stored in its tag saves repeated findViewById lookups.
            ViewHolder holder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.bm_girditem_layout, arg2, false);
                holder = new ViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.item_grida_image);
                holder.title = (TextView) view.findViewById(R.id.item_grida_title);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A non-empty icon is loaded with a placeholder. DiskCacheStrategy.ALL caches both the
            // source and the transformed image, and dontAnimate shows it without a transition.
            if (item.getItems().get(position).getIcon() != null && item.getItems().get(position).getIcon().length() > 0) {
                GlideApp.with(getContext())
                        .load(item.getItems().get(position).getIcon())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .dontAnimate()
                        .into(holder.image);
            } else {
                // Clearing cancels any Glide request still pending on this reused ImageView from
                // an earlier entry, so that request cannot later overwrite the default image set
                // next.
                GlideApp.with(getContext()).clear(holder.image);
                holder.image.setImageResource(R.mipmap.defaut500_500);
            }

            // The name is set on every call, including when a view is reused, so reused cells
            // never keep a previous entry's text.
            holder.title.setText(item.getItems().get(position).getName());

            return view;
        }

        public class ViewHolder {
            public ImageView image;
            public TextView title;
        }
    }

    /**
     * Holder for one section row: the title text and the grid of entries, both looked up once when
     * the row is created.
     */
    public class BaoliaoItemViewHolder extends BaseViewHolder {
        public TextView title;
        public SmartGridView gridView;

        public BaoliaoItemViewHolder(View view) {
            super(view);
            title = (TextView) $(R.id.bm_part_title);
            gridView = (SmartGridView) $(R.id.bm_gridviwe);
        }
    }
}
