/*
 * Shows a mock trading account: each time the fragment resumes or is pulled to refresh, it sends
 * three background HTTP GETs for the watchlist (t=2), the holdings (t=1) and the account summary,
 * each keyed by a uid read from SharedPreferences. Worker threads parse the JSON. They pass row
 * lists as the message object, or leave the summary in shared String fields, and post a code (1,
 * 2, 3, 5, 6 or -1) to a main-thread Handler. That Handler refills the adapter-backed lists and
 * sets texts and colors. onResume relies on the adapters and Handler that onViewCreated builds,
 * and list clicks open detail screens by stock code.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Activity.YiDongJiaoYiActivity;
import com.example.demo_new_xiangmu.Adapter.MoNiAdapter;
import com.example.demo_new_xiangmu.Adapter.PeiZiAdapter1;
import com.example.demo_new_xiangmu.Beans.MoNi_List_ChiCang;
import com.example.demo_new_xiangmu.Beans.MoNi_List_ZiXuan;
import com.example.demo_new_xiangmu.Beans.PeiZiLieBiao_QianXian;
import com.example.demo_new_xiangmu.GeGuXiangQingActivity;
import com.example.demo_new_xiangmu.HomeGuPiao_XiangQingActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.RankingListActivity;
import com.example.demo_new_xiangmu.SearchActivity;
import com.example.demo_new_xiangmu.ZheXianActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 模拟交易
@SuppressLint({"HandlerLeak", "ResourceAsColor"})
public class MoNiJiaoYiFragment extends Fragment {

    private Handler handler;
    MoNiAdapter watchlistAdapter; //自选
    PeiZiAdapter1 holdingAdapter; //持仓
    // Scratch objects that the worker loops overwrite once per parsed row; each row is also added
    // to a local list, so only that list matters afterwards.
    MoNi_List_ChiCang holdingItem;
    MoNi_List_ZiXuan watchlistItem;
    PeiZiLieBiao_QianXian biao_QianXian;
 
 
    // Holds the user id read in onViewCreated and appended to every request URL as the uid
    // parameter.
    private String id;
    private String gupiaocode1;
    private String gupiaocode2;
   //持仓
    private String positions ;
    private String balance ;
    private String profitLoss;
    private String cashDiff;
    private String totalAssets;
    private String ranking;
    private String earningsRate;
    private Handler handler2;
    private LinearLayout l1;
    private LinearLayout unusedLayout3;
    private FrameLayout unusedFrame;
    private RelativeLayout searchLayout;
    private TextView withdrawAmountView;
    private RelativeLayout backgroundLayout;
    private TextView earningsRateText;
    private TextView profitLabelText;
    private TextView positionsText;
    private TextView positionsTextAlt;
    private TextView withdrawAmountText;
    private TextView availableBalanceText;
    private TextView holdingProfitText;
    private TextView totalAssetsText;
    private TextView withdrawStatusText;
    private TextView rankingText;
    private LinearLayout l2;
    private LinearLayout zhexianLayout;
    private LinearLayout chartColorLayout;
    private TextView placeholderText;   //看图区域的字眼
    private TextView searchText;   //搜索
    PullToRefreshScrollView pullToRefreshScrollView;
    private LinearLayout rankingLayout;

    List<MoNi_List_ChiCang> holdingItems=new ArrayList<>();
    List<MoNi_List_ZiXuan> watchlistItems=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.monijiaoyi, container, false);
    }

    private LinearLayout layout;


    private LinearLayout header;


    private LinearLayout globleLayout;


    // These two lists are the ones handed to the adapters in onViewCreated, so the handler refills
    // them in place rather than replacing them.
    private ArrayList<MoNi_List_ChiCang> holdingList=new ArrayList<>();
    private ArrayList<MoNi_List_ZiXuan> watchlistData=new ArrayList<>();
    @Override
    public void onResume() {
        super.onResume();
        // Empties both lists and notifies the adapters first, so the old rows disappear until
        // fresh data arrives.
        holdingList.clear();
         watchlistData.clear();
        holdingAdapter.notifyDataSetChanged();
        watchlistAdapter.notifyDataSetChanged();
        //首次进入的时候，默认展示自选的数据。
        downLoad();
        //展示持仓数据
        load();
        //模拟账户展示
        loading();
    }

    //模拟交易用户信息
    private void loading() {
        if (NetInfo.checkNet(getActivity())) {
            ThreadPoolUtils.execute(new Runnable() {

                @Override
                public void run() {
                    // A non-200 status and every caught exception only print or do nothing, so a
                    // failed summary request leaves the previous texts on screen without any
                    // message.
                    String path = "http://demo.stockapp.example/api/mockAccount?uid="+id;

                    HttpGet httpGet = new HttpGet(path);
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpResponse httpResponse;
                    try {
                        httpResponse = httpClient.execute(httpGet);
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject jsonObject1=jsonObject.getJSONObject("data");
                            positions=jsonObject1.getString("positions");
                            balance=jsonObject1.getString("balance");
                            profitLoss=jsonObject1.getString("profitLoss");
                            // The JSON key "chae" feeds cashDiff, which decides the profit or loss
                            // styling in handler case 3; getString throws JSONException if any of
                            // these keys is missing, so no field after it is updated and message 3
                            // is not sent.
                            cashDiff=jsonObject1.getString("chae");
                            totalAssets=jsonObject1.getString("totalAssets");
                            ranking=jsonObject1.getString("ranking");
                            earningsRate=jsonObject1.getString("earningsRate");
                            // Nothing is attached to the message; the handler reads the fields
                            // written above.
                            handler.sendEmptyMessage(3);
                        }
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        else
            Toast.makeText(getActivity(), "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();

    }

    private void load() {   //持仓
        if (NetInfo.checkNet(getActivity())) {
            ThreadPoolUtils.execute(new Runnable() {

                @Override
                public void run() {
                    String path = "http://demo.stockapp.example/api/getStock?t=1&uid="+id;

                    HttpGet httpGet = new HttpGet(path);
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpResponse httpResponse;
                    try {
                        httpResponse = httpClient.execute(httpGet);
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            //判断是否有数据。
                            if(jsonArray.length()==0){
                                handler.sendEmptyMessage(5);
                            }else {
                                //开始解析数据。
                                ArrayList<MoNi_List_ChiCang> found = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is turned back into text and parsed again as an
                                    // object; a row missing any of the five keys throws
                                    // JSONException and discards the whole batch.
                                    JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                                    holdingItem = new MoNi_List_ChiCang();
                                    holdingItem.setStockname(jsonObject1.getString("stockname"));
                                    holdingItem.setStockcode(jsonObject1.getString("stockcode"));
                                    holdingItem.setLast_price(jsonObject1.getString("last_price"));
                                    holdingItem.setCostprice(jsonObject1.getString("costprice"));
                                    holdingItem.setProfitossprice(jsonObject1.getString("profitossprice"));
                                    found.add(holdingItem);
                                }
                                // The message's what is 1 and its obj is the list, which handler
                                // case 1 copies into holdingList.
                                handler.obtainMessage(1, found).sendToTarget();
                            }
                        }
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 加载自选的数据
     */
    private void downLoad() {
        if (NetInfo.checkNet(getActivity())) {

            //创建等待对话框
            MyProgressDialog1.createLoadingDialog(getActivity(),"拼命加载中，请稍后..");
            ThreadPoolUtils.execute(new Runnable() {

                @Override
                public void run() {
                    String path = "http://demo.stockapp.example/api/getStock?t=2&uid="+id;

                    HttpGet httpGet = new HttpGet(path);
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpResponse httpResponse;
                    try {
                        httpResponse = httpClient.execute(httpGet);
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            //判断是否有数据
                            if (jsonArray.length()==0){
                                // Code 6 shows the empty-watchlist toast and closes the dialog
                                // opened above.
                                handler.sendEmptyMessage(6);
                            }else {
                                //如果有数据
                                ArrayList<MoNi_List_ZiXuan> found = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                                    watchlistItem =new MoNi_List_ZiXuan();
                                    watchlistItem.setStockname(jsonObject1.getString("stockname"));
                                    watchlistItem.setStockcode(jsonObject1.getString("stockcode"));
                                    watchlistItem.setLast_price(jsonObject1.getString("last_price"));
                                    watchlistItem.setHighLow(jsonObject1.getString("highLow"));
                                    found.add(watchlistItem);
                                }
                                handler.obtainMessage(2, found).sendToTarget();
                            }
                        } else {
                            // Unlike load(), a non-200 status here posts -1 so the failure toast
                            // shows and the loading dialog is closed.
                            handler.sendEmptyMessage(-1);
                        }


                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    }
                }
            });
        }else {
            Toast.makeText(getActivity(), "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
        }
    }

    MyListView holdingListView;
    MyListView watchlistView;
    @Override
    @SuppressLint("CutPasteId")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        holdingListView = (MyListView) view.findViewById(R.id.monilist2);
        watchlistView=(MyListView)view.findViewById(R.id.monilist3);
        searchLayout = (RelativeLayout) view.findViewById(R.id.moni_sousuo);

        positionsText = (TextView) view.findViewById(R.id.chigushizhi_moni_o);  //持股市值
        availableBalanceText=(TextView)view.findViewById(R.id.keyongyue_moni_o);  //可用余额
        positionsTextAlt = (TextView) view.findViewById(R.id.chigushizhi_moni_o);//持股市值
        withdrawAmountView=(TextView)view.findViewById(R.id.zaizhuanqianshu_moni); //可转钱数
        holdingProfitText=(TextView)view.findViewById(R.id.chicangyingkui_moni_o);  //持仓盈亏
        totalAssetsText=(TextView)view.findViewById(R.id.chanlianggaogaode_moni); //总资产
        rankingText=(TextView)view.findViewById(R.id.paiminggaogaode_moni);//排名
        backgroundLayout=(RelativeLayout)view.findViewById(R.id.moni_zhenbuju_moni);
        chartColorLayout=(LinearLayout)view.findViewById(R.id.zhexian_jiemian);
        placeholderText=(TextView)view.findViewById(R.id.kokoko); //看图的区域
        searchText=(TextView)view.findViewById(R.id.op2); //搜索
        l2=(LinearLayout)view.findViewById(R.id.moni_three);
        zhexianLayout=(LinearLayout)view.findViewById(R.id.zhexian_jiemian);//装折线的地方
        rankingLayout=(LinearLayout)view.findViewById(R.id.chakanpaihang_main);//查看排行

        profitLabelText=(TextView)view.findViewById(R.id.zhuanzhuanqian_bian);
        withdrawAmountText=(TextView)view.findViewById(R.id.zaizhuanqianshu_moni);
        earningsRateText=(TextView)view.findViewById(R.id.zaizhuanqianshu_moni_lilv);
        withdrawStatusText=(TextView)view.findViewById(R.id.kebukeyi_zhexian);
        pullToRefreshScrollView=(PullToRefreshScrollView)view.findViewById(R.id.monijiaoyi_scroll);
        // Pull-to-refresh is enabled only from the top of the scroll view.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        SharedPreferences sp1 = getActivity().getSharedPreferences("shiming", Context.MODE_PRIVATE);
        // The current id is the default, so if "uid_1" has never been stored, id stays null on a
        // first creation and the URLs end with the text "null".
        id = sp1.getString("uid_1", id);

        // Both adapters are built over the same list objects that the handler and onResume clear
        // and refill.
        holdingAdapter=new PeiZiAdapter1(getActivity(),holdingList);
        watchlistAdapter=new MoNiAdapter(getActivity(),watchlistData);


        // Created on the main thread without an explicit Looper, so it runs on the main looper,
        // and worker threads may post to it to change views; codes: 1 holdings rows, 2 watchlist
        // rows, 3 account summary, 5 no holdings, 6 no watchlist, -1 watchlist request failed.
        handler = new Handler(){
            @SuppressLint("UseValueOf")
			@Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //子线程往主线程中发送 数据，然后更新UI
                if(msg.what==1){
                    holdingList.clear();
                    // The cast is unchecked; it holds because only load() posts code 1 with a
                    // MoNi_List_ChiCang list.
                    holdingList.addAll((ArrayList<MoNi_List_ChiCang>) msg.obj);
                    if(holdingAdapter!=null){
                        holdingAdapter.notifyDataSetChanged();
                        // The adapter is reattached to the list view on every result.
                        holdingListView.setAdapter(holdingAdapter);
                    }
                    //持仓
                }else if(msg.what==2){
                    watchlistData.clear();
                    watchlistData.addAll((ArrayList<MoNi_List_ZiXuan>) msg.obj);
                    if(watchlistAdapter!=null){
                        watchlistAdapter.notifyDataSetChanged();
                        watchlistView.setAdapter(watchlistAdapter);
                    }
                    //自选
                    MyProgressDialog1.dismissDialog();
                }else if(msg.what==5){
                    if(holdingAdapter!=null) {
                        holdingAdapter.notifyDataSetChanged();
                    }
                    else {
                        holdingAdapter =null;
                        holdingListView.setAdapter(holdingAdapter);
                    }
                    // getActivity() is null once the fragment is detached, so toasts are only
                    // shown while it is attached.
                    if(getActivity()!=null) {
                        Toast.makeText(getActivity(), "没有持仓数据~", Toast.LENGTH_SHORT).show();
                    }
                }else if(msg.what==6){
                    if(watchlistAdapter!=null) {
                        watchlistAdapter.notifyDataSetChanged();
                    }
                    else{
                        watchlistAdapter=null;
                        watchlistView.setAdapter(watchlistAdapter);
                    }
                    if(getActivity()!=null) {
                        Toast.makeText(getActivity(), "没有自选数据~", Toast.LENGTH_SHORT).show();
                    }
                    MyProgressDialog1.dismissDialog();
                }else if(msg.what==-1){
                    if(getActivity()!=null) {
                        Toast.makeText(getActivity(), "网络请求失败~请稍后再试~", Toast.LENGTH_SHORT).show();
                    }
                    MyProgressDialog1.dismissDialog();
                }

                else if(msg.what==3){//刷新UI
                    positionsText.setText(positions);
                    availableBalanceText.setText(balance);
                    holdingProfitText.setText(profitLoss);
                    totalAssetsText.setText(totalAssets);
                    rankingText.setText(ranking);
                    // The value is parsed as a float, and a non-numeric string throws
                    // NumberFormatException on the main thread. Example: "1500.5" is above 0, so
                    // it shows "可折现", puts "1500.5" in the amount view and uses red. "-200" or "0"
                    // takes the else branch, where abs gives 200.0 or 0.0, shown as "200.0" or
                    // "0.0", with "就可折现" and green.
                    if(cashDiff!=null) {
                        float com = new Float(cashDiff);
                        System.out.println(com);
                        if (com > 0) {
                            withdrawStatusText.setText("可折现");
                             withdrawAmountText.setText(cashDiff);
                            profitLabelText.setText("盈利");
                            earningsRateText.setText(earningsRate);
                            if(getActivity()!=null) {
                                // getResources() needs an attached fragment, hence the
                                // getActivity() check before coloring the three areas.
                                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.red));
                                chartColorLayout.setBackgroundColor(getResources().getColor(R.color.red));
                                searchLayout.setBackgroundColor(getResources().getColor(R.color.red));
                            }
                        } else {
                            // withdrawAmountView and withdrawAmountText were looked up from the
                            // same view id, so this hides the amount that the positive branch
                            // fills in.
                            withdrawAmountView.setVisibility(View.GONE);
                            float me = Math.abs(com);
                            earningsRateText.setText(me + "");
                            withdrawStatusText.setText("就可折现");
                            if(getActivity()!=null) {
                                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.lvse));
                                chartColorLayout.setBackgroundColor(getResources().getColor(R.color.lvse));
                                searchLayout.setBackgroundColor(getResources().getColor(R.color.lvse));
                            }
                        }
                        new Float(totalAssets).floatValue();
                    }
                }
            }
        };
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Does the same work as onResume, but starts holdings before the watchlist.
                holdingList.clear();
                watchlistData.clear();
                holdingAdapter.notifyDataSetChanged();
                watchlistAdapter.notifyDataSetChanged();
                load();
                downLoad();
                loading();
                // onRefreshComplete runs right after the requests are queued, so the refresh
                // indicator stops before any data arrives.
                pullToRefreshScrollView.onRefreshComplete();
            }
        });
         //跳转到折线图
        zhexianLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZheXianActivity.class);
                startActivity(intent);
            }
        });
        //跳转到排行
        rankingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), RankingListActivity.class);
                startActivity(intent);
            }
        });
        holdingListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GeGuXiangQingActivity.class);
                // Indexes holdingList by the clicked position, which matches because the list
                // view's adapter is built over that list.
                intent.putExtra("gupiao_code1_chicnag", holdingList.get(position).getStockcode());
                startActivity(intent);
            }
        });
        watchlistView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The six listed codes open HomeGuPiao_XiangQingActivity with a "code" extra; any
                // other code opens GeGuXiangQingActivity with the same extra key that the holdings
                // list uses.
                if(watchlistData.get(position).getStockcode().equals("999999")||watchlistData.get(position).getStockcode().equals("399001")||watchlistData.get(position).getStockcode().equals("399006")
                        ||watchlistData.get(position).getStockcode().equals("HSI0")||watchlistData.get(position).getStockcode().equals("IF06")||watchlistData.get(position).getStockcode().equals("399005")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), HomeGuPiao_XiangQingActivity.class);
                    intent.putExtra("code", watchlistData.get(position).getStockcode());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), GeGuXiangQingActivity.class);
                    intent.putExtra("gupiao_code1_chicnag", watchlistData.get(position).getStockcode());
                    startActivity(intent);
                }
            }
        });
        //实盘交易：移动交易平台
        view.findViewById(R.id.op1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), YiDongJiaoYiActivity.class));
            }
        });
        //模拟搜索展示
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }
}
