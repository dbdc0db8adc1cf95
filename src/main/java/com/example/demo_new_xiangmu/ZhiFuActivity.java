package com.example.demo_new_xiangmu;

// SCAFFOLD: temporary compile placeholder, to be replaced by the real screen.
public class ZhiFuActivity extends com.example.demo_new_xiangmu.ShouShi.BaseActivity {
}
