/*
 * Grid adapter that shows each repair photo URL in the photo cell layout, with no add cells and no
 * tap handling.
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
 * The repair's photos, one image per grid cell.
 */
public class FixInfoAdapter extends MyBaseAdapter<String> {
    public FixInfoAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_photo, null);
        // Uses the same item_photo layout as AddPhotosAdapter but leaves the add label as the
        // layout defines it.
        ImageUtils.displayImage(dataList.get(i), view.findViewById(R.id.iv_photo));
        return view;
    }
}
