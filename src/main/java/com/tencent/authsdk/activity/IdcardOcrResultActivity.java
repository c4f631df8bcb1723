package com.tencent.authsdk.activity;

import android.os.Bundle;

import com.tencent.authsdk.ocrresult.IdcardOcrResultPresenter;
import com.tencent.authsdk.util.ResourceIdResolver;

/**
 * Shows the ID card's fields read by OCR ("idcard_info") for the user to confirm.
 */
public class IdcardOcrResultActivity extends AuthActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdResolver.getResourceId(this, "layout", "sdk_activity_idcard_result"));
        // The layout must be set first, because the presenter finds its views in it. Only the
        // presenter's click listener keeps it alive.
        new IdcardOcrResultPresenter(this);
    }

    public void finishPage() {
        finish();
    }
}
