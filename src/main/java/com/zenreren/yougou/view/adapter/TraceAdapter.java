/*
 * RecyclerView adapter over courier tracking steps. onCreateViewHolder inflates a trace row and
 * caches its two text views in ViewHolder. onBindViewHolder fills them from the step at that
 * position, and getItemCount sizes the list.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Traces;

import java.util.List;

/**
 * Courier tracking steps, newest first; the first one is drawn in the main colour. A null list
 * (no tracking found) shows nothing.
 */
public class TraceAdapter extends RecyclerView.Adapter<TraceAdapter.ViewHolder> {
    private Context context;
    private List<Traces> list;

    public TraceAdapter(Context context, List<Traces> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching applies the row's layout parameters, while
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_trace, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_context.setText(list.get(position).getContext());
        holder.tv_time.setText(list.get(position).getTime());
        // Both branches set a colour because holders are recycled. Otherwise a holder first bound
        // at position 0 would keep the main colour at later positions.
        int color = position == 0 ? R.color.main_color : R.color.text_color_light_black;
        holder.tv_context.setTextColor(context.getResources().getColor(color));
    }

    @Override
    public int getItemCount() {
        // With a null list the count is 0, so onBindViewHolder is never reached and list.get
        // cannot fail.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_context;
        TextView tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            tv_context = itemView.findViewById(R.id.tv_trace_context);
            tv_time = itemView.findViewById(R.id.tv_trace_time);
        }
    }
}
