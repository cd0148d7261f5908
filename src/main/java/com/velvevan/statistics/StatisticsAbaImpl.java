/*
 * Uploads statistics batches for StatisticsTM and keeps failed ones for a later retry. Each batch
 * is wrapped as {"contents": content} and sent through a client rebuilt with the given URL. On a
 * response the "msg" field is logged when showRequest is set, and a resend of stored data clears
 * the stored batch. On error, a fresh batch is appended to storage through saveLocal.
 */
package com.velvevan.statistics;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quavovik.statistics.StatisticsTM;
import com.quavovik.statistics.TMLog;
import com.quavovik.statistics.server.RxStringCallback;
import com.quavovik.statistics.server.TMUserAjaxModel;
import com.quavovik.statistics.server.impl.TMUserAjaxModelImpl;

public class StatisticsAbaImpl implements StatisticsTM.CommonStatisticsListener {

    public StatisticsAbaImpl() {
    }

    @Override
    public void appAuth(Context mContext, String url, String appId, String appSecret) {
        // Only rebuilds the shared client with this URL; no request is sent.
        TMUserAjaxModelImpl.getInstance(mContext, url);
    }

    @Override
    public void batchAddStatistics(Context mContext, String url, String content, boolean isLocalData, boolean showRequest) {
        // Rebuilding per send means the token header reflects the value of ah.b at this moment.
        TMUserAjaxModel tmUserAjaxModel = TMUserAjaxModelImpl.getInstance(mContext, url);
        JsonObject jsonArray = new JsonObject();
        jsonArray.addProperty("contents", content);
        tmUserAjaxModel.batchAddStatistics(jsonArray.toString(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String s) {
                JsonObject jsonObject = StatisticsTM.gson.fromJson(s, JsonObject.class);
                if (jsonObject != null && jsonObject.has("msg")) {
                    if (showRequest) {
                        TMLog.i(StatisticsTM.TAG, jsonObject.get("msg").getAsString());
                    }
                }

                // Any response, whatever its msg or code, counts as delivered and clears the
                // stored batch.
                if (isLocalData) {
                    StatisticsTM.clearLocal("ABA");
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // Skipped for resends, whose data is still stored because clearLocal runs only in
                // onNext.
                if (!isLocalData) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("contents", content);
                    StatisticsTM.saveLocal(jsonObject);
                }
                TMLog.i(StatisticsTM.TAG + " onError", e.getMessage());
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                TMLog.i(StatisticsTM.TAG + " onCancel", e.getMessage());
            }
        });
    }
}
