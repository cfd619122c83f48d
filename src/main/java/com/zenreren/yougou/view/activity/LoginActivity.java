/*
 * Hosts a login fragment and a register fragment in one frame and switches between them from a row
 * of tab views. initView gives tab child i a listener for fragmentList index i and adds only the
 * first fragment. switchContent hides the fragment in fragmentShow and adds or shows the chosen
 * one. fragmentShow must always name the fragment that is visible.
 */
package com.zenreren.yougou.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.view.fragment.LoginFragment;
import com.zenreren.yougou.view.fragment.RegisterFragment;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity{

    FragmentManager manager;
    /**
     * switchContent compares against this field, so it must be updated every time the visible
     * fragment changes.
     */
    Fragment fragmentShow = null;
    /**
     * The order matches the tab children: index 0 is login and index 1 is register.
     */
    public ArrayList<Fragment> fragmentList;
    private LoginFragment loginFragment = new LoginFragment();
    private RegisterFragment registerFragment = new RegisterFragment();

    @BindView(R.id.money_tab_host)
    LinearLayout moneyTabHost;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        setTitle("");
        // Each tab child is given its own index, which later chooses the fragment at that position
        // in fragmentList.
        for (int i=0;i<moneyTabHost.getChildCount();i++){
            moneyTabHost.getChildAt(i).setOnClickListener(new TabHostClickListener(i));
        }
        fragmentList = new ArrayList<>();
        fragmentList.add(loginFragment);
        fragmentList.add(registerFragment);
        manager = getSupportFragmentManager();
        // Only the first fragment is added here; the other is added on its first switch. Fragments
        // restored after a recreation are removed first, so they don't lie under the new ones.
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment restored : manager.getFragments()) {
            transaction.remove(restored);
        }
        transaction.add(R.id.money_frame, fragmentList.get(0)).commit();
        fragmentShow = fragmentList.get(0);
        // The first tab is marked selected to match the fragment added above.
        moneyTabHost.getChildAt(0).setSelected(true);
    }

    @Override
    public void initData() {

    }

    public void switchContent(Fragment from, Fragment to) {
        // Tapping the tab that is already shown does nothing.
        if (fragmentShow != to) {
            fragmentShow = to;
            FragmentTransaction transaction = manager.beginTransaction();
            if (!to.isAdded()) {// 先判断是否被add过
                // The old fragment is hidden rather than removed, so its instance stays in the
                // manager and is shown again on the next switch.
                transaction.hide(from).add(R.id.money_frame, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    class TabHostClickListener implements View.OnClickListener{
        int index;
        TabHostClickListener(int index){
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Only the first two tabs have their selected state set, and only the tapped one ends
            // up selected.
            moneyTabHost.getChildAt(0).setSelected(index == 0);
            moneyTabHost.getChildAt(1).setSelected(index == 1);
            switchContent(fragmentShow, fragmentList.get(index));
        }
    }
}
