/*
 * Holds one public, mutable title field, with no accessors and no base class.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Channel {
    public String title;
}
