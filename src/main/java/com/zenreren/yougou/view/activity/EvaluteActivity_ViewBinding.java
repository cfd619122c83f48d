package com.zenreren.yougou.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.yougou.R;

public class EvaluteActivity_ViewBinding implements Unbinder {
  private EvaluteActivity target;

  @UiThread
  public EvaluteActivity_ViewBinding(EvaluteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluteActivity_ViewBinding(EvaluteActivity target, View source) {
    this.target = target;

    target.lvEvalute = Utils.findRequiredViewAsType(source, R.id.lv_evalute, "field 'lvEvalute'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvEvalute = null;
  }
}
