// Stand-in for MNProgressHUD's MProgressBarDialog: a dialog with a progress bar (style 0 horizontal, 1 round) and a message.
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MProgressBarDialog {
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView message;

    private MProgressBarDialog(Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        // Style 1 gives the platform's default spinner, which is indeterminate and shows no
        // progress value, unlike the library's round bar.
        progressBar = builder.style == 0
                ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                : new ProgressBar(context);
        progressBar.setMax(100);
        message = new TextView(context);
        box.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(message);
        dialog.setContentView(box);
        if (builder.fullscreen) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (builder.animationId != 0) {
            dialog.getWindow().setWindowAnimations(builder.animationId);
        }
    }

    /** Shows the dialog if it is not showing yet. */
    public void showProgress(int progress, String text, boolean animate) {
        // The animate flag is ignored here, whereas the library animates the bar to the new value
        // when it is true.
        progressBar.setProgress(progress);
        message.setText(text);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private boolean fullscreen;
        private int style;
        private int animationId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isWindowFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setAnimationID(int animationId) {
            this.animationId = animationId;
            return this;
        }

        public MProgressBarDialog build() {
            return new MProgressBarDialog(this);
        }
    }
}
