/*
 * Shows Message records as rows with a title, a date and content, grayed out by status. The
 * constructor keeps the caller's list and builds an inflater from the given Activity. getView
 * inflates the message layout only when no view is recycled, caches the views in a ViewHondler
 * tag, sets the three texts, and then sets all three colors from the record's status.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.Message;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

    private Activity context = null;
    /**
     * The list passed in, not a copy, so edits appear after notifyDataSetChanged. It is null if
     * the Activity or the list was null.
     */
    private ArrayList<Message> arrayList;
    private LayoutInflater inflater;

    /**
     * A null Activity leaves every field unset, so getCount gives 0 and getView has no inflater.
     */
    public MessageAdapter(Activity context, ArrayList<Message> arrayList) {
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
        // Ids are positions, so they follow the order of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHondler hondler;
        // The findViewById lookups happen once per built view. A reused view returns its holder
        // from the tag, which is valid only for views created here.
        if (convertView == null) {
            hondler = new ViewHondler();
            convertView = inflater.inflate(R.layout.message, null);
            hondler.t1 = (TextView) convertView.findViewById(R.id.t1);
            hondler.t2 = (TextView) convertView.findViewById(R.id.t2);
            hondler.t3 = (TextView) convertView.findViewById(R.id.t3);
            hondler.layout = (LinearLayout)convertView.findViewById(R.id.xianxing);
            convertView.setTag(hondler);
        } else {
            hondler = (ViewHondler) convertView.getTag();
        }
        // The date goes into t2 and the title into t1, so the views stay paired with their ids in
        // the message layout whatever order these calls run in.
        hondler.t2.setText(arrayList.get(position).getDatatime());
        hondler.t1.setText(arrayList.get(position).getTitle());
        hondler.t3.setText(arrayList.get(position).getContent());
        // getStatus must not be null here. Status "2" is drawn gray, every other status black, so a
        // reused view never keeps the color of the message it showed before.
        if (arrayList.get(position).getStatus().equals("2")){
            hondler.t1.setTextColor(convertView.getResources().getColor(R.color.gray));
            hondler.t2.setTextColor(convertView.getResources().getColor(R.color.gray));
            hondler.t3.setTextColor(convertView.getResources().getColor(R.color.gray));
        } else {
            hondler.t1.setTextColor(convertView.getResources().getColor(R.color.black));
            hondler.t2.setTextColor(convertView.getResources().getColor(R.color.black));
            hondler.t3.setTextColor(convertView.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    class ViewHondler {
        LinearLayout layout;
        TextView t1;
        TextView t2;
        TextView t3;
    }
}
