/*
 * Provides a popup built on BasePopupWindow with two tabs: a list of goods types and a panel of
 * three sort options. The popup view comes from dialog_good_type in onCreatePopupView. initView
 * then looks up the child views, attaches the click handler and hooks the list to a
 * GoodTypeAdapter that shares the list field. Picking a type or a sort option highlights it,
 * reports it to the ClickListener and closes the popup after a short delay. setDialogClickListener
 * must be called before any pick, while setData fills the list and setType chooses the starting
 * tab.
 */
package com.zenreren.yougou.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.GoodType;
import com.zenreren.yougou.view.adapter.GoodTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class GoodTypeDialog extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    private ListView listView;
    private GoodTypeAdapter adapter;
    /**
     * Backing list shared with the adapter; setData appends to it, and the item handler leaves
     * exactly one entry with choose set to 1.
     */
    private List<GoodType> list;
    /**
     * all and sort are the two tab headers; lin_mo is the sort-options panel shown in place of the
     * list.
     */
    private LinearLayout all,sort,lin_mo;
    /**
     * Rows, check images and labels of the three sort options, which are reported as positions 0,
     * 1 and 2.
     */
    private RelativeLayout re_all,re_number,re_price;
    private ImageView ima_mo,ima_number,ima_price;
    private TextView tv_all,tv_sort,tv_mo,tv_number,tv_price;
    private ClickListener dialogClickListener;

    public GoodTypeDialog(Activity context) {
        super(context);
        this.context = context;
        // The list is created before initView because the adapter built there is given this same
        // list instance.
        list = new ArrayList<>();
        initView();
    }

    private void initView() {
        all = (LinearLayout) findViewById(R.id.lin_all);
        sort = (LinearLayout) findViewById(R.id.lin_sort);
        listView = (ListView) findViewById(R.id.listView);
        lin_mo = (LinearLayout) findViewById(R.id.lin_mo);
        re_all = (RelativeLayout) findViewById(R.id.re_all);
        re_number = (RelativeLayout) findViewById(R.id.re_number);
        re_price = (RelativeLayout) findViewById(R.id.re_price);
        ima_mo = (ImageView) findViewById(R.id.ima_mo);
        ima_number = (ImageView) findViewById(R.id.ima_number);
        ima_price = (ImageView) findViewById(R.id.ima_price);
        tv_mo = (TextView) findViewById(R.id.tv_mo);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        // Only the two tab headers and the three sort rows get this handler; list rows go through
        // the item listener below.
        setViewClickListener(this,all,sort,re_all,re_number,re_price);
        adapter = new GoodTypeAdapter(context,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Clears every entry's choose flag and then sets 1 on the tapped one. For example,
                // tapping row 2 of 4 leaves the flags 0, 0, 1, 0 before notifyDataSetChanged
                // redraws the list.
                for (int j=0;j<list.size();j++){
                    list.get(j).setChoose(0);
                }
                list.get(i).setChoose(1);
                adapter.notifyDataSetChanged();
                // The listener gets the type's id and name before the delayed dismiss, so the
                // caller sees the pick while the updated list is still on screen.
                dialogClickListener.onItem(list.get(i).getId(),list.get(i).getName());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismiss();
                    }

                }, 100);//延缓一点消失


            }
        });
    }
    /**
     * Appends rather than replaces, so calling setData twice with the same types lists each one
     * twice.
     */
    public void setData(List<GoodType> types){
        list.addAll(types);
        adapter.notifyDataSetChanged();
    }
    /**
     * Type 0 shows the list tab and any other value shows the sort panel, matching the lin_all and
     * lin_sort branches of onClick.
     */
    public void setType(int type){
        if (type==0){
            listView.setVisibility(View.VISIBLE);
            lin_mo.setVisibility(View.GONE);
            tv_all.setTextColor(context.getResources().getColor(R.color.main_color));
            tv_sort.setTextColor(context.getResources().getColor(R.color.text_color_deep_black));
        }else {
            listView.setVisibility(View.GONE);
            lin_mo.setVisibility(View.VISIBLE);
            tv_all.setTextColor(context.getResources().getColor(R.color.text_color_deep_black));
            tv_sort.setTextColor(context.getResources().getColor(R.color.main_color));
        }
    }
    @Override
    protected Animation initShowAnimation() {
        // AnimationSet(false) lets each child keep its own interpolator, so the shake's cycle
        // interpolator is not replaced by a shared one.
        AnimationSet set = new AnimationSet(false);
        // Rotates up to 15 degrees about the view's centre. CycleInterpolator(5) swings it back
        // and forth five times over the 400 ms, played together with the library's default alpha
        // animation.
        Animation shakeAnima = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        shakeAnima.setInterpolator(new CycleInterpolator(5));
        shakeAnima.setDuration(400);
        set.addAnimation(getDefaultAlphaAnimation());
        set.addAnimation(shakeAnima);
        return set;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {

        return createPopupById(R.layout.dialog_good_type);
    }

    @Override
    public View initAnimaView() {
        // The show animation is applied to the view with id all, not to the whole popup.
        return findViewById(R.id.all);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lin_all:
                listView.setVisibility(View.VISIBLE);
                lin_mo.setVisibility(View.GONE);
                tv_all.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_sort.setTextColor(context.getResources().getColor(R.color.text_color_deep_black));
                break;
            case R.id.lin_sort:
                listView.setVisibility(View.GONE);
                lin_mo.setVisibility(View.VISIBLE);
                tv_all.setTextColor(context.getResources().getColor(R.color.text_color_deep_black));
                tv_sort.setTextColor(context.getResources().getColor(R.color.main_color));
                break;
            // Each sort row shows only its own check image, colours only its own label, and passes
            // its position 0, 1 or 2 and its label text to choose before the delayed dismiss.
            case R.id.re_all:
                ima_mo.setVisibility(View.VISIBLE);
                ima_number.setVisibility(View.GONE);
                ima_price.setVisibility(View.GONE);
                tv_mo.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_number.setTextColor(context.getResources().getColor(R.color.text_color_deep_black));
                tv_price.setTextColor(context.getResources().getColor(R.color.text_color_deep_black));
                dialogClickListener.choose(0,"默认");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismiss();
                    }

                }, 100);
                break;
            case R.id.re_number:
                ima_mo.setVisibility(View.GONE);
                ima_number.setVisibility(View.VISIBLE);
                ima_price.setVisibility(View.GONE);
                tv_mo.setTextColor(context.getResources().getColor(R.color.text_color_deep_black));
                tv_number.setTextColor(context.getResources().getColor(R.color.main_color));
                tv_price.setTextColor(context.getResources().getColor(R.color.text_color_deep_black));
                dialogClickListener.choose(1,"销量");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismiss();
                    }

                }, 100);
                break;
            case R.id.re_price:
                ima_mo.setVisibility(View.GONE);
                ima_number.setVisibility(View.GONE);
                ima_price.setVisibility(View.VISIBLE);
                tv_mo.setTextColor(context.getResources().getColor(R.color.text_color_deep_black));
                tv_number.setTextColor(context.getResources().getColor(R.color.text_color_deep_black));
                tv_price.setTextColor(context.getResources().getColor(R.color.main_color));
                dialogClickListener.choose(2,"价格");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismiss();
                    }

                }, 100);
                break;
        }
    }
    public void setDialogClickListener(ClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface ClickListener {
        void onItem(String id, String name);
        void choose(int position, String choose);
    }
}
