/*
 * Registration screen: it checks the two fields locally, posts them to the register path and, once
 * the server accepts, opens the login screen and closes itself. Server replies arrive on the main
 * thread, so the toasts and the navigation run there.
 */
package com.valvivio.custom.View.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Model.HttpManager;
import com.valvivio.custom.Model.HttpRequestCallback;
import com.valvivio.custom.Presenter.utils.Constant;
import com.valvivio.custom.R;

/**
 * 注册界面：注册成功后回到登录界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, HttpRequestCallback {
    private EditText edit_user_name;
    private EditText edit_user_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        edit_user_name = findViewById(R.id.edit_user_name);
        edit_user_password = findViewById(R.id.edit_user_password);
        findViewById(R.id.bt_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks run in order and stop at the first one that fails: empty account, empty
        // password, then a password shorter than 6 characters. For example, a 5-character password
        // is rejected, while a 6-character one is posted.
        if (TextUtils.isEmpty(edit_user_name.getText())) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edit_user_password.getText())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (edit_user_password.getText().toString().length() < 6) {
            Toast.makeText(this, "密码不正确", Toast.LENGTH_SHORT).show();
        } else {
            String[] key = {"username", "userpassword"};
            String[] value = {edit_user_name.getText().toString(), edit_user_password.getText().toString()};
            HttpManager.post(Constant.URL_REGISTER, key, value, UserBean.class, this);
        }
    }

    @Override
    public void onSuccess(Object message) {
        Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, LoginActvity.class));
        // finish removes this screen, so going back from the login screen does not return here.
        finish();
    }

    @Override
    public void onFailed(String message) {
        // Shows the failure JSON's message field, or the whole body when it is not JSON.
        Toast.makeText(this, HttpManager.getMessage(message), Toast.LENGTH_SHORT).show();
    }
}
