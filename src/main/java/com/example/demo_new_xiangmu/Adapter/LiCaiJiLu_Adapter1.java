/*
 * Shows licai_jilu_one_beans records as rows of six text fields and turns the status field of
 * unpaid records into a tappable link. The constructor keeps the caller's list and needs an
 * Activity, which both inflates the licai_jilu_one_item rows and starts PayMoneyActivity. getView
 * reuses rows through a ViewHondler tag, fills the six fields, and then reads status2. A value of
 * "3" relabels the status field, colors it and attaches a click that sends the record's out trade
 * number, second title and pay price to PayMoneyActivity.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.licai_jilu_one_beans;
import com.example.demo_new_xiangmu.PayMoneyActivity;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class LiCaiJiLu_Adapter1 extends BaseAdapter {

    /** The Activity this adapter was built with; each instance keeps its own. It also starts PayMoneyActivity. */
    private Activity context = null;
    /**
     * The caller's list itself, not a copy. The click handler also reads it, at tap time.
     */
    private ArrayList<licai_jilu_one_beans> arrayList;
    private LayoutInflater inflater;
    /**
     * Passed to Intent.setFlags on each pay tap, with the same value for every row.
     */
    int flag = 2;
    String s1, s2, s3, s4;


    /**
     * An Activity is required because the click handler calls startActivity on this field. With a
     * null Activity no field is set, and rows cannot be drawn.
     */
    public LiCaiJiLu_Adapter1(Activity context, ArrayList<licai_jilu_one_beans> arrayList) {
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
        // A null list counts as zero rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow the row order rather than the record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHondler hondler;
        // Inflate and look up the six fields only for a new view. A recycled one hands its holder
        // back through the tag.
        if (convertView == null) {
            hondler = new ViewHondler();
            convertView = inflater.inflate(R.layout.licaijilu_item_one, null);
            hondler.t1 = (TextView) convertView.findViewById(R.id.licaijilu_one_1);
            hondler.t2 = (TextView) convertView.findViewById(R.id.licaijilu_one_2);
            hondler.t3 = (TextView) convertView.findViewById(R.id.licaijilu_one_3);
            hondler.t4 = (TextView) convertView.findViewById(R.id.licaijilu_one_4);
            hondler.t5 = (TextView) convertView.findViewById(R.id.licaijilu_one_5);
            hondler.t6 = (TextView) convertView.findViewById(R.id.licaijilu_one_6);
            convertView.setTag(hondler);
        } else {
            hondler = (ViewHondler) convertView.getTag();
        }

        hondler.t1.setText(arrayList.get(position).getTitle());
        hondler.t2.setText(arrayList.get(position).getRate());
        hondler.t3.setText(arrayList.get(position).getType());
        hondler.t4.setText(arrayList.get(position).getMoney());
        hondler.t5.setText(arrayList.get(position).getStarttime());
        hondler.t6.setText(arrayList.get(position).getStatus());
        // Every record needs a non-null status2, since equals is called on it below.
        final String status2 = arrayList.get(position).getStatus2();
        // A reused view drops the pay color and the pay click of the record it showed before.
        hondler.t6.setTextColor(context.getResources().getColor(R.color.black));
        hondler.t6.setOnClickListener(null);
        // Only status "3" gets the pay link. It replaces the status text set above with a fixed
        // label and colors it zhuti.
        if (status2.equals("3")) {
            hondler.t6.setText("去支付");
            hondler.t6.setTextColor(context.getResources().getColor(R.color.zhuti));
            hondler.t6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, PayMoneyActivity.class);
                    intent.putExtra("liwei_dingdanhao", arrayList.get(position).getOut_trade_no());
                    intent.putExtra("liwei_title", arrayList.get(position).getTitle2());
                    intent.putExtra("liwei_qianshu", arrayList.get(position).getPayPrice());
                    intent.setFlags(flag);
                    context.startActivity(intent);
                }
            });
        } else if (status2.equals("1")) {
            hondler.t6.setClickable(false);
        } else if (status2.equals("2")) {
            hondler.t6.setClickable(false);
        }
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
