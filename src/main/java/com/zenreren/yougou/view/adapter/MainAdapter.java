/*
 * Grid adapter for hot-selling goods: each cell shows the rounded head image, the name and a price
 * prefixed with ￥.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.HotGood;
import com.zenreren.yougou.model.utils.ImageUtils;

import java.util.List;

/**
 * Grid cells of hot-selling goods: image, name and price.
 */
public class MainAdapter extends MyBaseAdapter<HotGood> {
    public MainAdapter(Context context, List<HotGood> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Shares the item_goods layout with LocalAdapter; a new cell is inflated on every call and
        // the recycled view is ignored.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_goods, null);
        ImageUtils.displayRoundedImage(dataList.get(i).getHead_img(), view.findViewById(R.id.iv_goods_img));
        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(dataList.get(i).getName());
        ((TextView) view.findViewById(R.id.tv_goods_price)).setText("￥" + dataList.get(i).getPrice());
        return view;
    }
}
