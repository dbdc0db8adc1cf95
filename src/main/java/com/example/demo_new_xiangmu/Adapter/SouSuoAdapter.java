/*
 * Lists HuanCunDeGuPiao beans in sousuo_item_one rows, showing each bean's stock code and stock
 * name. Rows are reused through a ViewHondler kept on the view tag. The constructor keeps the
 * caller's list and an inflater for the Context.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.HuanCunDeGuPiao;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 搜索时的adapter
 */
public class SouSuoAdapter extends BaseAdapter {
    private ArrayList<HuanCunDeGuPiao> arrayList;
    // 载入器
    private LayoutInflater inflater;

    private Context context;

    /**
     * The Context must be non-null or the inflater is never created; a null list is skipped and
     * counts as zero rows.
     */
    public SouSuoAdapter(Context context, ArrayList<HuanCunDeGuPiao> arrayList) {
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
        // With no list the adapter reports no rows, so getView and getItem are never reached.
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
            convertView = inflater.inflate(R.layout.sousuo_item_one, null);
            // 初始化各个组件
            hondler.t1 = (TextView) convertView.findViewById(R.id.auto_image);
            hondler.t2 = (TextView) convertView.findViewById(R.id.auto_content);
            convertView.setTag(hondler);
        } else {
            // 得到新的convertView的存储单元类对象
            hondler = (ViewHondler) convertView.getTag();
        }

        // 得到此时新创建视图的数据源的索引，并据此数据给给组件赋值
        // 对应于position的单元，修改各个参数
        hondler.t1.setText(arrayList.get(position).getStockcode());
        // Both texts are overwritten on every bind, so a recycled row never shows a previous
        // stock.
        hondler.t2.setText(arrayList.get(position).getStockname());

        // 最后返回该position所对应的视图
        return convertView;
    }

    class ViewHondler {
        TextView t1;
        TextView t2;
        TextView t3;
    }

}
