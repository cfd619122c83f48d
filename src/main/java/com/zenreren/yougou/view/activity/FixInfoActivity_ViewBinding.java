package com.zenreren.yougou.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.yougou.R;
import com.zenreren.yougou.view.defindview.ShowAllGridView;

/**
 * Binds the views in FixInfoActivity's layout to its fields, and clears those fields again on
 * unbind.
 */
public class FixInfoActivity_ViewBinding implements Unbinder {
    private FixInfoActivity target;

    @UiThread
    public FixInfoActivity_ViewBinding(FixInfoActivity target) {
        // Binding against the window's decor view lets each lookup reach any view in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FixInfoActivity_ViewBinding(FixInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found or the view is not of the given class, and the
        // quoted field name is placed in that error.
        target.goodName = Utils.findRequiredViewAsType(source, R.id.good_name, "field 'goodName'", TextView.class);
        target.goodNumber = Utils.findRequiredViewAsType(source, R.id.good_number, "field 'goodNumber'", TextView.class);
        target.editOpinion = Utils.findRequiredViewAsType(source, R.id.edit_opinion, "field 'editOpinion'", EditText.class);
        target.idCount = Utils.findRequiredViewAsType(source, R.id.id_count, "field 'idCount'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ShowAllGridView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
        target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
        target.userPrice = Utils.findRequiredViewAsType(source, R.id.user_price, "field 'userPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FixInfoActivity target = this.target;
        // A second unbind throws instead of passing silently, because target is set to null just
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodName = null;
        target.goodNumber = null;
        target.editOpinion = null;
        target.idCount = null;
        target.gridView = null;
        target.userName = null;
        target.userPhone = null;
        target.userAddress = null;
        target.userPrice = null;
    }
}
