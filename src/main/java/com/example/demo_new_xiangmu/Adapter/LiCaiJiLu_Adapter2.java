/*
 * Shows licai_jilu_two_beans records as display-only rows of six text fields: title, rate, type,
 * money, start time and status. The constructor keeps the caller's list and builds a
 * LayoutInflater from the context. getCount and getItem read that list. getView inflates the
 * licaijilu_item_two row only when no recycled view is given, keeps the six TextViews in a
 * ViewHondler tag for reuse, and copies one record into them with no click handling.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.licai_jilu_two_beans;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class LiCaiJiLu_Adapter2 extends BaseAdapter {

    /** The Context this adapter was built with; each instance keeps its own. */
    private Context context = null;
    /**
     * The list passed in, held by reference, so the caller's edits appear after
     * notifyDataSetChanged. It remains null for a null context or null list.
     */
    private ArrayList<licai_jilu_two_beans> arrayList;
    private LayoutInflater inflater;

    /**
     * A null context skips all setup, so getCount gives 0 but getView would have no inflater to
     * use.
     */
    public LiCaiJiLu_Adapter2(Context context, ArrayList<licai_jilu_two_beans> arrayList) {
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
        // A null list reads as zero rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each id equals its position, so it changes whenever records shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHondler hondler;
        // A new view is inflated and its six fields are found once. Recycled views return the
        // holder stored in their tag, which holds only for views this method created.
        if (convertView == null) {
            hondler = new ViewHondler();
            convertView = inflater.inflate(R.layout.licaijilu_item_two, null);
            hondler.t1 = (TextView) convertView.findViewById(R.id.licaijilu_two_1);
            hondler.t2 = (TextView) convertView.findViewById(R.id.licaijilu_two_2);
            hondler.t3 = (TextView) convertView.findViewById(R.id.licaijilu_two_3);
            hondler.t4 = (TextView) convertView.findViewById(R.id.licaijilu_two_4);
            hondler.t5 = (TextView) convertView.findViewById(R.id.licaijilu_two_5);
            hondler.t6 = (TextView) convertView.findViewById(R.id.licaijilu_two_6);
            convertView.setTag(hondler);
        } else {
            hondler = (ViewHondler) convertView.getTag();
        }

        // All six fields are overwritten on each call, so a reused row never shows text from
        // another record.
        hondler.t1.setText(arrayList.get(position).getTitle());
        hondler.t2.setText(arrayList.get(position).getRate());
        hondler.t3.setText(arrayList.get(position).getType());
        hondler.t4.setText(arrayList.get(position).getMoney());
        hondler.t5.setText(arrayList.get(position).getStarttime());
        hondler.t6.setText(arrayList.get(position).getStatus());

        return convertView;
    }

    class ViewHondler {
        TextView t1;
        TextView t2;
        TextView t3;
        TextView t4;
        TextView t5;
        TextView t6;
    }
}
