/*
 * Turns a list of LiCaiLieBiao_B records into list rows of six text fields. The constructor keeps
 * the caller's list and builds a LayoutInflater from the context. getCount and getItem read that
 * list. getView inflates the licai_list_item2 row only when no recycled view is given, caches its
 * six TextViews in a ViewHondler stored as the view's tag, and then copies one record's title,
 * people count, money, rate, earnings and status into them.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.LiCaiLieBiao_B;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class LiCaiAdapter2 extends BaseAdapter {

    /** The Context this adapter was built with; each instance keeps its own. */
    private Context context = null;
    /**
     * The caller's own list, not a copy, so later edits to it show once notifyDataSetChanged runs.
     * It stays null when the constructor gets a null context or a null list.
     */
    private ArrayList<LiCaiLieBiao_B> arrayList;
    private LayoutInflater inflater;

    /**
     * With a null context nothing is set, so getCount reports 0 rows. getView still relies on the
     * inflater built here, so rows can only be drawn when a context was given.
     */
    public LiCaiAdapter2(Context context, ArrayList<LiCaiLieBiao_B> arrayList) {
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
        // A null list counts as zero rows, so the list view never calls getView for it.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list, not the
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHondler hondler;
        // Only a fresh view pays for inflation and the six findViewById lookups. A recycled view
        // gets its holder back from the tag, which works only for views this method built.
        if (convertView == null) {
            hondler = new ViewHondler();
            convertView = inflater.inflate(R.layout.licai_list_item2, null);
            hondler.t1 = (TextView) convertView.findViewById(R.id.licai_list_b_title);
            hondler.t2 = (TextView) convertView.findViewById(R.id.licai_list_b_renshu);
            hondler.t3 = (TextView) convertView.findViewById(R.id.licai_list_b_zonge);
            hondler.t4 = (TextView) convertView.findViewById(R.id.licai_list_b_lilv);
            hondler.t5 = (TextView) convertView.findViewById(R.id.licai_list_b_leiji);
            hondler.t6 = (TextView) convertView.findViewById(R.id.licai_list_b_zhuangtai);
            convertView.setTag(hondler);
        } else {
            hondler = (ViewHondler) convertView.getTag();
        }
        // Every field is rewritten on each call, so a recycled row never keeps text from the
        // record it showed before.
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
