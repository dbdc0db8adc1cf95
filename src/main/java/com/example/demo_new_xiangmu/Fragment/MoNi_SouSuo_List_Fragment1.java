package com.example.demo_new_xiangmu.Fragment;

// SCAFFOLD: temporary compile placeholder, to be replaced by the real screen.
public class MoNi_SouSuo_List_Fragment1 extends android.support.v4.app.Fragment {
}
