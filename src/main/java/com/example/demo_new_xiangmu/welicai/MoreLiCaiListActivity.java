/*
 * Shows one of three list fragments in a single container, switched by a radio group. Fragment 1
 * is placed when the activity is created. Each checked change commits a transaction that replaces
 * the container with a new instance of the chosen fragment. It then colors the selected button's
 * text and its indicator view with zhuti and the other two with grey or gray. The back image
 * finishes the activity through onClick.
 */
package com.example.demo_new_xiangmu.welicai;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;

public class MoreLiCaiListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView fanhui_image;
    private RadioButton btn1;
    private RadioButton btn2;
    private RadioButton btn3;
    private RadioGroup group;
    private FragmentManager fragmentManager;
    private TextView t1;
    private TextView t2;
    private TextView t3;
    LiCaiFragmeng1 liCaiFragmeng1;
    LiCaiFragmeng2 liCaiFragmeng2;
    LiCaiFragmeng3 liCaiFragmeng3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_more_li_cai_list);
        init();
        //设置监听器
        fanhui_image.setOnClickListener(this);
        // The buttons also route to onClick, which only acts on the back image, so switching tabs
        // is handled by the group listener below.
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        //初始化FragmentManager
        fragmentManager = getSupportFragmentManager();
        // The first fragment is committed directly because no checked-change event fires for the
        // initial state.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        liCaiFragmeng1 = new LiCaiFragmeng1();
        ft.replace(R.id.licai_list_content, liCaiFragmeng1);
        ft.commit();
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i== R.id.licailiebiao_btn1){
                    FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                    // A fresh fragment instance replaces the current one on every switch, so a
                    // tab's fragment is rebuilt each time it is selected.
                    liCaiFragmeng1 = new LiCaiFragmeng1();
                    ft1.replace(R.id.licai_list_content,liCaiFragmeng1);
                    ft1.commit();

                    btn1.setTextColor(getResources().getColor(R.color.zhuti));
                    btn2.setTextColor(getResources().getColor(R.color.grey));
                    btn3.setTextColor(getResources().getColor(R.color.grey));
                    t1.setBackgroundColor(getResources().getColor(R.color.zhuti));
                    t2.setBackgroundColor(getResources().getColor(R.color.grey));
                    t3.setBackgroundColor(getResources().getColor(R.color.grey));

                }else if(i==R.id.licailiebiao_btn2){
                    // Same pattern for tab 2: replace the content, then highlight btn2 and t2.
                    FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                    liCaiFragmeng2 = new LiCaiFragmeng2();
                    ft2.replace(R.id.licai_list_content,liCaiFragmeng2);
                    ft2.commit();
                    btn1.setTextColor(getResources().getColor(R.color.gray));
                    btn2.setTextColor(getResources().getColor(R.color.zhuti));
                    btn3.setTextColor(getResources().getColor(R.color.grey));
                    t1.setBackgroundColor(getResources().getColor(R.color.gray));
                    t2.setBackgroundColor(getResources().getColor(R.color.zhuti));
                    t3.setBackgroundColor(getResources().getColor(R.color.grey));

                }else if(i==R.id.licailiebiao_btn3){
                    // Same pattern for tab 3, highlighting btn3 and t3.
                    FragmentTransaction ft3 = getSupportFragmentManager().beginTransaction();
                    liCaiFragmeng3 = new LiCaiFragmeng3();
                    ft3.replace(R.id.licai_list_content,liCaiFragmeng3);
                    ft3.commit();

                    btn3.setTextColor(getResources().getColor(R.color.zhuti));
                    btn2.setTextColor(getResources().getColor(R.color.grey));
                    btn1.setTextColor(getResources().getColor(R.color.grey));
                    t3.setBackgroundColor(getResources().getColor(R.color.zhuti));
                    t2.setBackgroundColor(getResources().getColor(R.color.grey));
                    t1.setBackgroundColor(getResources().getColor(R.color.grey));
                }
            }
        });


    }

    /**
     * Must run after setContentView so the ids resolve, and before onCreate attaches listeners to
     * these views.
     */
    private void init() {
        fanhui_image= (ImageView) findViewById(R.id.woyaolicailist_fanhui);
        t1 = (TextView) findViewById(R.id.licai_view1);
        t2 = (TextView) findViewById(R.id.licai_view2);
        t3 = (TextView) findViewById(R.id.licai_view3);
        btn1 = (RadioButton) findViewById(R.id.licailiebiao_btn1);
        btn2 = (RadioButton) findViewById(R.id.licailiebiao_btn2);
        btn3 = (RadioButton) findViewById(R.id.licailiebiao_btn3);
        group = (RadioGroup) findViewById(R.id.gengduolicai_liebiao);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.more_li_cai_list, menu);
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled here; clicks on the radio buttons match no case and do
        // nothing in this method.
        switch (view.getId()) {
            case R.id.woyaolicailist_fanhui:
                finish();
                break;
        }
    }
}
