/*
 * Covers the login and registration screens against the local server. submit fills the account and
 * password fields, whose ids both screens share, and clicks the given button. Field checks toast
 * at once and send nothing, while server answers arrive later, so success is awaited through the
 * screen finishing. A successful login sets ZBMyApplication.userBean, saves it so a fresh
 * application onCreate restores it, and updates the header of a main screen that is already open.
 */
package my.livetv.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.valvivio.custom.Presenter.utils.SharePrefUtil;
import com.valvivio.custom.View.ZBMyApplication;
import com.valvivio.custom.View.activity.LoginActvity;
import com.valvivio.custom.View.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import my.livetv.app.View.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void fieldChecksShowTheirToastAndSendNothing() {
        LoginActvity login = Robolectric.buildActivity(LoginActvity.class).setup().get();
        // Each case breaks exactly one check: empty account, empty password, then a 5-character
        // password that is refused before any request.
        String[][] cases = {{"", "123456", "账号不能为空"}, {"test001", "", "密码不能为空"}, {"test001", "12345", "密码不正确"}};
        for (String[] c : cases) {
            submit(login, R.id.bt_login, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No progress dialog was ever shown, which is how the test knows no request went out.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void accountLoginSetsUserAndRefreshesHeader() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final LoginActvity login = Robolectric.buildActivity(LoginActvity.class).setup().get();
        submit(login, R.id.bt_login, "test001", "123456");
        await(() -> login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", ZBMyApplication.userBean.uid);
        // The header of the already-open main screen shows the nickname without the test sending
        // any broadcast itself.
        assertEquals(ZBMyApplication.userBean.getNickname(), ((TextView) main.findViewById(R.id.id_header_authorname)).getText().toString());

        // Clearing userBean and running the application's onCreate again shows the user being
        // restored from saved preferences.
        ZBMyApplication.userBean = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("1001", ZBMyApplication.userBean.uid);
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActvity login = Robolectric.buildActivity(LoginActvity.class).setup().get();
        submit(login, R.id.bt_login, "test001", "654321");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves no user in memory and nothing under global_user_bean.
        assertNull(ZBMyApplication.userBean);
        assertEquals("", SharePrefUtil.getString(login, "global_user_bean", ""));
        // showFailed is called directly to check the wording of a transport failure.
        login.showFailed("Bad Gateway");
        assertEquals("登录失败：Bad Gateway", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredAccountCanLogIn() throws Exception {
        LoginActvity login = Robolectric.buildActivity(LoginActvity.class).setup().get();
        login.findViewById(R.id.bt_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // nanoTime gives a fresh account name, so it cannot clash with one registered earlier on
        // the server kept across tests.
        final String account = "user" + System.nanoTime();
        submit(register, R.id.bt_register, account, "abcdef");
        await(() -> register.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Registration finishes its screen and hands over to login.
        assertEquals(LoginActvity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        final LoginActvity again = Robolectric.buildActivity(LoginActvity.class).setup().get();
        submit(again, R.id.bt_login, account, "abcdef");
        await(() -> again.isFinishing());
        // A newly registered user gets its account name as nickname.
        assertEquals(account, ZBMyApplication.userBean.getNickname());
    }

    @Test
    public void findPasswordOpensBrowserAndExitCloses() {
        LoginActvity login = Robolectric.buildActivity(LoginActvity.class).setup().get();
        // The WeChat and QQ buttons start nothing and leave the screen open.
        login.findViewById(R.id.wechat_login).performClick();
        login.findViewById(R.id.qq_login).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        login.findViewById(R.id.tv_find_password).performClick();
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Password recovery opens an external browser through a view intent.
        assertEquals(Uri.parse("http://u.example/m/?a=retrievepass"), browser.getData());
        login.findViewById(R.id.ib_login_exit).performClick();
        assertTrue(login.isFinishing());
    }

    /**
     * button chooses login or register; the field ids are the same on both screens.
     */
    private static void submit(Activity activity, int button, String account, String password) {
        ((EditText) activity.findViewById(R.id.edit_user_name)).setText(account);
        ((EditText) activity.findViewById(R.id.edit_user_password)).setText(password);
        activity.findViewById(button).performClick();
    }
}
