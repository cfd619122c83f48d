/*
 * Lists an employee's repair jobs with name, address and creation time, and passes taps on a job's
 * done button to the listener with the row position. setAdapterClickListener must be called before
 * the first tap, since the handler calls the listener directly.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.YuanGong;
import com.zenreren.yougou.model.utils.MyTimeUtils;

import java.util.List;

/**
 * One repair job per row; a job not yet done (status other than "2") offers the done button,
 * handed to the listener with the row position.
 */
public class YGAdapter extends MyBaseAdapter<YuanGong> {
    private AdapterClickListener adapterClickListener;

    public YGAdapter(Context context, List<YuanGong> list) {
        super(context, list);
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_yg, null);
        // The entry is read once. Its create_time is in seconds and is multiplied by 1000 below
        // for the millisecond formatter.
        YuanGong yuanGong = dataList.get(i);
        ((TextView) view.findViewById(R.id.tv_yg_name)).setText(yuanGong.getName());
        ((TextView) view.findViewById(R.id.tv_yg_address)).setText(yuanGong.getAddress());
        ((TextView) view.findViewById(R.id.tv_yg_time))
                .setText(MyTimeUtils.getYYMMDDHHMML(Long.valueOf(yuanGong.getCreate_time()) * 1000));
        TextView tv_done = view.findViewById(R.id.tv_yg_done);
        // Status "2" only relabels the button and attaches no handler, so a finished job cannot be
        // reported again. Any other status, null included, keeps the layout's label and gets the
        // handler.
        if ("2".equals(yuanGong.getStatus())) {
            tv_done.setText("已完成");
        } else {
            tv_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterClickListener.doneFix(i);
                }
            });
        }
        return view;
    }

    public interface AdapterClickListener {
        void doneFix(int pos);
    }
}
