/*
 * List adapter that draws each comment in the shared list as a nickname, the comment text and a
 * circular avatar. head_no_have is handed to the image loader along with the portrait URL.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.CommentList;
import com.zenreren.yougou.model.utils.ImageUtils;

import java.util.List;

/**
 * One goods comment per row: avatar, nickname and text.
 */
public class AllCommentListAdapter extends MyBaseAdapter<CommentList> {
    public AllCommentListAdapter(Context context, List<CommentList> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on each call rather than reusing the recycled view, so nothing from
        // another comment stays on screen.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_list, null);
        TextView tv_name = view.findViewById(R.id.tv_comment_name);
        tv_name.setText(dataList.get(i).getNickname());
        TextView tv_content = view.findViewById(R.id.tv_comment_content);
        tv_content.setText(dataList.get(i).getContent());
        ImageView iv_head = view.findViewById(R.id.iv_comment_head);
        // The portrait URL and the head_no_have resource both go to ImageUtils, which draws the
        // image clipped to a circle.
        ImageUtils.displayCircleImage(dataList.get(i).getPortrait(), iv_head, R.mipmap.head_no_have);
        return view;
    }
}
