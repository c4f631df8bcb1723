/*
 * Receives the outcome of the presenter's update request. Both paths dismiss the progress
 * indicator first, then call confirm with false after onError and true after onResult; the error
 * code, message and result data are not passed on.
 */
package com.tencent.authsdk.ocrresult;

import org.json.JSONObject;

import com.tencent.authsdk.callback.AuthCallback;

class UpdateResultListener implements AuthCallback {
    final OcrResultPresenter presenter;

    UpdateResultListener(OcrResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String message, JSONObject data) {
        this.presenter.dismissProgress();
        this.presenter.confirm(false);
    }

    @Override
    public void onResult(JSONObject result) {
        this.presenter.dismissProgress();
        this.presenter.confirm(true);
    }
}
