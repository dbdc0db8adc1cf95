/*
 * Turns a list of ZiJinJiLu_Beans records into rows for an Android list view, one zijinjilu_item
 * row per record, each showing five text fields. The constructor takes a Context and builds a
 * LayoutInflater from it. setList stores a copy of the given list and asks the attached view to
 * redraw. getCount, getItem and getView then read that copy. getView inflates a new row and its
 * holder only when no recycled view is passed in; otherwise it reuses the holder stored in the
 * recycled view's tag.
 */
package com.example.demo_new_xiangmu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Beans.ZiJinJiLu_Beans;
import com.example.demo_new_xiangmu.R;

import java.util.ArrayList;

public class ZiJinJiLu_listView_Adapter extends BaseAdapter {

    /** The Context this adapter was built with; each instance keeps its own. */
    private Context context =null;
    private ArrayList<ZiJinJiLu_Beans> arrayList;
    private LayoutInflater inflater;
    /**
     * The context field and the inflater are set only when the argument is non-null. With a null
     * context both stay null, so getView needs a non-null context here before it can inflate any
     * row.
     */
    public ZiJinJiLu_listView_Adapter(Context context) {
        if(context!=null){
            if(this.context==null){
                this.context=context;
            }
            if(this.context!=null){
                inflater= LayoutInflater.from(this.context);
            }
        }
    }
    public void setList(ArrayList<ZiJinJiLu_Beans> aList){
        if(aList!=null){
            // ArrayList.clone makes a new list that holds the same bean objects. Later adds or
            // removes on the caller's list therefore do not change the rows until setList is
            // called again. A null argument is ignored and the previous rows stay.
            arrayList=(ArrayList<ZiJinJiLu_Beans>)aList.clone();
            this.notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        // Until setList has supplied a list, this reports zero rows. The view then asks for no
        // items, so the null list is never read.
        return arrayList==null?0:arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position from 0 to getCount()-1, read from the list stored by setList.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not anything taken from the record. After setList replaces
        // the data, the same id can refer to a different record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHondler hondler;
        if(convertView==null){
            hondler=new ViewHondler();
            convertView=inflater.inflate(R.layout.zijinjilu_item,null);
            hondler.t1=(TextView)convertView.findViewById(R.id.zijinjilu_baozhengjin);
            hondler.t2=(TextView)convertView.findViewById(R.id.zijinjilu_liudong);
            hondler.t3=(TextView)convertView.findViewById(R.id.zijinjilu_jine);
            hondler.t4=(TextView)convertView.findViewById(R.id.zijinjilu_yue);
            hondler.t5=(TextView)convertView.findViewById(R.id.zijinjilu_riqi);

            // Saving the holder in the tag lets later calls with this recycled view skip the five
            // findViewById lookups.
            convertView.setTag(hondler);

        }else{
            hondler=(ViewHondler) convertView.getTag();
        }
        // t1 to t5 receive the record's type, flow, money, status and datetime, in that order. A
        // recycled row is overwritten on every call.
        hondler.t1.setText(arrayList.get(position).getType());
        hondler.t2.setText(arrayList.get(position).getFlow());
        hondler.t3.setText(arrayList.get(position).getMoney());
        hondler.t4.setText(arrayList.get(position).getStatus());
        hondler.t5.setText(arrayList.get(position).getDatetime());


        return convertView;
    }

    /**
     * Each holder keeps the five TextViews found once for its row. As a non-static inner class, it
     * also holds a reference to its adapter.
     */
    class ViewHondler{
        TextView t1,
                t2,
                t3,
                t4,
                t5;

    }
 }
