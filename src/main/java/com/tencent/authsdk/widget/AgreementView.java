/*
 * Inflates the agreement layout into itself, finds the title and message views by resource name,
 * and makes the message scroll. setAgreement fills both texts and shows or removes the title;
 * setMaxHeight caps the message's height so longer text scrolls inside it, and setButton attaches
 * a click listener to the button found under the id positive.
 */
package com.tencent.authsdk.widget;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.authsdk.util.ResourceIdResolver;

/**
 * Content of the agreement dialog: a title, the scrolling agreement text and one button.
 */
public class AgreementView extends FrameLayout {
    private final TextView title;
    private final TextView text;

    public AgreementView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ResourceIdResolver.getResourceId(context, "layout", "sdk_common_agreement"), this, true);
        title = findViewById(ResourceIdResolver.getResourceId(context, "id", "title"));
        text = findViewById(ResourceIdResolver.getResourceId(context, "id", "msg"));
        // Lets the text view scroll itself, so long agreement text stays readable within a capped
        // height.
        text.setMovementMethod(new ScrollingMovementMethod());
    }

    public void setAgreement(boolean showTitle, String titleText, String agreementText) {
        // GONE rather than INVISIBLE, so a hidden title takes no space.
        title.setVisibility(showTitle ? VISIBLE : GONE);
        title.setText(titleText);
        text.setText(agreementText);
    }

    public void setMaxHeight(int maxHeight) {
        text.setMaxHeight(maxHeight);
    }

    public void setButton(OnClickListener listener) {
        findViewById(ResourceIdResolver.getResourceId(getContext(), "id", "positive")).setOnClickListener(listener);
    }
}
