/*
 * Grid adapter for local goods: each cell shows the rounded head image, the name and a price
 * prefixed with ￥.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.LocalGood;
import com.zenreren.yougou.model.utils.ImageUtils;

import java.util.List;

/**
 * Grid cells of goods of the chosen city or shop: image, name and price.
 */
public class LocalAdapter extends MyBaseAdapter<LocalGood> {
    public LocalAdapter(Context context, List<LocalGood> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Shares the item_goods layout with MainAdapter; a new cell is inflated on every call and
        // the recycled view is ignored.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_goods, null);
        // head_img is passed to ImageUtils as the image address, and the image is drawn with
        // rounded corners.
        ImageUtils.displayRoundedImage(dataList.get(i).getHead_img(), view.findViewById(R.id.iv_goods_img));
        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(dataList.get(i).getName());
        ((TextView) view.findViewById(R.id.tv_goods_price)).setText("￥" + dataList.get(i).getPrice());
        return view;
    }
}
