package com.example.demo_new_xiangmu;

import com.example.demo_new_xiangmu.Activity.LongWenTiActivity;

/**
 * 计划详情的常见问题：与平台的常见问题是同一页
 * */
public class JiHuaXiangQing_LongWenTiActivity extends LongWenTiActivity {
}
