// Stand-in for the QQ Open SDK's IUiListener (com.tencent.tauth, not served by the registry): the result of a QQ login, user-info request or share.
package com.tencent.tauth;

public interface IUiListener {
    /** response is an org.json.JSONObject. */
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}
