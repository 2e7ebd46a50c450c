/*
 * Binds a list of LiveBean entries to item_news_bean rows and opens playback when a row is tapped.
 * The adapter keeps the context, the inflater and the list passed in at construction, and it reads
 * that list directly, so whoever changes the list must notify the adapter. onBindViewHolder fills
 * in the avatar, name, audience count, cover and start time, then wires three click targets to
 * jump. jump sends a user with a uid to VideoPlayActivity with the chosen bean, and anyone else to
 * the login screen.
 */
package com.valvivio.custom.View.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvivio.custom.Presenter.utils.MobclickAgent;
import com.valvivio.custom.Presenter.utils.RecordUtil;
import com.valvivio.custom.R;
import com.valvivio.custom.View.ZBMyApplication;
import com.valvivio.custom.View.activity.LoginActvity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import tv.xiaoka.base.bean.LiveBean;
import tv.xiaoka.play.activity.VideoPlayActivity;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewBeanHolder> {

    public LayoutInflater mLayoutInflater;
    /**
     * The list is stored by reference, so rows the owner adds appear once it calls a notify
     * method.
     */
    public List<LiveBean> mDatas;
    public Context mContext;

    public MyRecyclerViewAdapter(Context context, List<LiveBean> objects) {
        mContext = context;
        mDatas = objects;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyRecyclerViewBeanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mLayoutInflater.inflate(R.layout.item_news_bean, parent, false);
        return new MyRecyclerViewBeanHolder(mView);

    }

    @Override
    public void onBindViewHolder(MyRecyclerViewBeanHolder holder, final int position) {
        // Any exception while binding is printed and the row stays partly filled, instead of the
        // whole list failing.
        try {
            holder.iv_user_avatar.setImageURI(Uri.parse(mDatas.get(position).getAvatar()));
            holder.tv_user_name.setText(mDatas.get(position).getNickname());
            holder.tv_living_people.setText(String.valueOf(mDatas.get(position).getOnline()));
            // A missing covers object clears the cover image instead of parsing a cover address.
            holder.iv_giforimage.setImageURI(mDatas.get(position).getCovers() == null ? null : Uri.parse(mDatas.get(position).getCovers().getB()));
            // createtime is in seconds, and the long multiply keeps large values from overflowing
            // int. For example, 3600 becomes 3,600,000 ms, which is shown as "01:00" when the
            // device time zone is UTC.
            Date d = new Date(mDatas.get(position).getCreatetime() * 1000L);
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
            holder.tv_user_time.setText(sf.format(d));

            holder.bt_living_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound, and all three
                    // click targets share it.
                    jump(position);
                }
            });

            holder.iv_giforimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(position);
                }
            });

            holder.iv_user_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump(position);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public void jump(int position) {
        try {
            // Only a user bean with a non-null uid counts as signed in. The bean goes to the
            // player as the "bean" extra, and the play count and analytics event are recorded
            // after the launch.
            if (ZBMyApplication.userBean != null && ZBMyApplication.userBean.getUid() != null) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                intent.putExtra("bean", mDatas.get(position));
                mContext.startActivity(intent);
                RecordUtil.recordPlayCount();
                MobclickAgent.onEvent(mContext, "go_living_room");
            } else {
                mContext.startActivity(new Intent(mContext, LoginActvity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
