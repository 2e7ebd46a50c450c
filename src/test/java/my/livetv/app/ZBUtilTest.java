/*
 * Tests the ZBUtil facade a host app uses: set app key and channel, log in with a host-signed
 * user, change nickname and avatar, log out. Listener callbacks append to answers, and await polls
 * its size because results arrive from the server. Argument checks throw NullPointerException with
 * a message before any request, and expectNpe checks that message.
 */
package my.livetv.app;

import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Presenter.utils.SharePrefUtil;
import com.valvivio.custom.View.ZBMyApplication;
import com.valvivio.custom.sdk.ZBLoginListener;
import com.valvivio.custom.sdk.ZBModifyListener;
import com.valvivio.custom.sdk.ZBUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class ZBUtilTest extends AppTestBase {

    /** What the facade's listeners were told, in order. */
    private final List<String> answers = new ArrayList<>();

    private final ZBLoginListener loginListener = new ZBLoginListener() {
        @Override
        public void loginSuccess(UserBean userBean) {
            answers.add("login " + userBean.getUid());
        }

        @Override
        public void loginFaild(String message) {
            answers.add("login failed " + message);
        }
    };

    private final ZBModifyListener modifyListener = new ZBModifyListener() {
        @Override
        public void modifySuccess(UserBean userBean) {
            answers.add("modified " + userBean.getNickname() + " " + userBean.getAvatar());
        }

        @Override
        public void modifyFaild(String message) {
            answers.add("modify failed " + message);
        }
    };

    @Test
    public void hostAppLogsInChangesUserAndLogsOut() throws Exception {
        ZBUtil.setAppKey("demo_app_key");
        ZBUtil.setChannel("host");
        assertEquals("demo_app_key", ZBUtil.getAppKey());
        // setChannel("host") does not change what getChannel returns, which is Y1001.
        assertEquals("Y1001", ZBUtil.getChannel());

        ZBUtil.login(user("host-42", "signed"), loginListener);
        await(() -> answers.size() == 1);
        // After the success callback, the global user carries the host uid.
        assertEquals("host-42", ZBMyApplication.userBean.uid);
        // The nickname change reports an empty avatar because the logged-in user had none, which
        // gives the trailing space in the expected text; the avatar change then keeps the new
        // nickname.
        ZBUtil.modifyNickName("新昵称", modifyListener);
        await(() -> answers.size() == 2);
        ZBUtil.modifyAvatar("http://img.example/avatar/2.png", modifyListener);
        await(() -> answers.size() == 3);
        assertEquals("[login host-42, modified 新昵称 , modified 新昵称 http://img.example/avatar/2.png]", answers.toString());

        ZBUtil.logout();
        // Logout keeps the userBean object with a null uid and stores an empty string under
        // global_user_bean.
        assertNull(ZBMyApplication.userBean.uid);
        assertEquals("", SharePrefUtil.getString(ZBMyApplication.context, "global_user_bean", null));
    }

    @Test
    public void checksComeFirstAndServerRefusalsReachListeners() throws Exception {
        // Together the cases fix the order of checks: null user first, then app key, uid and sign.
        ZBUtil.setAppKey("");
        expectNpe(() -> ZBUtil.login(null, loginListener), "login参数UserBean不能为空");
        expectNpe(() -> ZBUtil.login(user("host-1", "signed"), loginListener), "appKey未配置成功");
        // A non-empty wrong key passes the local check; the server later refuses it as invalid.
        ZBUtil.setAppKey("wrong_key");
        expectNpe(() -> ZBUtil.login(user("", "signed"), loginListener), "login参数UserBean的uid字段不能为空");
        expectNpe(() -> ZBUtil.login(user("host-1", ""), loginListener), "login参数UserBean的sign字段不能为空");
        // An empty nickname or avatar is refused locally with its own message.
        expectNpe(() -> ZBUtil.modifyNickName("", modifyListener), "用户昵称不能为空");
        expectNpe(() -> ZBUtil.modifyAvatar("", modifyListener), "用户头像地址不能为空");

        ZBUtil.login(user("host-1", "signed"), loginListener);
        await(() -> answers.size() == 1);
        // Setting an unknown user directly makes the server refuse the change, and its reason
        // reaches modifyFaild.
        ZBMyApplication.userBean = user("nobody", "signed");
        ZBUtil.modifyNickName("新昵称", modifyListener);
        await(() -> answers.size() == 2);
        assertEquals("[login failed appkey无效, modify failed 用户不存在]", answers.toString());
    }

    private static UserBean user(String uid, String sign) {
        UserBean user = new UserBean();
        user.setUid(uid);
        user.setSign(sign);
        return user;
    }

    private static void expectNpe(Runnable call, String message) {
        // fail throws AssertionError, which the NullPointerException catch does not swallow, so a
        // call that does not throw fails the test.
        try {
            call.run();
            fail(message);
        } catch (NullPointerException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
