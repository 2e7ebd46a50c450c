/*
 * Covers the live list on the main screen against the local server. Setup opens MainActivity,
 * checks the loading dialog, and waits for the first page of 4 rows. Tests then drive
 * MaterialRefreshLayout with synthetic touch sequences through pull, after forcing a 480×800
 * layout so the RecyclerView can say whether it is able to scroll. A pull down while at the top
 * refreshes, a pull up while at the end loads more, and rows are read through view holders, which
 * exist only after layout.
 */
package my.livetv.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.valvivio.custom.Bean.UserBean;
import com.valvivio.custom.Presenter.GetLiveBeanPresenter;
import com.valvivio.custom.View.ZBMyApplication;
import com.valvivio.custom.View.activity.LoginActvity;
import com.valvivio.custom.View.fragment.ZBListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import my.livetv.app.View.activity.MainActivity;
import tv.xiaoka.base.bean.LiveBean;
import tv.xiaoka.play.activity.VideoPlayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LiveListTest extends AppTestBase {

    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void openMainScreen() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The dialog is checked right after setup, before await idles the looper and the response
        // hides it again.
        assertEquals("加载数据中", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        await(() -> list.getAdapter().getItemCount() == 4);
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void firstPageFillsRows() throws Exception {
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View row = row(0);
        assertEquals("小鹿", text(row, R.id.tv_user_name));
        assertEquals("1007", text(row, R.id.tv_living_people));
        // The expected HH:mm is computed locally instead of hard-coded, so the assertion does not
        // depend on the machine's time zone.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(1765962000000L)), text(row, R.id.tv_user_time));
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsNextPages() throws Exception {
        // Totals go 4, then 8 after one load-more; after a refresh back to 4, three loads give 8,
        // 10 and 10, so a load past the tenth item adds nothing.
        loadMore(8);
        // Scrolling to the top and laying out makes the child report that it cannot scroll up,
        // which MaterialRefreshLayout.pull needs before it counts a refresh.
        list.scrollToPosition(0);
        layout();
        // A 300px downward drag is well past the layout's 40px threshold.
        pull(100, 400);
        await(() -> list.getAdapter().getItemCount() == 4);
        int[] sizes = {8, 10, 10};
        for (final int size : sizes) {
            loadMore(size);
        }
        // Row 9 is the tenth and last item.
        assertEquals("橙子", text(row(9), R.id.tv_user_name));
    }

    @Test
    public void noticesFlipInTheBarAndAFailureHidesIt() throws Exception {
        final TextView flip = (TextView) activity.findViewById(R.id.flip_txt);
        await(() -> flip.length() > 0);
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH:mm");
        assertEquals(format.format(new Date(1765976400000L)) + " 新人主播首秀", flip.getText().toString());
        // Advancing the main looper clock by 3 seconds brings up the next notice.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(format.format(new Date(1766174400000L)) + " 周末歌会", flip.getText().toString());

        // Calling the failure callback directly hides the whole notice bar, not just its text.
        fragment().showNotifyFailed("x");
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_fliptext).getVisibility());
    }

    @Test
    public void aFailedRequestShowsItsMessageAndPullingAgainRetries() throws Exception {
        // The presenter is a singleton; sending page x makes the server answer with a page error
        // that echoes x and is shown as a toast.
        GetLiveBeanPresenter.getInstance().go(new String[]{"page"}, new String[]{"x"});
        await(() -> "页码不正确：x".equals(ShadowToast.getTextOfLatestToast()));

        // Stopping the server and nulling the shared field lets startServer build a new one in
        // finally, so later tests still have a server even if an assertion here fails.
        server.stop(0);
        server = null;
        try {
            pull(100, 400);
            // With no server, the refresh ends in a network-error toast; after another 100ms the
            // list still shows no rows.
            await(() -> ShadowToast.getTextOfLatestToast().startsWith("网络错误"));
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(0, list.getChildCount());
        } finally {
            startServer();
        }
        // This retry can fire only if the failure path called finishRefresh, because
        // MaterialRefreshLayout ignores a new pull down while refreshing is still true.
        pull(100, 400);
        await(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aRowOpensItsRoomWhenLoggedInElseLogin() throws Exception {
        // With no user set, the row's button opens login instead of the room.
        row(0).findViewById(R.id.bt_living_item).performClick();
        assertEquals(LoginActvity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A user object with only a uid is enough to open a room.
        ZBMyApplication.userBean = new UserBean();
        ZBMyApplication.userBean.setUid("1001");
        row(1).findViewById(R.id.iv_giforimage).performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), room.getComponent().getClassName());
        // The room receives row 1's LiveBean as the "bean" extra.
        assertEquals("阿杰", ((LiveBean) room.getSerializableExtra("bean")).getNickname());
        // Opening a room raises play_count in the zb_record preferences from 0 to 1.
        assertEquals(1, activity.getSharedPreferences("zb_record", Context.MODE_PRIVATE).getInt("play_count", 0));
    }

    private void loadMore(final int size) throws Exception {
        // Scrolls to the last item and lays out so the child cannot scroll down, then pulls up
        // 300px to fire onRefreshLoadMore and waits for the new total.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout();
        pull(400, 100);
        await(() -> list.getAdapter().getItemCount() == size);
    }

    private ZBListFragment fragment() {
        // Assumes the live list fragment is the first one the activity's fragment manager holds.
        return (ZBListFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private View row(int position) {
        layout();
        // Lays out first, because view holders exist only for rows that have been laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private void pull(float fromY, float toY) {
        MaterialRefreshLayout refresh = (MaterialRefreshLayout) activity.findViewById(R.id.refresh_layout);
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp; the layout computes dy from DOWN to UP against its
        // 40px threshold, and the MOVE lets it intercept the gesture from the RecyclerView.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, toY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, toY, 0));
        // Idling runs whatever the refresh listener posted.
        shadowOf(activity.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
