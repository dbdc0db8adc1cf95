package com.example.demo_new_xiangmu.Fragment;

// SCAFFOLD: temporary compile placeholder, to be replaced by the real screen.
public class PeiZi_Fragment2 extends android.support.v4.app.Fragment {
}
