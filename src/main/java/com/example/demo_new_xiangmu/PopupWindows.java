/*
 * A PopupWindow subclass that adds nothing of its own.
 */
package com.example.demo_new_xiangmu;

import android.widget.PopupWindow;

public class PopupWindows extends PopupWindow {

}
