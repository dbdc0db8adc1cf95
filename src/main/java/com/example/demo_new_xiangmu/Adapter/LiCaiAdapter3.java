/*
 * Turns a list of LiCaiLieBiao_C records into list rows of six text fields. The constructor keeps
 * the caller's list and a LayoutInflater. getCount and getItem read that list. getView inflates
 * the licai_list_item3 row only for a missing convertView and keeps its six TextViews in a
 * ViewHondler tag, so a recycled row skips the lookups. It then fills the row from one record's
 * title, people count, money, rate, earnings and status.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.LiCaiLieBiao_C;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class LiCaiAdapter3 extends BaseAdapter {

    /** The Context this adapter was built with; each instance keeps its own. */
    private Context context = null;
    /**
     * Holds the list passed in, not a copy, so edits the caller makes appear after
     * notifyDataSetChanged. It stays null if the context or the list given was null.
     */
    private ArrayList<LiCaiLieBiao_C> arrayList;
    private LayoutInflater inflater;

    /**
     * A null context leaves every field unset, so rows can then be counted as 0 but not drawn,
     * because getView uses the inflater made here.
     */
    public LiCaiAdapter3(Context context, ArrayList<LiCaiLieBiao_C> arrayList) {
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
        // Treats a null list as empty, so no row is ever asked for.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions. With 3 records the ids are 0, 1 and 2, and they move when
        // records are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHondler hondler;
        // The holder route: inflate and look up the six views once, then reach them later through
        // the tag. The cast is valid only for views this method built.
        if (convertView == null) {
            hondler = new ViewHondler();
            convertView = inflater.inflate(R.layout.licai_list_item3, null);
            hondler.t1 = (TextView) convertView.findViewById(R.id.licai_list_c_title);
            hondler.t2 = (TextView) convertView.findViewById(R.id.licai_list_c_renshu);
            hondler.t3 = (TextView) convertView.findViewById(R.id.licai_list_c_zonge);
            hondler.t4 = (TextView) convertView.findViewById(R.id.licai_list_c_lilv);
            hondler.t5 = (TextView) convertView.findViewById(R.id.licai_list_c_leiji);
            hondler.t6 = (TextView) convertView.findViewById(R.id.licai_list_c_zhuangtai);
            convertView.setTag(hondler);
        } else {
            hondler = (ViewHondler) convertView.getTag();
        }
        // All six fields are set on each call, so reused rows show no stale text.
        hondler.t1.setText(arrayList.get(position).getTitle());
        hondler.t2.setText(arrayList.get(position).getPeoNum());
        hondler.t3.setText(arrayList.get(position).getMoney());
        hondler.t4.setText(arrayList.get(position).getRate());
        hondler.t5.setText(arrayList.get(position).getEarnings());
        hondler.t6.setText(arrayList.get(position).getStatus());
        return convertView;
    }

    class ViewHondler {
        TextView t1;//标题
        TextView t2;//参与人数
        TextView t3;//可投资余额
        TextView t4;//预期利率
        TextView t5;//历史收益
        TextView t6;//完成情况
        TextView t7;
    }
}
