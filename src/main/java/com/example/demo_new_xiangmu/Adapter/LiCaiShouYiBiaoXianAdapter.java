/*
 * Lists LiCai_ShouYiBiaoXian_ShuJu records as rows of five text fields: period, status, money,
 * capital and reality time. The constructor keeps the caller's list and builds an inflater.
 * getView inflates licai_shouyibiaoxian_buju only when no view is recycled, caches the five
 * TextViews in a ViewHondler tag, and copies one record's values into them.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.LiCai_ShouYiBiaoXian_ShuJu;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class LiCaiShouYiBiaoXianAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so caller edits show after notifyDataSetChanged. It is null when a null
     * context or list was given.
     */
    private ArrayList<LiCai_ShouYiBiaoXian_ShuJu> arrayList;
    private LayoutInflater inflater;

    /**
     * A null context leaves the list and inflater unset, so there are 0 rows and getView cannot
     * inflate.
     */
    public LiCaiShouYiBiaoXianAdapter(Context context, ArrayList<LiCai_ShouYiBiaoXian_ShuJu> arrayList) {
        if (context != null) {
            if (this.context == null) {
                this.context = context;
            }
            if (this.context != null) {
                if (arrayList != null) {
                    this.arrayList = arrayList;
                    notifyDataSetChanged();
                }
                inflater = LayoutInflater.from(this.context);
            }
        }
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts with the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHondler hondler;
        // The lookups run once per built view. A reused view gives its holder back from the tag,
        // valid only for views built here.
        if (convertView == null) {
            hondler = new ViewHondler();
            convertView = inflater.inflate(R.layout.licai_shouyibiaoxian_buju, null);
            hondler.t1 = (TextView) convertView.findViewById(R.id.xian_1);
            hondler.t2 = (TextView) convertView.findViewById(R.id.xian_2);
            hondler.t3 = (TextView) convertView.findViewById(R.id.xian_3);
            hondler.t4 = (TextView) convertView.findViewById(R.id.xian_4);
            hondler.t5 = (TextView) convertView.findViewById(R.id.xian_5);
            convertView.setTag(hondler);
        } else {
            hondler = (ViewHondler) convertView.getTag();
        }
        // Each of the five fields is set on every call, so no stale value survives reuse.
        hondler.t1.setText(arrayList.get(position).getPeriod());
        hondler.t2.setText(arrayList.get(position).getStatus());
        hondler.t3.setText(arrayList.get(position).getMoney());
        hondler.t4.setText(arrayList.get(position).getCapital());
        hondler.t5.setText(arrayList.get(position).getRealitytime());

        return convertView;
    }

    class ViewHondler {
        TextView t1;//期数
        TextView t2;//状态
        TextView t3;//总收益
        /**
         * These take the capital and reality time in getView.
         */
        TextView t4;
        TextView t5;
    }
}
