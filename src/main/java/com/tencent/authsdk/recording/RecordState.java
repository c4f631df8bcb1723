/*
 * States of the recording page, declared in an order that isDetecting relies on.
 */
package com.tencent.authsdk.recording;

/**
 * 录制页面状态
 */
enum RecordState {
    RECORD_STATE_ERROR,         //错误
    RECORD_STATE_FAILED,        //失败
    RECORD_STATE_IDLE,          //空闲
    RECORD_STATE_INIT,
    RECORD_STATE_OPEN_CAMERA,
    RECORD_STATE_WAITE,
    RECORD_STATE_START_DETECT,
    RECORD_STATE_SHOW_GIF,
    RECORD_STATE_DETECT_INVALID,
    RECORD_STATE_DETECT_NOTHING,
    RECORD_STATE_SPEAK_NUM,
    RECORD_STATE_START_RECORD,
    RECORD_STATE_START_RECORD_SUCC,
    RECORD_STATE_STOP_RECORD,
    RECORD_STATE_RECORD_STOPPED,
    RECORD_STATE_STOP,
    RECORD_STATE_STOPPED;

    /**
     * Compares declaration order, so this is true for START_DETECT, SHOW_GIF, DETECT_INVALID,
     * DETECT_NOTHING and SPEAK_NUM. Inserting or reordering constants changes which states accept
     * frame results.
     */
    static boolean isDetecting(RecordState state) {
        return state.ordinal() >= RECORD_STATE_START_DETECT.ordinal() && state.ordinal() <= RECORD_STATE_SPEAK_NUM.ordinal();
    }
}
