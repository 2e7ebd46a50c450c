/*
 * Base for fragments that show live rooms. It inflates the shared list layout and connects a
 * vertical RecyclerView to an adapter over mbeanList; the refresh layout is kept for subclasses.
 */
package com.valvivio.custom.View.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cjj.MaterialRefreshLayout;
import com.valvivio.custom.R;
import com.valvivio.custom.View.adapter.MyRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.xiaoka.base.bean.LiveBean;

public class BaseFragment extends Fragment {

    protected View mView;
    protected Context mContext;
    protected MaterialRefreshLayout mRefreshLayout;
    protected List<LiveBean> mbeanList = new ArrayList<>();
    protected MyRecyclerViewAdapter mRecyclerViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_live_list, container, false);
        // Set before initView, which needs the context for both the layout manager and the
        // adapter.
        mContext = getActivity();
        initView();
        return mView;
    }

    public void initView() {
        mRefreshLayout = mView.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the list held in mbeanList, which is created empty together with
        // the fragment.
        mRecyclerViewAdapter = new MyRecyclerViewAdapter(mContext, mbeanList);
        recyclerView.setAdapter(mRecyclerViewAdapter);
    }
}
