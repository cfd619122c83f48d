package com.zenreren.yougou.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreren.yougou.R;
import com.zenreren.yougou.view.defindview.ShowAllListView;

/**
 * Wires the layout's views into OrderInFoActivity's fields and routes cancel and confirm clicks to
 * onViewClicked.
 */
public class OrderInFoActivity_ViewBinding implements Unbinder {
  private OrderInFoActivity target;

  /**
   * Kept so unbind can remove the cancel click listener. The next field does the same for confirm.
   */
  private View view2131230787;

  private View view2131230812;

  @UiThread
  public OrderInFoActivity_ViewBinding(OrderInFoActivity target) {
    // Binds against the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInFoActivity_ViewBinding(final OrderInFoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.orderId, "field 'tvOrderId'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShowAllListView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.cancel, "field 'tvCancel'", TextView.class);
    view2131230787 = view;
    // Debouncing drops a second click that comes before the next frame, so a double tap can't send
    // the same request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view2131230812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", TextView.class);
    target.transport = Utils.findRequiredViewAsType(source, R.id.transport, "field 'transport'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.cj_time = Utils.findRequiredViewAsType(source, R.id.cj_time, "field 'cj_time'", TextView.class);
    target.fh_time = Utils.findRequiredViewAsType(source, R.id.fh_time, "field 'fh_time'", TextView.class);
    target.sh_time = Utils.findRequiredViewAsType(source, R.id.sh_time, "field 'sh_time'", TextView.class);
    target.done_time = Utils.findRequiredViewAsType(source, R.id.done_time, "field 'done_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInFoActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvOrderId = null;
    target.listView = null;
    target.tvCancel = null;
    target.confirm = null;
    target.lin = null;
    target.goods_price = null;
    target.transport = null;
    target.total_price = null;
    target.cj_time = null;
    target.fh_time = null;
    target.sh_time = null;
    target.done_time = null;

    // Clearing the listeners drops their reference to target.
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
  }
}
