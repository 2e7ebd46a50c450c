/*
 * About screen that closes on its exit button and shows the app description in a font loaded from
 * assets, plus the version name. A long press on the version text shows one toast joining the push
 * message channel, a channel read by PaymentDevice, the version code and the version name.
 */
package my.livetv.app.View.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.valvivio.custom.Presenter.utils.PaymentDevice;
import com.valvivio.custom.View.activity.BaseActivity;

import my.livetv.app.R;

public class AboutActivity extends BaseActivity{

    private TextView tv_app_desc;
    private ImageButton ib_about_exit;
    private TextView tv_app_verson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        tv_app_desc = findViewById(R.id.tv_app_desc);
        ib_about_exit = findViewById(R.id.ib_about_exit);
        tv_app_verson = findViewById(R.id.tv_app_verson);
        ib_about_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // createFromAsset throws if the font file is not in the packaged assets, so this path has
        // to match it exactly.
        Typeface  typeFace = Typeface.createFromAsset(getAssets(), "fonts/ziti.TTF");
        tv_app_desc.setTypeface(typeFace);
        tv_app_verson.setText(PaymentDevice.getVersionName(this));
        // Returning true below consumes the long press, so the hidden diagnostic toast is the only
        // reaction to it.
        tv_app_verson.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The four values are appended in a fixed order separated by spaces, giving one
                // line of text for the long toast.
                StringBuilder toast = new StringBuilder();
                toast.append("友盟渠道："+PushAgent.getInstance(AboutActivity.this).getMessageChannel());
                toast.append(" 木蚂蚁渠道："+ PaymentDevice.getChanelFromXml());
                toast.append(" 版本号："+PaymentDevice.getVersionCode(AboutActivity.this));
                toast.append(" 版本名称："+PaymentDevice.getVersionName(AboutActivity.this));
                Toast.makeText(AboutActivity.this,toast,Toast.LENGTH_LONG).show();

                return true;
            }
        });
    }
}
