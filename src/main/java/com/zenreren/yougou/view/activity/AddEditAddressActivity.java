/*
 * Form for adding or editing a delivery address, chosen by the "data" extra; an edit is prefilled
 * from the serialized "Address" extra. The save button checks five fields, then geocodes region,
 * street and detail with a Baidu suggestion search. The save itself is posted from the search
 * listener, using the first result that has coordinates and a district. A successful post shows a
 * toast, broadcasts event 20003 and closes the screen. initData must create the search object
 * before any save, since searchLocal uses it without a null check.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.BindView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Address;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.xcoder.lib.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddEditAddressActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_local)
    EditText tvLocal;
    @BindView(R.id.tv_street)
    EditText tvStreet;
    @BindView(R.id.edit_opinion)
    EditText editOpinion;
    @BindView(R.id.switch_button)
    Switch switchButton;

    /**
     * Used in the title, and compared with "编辑" to decide whether to prefill from the passed
     * Address.
     */
    private String type;
    private String name, phone, local, street, address;
    private Address myAddress;
    /**
     * Sent as the id in setAddress; it stays the empty string for a new address and holds the
     * existing id when editing.
     */
    private String addressId = "";
    private String[] addlist;

    //百度地图搜索工具
    public SuggestionSearch mSuggestionSearch;
    /**
     * Results of the latest search, after entries without a point or district are dropped; the
     * save reads only get(0).
     */
    List<SuggestionResult.SuggestionInfo> searchList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_add_edit_address;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        type = intent.getStringExtra("data");
        myAddress = (Address) intent.getSerializableExtra("Address");
        setTitle(type + "收货地址");
        showTitleRightBt("保存", this);

        if (type.equals("编辑")) {
            if (myAddress != null) {
                // A stored address is three space-separated parts: region, street and detail. This
                // matches the join used when saving; the detail keeps any spaces of its own.
                if (!"".equals(myAddress.getAddress()) && myAddress.getAddress().contains(" ")) {
                    addlist = myAddress.getAddress().split(" ", 3);
                    tvLocal.setText(addlist[0]);
                    tvStreet.setText(addlist[1]);
                    // With only one space in the stored text, the split gives two parts and the
                    // detail box stays empty.
                    editOpinion.setText(addlist.length > 2 ? addlist[2] : "");
                }
                tvName.setText(myAddress.getName());
                tvPhone.setText(myAddress.getPhone());

                addressId = myAddress.getId();
            }
        }
    }

    @Override
    public void initData() {

        initSearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                name = tvName.getText().toString();
                phone = tvPhone.getText().toString();

                local = tvLocal.getText().toString();
                street = tvStreet.getText().toString();

                address = editOpinion.getText().toString();

                // Checks run in order and stop at the first empty field; only the exact empty
                // string fails, so spaces alone pass.
                if ("".equals(name)) {
                    showInfo("请输入收货人姓名");
                } else if ("".equals(phone)) {
                    showInfo("请输入收货人电话号码");
                } else if ("".equals(local)) {
                    showInfo("请输入省市");
                } else if ("".equals(street)) {
                    showInfo("请输入街道");
                } else if ("".equals(address)) {
                    showInfo("请输入详细地址");
                } else {
                    // Nothing is saved here. The keyword is the three parts joined without spaces,
                    // and the request is posted only when the search returns a usable result.
                    searchLocal(local + street + address);
                    super.onClick(v);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void getOnSuccess(String data, int order) {
        showInfo("保存成功");
        // Event 20003 tells other subscribers that an address was saved.
        EventBus.getDefault().post(new CurrencyEvent("", MyState.EVENtBUS_WHAT_20003));
        finish();
        super.getOnSuccess(data, order);
    }

    /**
     * @Descripation 搜索地址
     */
    private void searchLocal(String local) {

        if (!Utils.isEmpty(local)) {
            // Every search is tied to the fixed city value given here.
            mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(local).city("成都"));
        }
    }

    /**
     * @Descripation 连接网络搜索地址
     */
    public void initSearch() {


        mSuggestionSearch = SuggestionSearch.newInstance();
        // 创建搜索监听对象
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                //处理sug检索结果，去掉没有坐标或区县的结果
                if (suggestionResult != null && suggestionResult.getAllSuggestions() != null) {
                    List<SuggestionResult.SuggestionInfo> ssList = suggestionResult.getAllSuggestions();
                    Iterator<SuggestionResult.SuggestionInfo> itParent = ssList.iterator();
                    while (itParent.hasNext()) {
                        SuggestionResult.SuggestionInfo ss = itParent.next();
                        // Removing through the iterator edits the result list in place without
                        // breaking the loop.
                        if (ss.pt == null || TextUtils.isEmpty(ss.district)) {
                            itParent.remove();
                        }
                    }
                    // Each search replaces the last one's results, so get(0) is this search's first.
                    searchList.clear();
                    searchList.addAll(ssList);
                    if (searchList.size() > 0) {
                        // The address is stored as region, street and detail joined by single
                        // spaces, the form initView splits. Longitude and latitude come from the
                        // first kept result. Order 1 routes the response to getOnSuccess.
                        post(HttpCent.setAddress(AddEditAddressActivity.this, addressId,
                                                phone, name, local +
                                                " " + street + " " + address,
                                                searchList.get(0).pt.longitude,
                                                searchList.get(0).pt.latitude), true, 1);
                    }


                } else {
                    // This branch runs only on a null result. A result whose entries were all
                    // filtered out posts nothing and shows no message.
                    if (!"".equals(local + street + address)) {
                        showInfo("地址检索失败,请填写准确地址");
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSuggestionSearch != null) {
            // Releases the search instance created in initSearch.
            mSuggestionSearch.destroy();
        }
    }
}
