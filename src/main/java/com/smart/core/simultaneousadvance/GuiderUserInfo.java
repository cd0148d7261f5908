/*
 * Holds a response that extends BaseInfo, whose data carries one supporter and a list of target
 * supporters, all of type AdminInfo.Supporters. Both are plain getter and setter fields with no
 * checks.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class GuiderUserInfo extends BaseInfo{
    private GuiderUser data;

    public GuiderUser getData() {
        return data;
    }

    public void setData(GuiderUser data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each GuiderUser belongs to an enclosing GuiderUserInfo. Either
     * field is null until it is set.
     */
    public class GuiderUser{
        private AdminInfo.Supporters support;
        private List<AdminInfo.Supporters> targets;

        public AdminInfo.Supporters getSupport() {
            return support;
        }

        public List<AdminInfo.Supporters> getTargets() {
            return targets;
        }

        public void setSupport(AdminInfo.Supporters support) {
            this.support = support;
        }

        public void setTargets(List<AdminInfo.Supporters> targets) {
            this.targets = targets;
        }
    }
}
