package com.example.demo_new_xiangmu.Activity;

// SCAFFOLD: temporary compile placeholder, to be replaced by the real screen.
public class WePeiZiActivity extends com.example.demo_new_xiangmu.ShouShi.BaseActivity {
}
