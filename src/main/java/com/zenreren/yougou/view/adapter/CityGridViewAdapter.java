package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.City;

import java.util.List;

/**
 * Hot city names; the empty City the caller puts first (no id) shows the "热门城市" label.
 */
public class CityGridViewAdapter extends MyBaseAdapter<City> {
    public CityGridViewAdapter(Context context, List<City> list) {
        super(context, list);
    }

    /**
     * The label cell is not a city, so it takes no item click.
     */
    @Override
    public boolean isEnabled(int i) {
        return dataList.get(i).getId() != null;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_city_grid, null);
        TextView tv_name = view.findViewById(R.id.tv_city_grid_name);
        if (dataList.get(i).getId() == null) {
            tv_name.setText("热门城市");
        } else {
            tv_name.setText(dataList.get(i).getName());
        }
        return view;
    }
}
