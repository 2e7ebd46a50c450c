/*
 * Exercises the navigation drawer and the screens it leads to, each test starting from a fresh
 * MainActivity whose launch-time start requests are cleared. Login state is faked by logIn, which
 * assigns ZBMyApplication.userBean directly; a broadcast of ACTION_CHANGE_USER_INFO makes the
 * header read it again. Avatar and nickname changes go to the server, which accepts uid 1001 and
 * refuses 9999 as an unknown user, so each flow is checked for both answers. Outcomes that arrive
 * from the server are polled with await, while local ones are asserted right after the click or an
 * idle.
 */
package my.livetv.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.NavigationView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Presenter.utils.Constant;
import com.valvivio.custom.View.ZBMyApplication;
import com.valvivio.custom.View.activity.AvatarSettingActivity;
import com.valvivio.custom.View.activity.LoginActvity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import my.livetv.app.View.activity.AboutActivity;
import my.livetv.app.View.activity.MainActivity;
import my.livetv.app.View.activity.NickNameSettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void openMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity records start requests during setup (StartTest shows a login start), so
        // clearing them leaves nextStarted with only what each test triggers.
        shadowOf(main).clearNextStartedActivities();
    }

    @Test
    public void headerShowsUserAndOpensTheirScreens() {
        // With no user set, the header shows the log-in prompt, and clicking it leads to the login
        // screen.
        assertEquals("请登录", headerName().getText().toString());
        headerName().performClick();
        assertEquals(LoginActvity.class.getName(), nextStarted());

        logIn("1001", "小鹿");
        // The header is refreshed from userBean by this broadcast, which is delivered only once
        // the main looper is idled.
        main.sendBroadcast(new Intent(Constant.ACTION_CHANGE_USER_INFO));
        shadowOf(main.getMainLooper()).idle();
        assertEquals("小鹿", headerName().getText().toString());
        // shows looks for the image path in the Drawee controller's toString, so this checks that
        // the face loads avatar/1.png, the URL logIn set.
        assertTrue(shows((SimpleDraweeView) main.findViewById(R.id.id_header_face), "avatar/1.png"));
        main.findViewById(R.id.id_header_face).performClick();
        assertEquals(AvatarSettingActivity.class.getName(), nextStarted());
        // Once a user is set, the same header-name click opens nickname settings instead of login.
        headerName().performClick();
        assertEquals(NickNameSettingActivity.class.getName(), nextStarted());
    }

    @Test
    public void avatarListFillsSlotsAndPickingOneChangesIt() throws Exception {
        logIn("1001", "小鹿");
        final AvatarSettingActivity avatar = Robolectric.buildActivity(AvatarSettingActivity.class).setup().get();
        final SimpleDraweeView slot3 = (SimpleDraweeView) avatar.findViewById(R.id.msdv_avatar_img3);
        final GridView grid = (GridView) avatar.findViewById(R.id.gv_user_avatar);
        // The avatar list comes from the server: slot 3 shows avatar/4.png and the grid holds 12
        // entries only after the response has been applied.
        await(() -> shows(slot3, "avatar/4.png") && grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
        slot3.performClick();
        // Picking a slot finishes the screen at once and updates the local user before the server
        // replies; the later success puts a new UserBean in place, as assertNotSame shows.
        assertTrue(avatar.isFinishing());
        UserBean local = ZBMyApplication.userBean;
        assertEquals("http://img.example/avatar/4.png", local.getAvatar());
        await(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotSame(local, ZBMyApplication.userBean);
        assertEquals("http://img.example/avatar/4.png", ZBMyApplication.userBean.getAvatar());

        // Second half: uid 9999 is unknown to the server, so its change is refused.
        logIn("9999", "无名");
        AvatarSettingActivity stranger = Robolectric.buildActivity(AvatarSettingActivity.class).setup().get();
        final GridView few = (GridView) stranger.findViewById(R.id.gv_user_avatar);
        await(() -> few.getAdapter() != null && few.getAdapter().getCount() == 12);
        // showSuccess is given a one-item list so the grid holds a single avatar; a click on slot
        // 11 then leaves the screen open, while slot 0 sends a change that the server refuses.
        stranger.showSuccess(Collections.singletonList("http://img.example/avatar/1.png"));
        await(() -> few.getAdapter().getCount() == 1);
        stranger.findViewById(R.id.msdv_avatar_img11).performClick();
        assertFalse(stranger.isFinishing());
        stranger.findViewById(R.id.msdv_avatar_img0).performClick();
        await(() -> "头像修改失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nicknameChecksThenServerChange() throws Exception {
        logIn("1001", "小鹿");
        // Each case is refused locally with an immediate toast: an empty name and a name equal to
        // the current nickname share one message, and a 2-character name and an all-digit name
        // fail the 3 to 16 letters rule.
        String[][] cases = {{"", "昵称不能是空的哦"}, {"小鹿", "昵称不能是空的哦"}, {"ab", "只能输入3-16字符的中文或字母哦~"},
                {"12345", "只能输入3-16字符的中文或字母哦~"}};
        for (String[] c : cases) {
            changeNickName(c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // A valid name goes to the server; on success both userBean and the drawer header carry
        // it.
        changeNickName("新的昵称");
        await(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新的昵称", ZBMyApplication.userBean.getNickname());
        assertEquals("新的昵称", headerName().getText().toString());

        logIn("9999", "无名");
        changeNickName("另一个昵称");
        // For the unknown uid 9999, the server's reason is appended to the failure toast.
        await(() -> "昵称修改失败:用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void menuOpensFeedbackAboutAndLogsOut() {
        logIn("1001", "小鹿");
        NavigationView nav = (NavigationView) main.findViewById(R.id.id_navigationview);
        // nav_menu_home triggers FeedbackAPI.openFeedbackActivity, whose only effect here is this
        // toast, and nav_menu_feedback starts AboutActivity.
        nav.getMenu().performIdentifierAction(R.id.nav_menu_home, 0);
        assertEquals("意见反馈服务不可用（替身）", ShadowToast.getTextOfLatestToast());
        nav.getMenu().performIdentifierAction(R.id.nav_menu_feedback, 0);
        assertEquals(AboutActivity.class.getName(), nextStarted());
        // Logout keeps the userBean object but clears its uid, then starts login and resets the
        // header to the prompt.
        nav.getMenu().performIdentifierAction(R.id.nav_menu_logout, 0);
        assertNull(ZBMyApplication.userBean.uid);
        assertEquals(LoginActvity.class.getName(), nextStarted());
        assertEquals("请登录", headerName().getText().toString());
    }

    @Test
    public void aboutShowsFontVersionAndChannels() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Only checks that the description uses a non-default typeface, not which one.
        assertNotEquals(Typeface.DEFAULT, ((TextView) about.findViewById(R.id.tv_app_desc)).getTypeface());
        TextView version = (TextView) about.findViewById(R.id.tv_app_verson);
        assertEquals("1.0", version.getText().toString());
        // A long click on the version toasts both channel values, the version code and the version
        // name in one line.
        version.performLongClick();
        assertEquals("友盟渠道：Y1001 木蚂蚁渠道：Y1001 版本号：3 版本名称：1.0", ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.ib_about_exit).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void doubleBackExitsAndCloseButtonCloses() {
        // The first back press only shows the double-press hint somewhere under the coordinator
        // layout, and the activity stays open.
        pressBack();
        shadowOf(main.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        assertTrue(hasText(main.findViewById(R.id.id_coordinatorlayout), "双击退出"));
        // The second press finishes the activity.
        pressBack();
        assertTrue(main.isFinishing());

        // A fresh activity is built because main is already finishing.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.findViewById(R.id.iv_title_close).performClick();
        assertTrue(other.isFinishing());
    }

    private void pressBack() {
        // Sends a full press, down then up, through the activity's key dispatch.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void changeNickName(String name) {
        // Builds a new nickname screen on each call, types the name and presses the change button;
        // the result is visible only as a toast.
        NickNameSettingActivity screen = Robolectric.buildActivity(NickNameSettingActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_change_nick_name)).setText(name);
        screen.findViewById(R.id.bt_change_nick_name).performClick();
    }

    /**
     * Fakes a logged-in user by replacing the global userBean without any server call; the header
     * check for avatar/1.png relies on this fixed avatar URL.
     */
    private static void logIn(String uid, String nickname) {
        UserBean user = new UserBean();
        user.setUid(uid);
        user.setNickname(nickname);
        user.setAvatar("http://img.example/avatar/1.png");
        ZBMyApplication.userBean = user;
    }

    private TextView headerName() {
        return (TextView) main.findViewById(R.id.id_header_authorname);
    }

    private String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // recorded starts in order.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static boolean shows(SimpleDraweeView view, String image) {
        // A null controller means no image has been set yet; otherwise the match relies on the
        // controller's toString including the image URI.
        return view.getController() != null && view.getController().toString().contains(image);
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given text;
     * any other leaf yields false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
