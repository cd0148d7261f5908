/*
 * Adds no members, so everything it holds comes from BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

public class UGCBaoliaoRequst extends BaseInfo {
}
