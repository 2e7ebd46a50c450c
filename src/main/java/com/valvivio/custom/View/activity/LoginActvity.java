/*
 * Signs a user in with an account name and password. doLogin checks the fields and passes parallel
 * key and value arrays to LoginPresenter, which reports back through showLoading, showSuccess or
 * showFailed. On success the returned UserBean is copied into an MUserBean and passed to
 * YZBHelper.login on a background thread. Only if that second login succeeds is
 * ZBMyApplication.userBean set, the avatar and user-info broadcasts sent and the screen closed. If
 * it fails, a toast shows the reason and ZBUtil.logout is called when a user is already stored.
 */
package com.valvivio.custom.View.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Presenter.LoginPresenter;
import com.valvivio.custom.Presenter.utils.Constant;
import com.valvivio.custom.Presenter.utils.MobclickAgent;
import com.valvivio.custom.R;
import com.valvivio.custom.View.IViewHttpNomal;
import com.valvivio.custom.View.ZBMyApplication;
import com.valvivio.custom.View.view.LoadingDialog;
import com.valvivio.custom.sdk.ZBUtil;

import org.json.JSONException;
import org.json.JSONObject;

import tv.xiaoka.base.bean.MemberBean;
import tv.xiaoka.userlibrary.AsyncListener;
import tv.xiaoka.userlibrary.MUserBean;
import tv.xiaoka.userlibrary.YZBHelper;

public class LoginActvity extends BaseActivity implements View.OnClickListener, IViewHttpNomal {
    private EditText    edit_user_name;
    private EditText    edit_user_password;
    private Button      bt_login;
    private TextView    bt_register;
    private TextView    tv_find_password;
    private ImageButton wechat_login;
    private ImageButton qq_login;
    private ImageButton ib_login_exit;
    private MUserBean   bean               = new MUserBean();
    /**
     * Holds the most recently created instance. showLoading uses it as the dialog context.
     */
    private static LoginActvity loginActvity;
    /**
     * Set from the YZBHelper callback to its success flag, on whatever thread that callback runs.
     */
    private Boolean     loginSucceeded     = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else, so showLoading has a context even if the presenter calls
        // back early.
        loginActvity = this;
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        edit_user_name = findViewById(R.id.edit_user_name);
        edit_user_password = findViewById(R.id.edit_user_password);
        bt_login = findViewById(R.id.bt_login);
        bt_register = findViewById(R.id.bt_register);
        tv_find_password = findViewById(R.id.tv_find_password);
        wechat_login = findViewById(R.id.wechat_login);
        qq_login = findViewById(R.id.qq_login);
        ib_login_exit = findViewById(R.id.ib_login_exit);
        bt_register.setOnClickListener(this);
        tv_find_password.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        wechat_login.setOnClickListener(this);
        qq_login.setOnClickListener(this);
        ib_login_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_login) {
            doLogin();
        } else if (i == R.id.bt_register) {
            // Registration opens and this screen finishes, so pressing back from registration does
            // not return here.
            startActivity(new Intent(this, RegisterActivity.class));
            back();
        } else if (i == R.id.wechat_login || i == R.id.qq_login) {
            // 微信和QQ登录按钮点击后不做处理
        } else if (i == R.id.ib_login_exit) {
            back();
        } else if (i == R.id.tv_find_password) {
            // startActivity throws when no app can handle the view intent. The catch keeps the tap
            // from crashing the screen.
            try {
                Uri uri = Uri.parse("http://u.example/m/?a=retrievepass");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void doLogin() {
        // The null checks cover views missing from the layout. Name checks come first, so an empty
        // name is reported even when the password is empty too.
        if(edit_user_name == null) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
        }
        else if(edit_user_password == null) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        }
        else if (TextUtils.isEmpty(edit_user_name.getText())) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edit_user_password.getText())){
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (edit_user_password.getText().toString().length() < 6) {
            Toast.makeText(this, "密码不正确", Toast.LENGTH_SHORT).show();
        } else {
            // Keys and values pair by index, so both arrays must keep the same order and length.
            String[] key = {"login_type", "username", "userpassword"};
            String[] value = {"mmy", edit_user_name.getText().toString(), edit_user_password.getText().toString()};
            gotoLogin(key, value);
        }
    }

    private void doLoginWithWechat(String openid, String access_token) {
        String[] key = {"login_type", "openid", "access_token"};
        String[] value = {"WeChat", openid, access_token};
        gotoLogin(key, value);
    }

    private void doLoginWithQQ(String openid, String access_token) {
        // Same shape as the other login methods, with an extra oauth_consumer_key pair, so here
        // the arrays have four entries.
        String[] key = {"login_type", "openid", "access_token", "oauth_consumer_key"};
        String[] value = {"QQ", openid, access_token, "YOUR_QQ_APP_ID"};
        gotoLogin(key, value);
    }

    private void gotoLogin(String[] key, String[] value) {
        LoginPresenter.getInstance(this).login(key, value);
    }

    @Override
    public void showLoading() {
        try{
            // The dialog is posted to the UI thread in case the presenter calls from a background
            // thread. The isFinishing check keeps it off a closing screen, and if showing it fails
            // the dialog is closed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(!LoginActvity.this.isFinishing()) {
                            LoadingDialog.getInstance().showDialog(loginActvity, "正在登录...");
                        }
                    } catch (Exception e) {
                        LoadingDialog.getInstance().CloseDialog();
                        e.printStackTrace();
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showSuccess(final Object message) {
        // message is cast to UserBean in every line, and the birthday is parsed with Long.decode,
        // so non-numeric text throws here before the dialog closes.
        bean.setXuid(((UserBean) message).getUid());
        bean.setXavatar(((UserBean) message).getAvatar());
        bean.setBirthday(TextUtils.isEmpty(((UserBean) message).getBirthday()) ? 0 : Long.decode(((UserBean) message).getBirthday()));
        bean.setNickname(((UserBean) message).getNickname());
        bean.setSex(MUserBean.Sex.UNKNOWN);
        bean.setXphone(((UserBean) message).getPhone());
        bean.setSign(((UserBean) message).getSign());
        // The dialog closes before the second login, so that step runs with no dialog on screen.
        LoadingDialog.getInstance().CloseDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                new YZBHelper().login(bean, new AsyncListener<MemberBean>() {
                    @Override
                    public void onFinish(boolean b, final String s, MemberBean memberBean) {
                        // The callback may run off the UI thread, which is why toasts and back()
                        // go through runOnUiThread.
                        loginSucceeded = b;
                        if(!b) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LoginActvity.this, "登录失败：" + s, Toast.LENGTH_SHORT).show();
                                }
                            });
                            // ZBMyApplication.userBean is not replaced in this branch, so logout
                            // clears whatever user was stored before.
                            if(ZBMyApplication.userBean != null ) {
                                ZBUtil.logout();
                            }

                        } else {
                            // userBean is set before the broadcasts, so receivers see the new user
                            // when they run.
                            ZBMyApplication.userBean = (UserBean) message;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LoginActvity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                            MobclickAgent.onEvent(LoginActvity.this, "login_success");
                            sendBroadcast(new Intent(Constant.ACTION_CHANGE_AVATAR));
                            sendBroadcast(new Intent(Constant.ACTION_CHANGE_USER_INFO));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoginActvity.this.back();
                                }
                            });
                        }
                    }
                });
            }
        }).start();

    }

    private void back() {
        finish();
    }

    @Override
    public void showFailed(final String error) {
        // The dialog closes first, so it goes away whether or not the error parses as JSON.
        LoadingDialog.getInstance().CloseDialog();
        try {
            // error is expected to be JSON with a "message" field. Otherwise the body itself is
            // shown after "登录失败：".
            String string = new JSONObject(error).getString("message");
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "登录失败：" + error, Toast.LENGTH_SHORT).show();
        }
    }
}
