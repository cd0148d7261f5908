/*
 * Wraps a single ProblemList.ProblemInfo in its data field, reusing the list class's record type.
 */
package com.smart.core.cmsdata.model.v1_1;

public class ProblemDetail extends BaseInfo {
    private ProblemList.ProblemInfo data;

    public ProblemList.ProblemInfo getData() {
        return data;
    }

    public void setData(ProblemList.ProblemInfo data) {
        this.data = data;
    }
}
