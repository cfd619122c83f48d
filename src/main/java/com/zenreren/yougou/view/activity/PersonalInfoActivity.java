/*
 * Shows and edits the signed-in user's profile, and the request order code decides how
 * getOnSuccess handles each response. Order 1 loads the profile and fills the views. Order 2
 * uploads an avatar chosen in the photo picker and stores the file name the server returns in
 * imagePath. Order 3 saves the profile once the title-bar "完成" button passes its checks. imagePath
 * is shared by all three: load and upload set it, and submission needs it to be non-empty.
 */
package com.zenreren.yougou.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Personal;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.ActivityGroupUtils;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.ImageUtils;
import com.zenreren.yougou.model.utils.MyGsonUtils;
import com.zenreren.yougou.model.utils.Tools;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.dialog.GenderDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心 个人信息
 */
public class PersonalInfoActivity extends BaseActivity implements GenderDialog.DialogClickListener {
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    EditText tvAge;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.bt_submit)
    TextView btSubmit;
    //个人信息
    private String imagePath = "";
    /**
     * Copies of the nickname and age fields, taken in onClick just before they are checked and
     * sent.
     */
    private String name;
    private String age;
    //性别
    private GenderDialog genderDialog;


    @Override
    protected int getLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView() {
        setTitle("完善资料");
        // Passing this sends the right title button's clicks to onClick below, where its id is
        // R.id.tv_right.
        showTitleRightBt("完成", this);
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        get(HttpCent.personal(getActivity()), true, 1);
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 1:
                Personal personal = MyGsonUtils.getBeanByJson(data, Personal.class);
                // A null or empty portrait becomes "", so onClick refuses to submit until the user
                // uploads a photo.
                if (personal.getPortrait() != null && !"".equals(personal.getPortrait())) {
                    imagePath = personal.getPortrait();
                } else {
                    imagePath = "";
                }
                ImageUtils.displayCircleImage(imagePath, imgAvatar, R.mipmap.head_no_have);
                tvName.setText(personal.getNickname());
                // The server value "0" is shown as "女"; any other value, such as "1", is shown as
                // "男".
                if (personal.getSex().equals("0")) {
                    tvSex.setText("女");
                } else {
                    tvSex.setText("男");
                }
                tvAge.setText(personal.getAge());
                tvPhone.setText(personal.getPhone());
                break;
            case 2:
                try {
                    // The upload reply is JSON with a "filename" field, and that value replaces
                    // imagePath, so the local file path is never submitted. On a JSONException,
                    // imagePath and the avatar keep their previous values.
                    JSONObject jsonObject = new JSONObject(data);
                    imagePath = jsonObject.getString("filename");
                    ImageUtils.displayCircleImage(imagePath, imgAvatar, R.mipmap.head_no_have);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                showInfo("修改成功");
                // The event carries empty data and the code EVENtBUS_WHAT_20000, and it is posted
                // on the default EventBus before finish() closes this screen.
                EventBus.getDefault().post(new CurrencyEvent<>("", MyState.EVENtBUS_WHAT_20000));
                finish();
                break;
        }
        // The superclass runs after every order, including codes with no case here.
        super.getOnSuccess(data, order);
    }

    @OnClick({R.id.bt_submit, R.id.rl_avatar, R.id.tv_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                //头像图片队列
                Tools.startPhotoPicker(getActivity(), 1, MyState.PHOTO_PICKER_CODE_TWO);
                break;
            case R.id.tv_sex:
                // Each tap creates a new dialog, and its choice comes back through gender().
                genderDialog = new GenderDialog(this);
                genderDialog.setDialogClickListener(this);
                genderDialog.show();
                break;
            case R.id.bt_submit:
                // Clears the stored "userInfo", finishes every activity in the group, then opens
                // LoginActivity.
                preferencesUtils.putObject("userInfo",null);
                ActivityGroupUtils.finishAllActivity();
                startNewActivity(LoginActivity.class);
                break;
        }
    }

    @Override
    public void gender(int sex) {
        // Uses the same 0 to "女" mapping as the server value loaded in getOnSuccess.
        if (sex == 0) {
            tvSex.setText("女");
        } else {
            tvSex.setText("男");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // The checks run in this order: photo, nickname, then age. The first failure shows
                // a message and returns, which also skips super.onClick.
                if ("".equals(imagePath)) {
                    showInfo("请选择照片");
                    return;
                }
                name = tvName.getText().toString();
                if ("".equals(name)) {
                    showInfo("请输入昵称");
                    return;
                }
                age = tvAge.getText().toString();
                if ("".equals(age)) {
                    showInfo("请输入年龄");
                    return;
                }
                //修改信息
                if (tvSex.getText().toString().equals("男")) {
                    post(HttpCent.perfecting(this, imagePath, name, age, "1"), true, 3);
                } else {
                    post(HttpCent.perfecting(this, imagePath, name, age, "0"), true, 3);
                }
                break;
        }
        super.onClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //隐藏键盘
        Tools.hideSoftInput(getActivity());
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MyState.PHOTO_PICKER_CODE_TWO://头像
                    List<String> list = new ArrayList<>();
                    // Only the first selected path is uploaded, and an empty selection sends
                    // nothing.
                    list.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    if (list.size() > 0) {
                        post(HttpCent.imageUpload(
                                this,
                                new File(list.get(0))), true, 2);
                    }
                    break;
            }
        }
    }
}
