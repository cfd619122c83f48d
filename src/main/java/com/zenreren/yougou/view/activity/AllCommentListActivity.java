/*
 * Shows a product's comments in a pull-to-refresh list, with the score passed in by the caller
 * shown as text and stars. The product id and score arrive as the "data" and "score" extras.
 * Pulling down reloads page 1 and pulling up asks for the next page, both through getData with
 * request order 2. Replies come back through the BaseActivity hooks: getOnSuccess replaces or
 * appends rows, getOnError steps the page back after a failed load-more, and getOnFinish stops
 * whichever animation is running.
 */
package com.zenreren.yougou.view.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.CommentList;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.AllCommentListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class AllCommentListActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    //分数
    @BindView(R.id.score)
    TextView score;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    private String tvscore;
    private AllCommentListAdapter commentListAdapter;
    private String goodId;
    /**
     * Page to fetch next; 1 means a fresh load that replaces the list instead of adding to it.
     */
    private int page = 1;
    /**
     * The adapter shares this list, so rows change only by clearing or appending to it and then
     * notifying the adapter.
     */
    private List<CommentList> commentLists = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_all_comment_list;
    }

    @Override
    public void initView() {
        setTitle("消息");
        Intent intent = getIntent();
        goodId = intent.getStringExtra("data");
        tvscore = intent.getStringExtra("score");
        // With a score extra of "4.5" the label reads "4.5分" and the stars are set to 4.5.
        score.setText(tvscore + "分");
        ratingBar.setRating(Float.valueOf(tvscore));
        commentListAdapter = new AllCommentListAdapter(getContext(), commentLists);
        listView.setAdapter(commentListAdapter);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow_down);
        headerView.setTextColor(0xff745D5C);
        refresh.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refresh.setBottomView(loadingView);
        // The listener is set in initView, which BaseActivity runs before initData, so the
        // startRefresh call there already finds it.
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
    }

    /**
     * Order 2 tags this request so getOnSuccess and getOnError can pick out its reply; true shows
     * the loading dialog.
     */
    private void getData() {
        get(HttpCent.comments(this,goodId,page), true, 2);
    }

    @Override
    public void initData() {
        // Starts the header refresh, which runs onRefresh and so loads page 1 when the screen
        // opens.
        refresh.startRefresh();
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 2:
                // A page-1 reply replaces the rows; replies for later pages are appended after
                // them.
                if (page == 1) {
                    commentLists.clear();
                }
                List<CommentList> dataList = MyGsonUtils.getBeanListData(data,
                        new TypeToken<List<CommentList>>() {
                        });
                commentLists.addAll(dataList);
                commentListAdapter.notifyDataSetChanged();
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
        // Both animations are stopped because the request that ended may have come from either a
        // pull-down or a pull-up.
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        super.getOnFinish();
    }
}
