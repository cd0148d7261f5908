// Stand-in for the QQ Open SDK's UiError (com.tencent.tauth, not served by the registry): the error handed to IUiListener.onError; the stand-in never fails, so none is made.
package com.tencent.tauth;

public class UiError {
}
