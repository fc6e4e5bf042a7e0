/*
 * Creates, shows and dismisses the app's dialogs: a loader spinner, step progress, a full-screen
 * ad-loading cover, password prompts, premium-or-ad offers, an ad-failed notice, text and
 * signature input, and exit, rating and free-space prompts. Each dialog lives in a field, so later
 * show, dismiss and isShowing calls on the same instance reach it. The loader, processing and
 * ad-loading dialogs are built once and reused; the offer, ad-failed and instance password dialogs
 * are rebuilt on every call. Choices reach callers through DialogCallback hooks, with typed text
 * or a signature stored in enteredText or signatureBitmap before onConfirm runs. Progress runs as
 * showProcessingDialog, then updateProgress per step, then dismissProcessingDialog.
 */
package app.files;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import app.main.EditTextShowListener;
import kotlin.jvm.internal.Intrinsics;
import zalrorio.camscanner.documentscanner.scannerapp.R;

public final class DialogUtils {
    /**
     * Built on the first showProcessingDialog and reused after that; its text and bar views are
     * cached in percentText, progressBar, countText and messageText for updateProgress and
     * dismissProcessingDialog.
     */
    public Dialog processingDialog;
    /**
     * Built on the first showLoader call that has an activity, and reused after that; getDialog,
     * getProgressDialog and setProgressDialog also read or replace it.
     */
    public Dialog loaderDialog;
    public TextView percentText;
    public ProgressBar progressBar;
    public TextView countText;
    public TextView messageText;
    /**
     * Step count set by each showProcessingDialog call; updateProgress divides by it, so it must
     * not be zero when a step is reported.
     */
    public int total;
    /**
     * Built by the first showAdLoadingDialog and kept, so it holds the context of that first call.
     */
    public Dialog adLoadingDialog;
    /**
     * Set only by the instance showPasswordDialog; the static Companion variant never stores its
     * dialog here.
     */
    public AlertDialog passwordDialog;
    /** The OCR screen's purchase-or-watch-ad dialog, its ad-failed dialog and their helpers. */
    public Dialog ocrPurchaseDialog;
    public Dialog adFailedDialog;
    public Handler handler;
    public ProgressBar watchAdProgressBar;
    /** The tools' offer to buy premium or watch a rewarded ad; loadingView spins while the ad loads. */
    public Dialog rewardDialog;
    public View loadingView;
    /** The text and the signature that the signature screen's dialogs hand on. */
    public String enteredText;
    public Bitmap signatureBitmap;

    /**
     * Hooks a dialog calls on the user's choice; each default does nothing, so a subclass
     * overrides only the hooks its dialog uses.
     */
    public static abstract class DialogCallback {
        public void onCancel() {
        }

        public void onConfirm() {
        }

        public void onDismiss() {
        }
    }

    public static abstract class PasswordCallback extends DialogCallback {
        /**
         * The default only rejects a null password, by throwing NullPointerException from the
         * Kotlin check, and does nothing else.
         */
        public void onPasswordEntered(String password, File file) {
            Intrinsics.checkNotNullParameter(password, "password");
        }
    }

    public static final class Companion {
        /**
         * Static variant of the password prompt: it does nothing without an activity, leaves the
         * dialog cancelable and keeps no reference to it, so dismissPasswordDialog cannot close
         * it.
         */
        public static final void showPasswordDialog(Activity activity, File file, PasswordCallback passwordCallback) {
            if (activity != null) {
                View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_password_file, null, false);
                EditText editText = (EditText) inflate.findViewById(R.id.et_file_name);
                TextView textView = (TextView) inflate.findViewById(R.id.tv_pass_desc);
                MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.btn_ok);
                MaterialButton materialButton2 = (MaterialButton) inflate.findViewById(R.id.btn_cancel);
                ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progress_bar);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(inflate);
                AlertDialog create = builder.create();
                materialButton.setOnClickListener(new RenameFileClickListener(editText, progressBar, materialButton, materialButton2, file, activity, passwordCallback, create, activity));
                materialButton2.setOnClickListener(new com.luck.picture.lib.DialogButtonClickListener(create, passwordCallback));
                create.setOnShowListener(new EditTextShowListener(editText, 3));
                editText.setOnFocusChangeListener(new EditTextFocusListener(editText, 1));
                // For a file named scan.pdf this reads "scan.pdf is protected. Please enter a
                // Document password".
                textView.setText(Intrinsics.stringPlus(file.getName(), " is protected. Please enter a Document password"));
                Window window = create.getWindow();
                Intrinsics.checkNotNull(window);
                // Open the keyboard together with the dialog
                window.setSoftInputMode(5);
                create.show();
            }
        }
    }

    public final void dismissPasswordDialog() {
        Dialog dialog = this.passwordDialog;
        // A prompt that was never built, or is already hidden, is left alone.
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = this.passwordDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
    }

    public final void dismissLoader() {
        Dialog dialog = this.loaderDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Lazily builds a non-cancelable dialog that fills the screen (both layout sizes -1,
     * MATCH_PARENT) over the ad_dialog_bg color; a call while it is showing returns early, and any
     * other call shows it.
     */
    public final void showAdLoadingDialog(Context context) {
        Dialog dialog = this.adLoadingDialog;
        if (dialog == null) {
            this.adLoadingDialog = new Dialog(context);
            this.adLoadingDialog.setContentView(R.layout.ad_loading_dialog);
            Dialog dialog2 = this.adLoadingDialog;
            Intrinsics.checkNotNull(dialog2);
            dialog2.setCancelable(false);
            Dialog dialog3 = this.adLoadingDialog;
            Intrinsics.checkNotNull(dialog3);
            Window window = dialog3.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.ad_dialog_bg)));
            }
            Dialog dialog4 = this.adLoadingDialog;
            Intrinsics.checkNotNull(dialog4);
            Window window2 = dialog4.getWindow();
            if (window2 != null) {
                window2.setLayout(-1, -1);
            }
        } else if (dialog.isShowing()) {
            return;
        }
        Dialog dialog6 = this.adLoadingDialog;
        Intrinsics.checkNotNull(dialog6);
        dialog6.show();
    }

    /**
     * Sets total on every call; only the first call builds the dialog and fills in its message,
     * bar maximum and "current / total" count, so current matters only then.
     */
    public final void showProcessingDialog(Activity activity, int total, int current, String message) {
        this.total = total;
        Dialog dialog = this.processingDialog;
        // A reused dialog's views are not touched here; the message, this instance and the new
        // total go to a show listener, which runs when the dialog appears.
        if (dialog != null) {
            dialog.setOnShowListener(new ProgressDialogShowListener(message, this, total));
            Dialog dialog2 = this.processingDialog;
            Intrinsics.checkNotNull(dialog2);
            dialog2.show();
        }
        // dialog still holds the value read before the branch above, so a dialog built here is not
        // shown twice in one call.
        if (dialog == null) {
            this.processingDialog = new Dialog(activity);
            Dialog dialog3 = this.processingDialog;
            Intrinsics.checkNotNull(dialog3);
            // 1 == Window.FEATURE_NO_TITLE
            dialog3.requestWindowFeature(1);
            Dialog dialog4 = this.processingDialog;
            Intrinsics.checkNotNull(dialog4);
            dialog4.setCancelable(false);
            Dialog dialog5 = this.processingDialog;
            Intrinsics.checkNotNull(dialog5);
            dialog5.setContentView(R.layout.dialog_processing_file);
            Dialog dialog6 = this.processingDialog;
            Intrinsics.checkNotNull(dialog6);
            Window window = dialog6.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // A null message becomes the processing string with "..." appended.
            if (message == null) {
                message = Intrinsics.stringPlus(activity.getString(R.string.processing), "...");
            }
            Dialog dialog7 = this.processingDialog;
            Intrinsics.checkNotNull(dialog7);
            this.countText = (TextView) dialog7.findViewById(R.id.tv_count);
            Dialog dialog8 = this.processingDialog;
            Intrinsics.checkNotNull(dialog8);
            TextView textView = (TextView) dialog8.findViewById(R.id.tv_msg);
            this.messageText = textView;
            if (textView != null) {
                textView.setText(message);
            }
            Dialog dialog9 = this.processingDialog;
            Intrinsics.checkNotNull(dialog9);
            ProgressBar progressBar = (ProgressBar) dialog9.findViewById(R.id.progress_horizontal);
            this.progressBar = progressBar;
            if (progressBar != null) {
                // The bar's maximum is the step count, so setProgress(value) in updateProgress
                // needs no scaling.
                progressBar.setMax(total);
            }
            TextView textView2 = this.countText;
            Intrinsics.checkNotNull(textView2);
            // For current 1 and total 5 the count reads "1 / 5"; checkNotNull throws if the layout
            // has no tv_count.
            textView2.setText(current + " / " + total);
            Dialog dialog10 = this.processingDialog;
            Intrinsics.checkNotNull(dialog10);
            this.percentText = (TextView) dialog10.findViewById(R.id.tv_count_percent);
            Dialog dialog11 = this.processingDialog;
            Intrinsics.checkNotNull(dialog11);
            dialog11.show();
            Dialog dialog12 = this.processingDialog;
            Intrinsics.checkNotNull(dialog12);
            Window window2 = dialog12.getWindow();
            if (window2 != null) {
                // Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT) give a full-width strip as
                // tall as its content.
                window2.setLayout(-1, -2);
            }
        }
    }

    /**
     * Resets the bar, count and percent before hiding, so the reused dialog opens at the start;
     * with total 5 the count returns to "1 / 5".
     */
    public final void dismissProcessingDialog() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        TextView textView = this.countText;
        if (textView != null) {
            textView.setText("1 / " + this.total);
        }
        TextView textView2 = this.percentText;
        if (textView2 != null) {
            textView2.setText("0%");
        }
        Dialog dialog = this.processingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Builds a new non-cancelable prompt on each call and stores it in passwordDialog, replacing
     * any earlier one; it is shown only while the activity is not finishing, because a dialog
     * cannot be attached to an activity that is going away.
     */
    public final void showPasswordDialog(Activity activity, File file, PasswordCallback passwordCallback) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_password_file, null, false);
        EditText editText = (EditText) inflate.findViewById(R.id.et_file_name);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_pass_desc);
        MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.btn_ok);
        MaterialButton materialButton2 = (MaterialButton) inflate.findViewById(R.id.btn_cancel);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progress_bar);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(inflate);
        builder.setCancelable(false);
        this.passwordDialog = builder.create();
        materialButton.setOnClickListener(new SaveFileClickListener(editText, activity, progressBar, materialButton, materialButton2, passwordCallback, file));
        materialButton2.setOnClickListener(new com.luck.picture.lib.DialogButtonClickListener(passwordCallback, this));
        Dialog dialog = this.passwordDialog;
        if (dialog != null) {
            dialog.setOnShowListener(new EditTextShowListener(editText, 2));
        }
        editText.setOnFocusChangeListener(new EditTextFocusListener(editText, 0));
        // For scan.pdf this is "scan.pdf" and a space, followed by the pass_desc string.
        textView.setText(file.getName() + " " + activity.getString(R.string.pass_desc));
        Dialog dialog2 = this.passwordDialog;
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                // Open the keyboard together with the dialog
                window.setSoftInputMode(5);
            }
        }
        if (!activity.isFinishing()) {
            Dialog dialog3 = this.passwordDialog;
            if (dialog3 != null) {
                dialog3.show();
            }
        }
    }

    /**
     * A built but hidden loader is shown again, and a showing one is left as it is. With no loader
     * yet, a non-cancelable, transparent, wrap-sized one is built and shown if activity is
     * non-null. With neither a loader nor an activity, nothing happens.
     */
    public final void showLoader(Activity activity) {
        Dialog dialog = this.loaderDialog;
        if (dialog != null && !dialog.isShowing()) {
            Dialog dialog2 = this.loaderDialog;
            Intrinsics.checkNotNull(dialog2);
            dialog2.show();
        }
        // dialog is the value read before the first branch, so the two branches never both run in
        // one call.
        if (dialog == null && activity != null) {
            this.loaderDialog = new Dialog(activity);
            Dialog dialog3 = this.loaderDialog;
            Intrinsics.checkNotNull(dialog3);
            // 1 == Window.FEATURE_NO_TITLE
            dialog3.requestWindowFeature(1);
            Dialog dialog4 = this.loaderDialog;
            Intrinsics.checkNotNull(dialog4);
            dialog4.setCancelable(false);
            Dialog dialog5 = this.loaderDialog;
            Intrinsics.checkNotNull(dialog5);
            dialog5.setContentView(R.layout.dialog_loader);
            Dialog dialog6 = this.loaderDialog;
            Intrinsics.checkNotNull(dialog6);
            Window window = dialog6.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            Dialog dialog7 = this.loaderDialog;
            Intrinsics.checkNotNull(dialog7);
            dialog7.show();
            Dialog dialog8 = this.loaderDialog;
            Intrinsics.checkNotNull(dialog8);
            Window window2 = dialog8.getWindow();
            if (window2 != null) {
                // -2 is WRAP_CONTENT for both sizes, so the window is only as large as the spinner
                // layout.
                window2.setLayout(-2, -2);
            }
        }
    }

    /**
     * Tells the user that the watched ad's reward was granted; onClose runs once it is closed.
     */
    public final void showRewardDialog(Activity activity, Runnable onClose) {
        // The dismiss listener fires for OK and for any other way the dialog closes, so onClose
        // runs whenever the message goes away.
        new AlertDialog.Builder(activity).setMessage(R.string.reward_granted)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> onClose.run()).show();
    }

    /**
     * Offers premium or a rewarded ad: upgrading calls onCancel, watching calls onConfirm and turns
     * the button into loadingView; with showAdNow the ad is already on its way.
     */
    public final void showRewardDialog(Activity activity, boolean showAdNow, DialogCallback callback) {
        // A new dialog replaces the field on every call; one still open from an earlier call is no
        // longer reached by dismissRewardDialog or isRewardDialogShowing.
        rewardDialog = new Dialog(activity);
        rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rewardDialog.setContentView(R.layout.ocr_purchase_dialog);
        View watch = rewardDialog.findViewById(R.id.tv_watch_ad);
        View close = rewardDialog.findViewById(R.id.iv_close);
        loadingView = rewardDialog.findViewById(R.id.progress_bar);
        // With showAdNow the spinner shows from the start and the watch button is INVISIBLE,
        // keeping its space, so the dialog looks as it does after a watch tap.
        loadingView.setVisibility(showAdNow ? View.VISIBLE : View.GONE);
        watch.setVisibility(showAdNow ? View.INVISIBLE : View.VISIBLE);
        close.setVisibility(View.VISIBLE);
        // Closing only dismisses the dialog; no callback hook runs.
        close.setOnClickListener(v -> rewardDialog.dismiss());
        // Upgrading does not dismiss the dialog here.
        rewardDialog.findViewById(R.id.tv_upgrade).setOnClickListener(v -> callback.onCancel());
        watch.setOnClickListener(v -> {
            loadingView.setVisibility(View.VISIBLE);
            watch.setVisibility(View.INVISIBLE);
            callback.onConfirm();
        });
        rewardDialog.show();
    }

    /** The signature screen's offer: as showRewardDialog, with the watch button only when asked for. */
    public final void showPurchaseOrReward(Activity activity, boolean isVideoButtonVisible, DialogCallback callback) {
        // Built with showAdNow false, so the spinner starts hidden; setting the watch button to
        // GONE after show leaves only upgrade and close.
        showRewardDialog(activity, false, callback);
        if (!isVideoButtonVisible) {
            rewardDialog.findViewById(R.id.tv_watch_ad).setVisibility(View.GONE);
        }
    }

    /** The reward-granted message of a tool screen; the callback's onDismiss runs once it closes. */
    public final void showRewardDialog(Activity activity, int kind, DialogCallback callback) {
        // Closing the granted message in any way runs callback.onDismiss.
        showRewardDialog(activity, callback::onDismiss);
    }

    /**
     * Reflects only the most recent offer dialog, and is false before the first one is built.
     */
    public final boolean isRewardDialogShowing() {
        return rewardDialog != null && rewardDialog.isShowing();
    }

    public final void dismissRewardDialog() {
        if (rewardDialog != null) {
            rewardDialog.dismiss();
        }
    }

    /** Tells that the ad could not be loaded: buying premium calls onCancel, trying again onConfirm. */
    public final void showAdFailedDialog(Activity activity, DialogCallback callback) {
        // A new dialog replaces the field on every call, as with the reward offer.
        adFailedDialog = new Dialog(activity);
        adFailedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adFailedDialog.setContentView(R.layout.ocr_rewarded_ad_failed_dialog);
        adFailedDialog.findViewById(R.id.iv_close).setOnClickListener(v -> adFailedDialog.dismiss());
        // Buying premium leaves this dialog open.
        adFailedDialog.findViewById(R.id.btn_buy_premium).setOnClickListener(v -> callback.onCancel());
        adFailedDialog.findViewById(R.id.tv_try_again).setOnClickListener(v -> {
            // Dismissed before onConfirm because the lambda reads the field: if onConfirm opened a
            // new ad-failed dialog, dismissing afterwards would close the new one.
            adFailedDialog.dismiss();
            callback.onConfirm();
        });
        adFailedDialog.show();
    }

    /** Asks for a line of text; a non-empty one is kept in enteredText and onConfirm runs. */
    public final void showAddTextDialog(Activity activity, DialogCallback callback) {
        EditText input = new EditText(activity);
        input.setHint(R.string.enter_text);
        new AlertDialog.Builder(activity).setView(input).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The text is trimmed before the check, so "  Hi " is kept as "Hi", while
                    // blank input sets enteredText to "" and skips onConfirm; the dialog closes
                    // either way.
                    enteredText = input.getText().toString().trim();
                    if (!enteredText.isEmpty()) {
                        callback.onConfirm();
                    }
                }).show();
    }

    /** A pad to sign on with a finger; the strokes, cut to their bounds, are kept in signatureBitmap. */
    public final void showSignatureDialog(Activity activity, DialogCallback callback) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_signature);
        // strokes holds every stroke drawn since the last clear and is shared by the pad, the
        // clear button and the save button.
        Path strokes = new Path();
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setStyle(Paint.Style.STROKE);
        // Paint's default color is black; the 8-pixel width is also the margin added around the
        // saved crop.
        ink.setStrokeWidth(8f);
        View pad = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawPath(strokes, ink);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // ACTION_DOWN starts a new subpath at the finger; every other action, including
                // moves and the final up, draws a line to the new point.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    strokes.moveTo(event.getX(), event.getY());
                } else {
                    strokes.lineTo(event.getX(), event.getY());
                }
                // invalidate schedules onDraw, which repaints the whole path.
                invalidate();
                // Returning true claims the gesture, so the view keeps receiving the moves that
                // follow ACTION_DOWN.
                return true;
            }
        };
        ((ViewGroup) dialog.findViewById(R.id.fl_signature_pad)).addView(pad);
        dialog.findViewById(R.id.tv_clear).setOnClickListener(v -> {
            // Emptying the path means a save after this stores nothing.
            strokes.reset();
            pad.invalidate();
        });
        dialog.findViewById(R.id.tv_save).setOnClickListener(v -> {
            RectF bounds = new RectF();
            strokes.computeBounds(bounds, true);
            // The negative inset grows the box by the stroke width on each side, so the stroke's
            // edges are not cut off: bounds 100..300 by 50..150 become 92..308 by 42..158, which
            // gives a 216 x 116 bitmap.
            bounds.inset(-ink.getStrokeWidth(), -ink.getStrokeWidth());
            // With nothing drawn, no bitmap is made and onConfirm does not run, but the dialog
            // still closes and signatureBitmap keeps any earlier value.
            if (!strokes.isEmpty()) {
                signatureBitmap = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(signatureBitmap);
                // Shifting by the box's top-left corner moves the example's path point (100, 50)
                // to (8, 8) in the bitmap.
                canvas.translate(-bounds.left, -bounds.top);
                canvas.drawPath(strokes, ink);
                callback.onConfirm();
            }
            dialog.dismiss();
        });
        dialog.show();
        // Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT) give a full-width pad.
        dialog.getWindow().setLayout(-1, -2);
    }

    /** Asks whether to leave a screen with unsaved changes: leaving calls onConfirm. */
    public final void showExitDialog(Activity activity, DialogCallback callback) {
        // Cancel only closes the dialog; nothing is called.
        new AlertDialog.Builder(activity).setMessage(R.string.discard_changes)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.leave, (dialog, which) -> callback.onConfirm()).show();
    }

    /** The loader, the progress dialog and the offer's parts under the names the tool screens call them by. */
    public final void showLoadingDialog(Activity activity) {
        showLoader(activity);
    }

    public final void showLoading(Activity activity) {
        showLoader(activity);
    }

    public final void dismissLoading() {
        dismissLoader();
    }

    public final void dismissDialog() {
        dismissLoader();
    }

    /**
     * Returns the loader, not processingDialog; it is null until showLoader builds one or
     * setProgressDialog sets one.
     */
    public final Dialog getDialog() {
        return loaderDialog;
    }

    /**
     * Returns the loader as well.
     */
    public final Dialog getProgressDialog() {
        return loaderDialog;
    }

    /**
     * Replaces the loader that showLoader and dismissLoader act on; after null, the next
     * showLoader that has an activity builds a fresh one.
     */
    public final void setProgressDialog(Dialog dialog) {
        loaderDialog = dialog;
    }

    public final void showProgressDialog(Activity activity, int total, int current, String message) {
        showProcessingDialog(activity, total, current, message);
    }

    public final void showRewardDialog(Activity activity, int kind, Runnable onClose) {
        showRewardDialog(activity, onClose);
    }

    /**
     * Shows the reward-granted message; closing it runs callback.onDismiss.
     */
    public final void showStatusDialog(Activity activity, int kind, DialogCallback callback) {
        showRewardDialog(activity, callback::onDismiss);
    }

    public final boolean isRewardFlowActive() {
        return isRewardDialogShowing();
    }

    public final View getAdLoadingView() {
        return loadingView;
    }

    /**
     * Dismisses the reward offer, not the loader.
     */
    public final void hideLoadingDialog() {
        dismissRewardDialog();
    }

    public final boolean isSubscriptionDialogShowing() {
        return isAdFailedDialogShowing();
    }

    /**
     * Dismisses the ad-failed dialog and shows nothing.
     */
    public final void showSubscriptionPopup() {
        dismissAdFailedDialog();
    }

    public final boolean isAdFailedDialogShowing() {
        return adFailedDialog != null && adFailedDialog.isShowing();
    }

    public final void dismissAdFailedDialog() {
        if (adFailedDialog != null) {
            adFailedDialog.dismiss();
        }
    }

    /**
     * The settings tab's rating dialog: the positive button opens the app's store page (the
     * market: link when nothing takes the web one), logs the tap and runs onRate; the other
     * button closes it.
     */
    public static final void showRateDialog(int source, FirebaseAnalytics analytics, Activity activity, PreferenceAdapter preferenceAdapter, Runnable onRate) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_rete_us, null, false);
        AlertDialog create = new AlertDialog.Builder(activity).setView(inflate).create();
        // If the market: link has no handler either, its ActivityNotFoundException leaves this
        // listener, and onRate and dismiss are skipped.
        inflate.findViewById(R.id.btn_positive).setOnClickListener(view -> {
            // Logged before the store is opened, so the event counts taps even when opening fails.
            analytics.logEvent("SETTING_RATE_US_POSITIVE", null);
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            }
            onRate.run();
            create.dismiss();
        });
        inflate.findViewById(R.id.btn_neg).setOnClickListener(view -> create.cancel());
        create.show();
    }

    public final void showFreeUpSpaceDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Cancelable, so the back button also closes it.
        builder.setCancelable(true);
        builder.setMessage(activity.getString(R.string.free_up_space));
        builder.setPositiveButton(R.string.ok, DismissClickListener.instance);
        builder.create().show();
    }

    /**
     * A null progress changes nothing. For progress 3 of total 8 the percent is 3 * 100 / 8 = 37
     * in integer math, shown as "37%", with the count at "3 / 8" and the bar at 3 of 8; a total of
     * 0 throws ArithmeticException.
     */
    public final void updateProgress(Integer progress) {
        if (progress != null) {
            int value = progress.intValue();
            TextView textView = this.percentText;
            if (textView != null) {
                textView.setText(value * 100 / this.total + "%");
            }
            TextView textView2 = this.countText;
            if (textView2 != null) {
                textView2.setText(value + " / " + this.total);
            }
            ProgressBar progressBar = this.progressBar;
            if (progressBar != null) {
                progressBar.setProgress(value);
            }
        }
    }
}
