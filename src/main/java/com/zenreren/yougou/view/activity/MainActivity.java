/*
 * Hosts the app's four bottom tabs: each child of the tab bar gets a click listener holding its
 * position, which selects that child alone and swaps the fragment at the same position into the
 * frame. A fragment is added to the frame the first time it is shown, and after that it is only
 * hidden and shown again, so it keeps its view state. An event-bus event can also switch tabs,
 * after a short delay, and a City event triggers a request for that city's index data. On start
 * the activity registers a push alias through a handler, and the alias callback posts the same
 * message again a minute later when the push service reports a timeout.
 */
package com.zenreren.yougou.view.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.City;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.ActivityGroupUtils;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.fragment.CarFragment;
import com.zenreren.yougou.view.fragment.FixFragment;
import com.zenreren.yougou.view.fragment.MainFragment;
import com.zenreren.yougou.view.fragment.MyFragment;

import java.util.ArrayList;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindView(R.id.money_tab_host)
    LinearLayout moneyTabHost;
    /**
     * Positions here must match the order of the tab bar's children, because a click or an event
     * index picks both the child and the fragment at that position.
     */
    public ArrayList<Fragment> fragmentList;
    FragmentManager manager;
    /**
     * The fragment now visible; switchContent hides it and compares against it, so a tap on the
     * active tab does nothing.
     */
    Fragment fragmentShow = null;
    private MainFragment mainFragment = new MainFragment();
    private FixFragment fixFragment = new FixFragment();
    private CarFragment carFragment = new CarFragment();
    private MyFragment myFragment = new MyFragment();


    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        hideTitleBar();
        EventBus.getDefault().register(this);
        // Each listener captures its own index; for example, the third child gets 2 and shows
        // carFragment.
        for (int i = 0; i < moneyTabHost.getChildCount(); i++) {
            moneyTabHost.getChildAt(i).setOnClickListener(new TabHostClickListener(i));
        }
        fragmentList = new ArrayList<>();
        fragmentList.add(mainFragment);
        fragmentList.add(fixFragment);
        fragmentList.add(carFragment);
        fragmentList.add(myFragment);
        manager = getSupportFragmentManager();
        // Only the first fragment is added at start, and the others are added by switchContent on
        // their first use.
        manager.beginTransaction().add(R.id.money_frame, fragmentList.get(0)).commit();
        fragmentShow = fragmentList.get(0);
        moneyTabHost.getChildAt(0).setSelected(true);

        setPush();
    }
    private static final int MSG_SET_ALIAS = 1001;
    private void setPush() {
        String alias = "MSG_SET_ALIAS";
        // The first attempt goes through the handler, so it takes the same path as any retry that
        // gotResult schedules.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }


    @Override
    public void initData() {
    }
    String TAG = "MainActivity";
    private  final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            // Code 0 is success and 6002 is a timeout, which reposts MSG_SET_ALIAS with the same
            // alias after 1000 * 60 ms, which is 60 seconds; any other code is only logged and not
            // retried.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.e(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }

    };
    @SuppressLint("HandlerLeak")
    private  final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // The alias travels in msg.obj and tags are passed as null; the result comes
                    // back to mAliasCallback, which may post this message again.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };



    class TabHostClickListener implements View.OnClickListener {
        int index;

        TabHostClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Exactly one of the four children ends up selected, the one whose position equals
            // index.
            moneyTabHost.getChildAt(0).setSelected(index == 0);
            moneyTabHost.getChildAt(1).setSelected(index == 1);
            moneyTabHost.getChildAt(2).setSelected(index == 2);
            moneyTabHost.getChildAt(3).setSelected(index == 3);
            switchContent(fragmentShow, fragmentList.get(index));
        }
    }

    public void switchContent(Fragment from, Fragment to) {
        // When to is already the shown fragment, no transaction is started.
        if (fragmentShow != to) {
            fragmentShow = to;
            FragmentTransaction transaction = manager.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.money_frame, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // exitTime starts at 0, so the first back press always lands here, shows the hint and
            // records the time; a second press within 2000 ms closes every activity through
            // ActivityGroupUtils.
            if ((System.currentTimeMillis() - exitTime) > 2000) {

                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

                exitTime = System.currentTimeMillis();

            } else {

                ActivityGroupUtils.finishAllActivity();

            }

            // Returning true consumes the back key in both branches, so the default back handling
            // is skipped.
            return true;

        }

        return super.onKeyDown(keyCode, event);

    }

    @Subscribe
    public void Event(CurrencyEvent<Integer> event) {
        switch (event.getWhat()) {
            // switch to the tab given in the event data
            case MyState.EVENtBUS_WHAT_20013:
                // The switch runs 100 ms later on a new Handler; event.getData() is the tab
                // position, so a value of 3 selects the fourth child and shows myFragment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moneyTabHost.getChildAt(0).setSelected(false);
                        moneyTabHost.getChildAt(1).setSelected(false);
                        moneyTabHost.getChildAt(2).setSelected(false);
                        moneyTabHost.getChildAt(3).setSelected(false);
                        moneyTabHost.getChildAt(event.getData()).setSelected(true);
                        switchContent(fragmentShow, fragmentList.get(event.getData()));
                    }
                }, 100);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(City localAddress) {
        // A city with an empty id is ignored; otherwise its id, longitude and latitude are passed
        // to the city index request.
        if (!TextUtils.isEmpty(localAddress.getId())) {
            get(HttpCent.indexCity(this, localAddress.getId(), localAddress.getLongitude(), localAddress.getLatitude()), false, 1);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A retry still waiting would otherwise keep this activity alive.
        mHandler.removeMessages(MSG_SET_ALIAS);
        super.onDestroy();
    }
}
