/*
 * Wraps a Cost object under the inherited status and message. The only field of Cost is an int
 * count, which reads 0 when unset.
 */
package com.smart.core.cmsdata.model.v1_1;

public class ExchangeCost extends BaseInfo {
    private Cost data;

    public Cost getData() {
        return data;
    }

    public void setData(Cost data) {
        this.data = data;
    }

    public static class Cost {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
