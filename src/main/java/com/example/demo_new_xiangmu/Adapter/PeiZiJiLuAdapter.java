/*
 * Shows records as peizijilu_item rows and turns an unpaid row's status label into a link to
 * payment. getView fills the date, money, ratio and period texts, puts the bean's status in btn1,
 * and rewrites the exact status 未付保证金 as 去支付. The click listener is replaced on every bind and
 * captures that label and the row's position. Only for 去支付 does it start PayMoneyActivity with the
 * row's title, pay price and trade number, launched from the Activity the adapter keeps.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.PeiZiJiLuBeans;
import com.example.demo_new_xiangmu.PayMoneyActivity;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

/**
 * 参保记录的adapter
 */
public class PeiZiJiLuAdapter extends BaseAdapter {
    // 数据源
    private ArrayList<PeiZiJiLuBeans> arrayList;
    // 载入器
    private LayoutInflater inflater;
    private Activity context = null ;
    /**
     * Passed unchanged to Intent.setFlags on each payment intent, so it replaces that intent's
     * flags rather than adding to them.
     */
    int flag = 1;
    // 构造函数
    public PeiZiJiLuAdapter(Activity context, ArrayList<PeiZiJiLuBeans> arrayList) {
        // A null Activity leaves both context and inflater unset. A null list gives zero rows
        // through getCount.
        if (context != null){
            if (this.context == null){
                this.context = context ;
            }
            // 初始化视图加载器
            if (this.context != null){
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
        return position;
    }

    // 得到指定位置上的视图
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHondler hondler = null;
        // 如果该位置上还没有视图，则通过自定义布局文件，产生出来一个视图
        if (convertView == null) {
            // 新建存储单元类对象，并且设置给convertView的tag属性
            hondler = new ViewHondler();
            convertView = inflater.inflate(R.layout.peizijilu_item, null);
            // 初始化各个组件
            hondler.t1 = (TextView) convertView.findViewById(R.id.peizijilu_money);
            hondler.t2 = (TextView)convertView.findViewById(R.id.peizijilu_riqi);
            hondler.t3 = (TextView)convertView.findViewById(R.id.peizijilu_bili);
            hondler.t4 = (TextView)convertView.findViewById(R.id.peizijilu_qixian);
            hondler.btn1 = (TextView)convertView.findViewById(R.id.peizijilu_youmeiyoufuqian);
            convertView.setTag(hondler);
        } else {
            // 得到新的convertView的存储单元类对象
            hondler = (ViewHondler) convertView.getTag();
        }

        // 得到此时新创建视图的数据源的索引，并据此数据给给组件赋值
        // 对应于position的单元，修改各个参数
        hondler.t2.setText(arrayList.get(position).getDatetime());//购买日期
        hondler.t1.setText(arrayList.get(position).getMoney());//购买金额
        hondler.t3.setText(arrayList.get(position).getRatio());//保险比例
        hondler.t4.setText(arrayList.get(position).getPeriod());//保险期限
            // The status is written first so the check below can read it back from the view. Any
            // status other than 未付保证金 is shown as it is and made not clickable.
            hondler.btn1.setText(arrayList.get(position).getStatus());

            if (hondler.btn1.getText().equals("未付保证金")){
                hondler.btn1.setText("去支付");
                hondler.btn1.setClickable(true);
            }else{
                hondler.btn1.setClickable(false);
            }


            // The label is captured after the rewrite, so only a row that started as 未付保证金
            // captures 去支付, and only that kind of row acts on a click.
            final  String text =(String) hondler.btn1.getText();
            // A new listener replaces the old one on every bind, so a reused row never launches
            // with the position or label of the bean it showed before.
            hondler.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (text.equals("去支付")){
                        Intent intent = new Intent();
                        intent.setClass(context , PayMoneyActivity.class);
                        // position is read when the click happens, from the same list the row was
                        // drawn from. The three extras hand the row's title, the amount to pay and
                        // the trade number to PayMoneyActivity.
                        intent.putExtra("liwei_title",arrayList.get(position).getTitle());
                        intent.putExtra("liwei_qianshu",arrayList.get(position).getPayPrice());//补保证金
                        intent.putExtra("liwei_dingdanhao",arrayList.get(position).getOut_trade_no());//交易号
                        intent.setFlags(flag);
                        context.startActivity(intent);
                    }
                }
            });
        // 最后返回该position所对应的视图
        return convertView;
    }

    // 定义一个存储单元
    class ViewHondler {
        TextView t1;
        TextView t2;
        TextView t3;
        TextView t4;
        TextView t5;
        TextView btn1;

    }
}
