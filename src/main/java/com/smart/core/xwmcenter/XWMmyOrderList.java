/*
 * Response model for the user's own orders: BaseInfo's fields plus data, a list of the same
 * OrderDetail entries that XWMmyOrderAdapter shows.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class XWMmyOrderList extends BaseInfo {
    private List<XWMOrderDetail.OrderDetail> data;

    public List<XWMOrderDetail.OrderDetail> getData() {
        return data;
    }

    public void setData(List<XWMOrderDetail.OrderDetail> data) {
        this.data = data;
    }
}
