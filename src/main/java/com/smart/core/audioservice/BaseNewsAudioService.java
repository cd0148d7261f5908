/*
 * Radio service subclass whose empty constructor does nothing and whose override of f() clears the
 * audio service held by MyApplication by passing null.
 */
package com.smart.core.audioservice;

import com.smart.chunjingxiaojin.app.MyApplication;

import general.smart.uicompotent.radioservice.NativeRadioService;

public class BaseNewsAudioService extends NativeRadioService {
    private final static String serviceName = "com.smart.chunjingxiaojin.testAudioService.BaseNewsAudioService";

    public BaseNewsAudioService() {

    }


    @Override
    public void f() {
        MyApplication.setAudioService(null);
    }
}
