/*
 * List adapter for goods categories. It shows each name and colours it with main_color when its
 * choose flag is 1.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.GoodType;

import java.util.List;

/**
 * Category names; the chosen one (choose == 1) is drawn in the main colour.
 */
public class GoodTypeAdapter extends MyBaseAdapter<GoodType> {
    public GoodTypeAdapter(Context context, List<GoodType> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each row starts from a fresh inflate, so its text colour is the layout's own unless the
        // check below changes it.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_good_type, null);
        TextView tv_name = view.findViewById(R.id.tv_good_type_name);
        tv_name.setText(dataList.get(i).getName());
        // Any value other than 1 counts as unchosen and keeps the layout colour.
        if (dataList.get(i).getChoose() == 1) {
            tv_name.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }
        return view;
    }
}
