package com.example.demo_new_xiangmu.monijiaoyi;

// SCAFFOLD: temporary compile placeholder, to be replaced by the real screen.
public class MoNiJiLu_Fragment2 extends android.support.v4.app.Fragment {
}
