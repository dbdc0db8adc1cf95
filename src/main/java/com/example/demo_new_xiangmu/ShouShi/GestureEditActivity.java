package com.example.demo_new_xiangmu.ShouShi;

// SCAFFOLD: temporary compile placeholder, to be replaced by the real screen.
public class GestureEditActivity extends com.example.demo_new_xiangmu.ShouShi.BaseActivity {
}
