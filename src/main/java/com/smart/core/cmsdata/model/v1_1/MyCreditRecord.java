/*
 * Extends BaseInfo with a data field that holds a MyCredit: an int named integral plus a list of
 * records reusing CreditRecord.Credit, so changes to that class alter this shape too.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class MyCreditRecord extends BaseInfo {
    private MyCredit data;

    public MyCredit getData() {
        return data;
    }

    public void setData(MyCredit data) {
        this.data = data;
    }

    public static class MyCredit {
        private int integral;
        private List<CreditRecord.Credit> records;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public List<CreditRecord.Credit> getRecords() {
            return records;
        }

        public void setRecords(List<CreditRecord.Credit> records) {
            this.records = records;
        }
    }
}
