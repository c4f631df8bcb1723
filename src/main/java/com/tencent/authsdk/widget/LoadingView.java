/*
 * Inflates the loading layout into itself and keeps its text view, found by resource name, so
 * setLoadingText can change the label later.
 */
package com.tencent.authsdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.authsdk.util.ResourceIdResolver;

/**
 * Content of the loading dialog: a spinner and its text.
 */
public class LoadingView extends FrameLayout {
    private final TextView loadingText;

    public LoadingView(Context context) {
        super(context);
        // Inflated with attachToRoot true, so the layout's views become children of this view.
        LayoutInflater.from(context).inflate(ResourceIdResolver.getResourceId(context, "layout", "sdk_view_loading_dialog"), this, true);
        loadingText = findViewById(ResourceIdResolver.getResourceId(context, "id", "loading_txt"));
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }
}
