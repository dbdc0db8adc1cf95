/*
 * Lists LiCai_join_jilu records as rows of four text fields: id, name, money and join time. The
 * constructor keeps the caller's list and a LayoutInflater. getView inflates licai_jiaru_item only
 * for a new view, keeps the four TextViews in a ViewHondler tag, and fills them from one record.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.LiCai_join_jilu;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class LiCaiXiangQing_Adapter1 extends BaseAdapter {

    private Context context;
    /**
     * The caller's list object, not a copy. It stays null for a null context or a null list.
     */
    private ArrayList<LiCai_join_jilu> arrayList;
    private LayoutInflater inflater;
    /**
     * Nothing is set when context is null, which leaves 0 rows and no inflater for getView.
     */
    public LiCaiXiangQing_Adapter1(Context context, ArrayList<LiCai_join_jilu> arrayList) {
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
        // A null list means zero rows.
        return arrayList == null ? 0 : arrayList.size();
    }
    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHondler hondler;
        // Inflate and look up the four views only once. Recycled views supply the holder through
        // their tag, which holds only for views this method made.
        if (convertView == null){
           hondler = new ViewHondler();
            convertView = inflater.inflate(R.layout.licai_jiaru_item, null);
            hondler.t1 = (TextView) convertView.findViewById(R.id.licai_jiaru_id);
            hondler.t2 = (TextView) convertView.findViewById(R.id.licai_jiaru_ren);
            hondler.t3 = (TextView) convertView.findViewById(R.id.licai_jiaru_qian);
            hondler.t4 = (TextView) convertView.findViewById(R.id.licai_jiaru_shijian);
            convertView.setTag(hondler);
        }else {
            hondler = (ViewHondler) convertView.getTag();
        }
        // All four fields are set on each call, so reused rows show only the current record.
        hondler.t1.setText(arrayList.get(position).getId());
        hondler.t2.setText(arrayList.get(position).getName());
        hondler.t3.setText(arrayList.get(position).getMoney());
        hondler.t4.setText(arrayList.get(position).getJointime());

        return convertView;
    }
    class ViewHondler {
        TextView t1;
        TextView t2;
        TextView t3;
        TextView t4;
    }
}
