package com.tencent.authsdk.core;

/**
 * Texts and button actions of a dialog made by DialogFactory.
 */
public abstract class DialogCallback {
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;

    public abstract void onPositive();

    public abstract void onNegative();

    /**
     * RecordActivity treats this like the negative button.
     */
    public abstract void onCancel();
}
