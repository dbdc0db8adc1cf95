/*
 * Binds a list of PeiZiXiangQing_one beans to peizixiangqing_fragment1 rows, writing each bean's
 * money, remaining money, remaining time and people count into four text views. The constructor
 * stores the caller's list and an inflater for the Context. getView reuses a row when it is given
 * one and reads the cached holder back from the row's tag.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.PeiZiXiangQing_one;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 页面4中fragment使用的adapter
 */
public class PeiZiIXiangQing_One extends BaseAdapter{

    private ArrayList<PeiZiXiangQing_one> arrayList;

    // 载入器
    private LayoutInflater inflater;

    /** The Context this adapter was built with; each instance keeps its own. */
    private Context context = null;

    /**
     * The Context must be non-null or the inflater stays unset. A null list gives zero rows
     * through getCount, and a non-null one is kept by reference, not copied.
     */
    public PeiZiIXiangQing_One(Context context,ArrayList<PeiZiXiangQing_one> arrayList){
        if (context != null){
            if (this.context == null){
                this.context = context;
            }
            if (this.context != null){
                if (arrayList != null){
                    this.arrayList =arrayList;
                    notifyDataSetChanged();
                }
                inflater = LayoutInflater.from(this.context);
            }
        }
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever the list is reordered or trimmed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        // Each new row is inflated once and its four views are looked up once; later binds take
        // them from the tag.
        if (convertView == null){
            holder =new  ViewHolder();
            convertView =inflater.inflate(R.layout.peizixiangqing_fragment1,null);
            holder.t1 = (TextView) convertView.findViewById(R.id.peizixiangqing_one_zonge);
            holder.t2 = (TextView) convertView.findViewById(R.id.peizixiangqing_one_shengyujine);
            holder.t3 = (TextView) convertView.findViewById(R.id.peizixiangqing_one_riqi);
            holder.t4 = (TextView) convertView.findViewById(R.id.peizixiangqing_one_renshu);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All four texts are set on every bind, since a reused row still shows the previous bean's
        // values until they are overwritten.
        holder.t1.setText(arrayList.get(position).getMoney());
        holder.t2.setText(arrayList.get(position).getRemainingMoney());
        holder.t3.setText(arrayList.get(position).getRemainingTime());
        holder.t4.setText(arrayList.get(position).getPeopleNum());

        return convertView;
    }

    class ViewHolder{
        TextView t1;    //总额
        TextView t2;    //剩余金额
        TextView t3;    //剩余天数
        TextView t4;    //参保人数
    }

}
