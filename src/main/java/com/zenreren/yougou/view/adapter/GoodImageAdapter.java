/*
 * List adapter that shows each detail image URL of a goods item as one row, in list order.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.utils.ImageUtils;

import java.util.List;

/**
 * The goods' detail pictures, one full-width image per row.
 */
public class GoodImageAdapter extends MyBaseAdapter<String> {
    public GoodImageAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflated anew on every call; the recycled view passed in is ignored.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_good_image, null);
        ImageUtils.displayImage(dataList.get(i), view.findViewById(R.id.iv_good_image));
        return view;
    }
}
