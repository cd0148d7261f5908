package com.smart.core.creditshop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ExchangeRecord;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the current user's exchange records of the app's own shop. The list, its paging and
 * refreshing are those of the XWM shop's screen; the records come from CreditAPI, the rows are
 * this shop's ExchangeRecordAdapter and a tapped record opens this shop's RecordInfoActivity.
 * Unlike the XWM screen it shows the progress circle while loading.
 */
public class ExchangeRecordActivity extends com.smart.core.xwmcenter.xwmcreditshop.ExchangeRecordActivity {

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter(RecyclerView recyclerView, List<ExchangeRecord.Record> list) {
        return new ExchangeRecordAdapter(recyclerView, list);
    }

    @Override
    protected Class<?> getRecordInfoClass() {
        return RecordInfoActivity.class;
    }

    @Override
    protected Observable<ExchangeRecord> myexchangelist(HashMap<String, Object> params) {
        return RetrofitHelper.getCreditAPI().myexchangelist(params);
    }

    @Override
    protected Observable<ExchangeRecord> myexchangelistmore(HashMap<String, Object> params) {
        return RetrofitHelper.getCreditAPI().myexchangelistmore(params);
    }
}
