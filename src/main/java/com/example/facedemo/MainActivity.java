/*
 * Demo launcher that configures the SDK and starts either of its two flows. onCreate stores the
 * application context, app id, token and an identity callback in SdkConfig before any button can
 * be pressed, and RecordActivity later reads the token and callback back from there. The camera
 * button opens RecordActivity, whose outcome returns through that callback to update the status
 * text and, on success with card info attached, the stored name and ID number. The picture button
 * asks for an image; onActivityResult decodes it, turns it upright, sends it for ID-card OCR and
 * opens the result screen with the parsed fields.
 */
package com.example.facedemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.authsdk.IDCardInfo;
import com.tencent.authsdk.activity.IdcardOcrResultActivity;
import com.tencent.authsdk.activity.RecordActivity;
import com.tencent.authsdk.callback.AuthCallback;
import com.tencent.authsdk.callback.IdentityCallback;
import com.tencent.authsdk.camera.ApiRequests;
import com.tencent.authsdk.config.SdkConfig;
import com.tencent.authsdk.util.BitmapRotator;
import com.tencent.authsdk.util.ImageFileUtil;

import org.json.JSONObject;

import java.io.File;

/**
 * The demo's start screen: hands the SDK its settings and opens the liveness check or the ID-card
 * OCR.
 */
public class MainActivity extends Activity {

    // Constants
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String TOKEN = "YOUR_TOKEN";
    private static final String ENTRY_TYPE = "main";
    /**
     * Card side passed to ocrRecognize together with the picked image.
     */
    private static final int ID_CARD_FRONT = 0;
    /**
     * Request code checked in onActivityResult to tell the picker's answer apart from any other
     * result.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        status = findViewById(R.id.detect_result);

        // setContext keeps the application context, so this static setting does not hold on to the
        // launcher screen.
        SdkConfig.setContext(this);
        SdkConfig.setAppId(APP_ID);
        SdkConfig.setToken(TOKEN);
        SdkConfig.setIdentityCallback(new IdentityCallback() {
            @Override
            public void onIdentityResult(Intent data) {
                // A missing status extra counts as a failed check.
                boolean success = data.getBooleanExtra("extra_identity_status", false);
                status.setText(success ? R.string.sdk_live_detect_success : R.string.sdk_live_detect_fail);
                IDCardInfo info = data.getParcelableExtra("extra_idcard_info");
                // Only a successful check that also carries card info replaces the stored
                // identity; otherwise SdkConfig keeps whatever name and ID number it had.
                if (success && info != null) {
                    SdkConfig.setName(info.getName());
                    SdkConfig.setIdNumber(info.getIDcard());
                }
            }
        });

        findViewById(R.id.open_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RecordActivity.class));
            }
        });
        findViewById(R.id.open_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request, a cancelled pick or an empty answer returns early and leaves the status
        // text as it was.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        File file = ImageFileUtil.getFileFromUri(this, getContentResolver(), data.getData());
        // A URI that gives no file, or a file that doesn't decode, ends with the same failure text
        // as an OCR error.
        Bitmap picture = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        if (picture == null) {
            status.setText(R.string.sdk_ocr_fail_reason);
            return;
        }
        // Applies the EXIF rotation before upload; for 0 degrees BitmapRotator hands back the same
        // bitmap.
        picture = BitmapRotator.rotate(picture, ImageFileUtil.getExifRotation(file));
        ApiRequests.ocrRecognize(picture, ID_CARD_FRONT, ENTRY_TYPE, new AuthCallback() {
            @Override
            public void onResult(JSONObject result) {
                // optString turns any key missing from the response into an empty string instead
                // of throwing.
                IDCardInfo info = new IDCardInfo.Builder()
                        .name(result.optString("name"))
                        .IDcard(result.optString("ID"))
                        .IDcard_address(result.optString("address"))
                        .authority(result.optString("authority"))
                        .valid_date(result.optString("valid_date"))
                        .build();
                // The result screen's presenter reads these fields back from the idcard_info
                // extra.
                startActivity(new Intent(MainActivity.this, IdcardOcrResultActivity.class).putExtra("idcard_info", info));
            }

            @Override
            public void onError(int errorCode, String message, JSONObject data) {
                status.setText(R.string.sdk_ocr_fail_reason);
            }
        });
    }
}
