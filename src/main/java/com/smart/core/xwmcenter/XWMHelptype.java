/*
 * Response type that adds no fields, carrying only what BaseInfo inherits.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class XWMHelptype extends BaseInfo {
}
