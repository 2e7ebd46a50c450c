/*
 * Nickname editor: it validates the typed name, posts uid and nickname through
 * ModifyNickNamePresenter, and finishes right after posting. Results come back through the
 * IViewModifyNickName callbacks. On success the returned UserBean replaces the shared
 * ZBMyApplication.userBean, a user-info broadcast lets the main screen repaint, and the profile is
 * copied into an MUserBean and sent through YZBHelper on a background thread. On failure the
 * server message is shown.
 */
package my.livetv.app.View.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Presenter.ModifyNickNamePresenter;
import com.valvivio.custom.Presenter.utils.Constant;
import com.valvivio.custom.View.IViewModifyNickName;
import com.valvivio.custom.View.ZBMyApplication;
import com.valvivio.custom.View.activity.BaseActivity;

import my.livetv.app.R;

import org.json.JSONObject;

import tv.xiaoka.base.bean.MemberBean;
import tv.xiaoka.userlibrary.AsyncListener;
import tv.xiaoka.userlibrary.MUserBean;
import tv.xiaoka.userlibrary.YZBHelper;

/**
 * 修改昵称界面
 */
public class NickNameSettingActivity extends BaseActivity implements View.OnClickListener, IViewModifyNickName {

    private EditText mChangeNickNameEditText;//修改昵称的EditText控件
    private Button mChangeNickNameButton;//修改昵称Button控件
    private LinearLayout mRegisterRootLinearLayout;//改变昵称根布局的layout
    private ImageButton mChangeNickNameExitImageButton;//退出按钮

    /**
     * Reused holder for the profile copy, filled field by field in modifySuccess before the
     * background upload.
     */
    private MUserBean bean = new MUserBean();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name_setting);
        initView();
        initData();
    }

    private void initData() {
        mChangeNickNameButton.setOnClickListener(this);
        mChangeNickNameExitImageButton.setOnClickListener(this);
    }

    /**
     * 初始化组件控件
     */
    private void initView() {
        mChangeNickNameEditText = findViewById(R.id.edit_change_nick_name);
        mChangeNickNameButton = findViewById(R.id.bt_change_nick_name);
        mRegisterRootLinearLayout = findViewById(R.id.ll_register_root);
        mChangeNickNameExitImageButton = findViewById(R.id.ib_change_nick_name_exit);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_change_nick_name:
                // Checks run in this order: empty input, then unchanged nickname (which closes the
                // screen), then a length of 3 to 16, then all digits; only a name passing all four
                // is posted.
                if (TextUtils.isEmpty(mChangeNickNameEditText.getText())) {
                    Toast.makeText(this, "昵称不能是空的哦", Toast.LENGTH_SHORT).show();
                } else {
                    String s = mChangeNickNameEditText.getText().toString();
                    if (s.equals(ZBMyApplication.userBean.nickname)) {
                        Toast.makeText(this, "昵称不能是空的哦", Toast.LENGTH_SHORT).show();
                        back();
                    } else if (s.length() < 3 || s.length() > 16) {
                        Toast.makeText(this, "只能输入3-16字符的中文或字母哦~", Toast.LENGTH_SHORT).show();
                    } else {
                        // A parse success means the text is purely numeric and is rejected. For
                        // example, "12345" parses and shows the hint, while "abc12" throws and is
                        // posted. Since at most 16 characters reach here, any all-digit string
                        // fits in a long and is always rejected.
                        try {
                            Long.parseLong(s);
                            Toast.makeText(this, "只能输入3-16字符的中文或字母哦~", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            changeNickName(s);
                        }
                    }
                }
                break;
            case R.id.ib_change_nick_name_exit:
                back();
                break;
        }
    }

    /**
     * 修改昵称
     *
     * @param s
     */
    private void changeNickName(String s) {

        // Keys and values are parallel arrays: key[i] is sent with value[i].
        String[] key = {"uid", "nickname"};
        String[] value = {ZBMyApplication.userBean.uid, s};
        ModifyNickNamePresenter.getInstance(this).postNickName(key, value);
        // The screen closes without waiting for the presenter's result.
        back();

    }

    /**
     * 返回的方法
     */
    private void back() {
        finish();
    }

    /**
     * 成功修改昵称
     *
     * @param message
     */
    @Override
    public void modifySuccess(Object message) {
        Toast.makeText(this, "昵称修改成功", Toast.LENGTH_SHORT).show();
        sendBroadcast(new Intent(Constant.ACTION_CHANGE_USER_INFO));

        // Each cast assumes the presenter delivers a UserBean; any other type throws
        // ClassCastException here.
        bean.setXuid(((UserBean) message).getUid());
        bean.setXavatar(((UserBean) message).getAvatar());
        // An empty birthday becomes 0. Otherwise Long.decode accepts decimal, 0x hex and
        // leading-zero octal, so "0755" becomes 493, and non-numeric text throws
        // NumberFormatException.
        bean.setBirthday(TextUtils.isEmpty(((UserBean) message).getBirthday()) ? 0 : Long.decode(((UserBean) message).getBirthday()));
        bean.setNickname(((UserBean) message).getNickname());
        // Sex is always sent as UNKNOWN, whatever the server returned.
        bean.setSex(MUserBean.Sex.UNKNOWN);
        bean.setXphone(((UserBean) message).getPhone());
        bean.setSign(((UserBean) message).getSign());

        // This is the same static field MainActivity reads through MyApplication, so the new
        // nickname appears there on the next header refresh.
        ZBMyApplication.userBean = (UserBean) message;
        if(ZBMyApplication.userBean != null && !TextUtils.isEmpty(ZBMyApplication.userBean.uid)) {

            // The upload runs on a new thread, and the second user-info broadcast is sent only
            // when the listener reports success.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    YZBHelper yzbHelper = new YZBHelper();
                    yzbHelper.modifyUserInfo(bean, new AsyncListener<MemberBean>() {

                        @Override
                        public void onFinish(boolean b, String s, MemberBean memberBean) {
                            if(b) {
                                //上传发送修改信息广播
                                sendBroadcast(new Intent(Constant.ACTION_CHANGE_USER_INFO));
                            }
                        }
                    });
                }
            }).start();
        }

    }

    /**
     * 修改失败返回具体错误
     *
     * @param result
     */
    @Override
    public void modifyFailed(String result) {
        try {
            // Expects a JSON body with a string "message"; a missing key or non-JSON text throws
            // and falls through to the raw text below.
            String message = new JSONObject(result).getString("message");
            String message_Str = new String(message.getBytes(), "UTF-8");
            Toast.makeText(this, "昵称修改失败:" + message_Str, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback shows the raw result string unchanged.
            Toast.makeText(this, "昵称修改失败:" + result, Toast.LENGTH_SHORT).show();
        }
    }
}
