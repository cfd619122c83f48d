/*
 * Binds bean log entries to list rows, one row per entry of MyBaseAdapter's list, showing the
 * remark, the formatted time and the score.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.QiDou;
import com.zenreren.yougou.model.utils.MyTimeUtils;

import java.util.List;

/**
 * One bean log entry per row: remark, time (create_time is in seconds) and the change.
 */
public class QiBeansAdapter extends MyBaseAdapter<QiDou> {
    public QiBeansAdapter(Context context, List<QiDou> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated per call, so every field is set from entry i. create_time holds
        // seconds, so it is parsed and multiplied by 1000 for the millisecond formatter, e.g. 1500
        // becomes 1500000.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_qi_dou, null);
        ((TextView) view.findViewById(R.id.tv_qi_dou_remark)).setText(dataList.get(i).getRemark());
        ((TextView) view.findViewById(R.id.tv_qi_dou_time))
                .setText(MyTimeUtils.getYYMMDDHHMML(Long.valueOf(dataList.get(i).getCreate_time()) * 1000));
        ((TextView) view.findViewById(R.id.tv_qi_dou_score)).setText(dataList.get(i).getScore());
        return view;
    }
}
