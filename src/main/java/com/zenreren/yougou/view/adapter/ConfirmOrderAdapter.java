/*
 * List adapter for the confirm-order screen. Each goods item being bought shows a rounded image,
 * name, unit price and an "x" count, and rows take no taps.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.ShopCar;
import com.zenreren.yougou.model.utils.ImageUtils;

import java.util.List;

/**
 * One goods being bought per row: image, name, price and count.
 */
public class ConfirmOrderAdapter extends MyBaseAdapter<ShopCar> {
    public ConfirmOrderAdapter(Context context, List<ShopCar> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call, ignoring the recycled view.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_good, null);
        // The price shown is per unit and is not multiplied by the count: price 10 with buy count
        // 3 shows ￥10 and x3.
        ImageUtils.displayRoundedImage(dataList.get(i).getHead_img(), view.findViewById(R.id.iv_order_good_img));
        ((TextView) view.findViewById(R.id.tv_order_good_name)).setText(dataList.get(i).getName());
        ((TextView) view.findViewById(R.id.tv_order_good_price)).setText("￥" + dataList.get(i).getPrice());
        ((TextView) view.findViewById(R.id.tv_order_good_count)).setText("x" + dataList.get(i).getBuy_count());
        return view;
    }
}
