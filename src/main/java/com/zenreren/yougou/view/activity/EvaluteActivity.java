/*
 * Lists evaluations in a ListView from three fixed Evalute entries built in initView; no data is
 * loaded, so initData does nothing.
 */
package com.zenreren.yougou.view.activity;

import android.widget.ListView;

import butterknife.BindView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Evalute;
import com.zenreren.yougou.view.adapter.EvaluteAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvaluteActivity extends BaseActivity {

    @BindView(R.id.lv_evalute)
    ListView lvEvalute;
    @Override
    protected int getLayout() {
        return R.layout.activity_evalute;
    }

    @Override
    public void initView() {
        setTitle("评价");
        // Each entry is built from a text, a timestamp string, an empty string and a name, in that
        // order.
        List<Evalute> list = new ArrayList<>();
        list.add(new Evalute("软件不错！","2019-03-01 12:50","","晓晓"));
        list.add(new Evalute("有些功能不是很明白","2019-02-18 11:52","","晓晓"));
        list.add(new Evalute("泰勒了","2018-12-30 15:40","","小乐"));
        EvaluteAdapter adapter = new EvaluteAdapter(this,list);
        lvEvalute.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }
}
