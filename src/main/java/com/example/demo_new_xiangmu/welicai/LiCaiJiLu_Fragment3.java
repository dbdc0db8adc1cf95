package com.example.demo_new_xiangmu.welicai;

// SCAFFOLD: temporary compile placeholder, to be replaced by the real screen.
public class LiCaiJiLu_Fragment3 extends android.support.v4.app.Fragment {
}
