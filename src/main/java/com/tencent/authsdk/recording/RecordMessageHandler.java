/*
 * Routes every message posted to the controller's handler into a state transition. Codes 101 and
 * 103 carry the camera-open and recording-start results, 104 and 105 report that recording or
 * detection has stopped, 102 carries a frame analysis result, and 201 to 204 are the controller's
 * own delayed timers.
 */
package com.tencent.authsdk.recording;

import android.os.Handler;
import android.os.Message;

class RecordMessageHandler implements Handler.Callback {
    final RecordController owner;

    RecordMessageHandler(RecordController controller) {
        this.owner = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // Results are dropped when the activity is gone or finishing, or once STOP was
                // entered. On success the message itself is passed on, so WAITE can read the
                // preview size from obj. On failure a new message with a fixed error text in obj
                // goes to ERROR.
                if (this.owner.activity != null && !this.owner.activity.isFinishing() && this.owner.state != RecordState.RECORD_STATE_STOP) {
                    if (msg.arg1 == 1) {
                        this.owner.transitionTo(RecordState.RECORD_STATE_WAITE, msg);
                        break;
                    }
                    Message errorMessage = this.owner.handler.obtainMessage();
                    errorMessage.obj = "相机开启失败";
                    this.owner.transitionTo(RecordState.RECORD_STATE_ERROR, errorMessage);
                    return true;
                }
                break;
            case 102:
                // Frame results count only from START_DETECT through SPEAK_NUM. Result 0 enters
                // SHOW_GIF unless the state is already SPEAK_NUM, so a good frame cannot reset
                // that countdown. Results 1 and 2 go to the two bad-frame states, and any other
                // code is ignored.
                if (RecordState.isDetecting(this.owner.state)) {
                    // 0: 人脸正常, 1: 姿势不正确, 2: 未检测到人脸
                    int result = msg.arg1;
                    if (result == 0) {
                        if (this.owner.state != RecordState.RECORD_STATE_SPEAK_NUM) {
                            this.owner.transitionTo(RecordState.RECORD_STATE_SHOW_GIF, null);
                            break;
                        }
                    } else if (result == 1) {
                        this.owner.transitionTo(RecordState.RECORD_STATE_DETECT_INVALID, null);
                        break;
                    } else if (result == 2) {
                        this.owner.transitionTo(RecordState.RECORD_STATE_DETECT_NOTHING, null);
                        break;
                    }
                }
                break;
            case 103:
                // Same guards as 101; arg1 of 1 means the recorder started.
                if (this.owner.activity != null && !this.owner.activity.isFinishing() && this.owner.state != RecordState.RECORD_STATE_STOP) {
                    if (msg.arg1 == 1) {
                        this.owner.transitionTo(RecordState.RECORD_STATE_START_RECORD_SUCC, null);
                        break;
                    }
                    Message errorMessage = this.owner.handler.obtainMessage();
                    errorMessage.obj = "视频录制失败";
                    this.owner.transitionTo(RecordState.RECORD_STATE_ERROR, errorMessage);
                    return true;
                }
                break;
            case 104:
                if (this.owner.activity != null && !this.owner.activity.isFinishing() && this.owner.state != RecordState.RECORD_STATE_STOP) {
                    // A 104 becomes RECORD_STOPPED only in STOP_RECORD; in any other state it is
                    // ignored.
                    if (this.owner.state == RecordState.RECORD_STATE_STOP_RECORD) {
                        this.owner.transitionTo(RecordState.RECORD_STATE_RECORD_STOPPED, null);
                        break;
                    }
                    return true;
                }
                break;
            case 105:
                // Applied without the activity checks; STOPPED only clears the controller's
                // timers.
                this.owner.transitionTo(RecordState.RECORD_STATE_STOPPED, null);
                break;
            case 201:
                this.owner.transitionTo(RecordState.RECORD_STATE_START_DETECT, null);
                break;
            case 202:
                // 202 is forwarded itself, so FAILED can read the title and text resource ids from
                // arg1 and arg2.
                this.owner.transitionTo(RecordState.RECORD_STATE_FAILED, msg);
                break;
            case 203:
                this.owner.transitionTo(RecordState.RECORD_STATE_START_RECORD, null);
                break;
            case 204:
                this.owner.transitionTo(RecordState.RECORD_STATE_SPEAK_NUM, null);
                break;
        }
        return true;
    }
}
