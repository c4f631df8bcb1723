/*
 * Click handler for the OCR result page's next button. It reports an "ocrresults.next" stat, then
 * calls submit on the presenter when isInputValid passes and otherwise calls confirm(true)
 * directly, with no submit.
 */
package com.tencent.authsdk.ocrresult;

import android.view.View;

import com.tencent.authsdk.camera.DeviceInfo;

class NextButtonListener implements View.OnClickListener {
    final OcrResultPresenter presenter;

    NextButtonListener(OcrResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.getInstance(this.presenter.activity).reportStat("ocrresults.next", 4);

        if (this.presenter.isInputValid()) {
            this.presenter.submit();
        } else {
            this.presenter.confirm(true);
        }
    }
}
