/* Stand-in for the live-room SDK's player (not served): names the room of its "bean" extra; plays no video. */
package tv.xiaoka.play.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tv.xiaoka.base.bean.LiveBean;

public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveBean bean = (LiveBean) getIntent().getSerializableExtra("bean");
        TextView room = new TextView(this);
        room.setText(bean.getNickname() + "的直播间  " + bean.getOnline() + "人在线");
        setContentView(room);
    }
}
