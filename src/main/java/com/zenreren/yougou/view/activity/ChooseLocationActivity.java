/*
 * Lets the user pick a city from a server list, shown both as a hot-city grid and as an alphabetic
 * RecyclerView with a side index. The response to request order 1 fills both lists, and the side
 * index scrolls the list by each city's remark letter. Either kind of tap copies the chosen city's
 * name, id and remark into the address object saved under the preference key address, zeroes its
 * coordinates, posts an EventBus event picked from the data extra, and closes the screen.
 */
package com.zenreren.yougou.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.reflect.TypeToken;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.City;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.model.utils.Tools;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.CityGridViewAdapter;
import com.zenreren.yougou.view.defindview.ShowAllGridView;
import com.zenreren.yougou.view.sideview.CityAdapter;
import com.zenreren.yougou.view.sideview.WaveSideBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ChooseLocationActivity extends BaseActivity implements CityAdapter.AdapterClickListener {

    @BindView(R.id.side_bar)
    WaveSideBar sideBar;
    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.cityName)
    TextView cityName;
    @BindView(R.id.gridView)
    ShowAllGridView gridView;
    /**
     * The saved address read in initView; it must already be stored, since its name is shown at
     * once and every pick mutates and re-saves this same object.
     */
    private City localAddress;
    private CityAdapter cityAdapter;
    private CityGridViewAdapter cityGridViewAdapter;
    private List<City> cities = new ArrayList<>();
    private List<City> hotCity = new ArrayList<>();
    /**
     * Origin marker from the data extra; the value 主页 selects event 20011, anything else selects
     * 20012.
     */
    private String type;

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_location;
    }

    @Override
    public void initView() {
        setTitle("城市");
        type = getIntent().getStringExtra("data");
        localAddress = MyGsonUtils.getBeanByJson(preferencesUtils.getString("address"), City.class);
        cityName.setText(localAddress.getName());
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter = new CityAdapter(cities, R.layout.item_contacts);
        rvContacts.setAdapter(cityAdapter);
        cityAdapter.setAdapterClickListener(this);

        cityGridViewAdapter = new CityGridViewAdapter(this,hotCity);
        gridView.setAdapter(cityGridViewAdapter);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scans in list order, so after the remark sort the first match is the top of that
                // letter's group; for example index B jumps to the first city whose remark is B,
                // and with no match the list stays where it is.
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).getRemark().equals(index)) {
                        ((LinearLayoutManager) rvContacts.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                localAddress.setName(hotCity.get(i).getName());
                localAddress.setId(hotCity.get(i).getId());
                localAddress.setRemark(hotCity.get(i).getRemark());
                // Coordinates are set to 0 rather than kept from the previous location, so they no
                // longer describe the old position.
                localAddress.setLatitude(0d);
                localAddress.setLongitude(0d);
                preferencesUtils.putObject("address", localAddress);
                if (type.equals("主页")) {
                    EventBus.getDefault().post(new CurrencyEvent<>("", MyState.EVENtBUS_WHAT_20011));
                } else {
                    EventBus.getDefault().post(new CurrencyEvent<>("", MyState.EVENtBUS_WHAT_20012));
                }
                finish();
            }
        });
    }

    @Override
    public void initData() {
        getCity();
    }

    private void getCity() {
        get(HttpCent.city_list(this), true, 1);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                cities.clear();
                hotCity.clear();

                List<City> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<City>>() {
                });
                // Hot cities are built only when the response holds more than 12 cities, taking
                // the first 11 in server order before any sorting; with 12 or fewer the grid stays
                // empty.
                if (dataList.size() > 12) {
                    hotCity.add(new City());  //加空数据标记热门城市
                    for(int i = 0;i<11;i++){
                        hotCity.add(dataList.get(i));
                    }
                }
                cityGridViewAdapter.notifyDataSetChanged();

                // First pass orders the cities by the first character of the name, compared with
                // the Chinese collator.
                Collections.sort(dataList, new Comparator<City>() {
                    @Override
                    public int compare(City o1, City o2) {
                        Comparator<Object> accentComparator = Collator.getInstance(Locale.CHINA);
                        return accentComparator.compare(o1.getName().substring(0, 1), o2.getName().substring(0, 1));
                    }
                });
                // getPingYing rewrites remarks in place, then the second sort groups cities by
                // that letter, which is what the side bar indexes.
                cities.addAll(getPingYing(dataList));
                Collections.sort(cities, new Comparator<City>() {
                    @Override
                    public int compare(City o1, City o2) {
                        Comparator<Object> accentComparator = Collator.getInstance(Locale.CHINA);
                        return accentComparator.compare(o1.getRemark(), o2.getRemark());
                    }
                });
                cityAdapter.notifyDataSetChanged();
                break;
        }
        super.getOnSuccess(data, order);
    }

    /**
     * Sets each city's remark to the first letter of the pinyin of the first character of its
     * name, so a name starting with 北 gets B from BEI; names rejected by Tools.NotNull or starting
     * with a non-Chinese character keep their existing remark. The list is changed in place and
     * the same list is returned.
     */
    public List<City> getPingYing(List<City> list) {
        for (int i = 0; i < list.size(); i++) {
            if (Tools.NotNull(list.get(i).getName())) {
                char hz = list.get(i).getName().toCharArray()[0];
                if (Pinyin.isChinese(hz)) {
                    list.get(i).setRemark(Pinyin.toPinyin(hz).substring(0, 1));
                }
            }
        }
        return list;
    }

    /**
     * Handles a tap on position pos of the sorted list exactly as a hot-city tap: overwrite and
     * re-save the address, post 20011 or 20012 by origin, then finish.
     */
    @Override
    public void choose(int pos) {
        localAddress.setName(cities.get(pos).getName());
        localAddress.setId(cities.get(pos).getId());
        localAddress.setRemark(cities.get(pos).getRemark());
        localAddress.setLatitude(0d);
        localAddress.setLongitude(0d);
        preferencesUtils.putObject("address", localAddress);
        if (type.equals("主页")) {
            EventBus.getDefault().post(new CurrencyEvent<>("", MyState.EVENtBUS_WHAT_20011));
        } else {
            EventBus.getDefault().post(new CurrencyEvent<>("", MyState.EVENtBUS_WHAT_20012));
        }
        finish();
    }
}
