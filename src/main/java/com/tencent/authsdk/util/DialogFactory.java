/*
 * Builds and shows the SDK's modal dialogs: a loading dialog, two yes/no dialogs and an agreement
 * dialog. Each method resolves the "SDKDialog" style by name through ResourceIdResolver and
 * creates the Dialog on the parent activity when the given one is embedded. It then adds a custom
 * view, sets the given activity as owner, and shows the dialog only if that activity is not
 * finishing. The dialog is returned either way, so a caller can get an unshown dialog while the
 * activity closes. Button and cancel events go to a DialogCallback, or simply dismiss, through the
 * package's small listener classes.
 */
package com.tencent.authsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.ViewGroup;

import com.tencent.authsdk.core.DialogCallback;
import com.tencent.authsdk.core.LoadingConfig;
import com.tencent.authsdk.widget.AgreementView;
import com.tencent.authsdk.widget.ConfirmDialogView;
import com.tencent.authsdk.widget.LoadingView;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class DialogFactory {

    public static Dialog createLoadingDialog(Activity activity, LoadingConfig config, boolean isCancelable) {
        // Only this builder checks for a null or finishing activity up front, returning null; the
        // other builders expect a live activity.
        if(activity == null || activity.isFinishing()){
            return null;
        }
        // When the activity is embedded in a parent, the parent becomes the dialog's context,
        // while the owner set below stays the given activity.
        Activity realActivity = activity.getParent() != null ? activity.getParent() : activity;

        // A missing style resolves to 0, which Dialog treats as its default theme.
        int theme = ResourceIdResolver.getResourceId(realActivity, "style", "SDKDialog");
        Dialog dialog = new Dialog(realActivity, theme);

        dialog.setCancelable(isCancelable);
        LoadingView loadingView = new LoadingView(realActivity);
        // config must not be null; only its text field is read.
        loadingView.setLoadingText(config.text);

        dialog.addContentView(loadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOwnerActivity(activity);

        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    public static Dialog createConfirmDialog(Activity act, DialogCallback callback) {

        Activity realActivity = act.getParent() != null ? act.getParent() : act;

        int theme = ResourceIdResolver.getResourceId(realActivity, "style", "SDKDialog");
        Dialog dialog = new Dialog(realActivity, theme);

        // Back-key and outside-touch cancelling are off, so the user closes the dialog through its
        // buttons; the cancel listener still runs if code calls cancel() directly.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new ConfirmCancelListener(callback));

        final ConfirmDialogView confirmDialogView = new ConfirmDialogView(realActivity);
        confirmDialogView.setClickListeners(new ConfirmPositiveClickListener(callback, dialog),
                new ConfirmNegativeClickListener(callback, dialog));
        dialog.addContentView(confirmDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setOwnerActivity(act);
        // Setting the window layout after the content is added makes the dialog span the screen
        // width while its height follows the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!act.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

    public static Dialog createAgreementDialog(Activity act, boolean isCancelable) {

        Activity realActivity = act.getParent() != null ? act.getParent() : act;

        int theme = ResourceIdResolver.getResourceId(realActivity, "style", "SDKDialog");
        Dialog dialog = new Dialog(realActivity, theme);

        dialog.setCancelable(isCancelable);
        // Cancelling, possible only when isCancelable is true, just dismisses the dialog and
        // involves no callback.
        dialog.setOnCancelListener(new DismissOnCancelListener(dialog));

        AgreementView agreementView = new AgreementView(realActivity);
        Resources resources = act.getResources();
        // The title comes from the "sdk_agreement_title" string in the given activity's resources,
        // and the body from the agreement.txt asset.
        String title = resources.getString(ResourceIdResolver.getResourceId(act, "string", "sdk_agreement_title"));
        agreementView.setAgreement(true, title, readAgreementText(act));
        agreementView.setMaxHeight(DimensionUtil.dpToPx(realActivity, 400.0F));
        agreementView.setButton(new DismissClickListener(dialog));
        dialog.addContentView(agreementView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setOwnerActivity(act);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!act.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * Reads the asset with a single read sized by available() and decodes it as UTF-8. It returns
     * null when the stream reports zero bytes. The stream is then closed through closeQuietly,
     * which ignores a null stream.
     */
    private static String readAgreementText(Context context) {

        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open("agreement.txt");
        } catch (Exception e) {
            e.printStackTrace();
        }

        int length = 0;
        try {
            length = is.available();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String text = null;
        if (length != 0) {
            byte[] buffer = new byte[length];

            try {
                is.read(buffer);//读取数据
            } catch (IOException e) {
                e.printStackTrace();
            }
            text = EncodingUtils.getString(buffer, "UTF-8");
        }
        ImageFileUtil.closeQuietly(is);
        return text;


    }

    /**
     * Works like createConfirmDialog, but the title, message and both button labels are read from
     * the callback's fields, so callback must not be null here.
     */
    public static Dialog createButtonDialog(Activity act, DialogCallback callback) {

        Activity realActivity = act.getParent() != null ? act.getParent() : act;

        int theme = ResourceIdResolver.getResourceId(realActivity, "style", "SDKDialog");
        Dialog dialog = new Dialog(realActivity, theme);

        dialog.setCancelable(false);
        dialog.setOnCancelListener(new CancelCallbackListener(callback));

        final ConfirmDialogView confirmDialogView = new ConfirmDialogView(realActivity);
        PositiveClickListener positiveClickListener = new PositiveClickListener(callback, dialog);
        NegativeClickListener negativeClickListener = new NegativeClickListener(callback, dialog);
        confirmDialogView.setTexts(callback.title,callback.message);
        confirmDialogView.setButtonTexts(callback.positiveText,callback.negativeText);
        confirmDialogView.setClickListeners(positiveClickListener,negativeClickListener);
        dialog.addContentView(confirmDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setOwnerActivity(act);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!act.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

}
