/*
 * Fetches investment items from the getInvestList endpoint with t=a, shows them in a
 * pull-down-to-refresh list, and opens ProjectDetailsActivity for a tapped row. onViewCreated
 * finds the list view, starts the first load and attaches the refresh and click listeners. Each
 * pull-down calls load again. load checks connectivity, opens the shared loading dialog and sends
 * a Volley request. Its callbacks refill the fragment's list, which is also passed to the adapter,
 * and then close the dialog and the refresh indicator.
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
import com.example.demo_new_xiangmu.Adapter.LiCaiAdapter1;
import com.example.demo_new_xiangmu.Beans.LiCaiLieBiao_A;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiCaiFragmeng1 extends Fragment {
    private PullToRefreshListView listView;
    /**
     * Rows from the last parsed response, in server order; it starts empty and is cleared and
     * refilled in place, never replaced, because the adapter was given this object.
     */
    private ArrayList<LiCaiLieBiao_A> list = new ArrayList<>();
    private String cai_id;
    /**
     * Built in onViewCreated after the first load call; it is attached to the list view only
     * inside the success callback.
     */
    LiCaiAdapter1 liCaiAdapter1;
    /**
     * Holds the item being built in the parse loop; a new instance per JSON element keeps each
     * list entry distinct.
     */
    LiCaiLieBiao_A liCaiLieBiao_A;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.licaifragment1, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullToRefreshListView) view.findViewById(R.id.licailist1);
        // Only a pull from the top triggers onRefresh; there is no pull-up paging.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //数据加载方法
        load();
        // Volley delivers responses on the main thread, so the first callback cannot run before
        // this method returns and the adapter exists by then.
        liCaiAdapter1 = new LiCaiAdapter1(getActivity(), list);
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
                // Positions include the list's header row, so a tap at position 1 reads
                // list.get(0); the item id is passed under the key licai_id_a.
                intent.putExtra("licai_id_a", list.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    public void load() {
        // Without a connection no dialog opens and no request is sent; the else branch only toasts
        // and ends any pull in progress.
        if (NetInfo.checkNet(getActivity())) {
            MyProgressDialog1.createLoadingDialog(getActivity(), "拼命加载中，请稍后..");
            // Each call builds its own queue, and load returns as soon as the request is queued.
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            //用Volley的StringRequest访问接口
            //成功回调接收返回的结果，联网失败或返回的数据不对时关闭加载框并提示
            StringRequest request = new StringRequest("http://p2p-demo.example/api/api/getInvestList?t=a", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // If the body is not an object with a data array this throws before
                        // list.clear, so the rows already shown stay untouched.
                        JSONArray array = object.getJSONArray("data");
                        // 新数据到了才换掉旧的列表
                        list.clear();
                        // Example: a data array of three objects gives three entries in the same
                        // order; an empty array leaves the list empty.
                        for (int i = 0; i < array.length(); i++) {
                            // getString throws on a missing key, which ends the loop with the rows
                            // added so far kept; numeric values come back as their text.
                            String json_list = array.get(i).toString();
                            JSONObject obj = new JSONObject(json_list);
                            cai_id = obj.getString("id");
                            liCaiLieBiao_A = new LiCaiLieBiao_A();
                            liCaiLieBiao_A.setId(obj.getString("id"));
                            liCaiLieBiao_A.setEarnings(obj.getString("earnings"));
                            liCaiLieBiao_A.setMoney(obj.getString("money"));
                            liCaiLieBiao_A.setPeoNum(obj.getString("peoNum"));
                            liCaiLieBiao_A.setRate(obj.getString("rate"));
                            liCaiLieBiao_A.setStatus(obj.getString("status"));
                            liCaiLieBiao_A.setTitle(obj.getString("title"));

                            list.add(liCaiLieBiao_A);
                        }

                        // Setting the adapter on every success attaches it the first time and
                        // makes the list view re-read the refilled list afterwards.
                        listView.setAdapter(liCaiAdapter1);
                        listView.onRefreshComplete();
                        MyProgressDialog1.dismissDialog();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A failure inside the loop leaves a partly refilled list, so the adapter
                        // is told to redraw what is there.
                        liCaiAdapter1.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        MyProgressDialog1.dismissDialog();
                        // The fragment may be detached when the reply arrives; getActivity then
                        // returns null and the toast is skipped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络请求失败~请稍后再试~", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP errors leave the list as it was; only the spinner and the
                    // dialog are cleared.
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
