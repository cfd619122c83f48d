package com.zenreren.yougou.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreren.yougou.R;

/**
 * Wires the views and the submit click into OpinionFeedbackActivity; unbind undoes this.
 */
public class OpinionFeedbackActivity_ViewBinding implements Unbinder {
  private OpinionFeedbackActivity target;

  private View btSubmitView;

  @UiThread
  public OpinionFeedbackActivity_ViewBinding(OpinionFeedbackActivity target) {
    // Looks up views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionFeedbackActivity_ViewBinding(final OpinionFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type. The quoted field name appears
    // in the message.
    target.editOpinion = Utils.findRequiredViewAsType(source, R.id.edit_opinion, "field 'editOpinion'", EditText.class);
    target.idCount = Utils.findRequiredViewAsType(source, R.id.id_count, "field 'idCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    btSubmitView = view;
    // A debouncing listener, so rapid repeat taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionFeedbackActivity target = this.target;
    // A second unbind throws. The target is cleared first so later calls detect this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOpinion = null;
    target.idCount = null;

    // Removing the listener drops the button's reference to the activity.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
