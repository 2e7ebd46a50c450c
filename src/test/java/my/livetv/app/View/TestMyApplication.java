package my.livetv.app.View;

import com.facebook.soloader.SoLoader;

/** The host's part under Robolectric: Fresco's native loader has no libraries here. */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
