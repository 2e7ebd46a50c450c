/*
 * Checks the state around launch. Before any activity, the application has saved the host package
 * name and holds no user. After MainActivity starts, it shows the 直播 title and tab, loads 4 rows,
 * asks for the login screen, starts ShareListenerService and requests a permission with code 100.
 */
package my.livetv.app;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.valvivio.custom.Presenter.utils.SharePrefUtil;
import com.valvivio.custom.View.ZBMyApplication;
import com.valvivio.custom.View.activity.LoginActvity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import my.livetv.app.View.activity.MainActivity;
import my.livetv.app.View.service.ShareListenerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsMainScreenServiceAndLogin() throws Exception {
        // Written while the application starts, before any activity exists.
        assertEquals("my.livetv.app", SharePrefUtil.getString(ZBMyApplication.context, "action_zb_my_app_package_name", null));
        assertNull(ZBMyApplication.userBean);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("直播", ((Toolbar) activity.findViewById(R.id.id_toolbar)).getTitle());
        assertEquals("直播", ((ViewPager) activity.findViewById(R.id.id_viewpager)).getAdapter().getPageTitle(0));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 4);

        ShadowActivity shadow = shadowOf(activity);
        // With no user logged in, the launch's first recorded activity start is the login screen.
        assertEquals(LoginActvity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(ShareListenerService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertEquals(100, shadow.getLastRequestedPermission().requestCode);
    }
}
