/*
 * RecyclerView adapter over a city list already ordered by remark. Each bound row shows the city
 * name and, when its remark differs from the previous row's, the remark as a section header. Taps
 * on a name reach the AdapterClickListener, which must be set before then.
 */
package com.zenreren.yougou.view.sideview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.City;

import java.util.List;

/**
 * Cities sorted by first pinyin letter; the first city of each letter shows the letter above it.
 * A tap calls choose with the row position.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    private List<City> cities;
    /**
     * Row layout supplied by the caller. It must contain tv_contacts_index and tv_contacts_name,
     * which ViewHolder looks up.
     */
    private int layoutId;
    private AdapterClickListener adapterClickListener;

    public CityAdapter(List<City> cities, int layoutId) {
        this.cities = cities;
        this.layoutId = layoutId;
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        City city = cities.get(position);
        holder.tv_name.setText(city.getName());
        // Remarks A, A, B give headers at positions 0 and 2 only. String.valueOf keeps a null
        // remark from throwing when equals is called on it.
        if (position == 0 || !String.valueOf(city.getRemark()).equals(cities.get(position - 1).getRemark())) {
            holder.tv_index.setText(city.getRemark());
            holder.tv_index.setVisibility(View.VISIBLE);
        } else {
            // Hiding must be explicit because a holder reused from a header row would still show
            // its letter.
            holder.tv_index.setVisibility(View.GONE);
        }
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position this holder was bound with.
                adapterClickListener.choose(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_index;
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_contacts_index);
            tv_name = itemView.findViewById(R.id.tv_contacts_name);
        }
    }

    public interface AdapterClickListener {
        void choose(int pos);
    }
}
