/*
 * Binds the purchased goods of one order to list rows. getView inflates the goods row layout and
 * fills it from the entry at the given position of the list held by MyBaseAdapter.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.OrderInfo;
import com.zenreren.yougou.model.utils.ImageUtils;

import java.util.List;

/**
 * One goods of an order per row: image, name, price and count.
 */
public class OrderInfoAdapter extends MyBaseAdapter<OrderInfo.PurchaseListBean> {
    public OrderInfoAdapter(Context context, List<OrderInfo.PurchaseListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, so no image or text from another position can
        // remain in it.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_order_good, null);
        ImageUtils.displayRoundedImage(dataList.get(i).getHead_img(), view.findViewById(R.id.iv_order_good_img));
        ((TextView) view.findViewById(R.id.tv_order_good_name)).setText(dataList.get(i).getName());
        ((TextView) view.findViewById(R.id.tv_order_good_price)).setText("￥" + dataList.get(i).getPrice());
        ((TextView) view.findViewById(R.id.tv_order_good_count)).setText("x" + dataList.get(i).getCount());
        return view;
    }
}
