/*
 * Hosts five order-list fragments behind a row of five tabs and shows one at a time in
 * money_frame. The starting tab comes from the "data" extra parsed as an index, so "2" opens the
 * third fragment with the third tab selected. Each tab click marks only its own tab as selected
 * and calls switchContent, which hides the shown fragment and either adds or reshows the chosen
 * one, tracking it in fragmentShow.
 */
package com.zenreren.yougou.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.view.fragment.AllOrderFragment;
import com.zenreren.yougou.view.fragment.FHOrderFragment;
import com.zenreren.yougou.view.fragment.FKOrderFragment;
import com.zenreren.yougou.view.fragment.PJOrderFragment;
import com.zenreren.yougou.view.fragment.SHOrderFragment;

import java.util.ArrayList;

public class AllOrderActivity extends BaseActivity {
    FragmentManager manager;
    @BindView(R.id.money_tab_host)
    LinearLayout tabHost;
    /**
     * The order of this list must match the order of the tab children, since a tab's position is
     * used as the index into it.
     */
    public ArrayList<Fragment> fragmentList;
    /**
     * Fragment now visible; switchContent compares against it, so clicking the tab already shown
     * does nothing.
     */
    Fragment fragmentShow = null;
    private AllOrderFragment allOrderFragment = new AllOrderFragment();
    private FKOrderFragment fkOrderFragment = new FKOrderFragment();
    private FHOrderFragment fhOrderFragment = new FHOrderFragment();
    private SHOrderFragment shOrderFragment = new SHOrderFragment();
    private PJOrderFragment pjOrderFragment = new PJOrderFragment();
    private int number;

    @Override
    protected int getLayout() {
        return R.layout.activity_all_order;
    }

    @Override
    public void initView() {
        setTitle("全部订单");
        // Must parse to 0 through 4, because it indexes both fragmentList and the tab children.
        number = Integer.valueOf(getIntent().getStringExtra("data"));
        for (int i = 0; i < tabHost.getChildCount(); i++) {
            // Each listener keeps its child's position, which later picks the fragment to show.
            tabHost.getChildAt(i).setOnClickListener(new TabHostClickListener(i));
        }
        fragmentList = new ArrayList<>();
        fragmentList.add(allOrderFragment);
        fragmentList.add(fkOrderFragment);
        fragmentList.add(fhOrderFragment);
        fragmentList.add(shOrderFragment);
        fragmentList.add(pjOrderFragment);
        manager = getSupportFragmentManager();
        // Only the starting fragment is added here; the others are added the first time their tab
        // is chosen.
        manager.beginTransaction().add(R.id.money_frame, fragmentList.get(number)).commit();
        fragmentShow = fragmentList.get(number);
        tabHost.getChildAt(number).setSelected(true);
    }

    @Override
    public void initData() {

    }

    class TabHostClickListener implements View.OnClickListener {

        int index;

        TabHostClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Exactly one of the five tabs ends up selected: the one whose position equals index.
            tabHost.getChildAt(0).setSelected(index == 0);
            tabHost.getChildAt(1).setSelected(index == 1);
            tabHost.getChildAt(2).setSelected(index == 2);
            tabHost.getChildAt(3).setSelected(index == 3);
            tabHost.getChildAt(4).setSelected(index == 4);
            switchContent(fragmentShow, fragmentList.get(index));
        }
    }

    public void switchContent(Fragment from, Fragment to) {
        if (fragmentShow != to) {
            fragmentShow = to;
            FragmentTransaction transaction = manager.beginTransaction();
            // Once added, a fragment stays in the manager, so later switches only hide and show it
            // and do not create it again.
            if (!to.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(from).add(R.id.money_frame, to).commit();
            } else {
                // 隐藏当前的fragment，显示下一个
                transaction.hide(from).show(to).commit();
            }
        }
    }
}
