/*
 * Main screen: a drawer layout with a toolbar, a ViewPager holding the list fragment, and a
 * navigation drawer whose header shows the signed-in user's avatar and nickname. The login state
 * is the static MyApplication.userBean, and a user counts as signed in only when it is non-null
 * and its uid is non-empty; this one check decides the login redirect, the header clicks and the
 * header contents. initUserInfo repaints the header on every resume and whenever userInfoReceiver
 * gets an avatar or user-info broadcast, which the logout item and the nickname screen both send.
 */
package my.livetv.app.View.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.valvivio.custom.Bean.NotifyBean;
import com.valvivio.custom.Presenter.utils.Constant;
import com.valvivio.custom.Presenter.utils.FrescoConfig;
import com.valvivio.custom.Presenter.utils.SnackbarUtil;
import com.valvivio.custom.View.activity.AvatarSettingActivity;
import com.valvivio.custom.View.activity.BaseAppCompatActivity;
import com.valvivio.custom.View.activity.LoginActvity;
import com.valvivio.custom.View.adapter.MyViewPagerAdapter;
import com.valvivio.custom.View.fragment.ZBListFragment;

import java.util.ArrayList;
import java.util.List;

import my.livetv.app.R;
import my.livetv.app.View.MyApplication;
import my.livetv.app.View.service.ShareListenerService;

public  class MainActivity extends BaseAppCompatActivity{

    private DrawerLayout mDrawerLayout;
    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private ViewPager mViewPager;
    private NavigationView mNavigationView;

    /**
     * Pages for the ViewPager, paired by index with mTitles inside the adapter; only index 0 is
     * filled.
     */
    private List<Fragment> mFragments;

    private MyViewPagerAdapter mViewPagerAdapter;

    private String[] mTitles;
    private List<NotifyBean> mDatas;

    private SimpleDraweeView userAvatar;

    private TextView userName;

    private ImageView iv_title_close;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_layout_yilu);

        // The order matters: configViews reads the views found by initViews and the titles and
        // fragments built by initData.
        initViews();

        initData();

        configViews();

        // Request code 100 identifies this batch in any permission result callback.
        initUmengPermission();


        // Registered once here and unregistered in onDestroy, so it lives for the whole activity.
        RegisterReceiver();

        // When not signed in, login is opened on top of this screen, which stays underneath;
        // returning triggers onResume, which repaints the header.
        if((MyApplication.userBean == null || TextUtils.isEmpty(MyApplication.userBean.uid)) ){
            startActivity(new Intent(this, LoginActvity.class));
        }

        // 启动分享监听服务
        startService(new Intent(this, ShareListenerService.class));
    }

    /**
     * 注册广播接收
     */
    private void RegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.ACTION_CHANGE_AVATAR);
        intentFilter.addAction(Constant.ACTION_NOTIFY_FAIL);
        intentFilter.addAction(Constant.ACTION_NOTIFY_SUCCESS);
        intentFilter.addAction(Constant.ACTION_CHANGE_USER_INFO);
        registerReceiver(userInfoReceiver, intentFilter);
    }

    /**
     *  申请运行时权限
     */
    private void initUmengPermission() {
        // Requested all together at startup, not when a feature first needs one.
        String[] mPermissionList = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.CALL_PHONE", "android.permission.READ_LOGS", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.SET_DEBUG_APP", "android.permission.SYSTEM_ALERT_WINDOW", "android.permission.GET_ACCOUNTS"};
        ActivityCompat.requestPermissions(MainActivity.this, mPermissionList, 100);

    }

    private void initData() {
        // Runs before configViews inflates the drawer header that holds the SimpleDraweeView
        // avatar.
        initFresco(getApplication());//初始化Fresco

        // Titles come from a string array resource and are matched to fragments by position.
        mTitles = getResources().getStringArray(R.array.tab_titles);

        mFragments =new ArrayList<>();
        mFragments.add(0, new ZBListFragment());
    }

    protected void initFresco(Context context) {
        //初始化Fresco
        FrescoConfig frescoConfig =new FrescoConfig();
        frescoConfig.initFrescoConfig(context);
    }
    private void configViews() {
       setSupportActionBar(mToolbar);

        //初始化DrawerLayout的开关，实现三道杠的动画效果
        ActionBarDrawerToggle mActionBarDrawerToggle =
                new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open, R.string.close);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        mActionBarDrawerToggle.syncState();

        // Header and menu are inflated in code, so getHeaderView(0) below refers to this header.
        mNavigationView.inflateHeaderView(R.layout.header_nav);
        mNavigationView.inflateMenu(R.menu.menu_nav);

        onNavgationViewMenuItemSelected(mNavigationView);//设置NavigationView的menu条目的点击事件

        mViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mTitles, mFragments);

        mViewPager.setAdapter(mViewPagerAdapter);

        // Keeps up to five pages on each side of the current one alive instead of recreating them.
        mViewPager.setOffscreenPageLimit(5);//设置ViewPager的缓存界面数

        userAvatar = mNavigationView.getHeaderView(0).findViewById(R.id.id_header_face);
        userName = mNavigationView.getHeaderView(0).findViewById(R.id.id_header_authorname);
        // The default avatar is set first and replaced only when a signed-in user is present.
        userAvatar.setImageResource(R.mipmap.iv_default_user_avatar);
        if(MyApplication.userBean != null && !TextUtils.isEmpty(MyApplication.userBean.uid)){
            userAvatar.setImageURI(Uri.parse(MyApplication.userBean.getAvatar()));
            userName.setText(MyApplication.userBean.getNickname());
        }

        // Avatar tap goes to avatar settings when signed in, otherwise to login.
        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.userBean != null && !TextUtils.isEmpty(MyApplication.userBean.uid)){
                    MainActivity.this.startActivity(new Intent(MainActivity.this, AvatarSettingActivity.class));
                }else{
                    MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActvity.class));
                }
            }
        });
        // Nickname tap goes to NickNameSettingActivity when signed in, otherwise to login.
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.userBean != null && !TextUtils.isEmpty(MyApplication.userBean.uid)){
                    MainActivity.this.startActivity(new Intent(MainActivity.this, NickNameSettingActivity.class));
                }else{
                    MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActvity.class));
                }
            }
        });

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Logs an analytics event every time the drawer finishes opening.
                MobclickAgent.onEvent(MainActivity.this, "open_navigationview");
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    /**
     * 设置NavigationView的menu条目的点击事件
     *
     * @param mNav
     */
    private void onNavgationViewMenuItemSelected(NavigationView mNav) {
        mNav.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Each menu id starts one screen or action, and the drawer is closed afterwards
                // whichever item was chosen.
                switch (menuItem.getItemId()) {
                    case R.id.nav_menu_home:
                        FeedbackAPI.openFeedbackActivity(MainActivity.this);
                        break;
                    case R.id.nav_menu_feedback:
                        startActivity(new Intent(MainActivity.this, AboutActivity.class));
                        break;
                    case R.id.nav_menu_logout:
                        // Both branches open login; when signed in, uid is cleared first, so every
                        // signed-in check in the app now fails. The header is then reset and
                        // ACTION_CHANGE_USER_INFO is broadcast, which also reaches this activity's
                        // own receiver.
                        if (MyApplication.userBean == null || TextUtils.isEmpty(MyApplication.userBean.uid)) {

                             MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActvity.class));
                        } else {
                            MyApplication.userBean.uid="";
                            MyApplication.userBean.uid=null;
                            MainActivity.this.startActivity(new Intent(MainActivity.this, LoginActvity.class));
                        }
                        userAvatar.setImageResource(R.mipmap.iv_default_user_avatar);
                        userName.setText("请登录");
                        sendBroadcast(new Intent(Constant.ACTION_CHANGE_USER_INFO));
                        break;
                }
                //menuItem设置成不可选中状态
                menuItem.setCheckable(false);
                mDrawerLayout.closeDrawers();
                return true;
            }
        });
    }

    /**
     * 初始化View相关
     */
    private void initViews() {
        mDrawerLayout = findViewById(R.id.id_drawerlayout);
        mCoordinatorLayout = findViewById(R.id.id_coordinatorlayout);
        mAppBarLayout = findViewById(R.id.id_appbarlayout);
        mToolbar = findViewById(R.id.id_toolbar);
        mViewPager = findViewById(R.id.id_viewpager);
        mNavigationView = findViewById(R.id.id_navigationview);
        iv_title_close = findViewById(R.id.iv_title_close);
        // The close icon logs an analytics event and then finishes the activity.
        iv_title_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MainActivity.this, "iv_close");
                finish();
            }
        });
    }
    @Override
    protected void onResume() {
        // Repaints the header on every return to this screen, for example after login or after
        // editing the avatar.
        initUserInfo();

        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        if (userInfoReceiver != null){
            unregisterReceiver(userInfoReceiver);
        }

    }

    private void initUserInfo() {
        // Does nothing until configViews has assigned the header views.
        if(userAvatar != null && userName != null) {
            if (MyApplication.userBean != null && !TextUtils.isEmpty(MyApplication.userBean.uid)) {
                userAvatar.setImageURI(Uri.parse(MyApplication.userBean.getAvatar()));
                userName.setText(MyApplication.userBean.getNickname());
            } else {
                userAvatar.setImageResource(R.mipmap.iv_default_user_avatar);
                userName.setText("请登录");
            }
        }

    }


    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press is
     * always more than 2000 ms later.
     */
    private long lastTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Double-back exit: a press at t=10000 with lastTime=0 shows the hint, sets lastTime=10000
        // and consumes the key; a second press at t=11500 is within 2000 ms, so it falls through
        // to super, which performs the default back action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断与上次点击的时间间隔
            if ((System.currentTimeMillis() - lastTime) > 2000) {
                SnackbarUtil.show(mViewPager, "双击退出", Snackbar.LENGTH_LONG);
                lastTime = System.currentTimeMillis();
                handled = true;
            }
        }
        if (!handled){
            return super.onKeyDown(keyCode, event);
        }else{
            return true;
        }
    }
    /**
     * Avatar and user-info broadcasts both repaint the header; the notify success and fail actions
     * are registered but do nothing here.
     */
    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Constant.ACTION_CHANGE_AVATAR)) {
                initUserInfo();
            }else if (intent.getAction().equals(Constant.ACTION_NOTIFY_SUCCESS)){

            }else if (intent.getAction().equals(Constant.ACTION_NOTIFY_FAIL)){

            }else if (intent.getAction().equals(Constant.ACTION_CHANGE_USER_INFO)){
                initUserInfo();
            }
        }
    };
}
