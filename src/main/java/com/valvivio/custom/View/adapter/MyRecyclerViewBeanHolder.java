/*
 * Holds the views of one live-room row. They are looked up once by id when the holder is created,
 * so binding can set them without searching the layout again.
 */
package com.valvivio.custom.View.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvivio.custom.R;

public class MyRecyclerViewBeanHolder extends RecyclerView.ViewHolder {

    /**
     * The fields are public so the adapter can set images, texts and the button directly; any id
     * missing from the row layout leaves its field null.
     */
    public SimpleDraweeView iv_user_avatar;
    public SimpleDraweeView iv_giforimage;
    public TextView tv_user_name;
    public TextView tv_living_people;
    public TextView tv_user_time;
    public Button bt_living_item;

    public MyRecyclerViewBeanHolder(View itemView) {
        super(itemView);
        iv_user_avatar = itemView.findViewById(R.id.iv_user_avatar);
        iv_giforimage = itemView.findViewById(R.id.iv_giforimage);
        tv_user_name = itemView.findViewById(R.id.tv_user_name);
        tv_living_people = itemView.findViewById(R.id.tv_living_people);
        tv_user_time = itemView.findViewById(R.id.tv_user_time);
        bt_living_item = itemView.findViewById(R.id.bt_living_item);
    }
}
