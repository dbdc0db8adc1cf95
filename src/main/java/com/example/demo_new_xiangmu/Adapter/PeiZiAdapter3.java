/*
 * Feeds a ListView from a list of PeiZiLieBiao_NianLiLv beans, one item3 row per bean. The
 * constructor keeps the caller's list and an inflater for the given Context, and getCount reads
 * that list. getView inflates a row only when the ListView offers none to reuse, and it caches the
 * row's views in a ViewHolder stored as the row's tag. Each bind sets every shown text and picks
 * the row background from the bean's centum, so a reused row never shows a previous bean's values.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.PeiZiLieBiao_NianLiLv;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 页面3-类别页面  的listVIew adapter
 */
public class PeiZiAdapter3 extends BaseAdapter {
    // 数据源
    private ArrayList<PeiZiLieBiao_NianLiLv> arrayList;
    // 载入器
    private LayoutInflater inflater;

    /** The Context this adapter was built with; each instance keeps its own. */
    private Context context = null;

    // 构造函数
    public PeiZiAdapter3(Context context, ArrayList<PeiZiLieBiao_NianLiLv> arrayList) {
        // The Context must be non-null, because the inflater is only created inside this check. A
        // null list leaves arrayList null, which getCount reports as zero rows. The list is kept
        // by reference, so later edits by the caller show once notifyDataSetChanged is called
        // after them.
        if (context != null) {
            if (this.context == null) {
                this.context = context;
            }
            // 初始化视图加载器
            if (this.context != null) {
                if (arrayList != null) {
                    this.arrayList = arrayList;
                    notifyDataSetChanged();
                }
                inflater = LayoutInflater.from(this.context);
            }
        }
    }

    // adapter中条目的数量
    @Override
    public int getCount() {
        // Zero for a null list, so the ListView draws no rows and never asks getItem or getView
        // for a position.
        return arrayList == null ? 0 : arrayList.size();
    }

    // 获得指定位置上的条目对象
    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    // 获得指定位置上添加的条目的ID值
    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable: after an insert or a removal the same
        // bean gets a different id.
        return position;
    }

    // 得到指定位置上的视图
    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        String centum;
        // 如果该位置上还没有视图，则通过自定义布局文件，产生出来一个视图
        if (convertView == null) {
            // 新建存储单元类对象，并且设置给convertView的tag属性
            holder = new ViewHolder();
            // With a null root, item3 is inflated without a parent, and the ListView supplies the
            // row's layout params when it adds the row.
            convertView = inflater.inflate(R.layout.item3, null);
            // 初始化各个组件
            holder.t1 = (TextView) convertView.findViewById(R.id.peizi_nianlilv_t1);
            holder.t2 = (TextView) convertView.findViewById(R.id.peizi_nianlilv_t2);
            holder.t3 = (TextView) convertView.findViewById(R.id.peizi_nianlilv_t3);
            holder.t4 = (TextView) convertView.findViewById(R.id.peizi_nianlilv_t4);
            holder.t6 = (TextView) convertView.findViewById(R.id.peizi_nianlilv_t6);
            holder.t7 = (TextView) convertView.findViewById(R.id.progress_nianlilv_zhi);
            holder.r1 = (RelativeLayout) convertView.findViewById(R.id.biansedexiangdui_three);
            // The else branch reads this holder back, so findViewById runs once per row view
            // rather than once per bind.
            convertView.setTag(holder);
        } else {
            // 得到新的convertView的存储单元类对象
            holder = (ViewHolder) convertView.getTag();
        }
        //若进度满了，设置背景为进度条满的状态显示，进度为0的话设置背景为刚开始的背景
        centum = arrayList.get(position).getCentum();
        // Only the exact string "100" selects the full background; any other value, "100.0" too,
        // gets jdt_bg, the row's own, so a reused row never keeps a full one. A null centum throws.
        if (centum.equals("100")) {
            // The @SuppressLint and @TargetApi on this method only quiet lint; nothing here checks
            // the platform version at run time.
            holder.r1.setBackgroundDrawable(convertView.getResources().getDrawable(R.drawable.jdt_bg01));
        } else {
            holder.r1.setBackgroundDrawable(convertView.getResources().getDrawable(R.drawable.jdt_bg));
        }
        // 得到此时新创建视图的数据源的索引，并据此数据给给组件赋值
        // 对应于position的单元，修改各个参数
        holder.t1.setText(arrayList.get(position).getTitle());
        holder.t2.setText(arrayList.get(position).getMoney());
        holder.t3.setText(arrayList.get(position).getAnnualRate());
        holder.t4.setText(arrayList.get(position).getPeiiod());
        holder.t6.setText(arrayList.get(position).getStatus());
        // t7 gets the same centum string read above, so its text and the background stay in step;
        // for "100" both mark a full row.
        holder.t7.setText(arrayList.get(position).getCentum());

        // 最后返回该position所对应的视图
        return convertView;
    }

    // 定义一个存储单元
    private class ViewHolder {
        /**
         * r1 is the RelativeLayout whose background getView switches; the text views match the
         * bean getters written in getView.
         */
        RelativeLayout r1;
        TextView t1;
        TextView t2;//参保总额
        TextView t3;//年化率
        TextView t4;//期限
        TextView t5;//距到期日
        TextView t6;
        TextView t7;

    }
}
