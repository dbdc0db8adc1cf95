/*
 * Shows bank cards in webank_item rows: the card text, an image loaded by xUtils BitmapUtils from
 * the bean's img value, and a button that explains how to change the card. The button opens a
 * dialog, and confirming it starts UserZhangHuActivity and finishes the Activity the adapter was
 * built with. Views are cached in a ViewHondler on the row tag, and the text and image are set
 * again on every bind.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Activity.UserZhangHuActivity;
import com.example.demo_new_xiangmu.Beans.WeBankBeans;
import com.example.demo_new_xiangmu.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 银行卡列表的adapter
 */
public class WeBankAdapter extends BaseAdapter{
    // 数据源
    private ArrayList<WeBankBeans> arrayList;
    // 载入器
    private LayoutInflater inflater;
    //bitmap
    private BitmapUtils bitmapUtils;
    private Activity context = null ;
    // 构造函数
    /**
     * Each instance keeps the Activity it is built with; a click in its list finishes that one.
     */
    public WeBankAdapter(Activity context, ArrayList<WeBankBeans> arrayList){
        // A null Activity leaves context, inflater and bitmapUtils unset, so a non-null Activity
        // is required before any row is shown. A null list gives zero rows.
        if (context != null){
            this.context = context ;
            // 初始化视图加载器
            if (this.context != null){
                if (arrayList != null) {
                    this.arrayList = arrayList;
                    notifyDataSetChanged();
                }
                inflater = LayoutInflater.from(this.context);
                // One BitmapUtils per adapter serves the image loads for every row.
                bitmapUtils =new BitmapUtils(this.context);
            }
        }
    }

    // adapter中条目的数量
    @Override
    public int getCount() {
        // Zero for a null list, so no row, image load or button listener is created.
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
        // Ids are positions and change when cards are added or removed.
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
            convertView = inflater.inflate(R.layout.webank_item, null);
            // 初始化各个组件
            hondler.t1 = (TextView) convertView.findViewById(R.id.webank_kahao);
            hondler.image = (ImageView) convertView.findViewById(R.id.bank_ImageView);
            hondler.xiugai_button = (Button) convertView.findViewById(R.id.webank_btn);
            convertView.setTag(hondler);
        } else {
            // 得到新的convertView的存储单元类对象
            hondler = (ViewHondler) convertView.getTag();
        }


        // The listener does not use position, so every row's button opens the same dialog. It is
        // set on each bind but captures only the adapter's Activity, so reused rows behave alike.
        hondler.xiugai_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the Activity held in the field, since AlertDialog needs
                // an Activity context to show; only the positive button has an action.
                new AlertDialog.Builder(context).setTitle("修改步骤").setMessage("第一步:联系示例客服。\nQQ:1000000001" +
                        "QQ:1000000002 \n电话:010-00000000\n第二步:确认信息为本人后。有客服完成修改。").setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent =new Intent();
                                intent.setClass(context , UserZhangHuActivity.class);
                                context.startActivity(intent);
                                // finish() runs right after startActivity, so the card list closes
                                // and Back from UserZhangHuActivity does not return to it.
                                context.finish();
                            }
                        }).create().show();
            }
        });

        // 得到此时新创建视图的数据源的索引，并据此数据给给组件赋值
        // 对应于position的单元，修改各个参数
        hondler.t1.setText(arrayList.get(position).getCard());
        // BitmapUtils.display loads the image named by getImg into this row's ImageView, and it is
        // called on every bind so a recycled row asks for its own bean's image.
        bitmapUtils.display(hondler.image,arrayList.get(position).getImg());

        // 最后返回该position所对应的视图
        return convertView;
    }

    // 定义一个存储单元
    class ViewHondler{
        TextView t1;
        ImageView image;
        Button xiugai_button;
    }
}
