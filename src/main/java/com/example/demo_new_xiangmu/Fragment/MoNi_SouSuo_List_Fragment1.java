/*
 * An empty support Fragment with no view or behaviour of its own.
 */
package com.example.demo_new_xiangmu.Fragment;

import android.support.v4.app.Fragment;

public class MoNi_SouSuo_List_Fragment1 extends Fragment {
}
