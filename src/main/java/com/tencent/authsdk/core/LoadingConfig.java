/*
 * Holds the text passed with a loading dialog to DialogFactory.
 */
package com.tencent.authsdk.core;

public class LoadingConfig {
    public String text;

    public LoadingConfig(String text) {
        this.text = text;
    }
}
