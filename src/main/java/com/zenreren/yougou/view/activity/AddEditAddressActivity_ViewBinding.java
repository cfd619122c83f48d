package com.zenreren.yougou.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenreren.yougou.R;

/**
 * Binds the views of AddEditAddressActivity by id. Each lookup throws if the view is missing or
 * has another type.
 */
public class AddEditAddressActivity_ViewBinding implements Unbinder {
    private AddEditAddressActivity target;

    @UiThread
    public AddEditAddressActivity_ViewBinding(AddEditAddressActivity target) {
        // The decor view is used as the root, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddEditAddressActivity_ViewBinding(AddEditAddressActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
        target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", EditText.class);
        target.tvStreet = Utils.findRequiredViewAsType(source, R.id.tv_street, "field 'tvStreet'", EditText.class);
        target.editOpinion = Utils.findRequiredViewAsType(source, R.id.edit_opinion, "field 'editOpinion'", EditText.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddEditAddressActivity target = this.target;
        // unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvPhone = null;
        target.tvLocal = null;
        target.tvStreet = null;
        target.editOpinion = null;
        target.switchButton = null;
    }
}
