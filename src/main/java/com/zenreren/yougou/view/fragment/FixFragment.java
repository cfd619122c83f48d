/*
 * Offers two actions over a layout kept in pure scroll mode: adding a repair request, and checking
 * repair progress. Checking progress requests page 1 of the repair list with request code 2. On
 * success, the first entry's trade number opens the progress screen, and getOnFinish ends the
 * refresh animations. The fragment registers with EventBus in initView and unregisters in
 * onDestroyView.
 */
package com.zenreren.yougou.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Fix;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.activity.AddFixActivity;
import com.zenreren.yougou.view.activity.FixProgressActivity;
import com.zenreren.yougou.view.adapter.FixAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FixFragment extends BaseFragment implements FixAdapter.AdapterClickListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    private List<Fix> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_fix;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        // Pure scroll mode lets the layout overscroll without acting as a pull-down or load-more
        // trigger.
        refresh.setPureScrollModeOn();
    }

    @Override
    protected void initData() {
        refresh.startRefresh();
    }

    /**
     * Request code 2 is the code matched by the only case in getOnSuccess.
     */
    private void getData(int page) {
        get(HttpCent.repairList(getActivity(), page), true, 2);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 2:
                List<Fix> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<Fix>>() {
                });
                // A null or empty result opens nothing; otherwise only the first entry is used,
                // even when several repairs are returned.
                if (dataList != null && dataList.size() > 0) {
                    startNewActivity(FixProgressActivity.class, dataList.get(0).getTrade_no());
                }
                break;
        }
        super.getOnSuccess(data, order);
    }

    @Override
    public void getOnFinish() {
        // Both animations are closed whichever request just ended.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }

    @Override
    protected void onMyOnclick(View view) {

    }

    @OnClick({R.id.check_progress, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_progress:
                // Always asks for page 1, because only the first record of the reply is ever used.
                getData(1);
                break;
            case R.id.add:
                startNewActivity(AddFixActivity.class);
                break;
        }
    }

    @Subscribe
    public void Event(CurrencyEvent<String> event) {
        switch (event.getWhat()) {

        }

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void seeProgress(int pos) {

    }
}
