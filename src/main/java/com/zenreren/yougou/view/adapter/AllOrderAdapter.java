/*
 * List adapter for the order list. Each row shows the goods image, name, item count and total fee.
 * The status string picks a label and decides which of the cancel, logistics and confirm buttons
 * show and what they say. A button tap passes only the row position to AdapterClickListener, so
 * the listener finds the order in its own copy of the list.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Orders;
import com.zenreren.yougou.model.utils.ImageUtils;

import java.util.List;

/**
 * One order per row. The status ("0" to pay, "1" to ship, "2" to receive, "3"/"4" to evaluate,
 * "5" done, "6" cancelled) picks the label and the buttons; a button hands its row to the listener.
 */
public class AllOrderAdapter extends MyBaseAdapter<Orders> {
    /**
     * Read when a button is tapped, not when the row is drawn, so it has to be set before any tap.
     */
    private AdapterClickListener adapterClickListener;

    public AllOrderAdapter(Context context, List<Orders> list) {
        super(context, list);
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row per call means text set for one status never lingers in a row drawn for
        // another.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_order, null);
        Orders orders = dataList.get(i);
        ImageUtils.displayRoundedImage(orders.getHead_img(), view.findViewById(R.id.iv_order_img));
        ((TextView) view.findViewById(R.id.tv_order_name)).setText("商品名称:" + orders.getName());
        ((TextView) view.findViewById(R.id.tv_order_count)).setText("共" + orders.getCount() + "件");
        ((TextView) view.findViewById(R.id.tv_order_fee)).setText("￥" + orders.getTotal_fee());
        TextView tv_status = view.findViewById(R.id.tv_order_status);
        TextView tv_cancel = view.findViewById(R.id.tv_order_cancel);
        TextView tv_wuliu = view.findViewById(R.id.tv_order_wuliu);
        TextView tv_confirm = view.findViewById(R.id.tv_order_confirm);
        // Compared as a string. A value outside "0" to "6" keeps the layout's default label and
        // hides all three buttons.
        String status = orders.getStatus();
        if (status.equals("0")) {
            tv_status.setText("待付款");
            tv_cancel.setText("取消订单");
            tv_confirm.setText("去支付");
        } else if (status.equals("1")) {
            tv_status.setText("待发货");
        } else if (status.equals("2")) {
            tv_status.setText("待收货");
            tv_confirm.setText("确认收货");
        } else if (status.equals("3") || status.equals("4")) {
            tv_status.setText("待评价");
            tv_confirm.setText("去评价");
        } else if (status.equals("5")) {
            tv_status.setText("已完成");
        } else if (status.equals("6")) {
            tv_status.setText("已取消");
            tv_cancel.setText("删除订单");
        }
        // Visibility is decided apart from the text. For example, "6" shows cancel as "删除订单" and
        // hides the other two buttons, while "0" shows both cancel and confirm.
        tv_cancel.setVisibility(status.equals("0") || status.equals("6") ? View.VISIBLE : View.GONE);
        tv_wuliu.setVisibility(status.equals("2") ? View.VISIBLE : View.GONE);
        tv_confirm.setVisibility(status.equals("0") || status.equals("2") || status.equals("3")
                || status.equals("4") ? View.VISIBLE : View.GONE);
        // Listeners are set even on hidden buttons; a GONE view receives no taps.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.cancel(i);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirm stands for paying on "0", confirming receipt on "2" and evaluating on
                // "3"/"4", so the listener tells these apart by the order's status.
                adapterClickListener.confirm(i);
            }
        });
        tv_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.lookWuLiu(i);
            }
        });
        return view;
    }

    public interface AdapterClickListener {
        void cancel(int pos);

        void confirm(int pos);

        void lookWuLiu(int pos);
    }
}
