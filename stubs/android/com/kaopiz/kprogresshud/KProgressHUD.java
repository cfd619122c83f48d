// Stand-in for the kprogresshud library's progress HUD (not served by any registry).
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark dialog with a spinning ProgressBar and a label, built on the first show.
 */
public class KProgressHUD {

    /**
     * Only the spinning style is defined here, whereas KProgressHUD's Style also offers pie,
     * annulus and bar styles for determinate progress.
     */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private Dialog dialog;
    private TextView label;
    private String labelText;

    public KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * Only the spinning style exists.
     */
    public KProgressHUD setStyle(Style style) {
        // The style argument is ignored in this stub; in KProgressHUD it picks which indicator
        // view the dialog shows.
        return this;
    }

    public KProgressHUD setLabel(String text) {
        labelText = text;
        if (label != null) {
            label.setText(text);
        }
        return this;
    }

    public KProgressHUD show() {
        // A finished activity has no window left to show in.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return this;
        }
        if (dialog == null) {
            build();
        }
        label.setText(labelText);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void build() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(10 * density);
        box.setBackground(background);
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        box.addView(bar);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setPadding(0, pad / 2, 0, 0);
        box.addView(label);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
