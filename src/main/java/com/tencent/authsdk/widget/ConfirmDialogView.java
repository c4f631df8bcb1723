/*
 * Inflates the common dialog layout into itself and keeps its title, message and two buttons, all
 * looked up by resource name when constructed. Callers fill the texts and button labels and attach
 * both listeners through the setters. Nothing here closes a dialog, so dismissing it is left to
 * whatever the listeners do.
 */
package com.tencent.authsdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.authsdk.util.ResourceIdResolver;

/**
 * Content of the confirm and button dialogs: a title, a message and two buttons.
 */
public class ConfirmDialogView extends FrameLayout {
    private final TextView title;
    private final TextView message;
    private final Button positive;
    private final Button negative;

    public ConfirmDialogView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ResourceIdResolver.getResourceId(context, "layout", "sdk_view_common_dialog"), this, true);
        title = findViewById(ResourceIdResolver.getResourceId(context, "id", "title"));
        message = findViewById(ResourceIdResolver.getResourceId(context, "id", "msg"));
        positive = findViewById(ResourceIdResolver.getResourceId(context, "id", "positive"));
        // The negative button is the view with the id cancel in the layout.
        negative = findViewById(ResourceIdResolver.getResourceId(context, "id", "cancel"));
    }

    /**
     * Passing null for either listener clears that button's listener.
     */
    public void setClickListeners(OnClickListener positiveListener, OnClickListener negativeListener) {
        positive.setOnClickListener(positiveListener);
        negative.setOnClickListener(negativeListener);
    }

    public void setTexts(String titleText, String messageText) {
        title.setText(titleText);
        message.setText(messageText);
    }

    public void setButtonTexts(String positiveText, String negativeText) {
        positive.setText(positiveText);
        negative.setText(negativeText);
    }
}
