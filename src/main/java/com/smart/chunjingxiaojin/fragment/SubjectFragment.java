package com.smart.chunjingxiaojin.fragment;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.HashMap;

/**
 * 专题: the banner of a subject, then its news, with pull-to-refresh and paging by the id of the
 * last item. The subject id is sent as "id" for the first page and as "specialid" for later pages,
 * where "id" is the last item.
 */
public class SubjectFragment extends FragmentColNews {

    @Override
    protected Observable<LmInforList> requestFirstPage(HashMap<String, Object> map) {
        map.put("id", getLmid());
        return RetrofitHelper.getLminfolistAPI().getallspecialinfolist(map)
                .map(new Function<SubjectInfo, LmInforList>() {
                    @Override
                    public LmInforList apply(SubjectInfo subject) throws Exception {
                        LmInforList info = new LmInforList();
                        info.setStatus(subject.getStatus());
                        if (subject.getData() != null) {
                            LmInforList.LmInfor data = new LmInforList.LmInfor();
                            data.setItems(subject.getData().getItems());
                            data.setBanner(subject.getData().getBanner());
                            info.setData(data);
                        }
                        return info;
                    }
                });
    }

    @Override
    protected Observable<NewsInfoList> requestMore(HashMap<String, Object> map) {
        map.put("specialid", getLmid());
        return RetrofitHelper.getLminfolistAPI().getallspecialinfomore(map);
    }

    public static SubjectFragment newInstance(int id, boolean islazyload) {
        return setUp(new SubjectFragment(), id, islazyload, 1);
    }
}
