/*
 * Response body whose data field is a list of AdminInfo.Tasks, with the remaining fields inherited
 * from BaseInfo.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class FollowTaskData extends BaseInfo {
    private List<AdminInfo.Tasks> data;

    public List<AdminInfo.Tasks> getData() {
        return data;
    }

    public void setData(List<AdminInfo.Tasks> data) {
        this.data = data;
    }
}
