package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter base: rows come from the very list the caller passed, so the caller's changes plus
 * notifyDataSetChanged() show up.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    private Context context;
    protected List<T> dataList;

    public MyBaseAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
