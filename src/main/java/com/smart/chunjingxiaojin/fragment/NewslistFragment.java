package com.smart.chunjingxiaojin.fragment;

import android.os.Bundle;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.StringUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;

/**
 * 搜索结果: news found for the search word, with pull-to-refresh and paging by the id of the last
 * item, as in the column list without a banner. The main screen may call seach before this page
 * has a view; the word is then kept and searched as soon as the view exists.
 */
public class NewslistFragment extends FragmentColNews {

    private String key = "";

    public static NewslistFragment newInstance() {
        NewslistFragment fragment = new NewslistFragment();
        fragment.setMulti(true);
        fragment.setHasbanner(false);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        if (!StringUtil.isEmpty(key)) {
            showProgressBar();
            loadData();
        }
    }

    /** Nothing is loaded on becoming visible: only a search loads. */
    @Override
    public void lazyLoad() {
    }

    /**
     * Searches for key from the first page. Without a view yet, only the word is kept.
     */
    public void seach(String key) {
        this.key = key;
        if (mRecyclerView != null) {
            reload();
        }
    }

    @Override
    protected Observable<LmInforList> requestFirstPage(HashMap<String, Object> map) {
        map.put("key", key);
        return RetrofitHelper.getLminfolistAPI().searchinfolist(map)
                .map(new Function<NewsInfoList, LmInforList>() {
                    @Override
                    public LmInforList apply(NewsInfoList found) throws Exception {
                        // Any status other than 1 means nothing was found: the list is emptied.
                        LmInforList info = new LmInforList();
                        info.setStatus(1);
                        if (found.getStatus() == 1 && found.getData() != null) {
                            LmInforList.LmInfor data = new LmInforList.LmInfor();
                            data.setItems(found.getData());
                            info.setData(data);
                        }
                        return info;
                    }
                });
    }

    @Override
    protected Observable<NewsInfoList> requestMore(HashMap<String, Object> map) {
        map.put("key", key);
        return RetrofitHelper.getLminfolistAPI().searchinfomore(map);
    }
}
