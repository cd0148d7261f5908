/*
 * Response to the load-more request: the inherited status and message, plus one page of
 * supporters, which may be null.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class AdminSupporterData extends BaseInfo {
    private List<AdminInfo.Supporters> data;

    public List<AdminInfo.Supporters> getData() {
        return data;
    }

    public void setData(List<AdminInfo.Supporters> data) {
        this.data = data;
    }
}
