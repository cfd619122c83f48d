/*
 * List adapter for messages. Each row shows the title, the creation time formatted by MyTimeUtils
 * and the content text.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Message;
import com.zenreren.yougou.model.utils.MyTimeUtils;

import java.util.List;

/**
 * One message per row: title, time (create_time is in seconds) and text.
 */
public class MessageListAdapter extends MyBaseAdapter<Message> {
    public MessageListAdapter(Context context, List<Message> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // create_time holds seconds, so it is multiplied by 1000 before formatting: "1600000000"
        // becomes 1600000000000 ms. Text that is not a whole number makes Long.valueOf throw
        // NumberFormatException.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_message, null);
        ((TextView) view.findViewById(R.id.tv_message_title)).setText(dataList.get(i).getTitle());
        ((TextView) view.findViewById(R.id.tv_message_time))
                .setText(MyTimeUtils.getYYMMDDHHMML(Long.valueOf(dataList.get(i).getCreate_time()) * 1000));
        ((TextView) view.findViewById(R.id.tv_message_content)).setText(dataList.get(i).getContent());
        return view;
    }
}
