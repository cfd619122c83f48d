/*
 * Shows the shopping cart: a pull-to-refresh list of ShopCar rows, a select-all switch, a running
 * total and a settle button. Each row's isChoose flag (1 chosen, 0 not) holds the selection; the
 * select-all click, row choose callbacks and a fresh load all change those flags and then call
 * Calculation to redraw and total them. Quantity and delete taps from CarAdapter change the rows
 * first and then post to the server, tagged order 3 for counts and 1 for removals, while the list
 * load uses order 2. Settle gathers the chosen rows and passes them to ConfirmOrderActivity.
 */
package com.zenreren.yougou.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.ShopCar;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.activity.ConfirmOrderActivity;
import com.zenreren.yougou.view.adapter.CarAdapter;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CarFragment extends BaseFragment implements CarAdapter.AdapterClickListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ima_all)
    ImageView imaAll;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    @BindView(R.id.lin_all)
    LinearLayout linAll;
    @BindView(R.id.bottom)
    RelativeLayout bottom;

    /**
     * 1 means not all selected (grey icon), 0 means all selected (blue icon).
     */
    private int notAllChosen = 1;
    private CarAdapter carAdapter;
    private List<ShopCar> list = new ArrayList<>();
    private int page = 1;
    /**
     * Rebuilt from the chosen rows on each settle tap and sent as the buy extra.
     */
    private List<ShopCar> buyList=new ArrayList<ShopCar>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_car;
    }

    @Override
    protected void initView(View view) {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        headerView.setTextColor(0xff745D5C);
        refresh.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(getActivity());
        refresh.setBottomView(loadingView);
        // With load-more switched off, onRefresh is the path expected to run, so page stays at 1
        // and each load replaces the list.
        refresh.setEnableLoadmore(false);

        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh restarts at page 1 so getOnSuccess clears the old rows before adding
                // the new ones.
                page = 1;
                getData(page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                getData(page);
            }
        });

        carAdapter = new CarAdapter(getActivity(), list);
        listView.setAdapter(carAdapter);
        carAdapter.setAdapterClickListener(this);
    }

    @Override
    protected void initData() {
        // Starting the refresh runs onRefresh, which issues the first cart request.
        refresh.startRefresh();
    }

    /**
     * Requests one cart page tagged order 2, the tag getOnSuccess and getOnError treat as the list
     * load.
     */
    private void getData(int page) {
        get(HttpCent.getCart(getActivity(),page), true, 2);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            // Order 1 answers a delete whose row was already removed locally; order 3, the count
            // update, has no case and changes nothing here.
            case 1:

                showInfo("商品已删除");
                break;
            case 2:
                // Page 1 replaces the rows; later pages are appended.
                if (page == 1)
                    list.clear();

                List<ShopCar> dataList = MyGsonUtils.getBeanListData(data, new
                        TypeToken<List<ShopCar>>() {
                        });

                list.addAll(dataList);

                // Every load resets all items, including earlier pages, and the all switch to
                // unselected, so the total becomes 0.00.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIsChoose(0);
                }
                imaAll.setImageResource(R.mipmap.quanhui);
                notAllChosen = 1;

                carAdapter.notifyDataSetChanged();

                Calculation();

                break;
        }
        super.getOnSuccess(data, order);
    }

    @Override
    public void getOnError(int order) {
        // A failed load-more leaves page on the last page shown, so the next load-more asks for it again.
        if (order == 2 && page > 1) page--;
        super.getOnError(order);
    }

    @Override
    public void getOnFinish() {
        // Every request ends here, including count and delete posts, so both indicators are
        // stopped whichever one is running.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }

    @Override
    protected void onMyOnclick(View v) {

    }

    @OnClick({R.id.lin_all, R.id.tv_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_all:
                // Flips between all chosen and none chosen; on an empty list only the icon and the
                // flag change.
                if (notAllChosen == 0) {
                    imaAll.setImageResource(R.mipmap.quanhui);
                    notAllChosen = 1;

                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIsChoose(0);
                    }

                } else {
                    imaAll.setImageResource(R.mipmap.quanblue);
                    notAllChosen = 0;

                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIsChoose(1);
                    }

                }
                Calculation();
                break;
            case R.id.tv_settlement:
                // Cleared first so rows picked on an earlier settle tap are not sent again.
                buyList.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsChoose() == 1) {
                        buyList.add(list.get(i));
                    }
                }

                if (buyList.size() > 0) {
                    // Sent as a Serializable extra, which needs both the list and its ShopCar
                    // items to be serializable.
                    startActivity(new Intent(getActivity(), ConfirmOrderActivity.class).putExtra("buy", (Serializable) buyList));
                }else {
                    showInfo("请选择商品");
                }
                break;
        }
    }

    @Override
    public void add(int pos) {
        // buy_count is held as a string and parsed here; e.g. "2" becomes 3, which is given to the
        // adapter, totalled, then posted as "3". getOnError ignores order 3, so a failed post
        // leaves the new count showing.
        int num = Integer.valueOf(list.get(pos).getBuy_count());
        num++;
        carAdapter.upDateNum(pos, num);
        Calculation();

        post(HttpCent.setCart(getActivity(),list.get(pos).getGoods_id(),String.valueOf(num)), true, 3);
    }

    @Override
    public void reduce(int pos) {
        int num = Integer.valueOf(list.get(pos).getBuy_count());
        num--;
        // Clamped at 1; taking the goods out is the delete button's.
        if (num < 1) {
            num = 1;
        }
        // E.g. a count of 1 drops to 0, is clamped back to 1, and 1 is posted again; after the
        // clamp num is at least 1, so the post is always sent.
        carAdapter.upDateNum(pos, num);
        Calculation();
        if (num > 0) {
            post(HttpCent.setCart(getActivity(),list.get(pos).getGoods_id(),String.valueOf(num)), true, 3);
        }
    }

    @Override
    public void delete(int pos) {
        // The goods id is read before deleteNum so the request names the row that was tapped,
        // whatever deleteNum does to the list.
        String goodsId = list.get(pos).getGoods_id();
        carAdapter.deleteNum(pos);
        Calculation();
        post(HttpCent.removeGoods(getActivity(), goodsId), true, 1);
    }

    @Override
    public void choose(int pos) {
        // Flips this row, then counts the chosen rows to set the select-all icon: blue when every
        // row is chosen, grey otherwise.
        int num = 0;
        if (list.get(pos).getIsChoose() == 0) {
            list.get(pos).setIsChoose(1);
        } else {
            list.get(pos).setIsChoose(0);
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsChoose() == 1) {
                num += 1;
            }
        }

        if (num == list.size()) {
            imaAll.setImageResource(R.mipmap.quanblue);
            notAllChosen = 0;
        } else {
            imaAll.setImageResource(R.mipmap.quanhui);
            notAllChosen = 1;
        }
        Calculation();
    }

    /**
     * Redraws the rows, then sums price times count over the chosen rows and shows two decimals;
     * e.g. chosen rows at 12.5 x 2 and 3.1 x 1 give 28.1, shown as 28.10. Both values are strings,
     * so a non-numeric one throws NumberFormatException here.
     */
    public void Calculation() {

        carAdapter.notifyDataSetChanged();

        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        double price = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsChoose() == 1) {
                double count = Integer.valueOf(list.get(i).getBuy_count());
                price += Double.valueOf(list.get(i).getPrice()) * count;
            }
        }

        tvPrice.setText(df.format(price));
    }
}
