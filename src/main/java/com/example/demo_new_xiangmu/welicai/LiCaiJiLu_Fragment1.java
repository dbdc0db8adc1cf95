package com.example.demo_new_xiangmu.welicai;

// SCAFFOLD: temporary compile placeholder, to be replaced by the real screen.
public class LiCaiJiLu_Fragment1 extends android.support.v4.app.Fragment {
}
