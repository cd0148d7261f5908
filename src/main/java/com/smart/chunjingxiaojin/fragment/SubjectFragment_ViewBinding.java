package com.smart.chunjingxiaojin.fragment;

import android.view.View;

import androidx.annotation.UiThread;

/**
 * The subject page binds the views of the column page it builds on (recycle, circle_progress,
 * swipe_refresh_layout); a missing view or a wrong type makes binding fail.
 */
public class SubjectFragment_ViewBinding extends HuoDongFragment_ViewBinding {

  @UiThread
  public SubjectFragment_ViewBinding(SubjectFragment target, View source) {
    super(target, source);
  }
}
