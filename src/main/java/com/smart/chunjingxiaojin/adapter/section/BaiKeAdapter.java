/*
 * Turns a list of sections into RecyclerView rows, each with a title from the section's module
 * name and a grid of that section's entries. onCreateViewHolder binds the parent's context and
 * inflates the row. onBindViewHolder builds a GridAdapter over the section's entries and attaches
 * a click listener that picks what to open from the tapped entry's type, and for some types its
 * style or content: a web page, a typeinfor screen with a fragment name, a live or audio list
 * fetched over the network, or a login, credit, life, consult or message screen. Both adapters,
 * Glide and every click path use the context bound when a row view is created, so a row must be
 * created before it is bound.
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
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.consult.ConsultActivity;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.share.ShareTools;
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
import java.util.Map;

/**
 * Rows are built only as BaoliaoItemViewHolder, and the row type is not varied by position here.
 */
public class BaiKeAdapter extends BaseRecyclerViewAdapter {

    /**
     * Replaced each time a row with entries is bound, so it holds the grid adapter of the row
     * bound last; each grid keeps its own adapter through setAdapter.
     */
    private GridAdapter adapter;
    /**
     * A new ShareTools built from the bound context each time a row view is created.
     */
    private ShareTools myshare;

    /**
     * The caller's list, kept by reference, so later changes to it show up on the next bind; a
     * null list gives zero rows.
     */
    private List<BianMingData.BianMingInfo> _list = null;

    /**
     * The base class is given the RecyclerView, and the sections are stored without copying.
     */
    public BaiKeAdapter(RecyclerView recyclerView, List<BianMingData.BianMingInfo> cmsData) {
        super(recyclerView);
        this._list = cmsData;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Only rows made by onCreateViewHolder are filled here; any other holder goes straight to
        // the base class binding.
        if (holder instanceof BaoliaoItemViewHolder) {
            BaoliaoItemViewHolder myHolder = (BaoliaoItemViewHolder) holder;
            // A null section at this position leaves the row unfilled apart from the base class
            // binding.
            final BianMingData.BianMingInfo bianMingInfo = _list.get(position);
            if (null != bianMingInfo) {
                // Sections whose entry list is null or empty fall through to the else branch,
                // which hides the grid.
                if (bianMingInfo.getItems() != null && bianMingInfo.getItems().size() > 0) {
                    //组装gridView数据
                    adapter = new GridAdapter(getContext(), bianMingInfo);
                    myHolder.gridView.setAdapter(adapter);
                    myHolder.gridView.setVisibility(View.VISIBLE);
                    //绑定gridview点击事件
                    myHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int index,
                                                long id) {
                            // Each branch below reads the entry again by index and chooses a
                            // target from its type; types not listed here do nothing when tapped.
                            if (bianMingInfo.getItems().get(index).getType() == 0) {
                            }
                            //自定义网页
                            else if (bianMingInfo.getItems().get(index).getType() == 1) {
                                // The logo stays an empty string when the icon is null or empty,
                                // so WapOpinion never gets a null logo from this path.
                                String LogoURL = "";
                                if (bianMingInfo.getItems().get(index).getIcon() != null && bianMingInfo.getItems().get(index).getIcon().length() > 0) {
                                    LogoURL = bianMingInfo.getItems().get(index).getIcon();
                                }
                                // The entry's content fills two of the string arguments, followed
                                // by the logo and the entry name, with -1 as the last argument.
                                WapOpinion wap = new WapOpinion(true,
                                        false, bianMingInfo.getItems().get(index).getContent(),
                                        bianMingInfo.getItems().get(index).getContent(), LogoURL,
                                        bianMingInfo.getItems().get(index).getName(), -1);
                                NewsUtil.GoShowWapActivity(getContext(), wap);
                            } else if (bianMingInfo.getItems().get(index).getType() == 2) {
                                // For type 2 the style chooses the fragment name passed to
                                // GoTypeinforActivity, e.g. style 3 opens "SingleFragment"; any
                                // style outside 1 to 7 falls back to "HomeFragment". The content
                                // is parsed with NewsUtil.parseInt and passed first, with the name
                                // and the banner flag last.
                                switch (bianMingInfo.getItems().get(index).getStyle()) {
                                    case 1:
                                        NewsUtil.GoTypeinforActivity(getContext(),
                                                NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                        .getContent()), "ZhengWuFragment",
                                                bianMingInfo.getItems().get(index).getName(),
                                                bianMingInfo.getItems().get(index).getHasbanner());
                                        break;
                                    case 2:
                                        NewsUtil.GoTypeinforActivity(getContext(),
                                                NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                        .getContent()), "XiangZhengFragment",
                                                bianMingInfo.getItems().get(index).getName(),
                                                bianMingInfo.getItems().get(index).getHasbanner());
                                        break;
                                    case 3:
                                        NewsUtil.GoTypeinforActivity(getContext(),
                                                NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                        .getContent()), "SingleFragment",
                                                bianMingInfo.getItems().get(index).getName(),
                                                bianMingInfo.getItems().get(index).getHasbanner());
                                        break;
                                    case 4:
                                        NewsUtil.GoTypeinforActivity(getContext(),
                                                NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                        .getContent()), "TianFuFragment",
                                                bianMingInfo.getItems().get(index).getName(),
                                                bianMingInfo.getItems().get(index).getHasbanner());
                                        break;
                                    case 5:
                                        NewsUtil.GoTypeinforActivity(getContext(),
                                                NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                        .getContent()), "ListvodFragment",
                                                bianMingInfo.getItems().get(index).getName(),
                                                bianMingInfo.getItems().get(index).getHasbanner());
                                        break;
                                    case 6:
                                        NewsUtil.GoTypeinforActivity(getContext(),
                                                NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                        .getContent()), "XWMFragment",
                                                bianMingInfo.getItems().get(index).getName(),
                                                bianMingInfo.getItems().get(index).getHasbanner());
                                        break;
                                    case 7:
                                        NewsUtil.GoTypeinforActivity(getContext(),
                                                NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                        .getContent()), "XWMCountryFragment",
                                                bianMingInfo.getItems().get(index).getName(),
                                                bianMingInfo.getItems().get(index).getHasbanner());
                                        break;
                                    default:
                                        NewsUtil.GoTypeinforActivity(getContext(),
                                                NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                        .getContent()), "HomeFragment",
                                                bianMingInfo.getItems().get(index).getName(),
                                                bianMingInfo.getItems().get(index).getHasbanner());
                                        break;
                                }
                            } else if (bianMingInfo.getItems().get(index).getType() == 3) {

                                // For type 3 only styles 1, 2 and 100 have their own fragment;
                                // every other style, e.g. 5, opens "FragmentColNews", the same
                                // fragment type 10 uses.
                                int bigtype = bianMingInfo.getItems().get(index).getStyle();
                                switch (bigtype) {
                                    case 1:
                                        NewsUtil.GoTypeinforActivity(getContext(),
                                                NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                        .getContent()), "HuoDongFragment",
                                                bianMingInfo.getItems().get(index).getName(),
                                                bianMingInfo.getItems().get(index).getHasbanner());
                                        break;
                                    case 2:
                                        NewsUtil.GoTypeinforActivity(getContext(),
                                                NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                        .getContent()), "LunYingFragment",
                                                bianMingInfo.getItems().get(index).getName(),
                                                bianMingInfo.getItems().get(index).getHasbanner());

                                        break;
                                    case 100:
                                        NewsUtil.GoTypeinforActivity(getContext(),
                                                NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                        .getContent()), "BigShopFragment",
                                                bianMingInfo.getItems().get(index).getName(),
                                                bianMingInfo.getItems().get(index).getHasbanner());
                                        break;
                                    default:
                                        NewsUtil.GoTypeinforActivity(getContext(),
                                                NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                        .getContent()), "FragmentColNews",
                                                bianMingInfo.getItems().get(index).getName(),
                                                bianMingInfo.getItems().get(index).getHasbanner());
                                        break;
                                }
                            } else if (bianMingInfo.getItems().get(index).getType() == 5) {
                                // Type 5 always opens "SubjectFragment", whatever the style.
                                NewsUtil.GoTypeinforActivity(getContext(),
                                        NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                .getContent()), "SubjectFragment",
                                        bianMingInfo.getItems().get(index).getName(),
                                        bianMingInfo.getItems().get(index).getHasbanner());
                            } else if (bianMingInfo.getItems().get(index).getType() == 6) {
                                // For type 6 the content string selects the action: "1" and "2"
                                // send the same broadcast with send_int 3 or 1, "3" fetches the
                                // video live list, "4" fetches the audio list, and any other
                                // content does nothing.
                                if (bianMingInfo.getItems().get(index).getContent().equals("1")) {
                                    // Both broadcasts use the same action; only the send_int extra
                                    // tells the receiver which one was tapped.
                                    Intent mintent = new Intent("com.smatrt.motuo.bc.homepage_turn_on");
                                    mintent.putExtra("send_int", 3);
                                    getContext().sendBroadcast(mintent);
                                } else if (bianMingInfo.getItems().get(index).getContent().equals("2")) {
                                    Intent mintent = new Intent("com.smatrt.motuo.bc.homepage_turn_on");
                                    mintent.putExtra("send_int", 1);
                                    getContext().sendBroadcast(mintent);
                                } else if (bianMingInfo.getItems().get(index).getContent().equals("3")) {
                                    // The request is signed with a time value and the MD5 of that
                                    // time joined to the app's API token, so both parameters must
                                    // come from this same mytime3.
                                    String mytime3 = DateUtil.getTempDate();
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("apitoken", StringUtil.md5(mytime3 + MyApplication.getInstance().getApitoken()));
                                    params.put("time", mytime3);
                                    params.put("type", "video");
                                    // The request runs on the IO scheduler and its callbacks on
                                    // the Android main thread, because they start activities and
                                    // show toasts.
                                    RetrofitHelper.getLiveAPI().getList(params)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Object>() {
                                                @Override
                                                public void accept(Object response) throws Exception {
                                                    // The response arrives typed as Object and is cast
                                                    // to LiveList; only status 1 opens the live screen,
                                                    // and any other status shows the server's message.
                                                    LiveList liveList = (LiveList) response;
                                                    if (liveList != null && liveList.getStatus() == 1) {
                                                        Intent intent = new Intent();
                                                        intent.setClass(getContext(), LiveActivity.class);
                                                        intent.putExtra("send_int", 0);
                                                        // The channel list (the answer's data) travels inside the
                                                        // intent: LiveActivity reads a List<Liveinfor>, so
                                                        // the answer's data, not the whole LiveList, is sent.
                                                        intent.putExtra("send_object", (Serializable) liveList.getData());
                                                        getContext().startActivity(intent);
                                                    } else {
                                                        ToastHelper.showToastShort(liveList.getMessage());
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    // Any failure of the request, or an exception thrown
                                                    // in the success callback, ends here with a short
                                                    // fixed toast.
                                                    ToastHelper.showToastShort("暂无内容");
                                                }
                                            }, new Action() {
                                                @Override
                                                public void run() throws Exception {

                                                }
                                            });
                                } else if (bianMingInfo.getItems().get(index).getContent().equals("4")) {
                                    // Same signing and threading as the video branch, with type
                                    // "audio" instead of "video".
                                    String mytime3 = DateUtil.getTempDate();
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("apitoken", StringUtil.md5(mytime3 + MyApplication.getInstance().getApitoken()));
                                    params.put("time", mytime3);
                                    params.put("type", "audio");
                                    RetrofitHelper.getLiveAPI().getList(params)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<Object>() {
                                                @Override
                                                public void accept(Object response) throws Exception {
                                                    LiveList liveList = (LiveList) response;
                                                    if (liveList != null && liveList.getStatus() == 1) {
                                                        // Unlike the video path, the whole LiveList is sent
                                                        // as "bean", together with a starting index of 0.
                                                        Intent extraIntent = new Intent(getContext(), RadioPlayActivity.class);
                                                        extraIntent.putExtra("index", 0);
                                                        extraIntent.putExtra("bean", (Serializable) liveList);
                                                        getContext().startActivity(extraIntent);
                                                    } else {
                                                        ToastHelper.showToastShort(liveList.getMessage());
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    ToastHelper.showToastShort("暂无内容");
                                                }
                                            }, new Action() {
                                                @Override
                                                public void run() throws Exception {

                                                }
                                            });
                                }

                            } else if (bianMingInfo.getItems().get(index).getType() == 8) {
                                // Type 8 opens the credit screen only when a user is logged in;
                                // otherwise the same tap opens the login screen.
                                Intent intent = new Intent();
                                if (MyApplication.getInstance().getCurrentUser() == null) {
                                    intent.setClass(getContext(), UserLoginActivity.class);
                                } else {
                                    intent.setClass(getContext(), CreditActivity.class);
                                }
                                getContext().startActivity(intent);
                            } else if (bianMingInfo.getItems().get(index).getType() == 7) {
                                // Type 7 passes the parsed content to LifeActivity as its send_int
                                // extra.
                                Intent intent = new Intent();
                                intent.setClass(getContext(), LifeActivity.class);
                                intent.putExtra("send_int", NewsUtil.parseInt(bianMingInfo.getItems().get(index).getContent()));
                                getContext().startActivity(intent);
                            } else if (bianMingInfo.getItems().get(index).getType() == 10) {
                                // Type 10 opens "FragmentColNews" with the same arguments as type
                                // 3's default case.
                                NewsUtil.GoTypeinforActivity(getContext(),
                                        NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                .getContent()), "FragmentColNews",
                                        bianMingInfo.getItems().get(index).getName(),
                                        bianMingInfo.getItems().get(index).getHasbanner());
                            } else if (bianMingInfo.getItems().get(index).getType() == 16) {
                                // Type 16 opens "MyHelpFragment", again with the parsed content,
                                // name and banner flag.
                                NewsUtil.GoTypeinforActivity(getContext(),
                                        NewsUtil.parseInt(bianMingInfo.getItems().get(index)
                                                .getContent()), "MyHelpFragment",
                                        bianMingInfo.getItems().get(index).getName(),
                                        bianMingInfo.getItems().get(index).getHasbanner());

                            } else if (bianMingInfo.getItems().get(index).getType() == 21) {
                                // Type 21 opens ConsultActivity with no extras; the entry's
                                // content and name are not used.
                                Intent intent = new Intent();
                                intent.setClass(getContext(), ConsultActivity.class);
                                getContext().startActivity(intent);

                            } else if (bianMingInfo.getItems().get(index).getType() == 26) {
                                // Type 26 builds the TypeinforActivity intent directly with a
                                // fixed title and fragment type instead of going through NewsUtil,
                                // and only for a logged-in user; otherwise a toast is shown and
                                // the login screen opens.
                                if (MyApplication.getInstance().getCurrentUser() != null) {
                                    Intent intent = new Intent(getContext(), TypeinforActivity.class);
                                    intent.putExtra("send_title", "留言");
                                    intent.putExtra("send_fragmenttype", "LeaveMessageFragment");
                                    getContext().startActivity(intent);
                                } else {
                                    ToastHelper.showToastShort("登录后才能留言");
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), UserLoginActivity.class);
                                    getContext().startActivity(intent);
                                }
                            }

                        }
                    });
                } else {
                    // A section with no entries keeps its title row but shows no grid.
                    myHolder.gridView.setVisibility(View.GONE);
                }
                // The title is set whether or not the grid is shown, from the section's module
                // name.
                myHolder.title.setText(bianMingInfo.getModule().getName());
            }
        }
        // The base class binding runs after this row is filled, for every holder type.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before getContext() is used: the ShareTools, the inflater, the GridAdapter,
        // Glide and every click path read the context stored here.
        bindContext(parent.getContext());
        myshare = new ShareTools(getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new BaoliaoItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.baike_list_item, parent, false));
    }

    /**
     * Field initializers run right after super(convertView) returns, so both lookups see the row
     * view passed in.
     */
    public class BaoliaoItemViewHolder extends BaseViewHolder {
        public TextView title = (TextView) $(R.id.bm_part_title);
        public SmartGridView gridView = (SmartGridView) $(R.id.bm_gridviwe);

        public BaoliaoItemViewHolder(View convertView) {
            super(convertView);
        }
    }


    /**
     * An inner class, so getView loads icons with the outer adapter's bound context, while its
     * inflater comes from the context given to the constructor.
     */
    public class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater; // 视图容器

        /**
         * The whole section is kept, and every entry is read from its getItems() list by position.
         */
        private BianMingData.BianMingInfo item;

        public GridAdapter(Context context, BianMingData.BianMingInfo item) {
            this.inflater = LayoutInflater.from(context);
            this.item = item;
        }

        @Override
        public int getCount() {
            // Assumes getItems() is non-null; the outer adapter only builds a GridAdapter after
            // checking that the list is non-null and non-empty.
            return item.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the entry; the click listener reads entries from
            // the section itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Standard view recycling: a new view stores its ViewHolder as its tag, and a reused
            // view gets it back, so findViewById runs only once per view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bm_girditem_layout, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.title = (TextView) convertView.findViewById(R.id.item_grida_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An entry with a non-empty icon is loaded with fitCenter, full disk caching, a
            // placeholder and no fade animation.
            if (item.getItems().get(position).getIcon() != null && item.getItems().get(position).getIcon().length() > 0) {
                GlideApp.with(getContext())
                        .load(item.getItems().get(position).getIcon())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .dontAnimate()
                        .into(holder.image);
            } else {
                // Without an icon, any pending load is cancelled and the drawable cleared, so a
                // recycled cell does not keep or later receive the icon of an entry it showed
                // before.
                GlideApp.with(getContext()).clear(holder.image);
                holder.image.setImageDrawable(null);
            }
            // The name is set on every call, so a recycled cell never keeps an old title.
            holder.title.setText(item.getItems().get(position).getName());
            return convertView;
        }

        /**
         * Caches the two child views of one grid cell.
         */
        public class ViewHolder {
            public ImageView image;
            public TextView title;
        }
    }
}
