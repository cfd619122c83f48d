/*
 * Form for a repair request with up to four photos, an optional voice recording and a contact
 * address. Picked images are compressed with Luban and handed to the handler as message 1, which
 * adds them to the photo list and the grid. The address comes back from ReceivingAddressActivity
 * as EventBus event 20016. Submitting chains the uploads: the audio goes first when recorded
 * (order 3), then each photo (order 2). Once every photo filename has returned, setRepair is
 * posted (order 1), whose success broadcasts event 20015 and closes the screen.
 */
package com.zenreren.yougou.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenreren.yougou.R;
import com.zenreren.yougou.model.entity.Address;
import com.zenreren.yougou.model.state.MyState;
import com.zenreren.yougou.model.utils.CurrencyEvent;
import com.zenreren.yougou.model.utils.DialogUtils;
import com.zenreren.yougou.model.utils.PermessionUtils;
import com.zenreren.yougou.model.utils.Tools;
import com.zenreren.yougou.presenter.net.HttpCent;
import com.zenreren.yougou.view.adapter.AddPhotosAdapter;
import com.zenreren.yougou.view.defindview.ShowAllGridView;
import com.zenreren.yougou.view.dialog.TapeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddFixActivity extends BaseActivity implements AddPhotosAdapter.OnClickAddListener {

    @BindView(R.id.good_name)
    EditText goodName;
    @BindView(R.id.good_number)
    EditText goodNumber;
    @BindView(R.id.id_count)
    TextView idCount;
    @BindView(R.id.edit_opinion)
    EditText editOpinion;
    @BindView(R.id.tape_button)
    Button tapeButton;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_phone)
    EditText userPhone;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.user_street)
    TextView street;
    @BindView(R.id.gridView)
    ShowAllGridView gridView;

    /**
     * Upper limit on photos. The picker is asked for this minus what the adapter reports, e.g. 4 -
     * 1 = 3 more.
     */
    private int photoCount = 4;
    /**
     * Local paths of compressed images; its size is the number of upload responses the submit
     * waits for.
     */
    private ArrayList<String> photos = new ArrayList<>();

    /**
     * Server filenames from photo uploads, in the order responses arrive; it is cleared on each
     * submit so the count starts from zero.
     */
    private ArrayList<String> upPhotos = new ArrayList<>();
    private AddPhotosAdapter photosAdapter;

    private String gName;
    private String gNumber;
    private String opinion;
    private String uName;
    private String phone;
    private String address;

    private TapeDialog dialog;
    private Handler handler;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_fix;
    }

    @Override
    public void initView() {
        setTitle("FF报修");
        // Registration is needed to receive the address event; onDestroy unregisters.
        EventBus.getDefault().register(this);
        photosAdapter = new AddPhotosAdapter(this, photoCount, this);
        gridView.setAdapter(photosAdapter);
        photosAdapter.setCount(1);


        editOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length, e.g. 12 characters gives "12/200字"; the counter itself
                // does not cap input.
                idCount.setText(s.toString().length() + "/200字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void initData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message 1 is handled; compressImage sends it with the list of compressed
                // paths.
                switch (msg.what) {
                    case 1:
                        DialogUtils.disMissDialog();
                        // photos keeps earlier picks; the grid is handed only this latest compressed set.
                        photos.addAll((List<String>) msg.obj);
                        photosAdapter.addAllData((List<String>) msg.obj);
                        break;
                }
            }
        };
    }

    @Override
    public void getOnSuccess(String data, int order) {
        switch (order) {
            case 2:// 图片
                try {
                    String imagePath = new JSONObject(data).getString("filename");
                    upPhotos.add(imagePath);

                    // Each photo response adds one filename. The repair is posted when the count
                    // equals photos.size(); with three photos, the third response sends it.
                    if (upPhotos.size() == photos.size()) {

                        // addressBean is set only by the 20016 event. audioFileName stays null when
                        // nothing was recorded.
                        post(HttpCent.setRepair(this
                                , gName
                                , gNumber
                                , uName
                                , phone
                                , addressBean.getAddress(),
                                addressBean.getLng(), addressBean.getLat(),
                                audioFileName, upPhotos, opinion), true, 1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1://提交
                showInfo("报修成功");
                EventBus.getDefault().post(new CurrencyEvent("", MyState.EVENtBUS_WHAT_20015));
                finish();
                break;

            case 3://音频
                try {
                    // The audio filename is stored before any photo upload starts, so the final
                    // setRepair call carries it.
                    audioFileName = new JSONObject(data).getString("filename");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With a recording, the photo uploads start only from the audio response. If the
                // filename can't be parsed, they still start, and audioFileName keeps its earlier
                // value.
                for (int i = 0; i < photos.size(); i++) {
                    post(HttpCent.imageUpload(this, new File(photos.get(i))), true, 2);
                }

                break;

        }
        // The base handler runs after every order, including after finish() for order 1.
        super.getOnSuccess(data, order);
    }

    @OnClick({R.id.add_fix, R.id.tape_button, R.id.user_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_fix:

                gName = goodName.getText().toString();
                gNumber = goodNumber.getText().toString();
                opinion = editOpinion.getText().toString();

                uName = userName.getText().toString();
                phone = userPhone.getText().toString();
                address = userAddress.getText().toString();

                // Validation stops at the first failing field, and no upload starts until every
                // check passes.
                if (!Tools.NotNull(gName)) {
                    showInfo("请输入商品名称");
                } else if (!Tools.NotNull(gNumber)) {
                    showInfo("请输入商品数量");
                } else if (!Tools.NotNull(opinion)) {
                    showInfo("请填写需要报修的问题");
                } else if (photos.size() == 0) {
                    showInfo("请添加维修商品的图片");
                } else if (!Tools.NotNull(uName)) {
                    showInfo("请输入联系人姓名");
                } else if (!Tools.NotNull(phone)) {
                    showInfo("请输入联系人电话");
                } else if ("请选择联系地址".equals(address)) {
                    showInfo("请选择联系地址");
                } else {
                    upPhotos.clear();
                    // With no recording, the photos are uploaded at once. With one, only the audio
                    // goes now, and its response starts the photo uploads.
                    if (tape_path == null) {
                        for (int i = 0; i < photos.size(); i++) {
                            post(HttpCent.imageUpload(this, new File(photos.get(i))), true, 2);
                        }
                    } else {
                        post(HttpCent.M4aUpload(this, new File(tape_path)), true, 3);
                    }
                }
                break;
            case R.id.tape_button:
                if (PermessionUtils.isSDPermission(this)) {
                    onDialogShow();
                } else {
                    // Runtime requests exist only from API 23; below that a failed check leaves
                    // the tap with no effect.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(PermessionUtils.SDpermissions, PERMISSION_CODE);
                    }
                }
                break;

            case R.id.user_address:
                // The chosen address does not return as an activity result; it arrives through the
                // 20016 event handled in Event.
                startNewActivity(ReceivingAddressActivity.class, "报修");
                break;
        }
    }


    @Override
    public void onClickAdd(int position) {
        Tools.startPhotoPicker(getActivity(), photoCount - photosAdapter.getPhotoCount(), MyState.PHOTO_PICKER_CODE_ONE);
    }

    /**
     * Path of the current recording, set and cleared by the dialog callbacks. When it is non-null,
     * the submit uploads audio first and the dialog plays it on open.
     */
    private String tape_path;

    /**
     * @Descripation 显示录音对话框
     */
    private void onDialogShow() {
        // A new dialog is built on every open, and an existing recording is played in it right
        // away.
        dialog = null;
        dialog = new TapeDialog(this, new TapeDialog.TapeCall() {
            @Override
            public void onFinish(String path) {
                AddFixActivity.this.tape_path = path;
                tapeButton.setText("播放");
            }

            @Override
            public void onError(String text) {
                Toast.makeText(AddFixActivity.this, text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void delete() {
                AddFixActivity.this.tape_path = null;
                tapeButton.setText("录音");
            }
        });
        dialog.show();
        if (tape_path != null) {
            dialog.playMedia(tape_path);
        }
    }

    /**
     * Shared by the runtime permission request and the settings screen opened by toSetting, so
     * both results route to the same check.
     */
    private final int PERMISSION_CODE = 201;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached when the settings screen opened by PermessionUtils.toSetting returns.
        if (requestCode == PERMISSION_CODE) {
            //从设置界面返回时
            if (PermessionUtils.isSDPermission(this)) {
                onDialogShow();
            } else {
                Toast.makeText(this, "请打开读写内存卡权限", Toast.LENGTH_SHORT).show();
                if (isOne) {
                    PermessionUtils.toSetting(this, PERMISSION_CODE);
                    isOne = false;
                }
            }
        } else {
            //从图片选择界面返回时
            Tools.hideSoftInput(getActivity());
            // Only a successful picker result is read; a cancelled pick changes nothing.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case MyState.PHOTO_PICKER_CODE_ONE:
                        //获取图片路径
                        List<String> list = new ArrayList<>();
                        // The picker returns the chosen paths under "SELECTED_PHOTOS". An empty
                        // selection skips compression.
                        list.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                        if (list.size() != 0) {
                            compressImage(list);
                        }
                        break;
                }

            }
        }
    }

    /**
     * @Descripation 图片压缩
     */
    public void compressImage(final List<String> path) {
        // The loading dialog is closed by the handler after message 1, or by onError.
        DialogUtils.showWithStatus(this);
        final List<String> list = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Luban.with(AddFixActivity.this)
                        .load(path)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // Shared by all callbacks of this batch; its size tells when every
                                // input has been handled.
                                list.add(file.getAbsolutePath());

                                // The message is sent only once every input has produced a file.
                                // onError adds nothing and closes the loading dialog, so if any
                                // image fails, no message is sent.
                                if (path.size() == list.size()) {
                                    //图片
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = list;
                                    // Hands the list to the handler created in initData, which
                                    // updates the photo list and the grid.
                                    handler.sendMessage(msg);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                DialogUtils.disMissDialog();
                            }
                        }).launch();
            }
        }).run();
    }

    /**
     * Set only by event 20016; setRepair reads its address text and coordinates.
     */
    private Address addressBean;

    @Subscribe
    public void Event(CurrencyEvent<Address> event) {
        switch (event.getWhat()) {
            case MyState.EVENtBUS_WHAT_20016:
                addressBean = event.getData();
                // The text is split into at most three parts. The region goes to userAddress and
                // street plus detail go to street, joined without a space. With fewer than three
                // parts, the fields keep their text, though addressBean is still replaced.
                if (!addressBean.getAddress().equals("") && addressBean.getAddress().contains(" ")) {
                    String[] list = addressBean.getAddress().split(" ", 3);
                    if (list.length == 3) {
                        userAddress.setText(list[0]);
                        street.setText(list[1] + list[2]);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean isOne = true;
    /**
     * Filename returned by the audio upload; it stays null when nothing was recorded.
     */
    private String audioFileName = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays, so the permissions themselves are checked.
        if (requestCode == PERMISSION_CODE && PermessionUtils.isSDPermission(this)) {
            onDialogShow();
        } else {
            Toast.makeText(this, "请打开读写内存卡权限", Toast.LENGTH_SHORT).show();
            // The settings screen is opened at most once per activity instance, here or on the
            // return from it.
            if (isOne) {
                PermessionUtils.toSetting(this, PERMISSION_CODE);
                isOne = false;
            }
        }
    }
}
