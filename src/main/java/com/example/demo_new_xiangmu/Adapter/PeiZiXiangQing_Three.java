/*
 * Binds PeiZiXiangQing_three beans to item_three rows with five text views: period, status,
 * bx_money, fx_money, and a fifth that shows the real period when one is set and the planned
 * period otherwise. A realPeriod of exactly one space counts as not set. Views are cached in a
 * ViewHondler on the row tag, and all five texts are written on each bind.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.PeiZiXiangQing_three;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 页面4中fragment使用的adapter
 */
public class PeiZiXiangQing_Three extends BaseAdapter{

    private ArrayList<PeiZiXiangQing_three> arrayList;
    // 载入器
    private LayoutInflater inflater;

    private Context context ;

    /**
     * Requires a non-null Context for the inflater; a null list yields zero rows through getCount.
     */
    public PeiZiXiangQing_Three(Context context,ArrayList<PeiZiXiangQing_three> arrayList){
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
        // Zero when no list was given, so no row is ever requested.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHondler hondler = null;
        // 如果该位置上还没有视图，则通过自定义布局文件，产生出来一个视图
        if (convertView == null) {
            // 新建存储单元类对象，并且设置给convertView的tag属性
            hondler = new ViewHondler();
            // Inflated only when there is no recycled row; the five lookups below then run once
            // for this view.
            convertView = inflater.inflate(R.layout.item_three, null);
            // 初始化各个组件
            hondler.t1 = (TextView)convertView.findViewById(R.id.peizixiangqing_three_1);
            hondler.t2 = (TextView)convertView.findViewById(R.id.peizixiangqing_three_2);
            hondler.t3 = (TextView)convertView.findViewById(R.id.peizixiangqing_three_3);
            hondler.t4 = (TextView)convertView.findViewById(R.id.peizixiangqing_three_4);
            hondler.t5 = (TextView)convertView.findViewById(R.id.peizixiangqing_three_5);
            convertView.setTag(hondler);
        } else {
            // 得到新的convertView的存储单元类对象
            hondler = (ViewHondler) convertView.getTag();
        }

        // 得到此时新创建视图的数据源的索引，并据此数据给给组件赋值
        // 对应于position的单元，修改各个参数
        if (arrayList.get(position).getRealPeriod().equals(" ")){
            // A realPeriod of exactly one space means none is set, so t5 repeats getPeriod, which
            // t1 also shows. Example: realPeriod " " and period "12" put "12" in both t1 and t5,
            // while realPeriod "10" leaves t5 to the check below. A null realPeriod throws at the
            // check.
            hondler.t5.setText(arrayList.get(position).getPeriod());
        }
        hondler.t1.setText(arrayList.get(position).getPeriod());
        hondler.t2.setText(arrayList.get(position).getStatus());
        hondler.t3.setText(arrayList.get(position).getBx_money());
        hondler.t4.setText(arrayList.get(position).getFx_money());
        // This is the opposite test of the one above, so exactly one of the two writes t5 on every
        // bind and a reused row never keeps an old value.
        if (!arrayList.get(position).getRealPeriod().equals(" "))
            hondler.t5.setText(arrayList.get(position).getRealPeriod());

        // 最后返回该position所对应的视图
        return convertView;
    }

    class ViewHondler{
        TextView t1;
        TextView t2;
        TextView t3;
        TextView t4;
        TextView t5;
    }


}
