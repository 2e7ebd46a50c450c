/*
 * Runs one launch of the main screen and records what it shows. The activity is built through its
 * full lifecycle, then the test waits until the live list and the notice bar have filled from the
 * local server. It then forces a 480×800 layout and prints the toolbar title, first tab, notice,
 * drawer header and every visible row. Finally it draws that same layout into a PNG. The wait has
 * to come first, because rows and notice text reach the views through the main looper.
 */
package my.livetv.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import my.livetv.app.View.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): does the host's part. Boots MyApplication from the manifest under
 * Robolectric, launches MainActivity against the server stand-in, prints what the screen shows and
 * writes it to target/main-screen.png. Not part of the test suite (its name matches no test pattern).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        final TextView notice = (TextView) activity.findViewById(R.id.flip_txt);
        // await idles the main looper until both conditions hold; without it the printed rows and
        // notice would be empty.
        await(() -> list.getAdapter().getItemCount() > 0 && notice.length() > 0);

        View screen = activity.getWindow().getDecorView();
        // The decor view is measured and laid out by hand so the RecyclerView creates its row
        // views, which getChildCount and draw depend on.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        System.out.println("toolbar: " + ((Toolbar) activity.findViewById(R.id.id_toolbar)).getTitle());
        System.out.println("tab: " + ((ViewPager) activity.findViewById(R.id.id_viewpager)).getAdapter().getPageTitle(0));
        System.out.println("notice: " + notice.getText());
        System.out.println("drawer header: " + ((TextView) activity.findViewById(R.id.id_header_authorname)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("row: " + text(row, R.id.tv_user_name) + " | " + text(row, R.id.tv_living_people)
                    + "人在线 | " + text(row, R.id.tv_user_time));
        }
        // Pops the first activity MainActivity asked to start during setup and prints its short
        // class name.
        System.out.println("next screen: " + shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory has to exist already, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }

    /**
     * Assumes the id resolves to a TextView inside the given row.
     */
    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
