/*
 * List adapter for the shopping cart. Each row shows a choose mark, image, name, colour, unit
 * price and buy count, and passes choose, +, - and delete taps to AdapterClickListener by
 * position. The adapter changes nothing on a tap. The caller edits rows through upDateNum and
 * deleteNum, which change the shared list in place and redraw, so the caller's list sees the same
 * changes.
 */
package com.zenreren.yougou.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.ShopCar;
import com.zenreren.yougou.model.utils.ImageUtils;

import java.util.List;

/**
 * One cart line per row: choose mark, goods, price and count with +, - and delete, each handed to
 * the listener with the row position.
 */
public class CarAdapter extends MyBaseAdapter<ShopCar> {
    /**
     * Read at tap time, so it must be set before any row button is pressed.
     */
    private AdapterClickListener adapterClickListener;

    public CarAdapter(Context context, List<ShopCar> list) {
        super(context, list);
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Writes the new count into the shared item, so the caller's total reads it back.
     */
    public void upDateNum(int pos, int num) {
        // The count is stored as text: num 3 becomes "3". pos must be a valid index.
        dataList.get(pos).setBuy_count(String.valueOf(num));
        notifyDataSetChanged();
    }

    public void deleteNum(int pos) {
        // Later items shift down one index; the redraw rebinds every row's listeners with its new
        // position.
        dataList.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_car, null);
        ShopCar shopCar = dataList.get(i);
        ((ImageView) view.findViewById(R.id.iv_car_choose))
                .setImageResource(shopCar.getIsChoose() == 1 ? R.mipmap.quanblue : R.mipmap.quanhui);
        ImageUtils.displayRoundedImage(shopCar.getHead_img(), view.findViewById(R.id.iv_car_img));
        ((TextView) view.findViewById(R.id.tv_car_name)).setText(shopCar.getName());
        ((TextView) view.findViewById(R.id.tv_car_color)).setText("颜色：" + shopCar.getColor());
        ((TextView) view.findViewById(R.id.tv_car_price)).setText("￥" + shopCar.getPrice());
        ((TextView) view.findViewById(R.id.tv_car_num)).setText(shopCar.getBuy_count());
        view.findViewById(R.id.iv_car_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported; flipping isChoose and redrawing are left to the
                // listener.
                adapterClickListener.choose(i);
            }
        });
        view.findViewById(R.id.tv_car_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.add(i);
            }
        });
        view.findViewById(R.id.tv_car_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.reduce(i);
            }
        });
        view.findViewById(R.id.tv_car_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.delete(i);
            }
        });
        return view;
    }

    public interface AdapterClickListener {
        void add(int pos);

        void reduce(int pos);

        void delete(int pos);

        void choose(int pos);
    }
}
