/*
 * Binds a list of Evalute entries to list rows through the MyBaseAdapter base, which holds the
 * context and the dataList read here.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Evalute;
import com.zenreren.yougou.model.utils.ImageUtils;

import java.util.List;

public class EvaluteAdapter extends MyBaseAdapter<Evalute> {
    public EvaluteAdapter(Context context,List<Evalute> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new item_evalute row instead of reusing the passed-in view, so the
        // name, time, content and avatar are all set afresh from dataList at index i.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_evalute,null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(dataList.get(i).getName());
        TextView tv_time = view.findViewById(R.id.tv_time);
        tv_time.setText(dataList.get(i).getTime());
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(dataList.get(i).getContent());
        ImageView iv_head = view.findViewById(R.id.iv_head);
        ImageUtils.displayCircleImage(dataList.get(i).getUrl(),iv_head,R.mipmap.head_no_have);
        return view;
    }
}
