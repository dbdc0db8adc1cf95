/*
 * Loads the investment items returned by getInvestList with t=b into a pull-to-refresh list and
 * opens ProjectDetailsActivity when a row is tapped. onViewCreated wires the list view, triggers
 * the first load and registers the refresh and click listeners. Every pull-down repeats load. load
 * opens the shared loading dialog, sends a Volley request when the device is online, and refills
 * the fragment's list in the success callback. Each callback, success or failure, closes the
 * dialog and stops the refresh spinner.
 */
package com.example.demo_new_xiangmu.welicai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.demo_new_xiangmu.Adapter.LiCaiAdapter2;
import com.example.demo_new_xiangmu.Beans.LiCaiLieBiao_B;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiCaiFragmeng2 extends Fragment {
    private PullToRefreshListView listView;
    /**
     * Filled only by the success callback, cleared just before refilling; the adapter receives
     * this same object, so it is never reassigned.
     */
    private ArrayList<LiCaiLieBiao_B> list = new ArrayList<>();
    private String cai_id;
    /**
     * Stays null until onViewCreated has called load once; the success callback checks for this
     * before attaching it.
     */
    LiCaiAdapter2 liCaiAdapter2;
    /**
     * Reused per parse iteration, but a fresh instance is created for every JSON element.
     */
    LiCaiLieBiao_B liCaiLieBiao_B;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed for layout parameters only; the fragment manager attaches the
        // view.
        View view = inflater.inflate(R.layout.licaifragment2, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullToRefreshListView) view.findViewById(R.id.licailist2);
        // Pull-down from the start is the only refresh gesture.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //数据加载方法
        load();
        // Created after the first load call; the response is posted to the main thread later, so
        // it is normally set by the time the callback runs.
        liCaiAdapter2 = new LiCaiAdapter2(getActivity(), list);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                load();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProjectDetailsActivity.class);
                // The click position counts the header row, so position 2 maps to list.get(1); the
                // id goes out under the same licai_id_a key as the first fragment.
                intent.putExtra("licai_id_a", list.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    public void load() {
        // Offline, the request is skipped and the user only sees a toast; onRefreshComplete still
        // ends a pull that started this call.
        if (NetInfo.checkNet(getActivity())) {
            MyProgressDialog1.createLoadingDialog(getActivity(), "拼命加载中，请稍后..");
            // A new request queue per call; the request runs in the background and load returns
            // immediately.
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            //用Volley的StringRequest访问接口
            //成功回调接收返回的结果，联网失败或返回的数据不对时关闭加载框并提示
            StringRequest request = new StringRequest("http://p2p-demo.example/api/api/getInvestList?t=b", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // A body without a data array throws here, before the clear, so a failed
                        // parse keeps the previous rows.
                        JSONArray array = object.getJSONArray("data");
                        // 新数据到了才换掉旧的列表
                        list.clear();
                        // Example: data holding two objects yields list entries at index 0 and 1
                        // in that order.
                        for (int i = 0; i < array.length(); i++) {
                            // Each element is re-serialised and parsed into its own object; a
                            // missing key makes getString throw and the loop stops with earlier
                            // rows kept.
                            String json_list = array.get(i).toString();
                            JSONObject obj = new JSONObject(json_list);
                            cai_id = obj.getString("id");
                            liCaiLieBiao_B = new LiCaiLieBiao_B();
                            liCaiLieBiao_B.setId(obj.getString("id"));
                            liCaiLieBiao_B.setEarnings(obj.getString("earnings"));
                            liCaiLieBiao_B.setMoney(obj.getString("money"));
                            liCaiLieBiao_B.setPeoNum(obj.getString("peoNum"));
                            liCaiLieBiao_B.setRate(obj.getString("rate"));
                            liCaiLieBiao_B.setStatus(obj.getString("status"));
                            liCaiLieBiao_B.setTitle(obj.getString("title"));

                            list.add(liCaiLieBiao_B);
                        }

                        // The check skips attaching if the adapter has not been built; setting it
                        // again on later responses makes the view reload the list.
                        if (liCaiAdapter2!=null){
                            listView.setAdapter(liCaiAdapter2);
                        }

                        // Stops the pull indicator and closes the dialog opened at the start of
                        // load.
                        listView.onRefreshComplete();
                        MyProgressDialog1.dismissDialog();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Redraws the list in case the loop stopped part-way and changed its
                        // contents.
                        liCaiAdapter2.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        MyProgressDialog1.dismissDialog();
                        // getActivity is null once the fragment is detached, so the toast is shown
                        // only while it is attached.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络请求失败~请稍后再试~", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley errors leave the displayed rows unchanged; only the loading
                    // indicators are cleared.
                    listView.onRefreshComplete();
                    MyProgressDialog1.dismissDialog();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络请求失败~请稍后再试~", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            requestQueue.add(request);
        } else {
            Toast.makeText(getActivity(), "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
            listView.onRefreshComplete();
        }
    }
}
