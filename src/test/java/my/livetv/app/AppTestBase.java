package my.livetv.app;

import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valvivio.custom.Presenter.utils.PaymentDevice;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import livetv.server.LiveServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against the server stand-in at the address the manifest names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Started by the first test and kept for the others. */
    static HttpServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = LiveServer.start(Uri.parse(PaymentDevice.getMetaData("ZB_SERVER")).getPort());
        }
    }

    /** Runs the main looper until the condition holds: answers arrive from worker threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
