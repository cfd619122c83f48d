/*
 * Shows a paged list of messages with pull-to-refresh and load-more. A refresh resets page to 1
 * and a load-more increments it, and both post the same request with order 1. On success, page 1
 * replaces the list while later pages are appended to it; on failure, a load-more steps page back.
 * Tapping a message opens MessageInfoActivity with its title and content.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Message;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.MessageListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {


    private MessageListAdapter messageListAdapter;
    private List<Message> messageList = new ArrayList<>();
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;
    /**
     * The last page requested, shared by the refresh listener and by the success and error
     * handlers.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView() {
        setTitle("消息");
        messageListAdapter = new MessageListAdapter(getContext(), messageList);
        listView.setAdapter(messageListAdapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The message content is passed under the "url" key.
                startActivity(new Intent(MessageListActivity.this, MessageInfoActivity.class)
                        .putExtra("title", messageList.get(i).getTitle()).putExtra("url", messageList.get(i).getContent()));
            }
        });

        //设置头部和底部的显示风格
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        headerView.setTextColor(0xff745D5C);
        refresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refresh.setBottomView(loadingView);
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData(page);

            }


            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                getData(page);
            }
        });
    }

    private void getData(int page) {
        post(HttpCent.message(getActivity(), page), true, 1);
    }

    @Override
    public void initData() {
        // startRefresh shows the header and, through the listener set in initView, loads page 1.
        refresh.startRefresh();
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                // Page 1 means a refresh, so the old items are dropped first; for example, after
                // pages 1 and 2 have loaded, a refresh leaves only the new page 1 items.
                if (page == 1) {
                    messageList.clear();
                }
                List<Message> dataList = MyGsonUtils.getBeanListData(data, new TypeToken<List<Message>>() {
                });
                // An empty page adds nothing, but the adapter is still notified.
                messageList.addAll(dataList);
                messageListAdapter.notifyDataSetChanged();
                break;
        }
        super.getOnSuccess(data, order);
    }

    @Override
    public void getOnError(int order) {
        // A failed load-more leaves page on the last page shown, so the next load-more asks for it again.
        if (order == 1 && page > 1) page--;
        super.getOnError(order);
    }

    @Override
    public void getOnFinish() {
        // Both indicators are stopped on every finish, because this method is not told whether a
        // refresh or a load-more ran.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public static boolean isForeground = false;
    public static final String MESSAGE_RECEIVED_ACTION = "com.xintuohua.cloud.MESSAGE_RECEIVED_ACTION";
}
