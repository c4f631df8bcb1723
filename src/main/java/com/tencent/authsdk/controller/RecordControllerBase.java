/*
 * Abstract start, stop and release steps for a recording controller.
 */
package com.tencent.authsdk.controller;

public abstract class RecordControllerBase {
    public abstract void start();

    public abstract void stop();

    public abstract void release();
}
