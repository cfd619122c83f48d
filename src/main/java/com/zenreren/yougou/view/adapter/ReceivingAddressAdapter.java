/*
 * Shows the receiving addresses as list rows and forwards taps on each row's default, edit and
 * delete buttons to an AdapterClickListener, with the row position. The listener is stored by
 * setAdapterClickListener and read only when a button is tapped, so it must be set before the list
 * is used.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Address;

import java.util.List;

/**
 * One address per row with its default mark (def "1") and the default, edit and delete buttons,
 * each handed to the listener with the row position.
 */
public class ReceivingAddressAdapter extends MyBaseAdapter<Address> {
    /**
     * Called by all three row buttons without a null check.
     */
    private AdapterClickListener adapterClickListener;

    public ReceivingAddressAdapter(Context context, List<Address> list) {
        super(context, list);
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_address, null);
        ((TextView) view.findViewById(R.id.tv_address_name)).setText(dataList.get(i).getName());
        ((TextView) view.findViewById(R.id.tv_address_phone)).setText(dataList.get(i).getPhone());
        ((TextView) view.findViewById(R.id.tv_address_detail)).setText(dataList.get(i).getAddress());
        TextView tv_default = view.findViewById(R.id.tv_address_default);
        // Only a def of "1" changes the label. Since each row is freshly inflated, other rows keep
        // the layout's own text and colour without an else branch. Comparing from the literal side
        // also copes with a null def.
        if ("1".equals(dataList.get(i).getDef())) {
            tv_default.setText("默认地址");
            tv_default.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }
        // The label is tappable on every row, including the one already marked default. Position i
        // is captured as final for the handler.
        tv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.setting(i);
            }
        });
        view.findViewById(R.id.tv_address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.edit(i);
            }
        });
        view.findViewById(R.id.tv_address_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.delete(i);
            }
        });
        return view;
    }

    /**
     * edit, delete and setting each receive the position of the tapped row.
     */
    public interface AdapterClickListener {
        void edit(int pos);

        void delete(int pos);

        void setting(int pos);
    }
}
