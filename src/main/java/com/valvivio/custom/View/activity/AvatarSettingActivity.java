/*
 * Lets the user pick an avatar from a list of image URLs, shown both in a grid and in twelve fixed
 * image views. onCreate fills the list with twelve copies of a default URL, then initData asks
 * GetAvatarPresenter for the real list and registers AvatarListReceiver. showSuccess saves the
 * list to shared preferences and sends a broadcast; the receiver reads the list back and passes it
 * to updateAvatarList, which rebuilds mAvatarLists and refreshes the grid and the fixed views.
 * Tapping any avatar posts the choice through the presenter, updates the avatar on
 * ZBMyApplication.userBean, broadcasts Constant.ACTION_CHANGE_AVATAR and closes the screen.
 * showChangeSuccess copies the returned user into an MUserBean and passes it to YZBHelper on a
 * background thread.
 */
package com.valvivio.custom.View.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Presenter.GetAvatarPresenter;
import com.valvivio.custom.Presenter.utils.Constant;
import com.valvivio.custom.Presenter.utils.SharePrefUtil;
import com.valvivio.custom.R;
import com.valvivio.custom.View.IViewGetAvatar;
import com.valvivio.custom.View.ZBMyApplication;
import com.valvivio.custom.View.view.MySimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import tv.xiaoka.base.bean.MemberBean;
import tv.xiaoka.userlibrary.AsyncListener;
import tv.xiaoka.userlibrary.MUserBean;
import tv.xiaoka.userlibrary.YZBHelper;

public class AvatarSettingActivity extends BaseActivity implements IViewGetAvatar, View.OnClickListener {
    private ImageAdapter  imageAdapter;
    private GridView      gv_user_avatar;
    private ImageButton   ib_avatar_exit;
    /**
     * Shared by the grid adapter, the twelve fixed views and selectAvatar. updateAvatarList
     * replaces it with a new list, so other code should read the field each time rather than keep
     * a reference to the list.
     */
    private List<String>  mAvatarLists = new ArrayList<>();
    private GridView      mUserAvatarGridView;
    private LinearLayout  mLoginRootLinearLayout;
    private SimpleDraweeView mImg0MySimpleDraweeView;
    private MySimpleDraweeView mImg1MySimpleDraweeView;
    private MySimpleDraweeView mImg2MySimpleDraweeView;
    private MySimpleDraweeView mImg3MySimpleDraweeView;
    private MySimpleDraweeView mImg4MySimpleDraweeView;
    private MySimpleDraweeView mImg5MySimpleDraweeView;
    private MySimpleDraweeView mImg6MySimpleDraweeView;
    private MySimpleDraweeView mImg7MySimpleDraweeView;
    private MySimpleDraweeView mImg8MySimpleDraweeView;
    private MySimpleDraweeView mImg9MySimpleDraweeView;
    private MySimpleDraweeView mImg10MySimpleDraweeView;
    private MySimpleDraweeView mImg11MySimpleDraweeView;
    private ImageButton mExitImageButton;
    /**
     * 用于接收数据更新的广播
     */
    private AvatarListReceiver avatarListReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_avatar);

        // Twelve placeholders match the twelve fixed views, so taps on slots 0 to 11 pass the
        // bounds check in selectAvatar before any server data arrives.
        for (int i = 0; i < 12; i++) {
            mAvatarLists.add("http://drive.example/uploadfile/three_head_url/k.png");
        }
        //初始化View

        initView();

        //初始化数据
        initData();
    }

    private void initData() {
        // The result arrives later through showSuccess or showFailed, not as a return value.
        GetAvatarPresenter.getInstance(this).getAvatarList(null, null);
        //注册一个接受广播的类,用于接收更新列表的广播请求
        avatarListReceiver = new AvatarListReceiver();
        // The action is the stored prefix (empty when unset) plus the same suffix used in
        // showSuccess. If the two strings drift apart, the saved list never reaches the views. The
        // receiver is unregistered in onDestroy.
        registerReceiver(avatarListReceiver, new IntentFilter(SharePrefUtil.getString(this, "action_zb_my_app_package_name", "") + "jiushita_wobuguan_jiushi_xuyao_update_data"));
    }

    /**
     * 设置数据适配器或者更新数据适配器
     */
    private void setDataOrNotify() {
        // The first call creates and attaches the adapter, and later calls reattach and notify it.
        // The adapter reads mAvatarLists on every call, so notifyDataSetChanged picks up the new
        // list swapped in by updateAvatarList.
        if (imageAdapter == null) {
            imageAdapter = new ImageAdapter(this);
            gv_user_avatar.setAdapter(imageAdapter);
        } else {
            gv_user_avatar.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        // gv_user_avatar must be found here, because setDataOrNotify later calls setAdapter on it.
        gv_user_avatar = findViewById(R.id.gv_user_avatar);
        ib_avatar_exit = findViewById(R.id.ib_avatar_exit);
        mImg0MySimpleDraweeView = findViewById(R.id.msdv_avatar_img0);
        mImg1MySimpleDraweeView = findViewById(R.id.msdv_avatar_img1);
        mImg2MySimpleDraweeView = findViewById(R.id.msdv_avatar_img2);
        mImg3MySimpleDraweeView = findViewById(R.id.msdv_avatar_img3);
        mImg4MySimpleDraweeView = findViewById(R.id.msdv_avatar_img4);
        mImg5MySimpleDraweeView = findViewById(R.id.msdv_avatar_img5);
        mImg6MySimpleDraweeView = findViewById(R.id.msdv_avatar_img6);
        mImg7MySimpleDraweeView = findViewById(R.id.msdv_avatar_img7);
        mImg8MySimpleDraweeView = findViewById(R.id.msdv_avatar_img8);
        mImg9MySimpleDraweeView = findViewById(R.id.msdv_avatar_img9);
        mImg10MySimpleDraweeView = findViewById(R.id.msdv_avatar_img10);
        mImg11MySimpleDraweeView = findViewById(R.id.msdv_avatar_img11);
        mImg0MySimpleDraweeView.setOnClickListener(this);
        mImg1MySimpleDraweeView.setOnClickListener(this);
        mImg2MySimpleDraweeView.setOnClickListener(this);
        mImg3MySimpleDraweeView.setOnClickListener(this);
        mImg4MySimpleDraweeView.setOnClickListener(this);
        mImg5MySimpleDraweeView.setOnClickListener(this);
        mImg6MySimpleDraweeView.setOnClickListener(this);
        mImg7MySimpleDraweeView.setOnClickListener(this);
        mImg8MySimpleDraweeView.setOnClickListener(this);
        mImg9MySimpleDraweeView.setOnClickListener(this);
        mImg10MySimpleDraweeView.setOnClickListener(this);
        mImg11MySimpleDraweeView.setOnClickListener(this);
        // Only slot 11 shows an image at start. The other fixed views stay blank until showAvatar
        // runs after the list arrives.
        mImg11MySimpleDraweeView.setImageURI(Uri.parse("http://drive.example/uploadfile/three_head_url/k.png"));
        ib_avatar_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

    }

    @Override
    public void showSuccess(List<String> avatars) {
        //这里只进行数据保存，然后进行广播发送
        SharePrefUtil.saveStringList(this, "jiushita_wobuguan_jiushi_xuyao_update_data", avatars);
        // Built the same way as the filter in initData, so the receiver registered there matches
        // it.
        sendBroadcast(new Intent(SharePrefUtil.getString(this, "action_zb_my_app_package_name", "") + "jiushita_wobuguan_jiushi_xuyao_update_data"));
    }

    /**
     * A null list keeps the current list but still refreshes the grid and the 12 fixed views.
     * Otherwise avatars is copied into a new list and into the list array by index.
     */
    private void updateAvatarList(List<String> avatars) {
        if (avatars != null) {
            if (mAvatarLists != null) {
                mAvatarLists.clear();
                mAvatarLists = null;
            }
            mAvatarLists = new ArrayList<>();
            for (String avatar : avatars) {
                mAvatarLists.add(avatar);
            }
            // The array receives at most 12 entries. With 15 avatars, mAvatarLists holds all 15
            // and list holds the first 12.
            for (int i = 0; i < avatars.size() && i < list.length; i++) {
                list[i] = avatars.get(i);
            }
        }
        setDataOrNotify();
        //显示头像
        showAvatar();
    }

    /**
     * 在前12个头像控件上显示头像
     */
    private void showAvatar() {
        // Entries past index 11 hit the default case and appear only in the grid. With fewer than
        // 12 entries, for example 5, only views 0 to 4 get new images and the rest keep what they
        // showed.
        if (mAvatarLists != null && mAvatarLists.size() > 0) {
            for (int i = 0; i < mAvatarLists.size(); i++) {
                switch (i) {
                    case 0:
                        mImg0MySimpleDraweeView.setImageURI(Uri.parse(mAvatarLists.get(i)));
                        break;
                    case 1:
                        mImg1MySimpleDraweeView.setImageURI(Uri.parse(mAvatarLists.get(i)));
                        break;
                    case 2:
                        mImg2MySimpleDraweeView.setImageURI(Uri.parse(mAvatarLists.get(i)));
                        break;
                    case 3:
                        mImg3MySimpleDraweeView.setImageURI(Uri.parse(mAvatarLists.get(i)));
                        break;
                    case 4:
                        mImg4MySimpleDraweeView.setImageURI(Uri.parse(mAvatarLists.get(i)));
                        break;
                    case 5:
                        mImg5MySimpleDraweeView.setImageURI(Uri.parse(mAvatarLists.get(i)));
                        break;
                    case 6:
                        mImg6MySimpleDraweeView.setImageURI(Uri.parse(mAvatarLists.get(i)));
                        break;
                    case 7:
                        mImg7MySimpleDraweeView.setImageURI(Uri.parse(mAvatarLists.get(i)));
                        break;
                    case 8:
                        mImg8MySimpleDraweeView.setImageURI(Uri.parse(mAvatarLists.get(i)));
                        break;
                    case 9:
                        mImg9MySimpleDraweeView.setImageURI(Uri.parse(mAvatarLists.get(i)));
                        break;
                    case 10:
                        mImg10MySimpleDraweeView.setImageURI(Uri.parse(mAvatarLists.get(i)));
                        break;
                    case 11:
                        mImg11MySimpleDraweeView.setImageURI(Uri.parse(mAvatarLists.get(i)));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void showFailed(String error) {
        // The error text is not shown; the toast message is fixed.
        Toast.makeText(this, "获取头像列表失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reused across showChangeSuccess calls. Each call overwrites its fields, and the background
     * thread reads it through AvatarSettingActivity.this.bean.
     */
    MUserBean bean = new MUserBean();

    @Override
    public void showChangeSuccess(Object bean) {
        Toast.makeText(this, "头像修改成功", Toast.LENGTH_SHORT).show();
        // The parameter shadows the field, so this.bean is the MUserBean and bean is the argument
        // cast to UserBean. An argument of any other type throws ClassCastException.
        this.bean.setXuid(((UserBean) bean).getUid());
        this.bean.setXavatar(((UserBean) bean).getAvatar());
        // An empty birthday becomes 0. Otherwise Long.decode accepts decimal, 0x hex or
        // leading-zero octal, so "010" gives 8, and non-numeric text throws NumberFormatException.
        this.bean.setBirthday(TextUtils.isEmpty(((UserBean) bean).getBirthday()) ? 0 : Long.decode(((UserBean) bean).getBirthday()));
        this.bean.setNickname(((UserBean) bean).getNickname());
        this.bean.setSex(MUserBean.Sex.UNKNOWN);
        this.bean.setXphone(((UserBean) bean).getPhone());
        this.bean.setSign(((UserBean) bean).getSign());
        ZBMyApplication.userBean = ((UserBean) bean);
        // The profile is sent only when a uid is present. modifyUserInfo runs on a new thread, and
        // Constant.ACTION_CHANGE_USER_INFO is broadcast only when its listener reports success.
        if (ZBMyApplication.userBean != null && !TextUtils.isEmpty(ZBMyApplication.userBean.uid)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new YZBHelper().modifyUserInfo(AvatarSettingActivity.this.bean, new AsyncListener<MemberBean>() {
                        @Override
                        public void onFinish(boolean b, String s, MemberBean memberBean) {
                            if (b) {
                                sendBroadcast(new Intent(Constant.ACTION_CHANGE_USER_INFO));
                            }
                        }
                    });
                }
            }).start();

        }
    }

    @Override
    public void showChangeFaild(String error) {
        Toast.makeText(this, "头像修改失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Maps each fixed view id to its index 0 to 11. Any other id is ignored.
        int i = v.getId();
        if (i == R.id.msdv_avatar_img0) {
            selectAvatar(0);
        } else if (i == R.id.msdv_avatar_img1) {
            selectAvatar(1);
        } else if (i == R.id.msdv_avatar_img2) {
            selectAvatar(2);
        } else if (i == R.id.msdv_avatar_img3) {
            selectAvatar(3);
        } else if (i == R.id.msdv_avatar_img4) {
            selectAvatar(4);
        } else if (i == R.id.msdv_avatar_img5) {
            selectAvatar(5);
        } else if (i == R.id.msdv_avatar_img6) {
            selectAvatar(6);
        } else if (i == R.id.msdv_avatar_img7) {
            selectAvatar(7);
        } else if (i == R.id.msdv_avatar_img8) {
            selectAvatar(8);
        } else if (i == R.id.msdv_avatar_img9) {
            selectAvatar(9);
        } else if (i == R.id.msdv_avatar_img10) {
            selectAvatar(10);
        } else if (i == R.id.msdv_avatar_img11) {
            selectAvatar(11);
        }
    }

    /**
     * 选择并发送服务器请求
     *
     * @param position 头像在列表中的位置
     */
    private void selectAvatar(final int position) {
        // Keys pair with value by index: uid goes with the user id and imgUrl with the chosen URL.
        String[] key = {"uid", "imgUrl"};
        // Requires ZBMyApplication.userBean to be set. A slot past the end of the list does nothing.
        if (position >= mAvatarLists.size()) {
            return;
        }
        String[] value = {ZBMyApplication.userBean.uid, mAvatarLists.get(position)};
        // The local avatar and the broadcast change before the server replies, and back() closes
        // the screen right after, without waiting for showChangeSuccess or showChangeFaild.
        GetAvatarPresenter.getInstance(this).postAvatar(key, value);
        ZBMyApplication.userBean.setAvatar(mAvatarLists.get(position));
        sendBroadcast(new Intent(Constant.ACTION_CHANGE_AVATAR));
        back();

    }

    private void back() {
        finish();
    }

    /**
     * 广播
     */
    class AvatarListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            List<String> avatars = SharePrefUtil.getStringList(context, "jiushita_wobuguan_jiushi_xuyao_update_data", null);
            // Takes the stored list into the grid and the 12 fixed views; null (nothing saved)
            // keeps the current list.
            updateAvatarList(avatars);
        }
    }

    /**
     * Fixed at 12 slots and filled by index in updateAvatarList.
     */
    String[] list = new String[12];

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initData. Without it, the receiver would stay registered
        // after the activity is destroyed.
        if (avatarListReceiver != null) {
            unregisterReceiver(avatarListReceiver);
        }
        super.onDestroy();
    }

    private class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid instead of an exception.
            return mAvatarLists == null ? 0 : mAvatarLists.size();
        }

        @Override
        public Object getItem(int position) {
            return mAvatarLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new view and ignores convertView, so no reused view can carry
            // an old image or click listener.
            View inflate = View.inflate(AvatarSettingActivity.this, R.layout.layout_avatar_item, null);
            MySimpleDraweeView msdv_avatar_img = inflate.findViewById(R.id.msdv_avatar_img);

            // LinearLayout.LayoutParams takes pixels, so each cell is 180 by 180 px whatever the
            // screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(180, 180);
            msdv_avatar_img.setLayoutParams(params);

            msdv_avatar_img.setImageURI(Uri.parse(mAvatarLists.get(position)));
            msdv_avatar_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured as final, so a grid tap follows the same
                    // selectAvatar path as the fixed views.
                    selectAvatar(position);
                }
            });
            return inflate;
        }

    }


}
