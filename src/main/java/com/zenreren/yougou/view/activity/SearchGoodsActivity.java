/*
 * Searches goods by the text typed by the user and shows the results in a grid. Nothing is loaded
 * at start. The message button reads the search box and returns early when Tools.NotNull rejects
 * the text. Otherwise it requests getGoodsList with order 1. Each response replaces the previous
 * results, and tapping a cell opens GoodsInfoActivity with that good's goods_id.
 */
package com.zenreren.yougou.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.City;
import com.zenreren.yougou.model.entity.LocalGood;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.model.utils.Tools;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.LocalAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品
 */
public class SearchGoodsActivity extends BaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.search_content)
    EditText search_content;

    private City localAddress;//定位
    private List<LocalGood> goodList = new ArrayList<>();
    private LocalAdapter mainAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_search_goods;
    }

    @Override
    public void initView() {
        hideTitleBar();
        // Parses the "address" string from preferences into a City.
        localAddress = MyGsonUtils.getBeanByJson(preferencesUtils.getString("address"), City.class);
        mainAdapter = new LocalAdapter(getContext(), goodList);
        gridView.setAdapter(mainAdapter);
        gridView.setFocusable(false);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes goodList, the same list the adapter shows.
                startNewActivity(GoodsInfoActivity.class,goodList.get(position).getGoods_id());
            }
        });
    }

    @Override
    public void initData() {

    }

    public void getData(String content) {
        //搜索商品
        get(HttpCent.getGoodsList(this, content), true, 1);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // Each search clears the earlier results first, so the grid holds only the latest
                // query's results.
                goodList.clear();
                List<LocalGood> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<LocalGood>>() {
                });
                goodList.addAll(dataList);
                mainAdapter.notifyDataSetChanged();
                break;
        }
        super.getOnSuccess(data, order);
    }

    /**
     * Butter Knife binds both buttons to this override. super.onClick still runs afterwards,
     * except when an empty search returns early.
     */
    @OnClick({R.id.back,R.id.message})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.message:
                String content = search_content.getText().toString();
                if (!Tools.NotNull(content)) {
                    showInfo("请输入商品名称");
                    return;
                }
                getData(content);
                break;
        }
        super.onClick(view);
    }
}
