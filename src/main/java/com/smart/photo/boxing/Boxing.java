package com.smart.photo.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * 选图入口：Boxing.of(config).withIntent(context, BoxingActivity.class[, selected]).start(activity, requestCode)，
 * 结果用 Boxing.getResult(data) 取出
 */
public class Boxing {

    public static final String EXTRA_CONFIG = "com.smart.photo.boxing.config";
    public static final String EXTRA_SELECTED_MEDIA = "com.smart.photo.boxing.selected_media";
    public static final String EXTRA_RESULT = "com.smart.photo.boxing.result";

    private final BoxingConfig mConfig;
    private Intent mIntent;

    private Boxing(BoxingConfig config) {
        this.mConfig = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public static BoxingConfig getConfig(Intent intent) {
        return intent == null ? null : (BoxingConfig) intent.getSerializableExtra(EXTRA_CONFIG);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        return (ArrayList<BaseMedia>) data.getSerializableExtra(EXTRA_RESULT);
    }

    public Boxing withIntent(Context context, Class<?> cls) {
        return withIntent(context, cls, null);
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<? extends BaseMedia> selectedMedias) {
        mIntent = new Intent(context, cls);
        mIntent.putExtra(EXTRA_CONFIG, mConfig);
        if (selectedMedias != null && !selectedMedias.isEmpty()) {
            mIntent.putExtra(EXTRA_SELECTED_MEDIA, new ArrayList<BaseMedia>(selectedMedias));
        }
        return this;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }
}
