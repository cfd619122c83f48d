/*
 * Grid adapter that shows picked photo paths first and then "add" cells, capped at maxCount cells
 * in total. The caller sets the number of add cells with setCount and appends photos with
 * addAllData; each call redraws the grid. A tapped add cell reports its own position to
 * OnClickAddListener.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chosen photos followed by "add" cells, never more than maxCount cells in all; tapping an "add"
 * cell calls onClickAdd with its position.
 */
public class AddPhotosAdapter extends BaseAdapter {
    private Context context;
    private int maxCount;
    /**
     * Number of add cells wanted after the photos; it starts at 0, so only photos show until
     * setCount is called.
     */
    private int count;
    private OnClickAddListener onClickAddListener;
    private List<String> photos = new ArrayList<>();

    public AddPhotosAdapter(Context context, int maxCount, OnClickAddListener onClickAddListener) {
        this.context = context;
        this.maxCount = maxCount;
        this.onClickAddListener = onClickAddListener;
    }

    /**
     * Sets how many "add" cells follow the photos.
     */
    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    public void addAllData(List<String> list) {
        // Photos are only appended, so repeated calls grow the list; past maxCount the extra
        // photos are never drawn.
        photos.addAll(list);
        notifyDataSetChanged();
    }

    public int getPhotoCount() {
        return photos.size();
    }

    @Override
    public int getCount() {
        // Example: maxCount 9 with 7 photos and count 3 gives min(10, 9) = 9 cells, so only two
        // add cells appear.
        return Math.min(photos.size() + count, maxCount);
    }

    @Override
    public Object getItem(int i) {
        // Add cells have no item behind them, so they return null.
        return i < photos.size() ? photos.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on every call, so the add label and click listener of one cell
        // never carry over to a photo cell.
        view = LayoutInflater.from(context).inflate(R.layout.item_photo, null);
        if (i < photos.size()) {
            ImageUtils.displayImage(photos.get(i), view.findViewById(R.id.iv_photo));
        } else {
            view.findViewById(R.id.tv_photo_add).setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here i is at least photos.size(), so the position also tells the listener
                    // which add cell was tapped.
                    onClickAddListener.onClickAdd(i);
                }
            });
        }
        return view;
    }

    public interface OnClickAddListener {
        void onClickAdd(int position);
    }
}
