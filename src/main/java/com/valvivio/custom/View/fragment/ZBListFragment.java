/*
 * Shows a pageable list of live streams with a scrolling notice bar above it. initView starts two
 * presenter requests: notices, whose results come back through showNotifySuccess or
 * showNotifyFailed, and page 1 of the stream list, whose results come back through showSuccess or
 * showFailed. Notice results make a round trip: they are saved to shared preferences under
 * "flip_text_data" and announced by a package-prefixed broadcast, and noticeReceiver then reads
 * them back to fill the bar, or hides it. Pull-to-refresh and load-more move the page counter, and
 * onDestroy removes the receiver that initView registered.
 */
package com.valvivio.custom.View.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.valvivio.custom.Bean.NotifyBean;
import com.valvivio.custom.Presenter.GetLiveBeanPresenter;
import com.valvivio.custom.Presenter.GetNotifyPresenter;
import com.valvivio.custom.Presenter.utils.Constant;
import com.valvivio.custom.Presenter.utils.RecordUtil;
import com.valvivio.custom.Presenter.utils.SharePrefUtil;
import com.valvivio.custom.R;
import com.valvivio.custom.View.IViewGetNotify;
import com.valvivio.custom.View.IViewLiveBeanData;
import com.valvivio.custom.View.ZBMyApplication;
import com.valvivio.custom.View.view.FlipTextView;
import com.valvivio.custom.View.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.xiaoka.base.bean.LiveBean;

public class ZBListFragment extends BaseFragment implements IViewLiveBeanData, IViewGetNotify {

    /**
     * Next stream-list page to request. It starts at 1, refresh resets it, and load-more
     * increments it.
     */
    private int page = 1;
    private LinearLayout ll_fliptext;
    private FlipTextView flip_txt;

    @Override
    public void initView() {
        super.initView();
        ll_fliptext = mView.findViewById(R.id.ll_fliptext);
        flip_txt = mView.findViewById(R.id.flip_txt);
        GetNotifyPresenter.getInstance(this).getNotify();
        IntentFilter intentFilter = new IntentFilter();
        // Each action name is the package name plus "_fragment_" plus a constant, and the senders
        // below and the receiver's comparisons build the same strings.
        intentFilter.addAction(ZBMyApplication.context.getPackageName() + "_fragment_" + Constant.ACTION_NOTIFY_FAIL);
        intentFilter.addAction(ZBMyApplication.context.getPackageName() + "_fragment_" + Constant.ACTION_NOTIFY_SUCCESS);
        getActivity().registerReceiver(noticeReceiver, intentFilter);
        // The listener is set before the first go call, so results of that call reach showSuccess
        // and showFailed here.
        GetLiveBeanPresenter.getInstance().setListener(this);
        GetLiveBeanPresenter.getInstance().go(new String[]{"page"}, new String[]{String.valueOf(page)});
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh requests with no page parameter (page 1), resets the page counter
                        // and empties the list; results are appended by showSuccess.
                        page = 1;
                        GetLiveBeanPresenter.getInstance().go(null, null);
                        mbeanList.clear();
                        mRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more asks for the following page and relies on showSuccess to
                        // append its rows after the current ones.
                        page++;
                        GetLiveBeanPresenter.getInstance().go(new String[]{"page"}, new String[]{String.valueOf(page)});
                    }
                });
            }
        });
    }

    private BroadcastReceiver noticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constant.ACTION_CHANGE_AVATAR)) {
                if (ZBMyApplication.userBean != null && TextUtils.isEmpty(ZBMyApplication.userBean.uid)) {
                }
            } else if (intent.getAction().equals(ZBMyApplication.context.getPackageName() + "_" + "fragment_" + Constant
                    .ACTION_NOTIFY_SUCCESS)) {
                // This broadcast is sent only after showNotifySuccess has saved the lines, so the
                // preferences read here already hold the new list.
                ll_fliptext.setVisibility(View.VISIBLE);
                flip_txt.setData(SharePrefUtil.getStringList(getActivity(), "flip_text_data", null), null, ll_fliptext);

            } else if (intent.getAction().equals(ZBMyApplication.context.getPackageName() + "_" + "fragment_" + Constant
                    .ACTION_NOTIFY_FAIL)) {
                ll_fliptext.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void showLoading() {
        // The dialog appears only while the list is empty, which is the first load or the moment
        // after a refresh clears it. Load-more fetches never show it.
        if (mContext != null && mRecyclerViewAdapter.getItemCount() == 0) {
            LoadingDialog.getInstance().showDialog(mContext, "加载数据中");
        }
    }

    @Override
    public void hideLoading() {
        LoadingDialog.getInstance().CloseDialog();
    }

    @Override
    public void showSuccess(List<LiveBean> beanList) {
        RecordUtil.recordListShowCount();
        LoadingDialog.getInstance().CloseDialog();
        // A null or empty page leaves the list unchanged. Both refresh indicators are still
        // stopped below, so whichever gesture started the request ends.
        if (beanList != null && beanList.size() > 0) {
            mbeanList.addAll(beanList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }

        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishRefreshLoadMore();


    }


    @Override
    public void showFailed(String message) {
        // Shows the presenter's message, then closes the dialog and stops both indicators, leaving
        // the current rows in place.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        LoadingDialog.getInstance().CloseDialog();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void showNotifySuccess(List<NotifyBean> mDatas) {
        if (mDatas != null) {
            List<String> temp = new ArrayList<>();
            // Each notice becomes one line of month, day, time and title. play_time is in seconds,
            // so 0 gives "01月01日00:00 " plus the title when the time zone is UTC.
            SimpleDateFormat sf = new SimpleDateFormat("MM月dd日HH:mm");
            for (int i = 0; i < mDatas.size(); i++) {
                Date d = new Date(mDatas.get(i).getPlay_time() * 1000L);
                temp.add(sf.format(d) + " " + mDatas.get(i).getTitle());
            }
            SharePrefUtil.saveStringList(getActivity(), "flip_text_data", temp);
            // A null list sends no broadcast, so the bar keeps whatever visibility it had.
            ZBMyApplication.context.sendBroadcast(new Intent(ZBMyApplication.context.getPackageName() + "_fragment_" +
                    Constant.ACTION_NOTIFY_SUCCESS));
        }
    }

    @Override
    public void showNotifyFailed(String message) {
        ZBMyApplication.context.sendBroadcast(new Intent(ZBMyApplication.context.getPackageName() + "_fragment_" +
                Constant.ACTION_NOTIFY_FAIL));
    }

    @Override
    public void onDestroy() {
        if (noticeReceiver != null) {
            // Unregistering here ends the registration made on the activity in initView.
            getActivity().unregisterReceiver(noticeReceiver);
        }
        super.onDestroy();
    }

}
