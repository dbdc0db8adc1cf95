/*
 * Stand-in for xUtils' ViewUtils (com.lidroid.xutils), a library served by no registry; written from the
 * app's only caller (FengXianKongZhiActivity): inject(Activity) sets every @ViewInject field of the
 * activity to the view with that id, by reflection.
 */
package com.lidroid.xutils;

import java.lang.reflect.Field;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

public class ViewUtils {

	public static void inject(Activity activity) {
		// This fills fields only; xUtils also binds event methods such as @OnClick.
		for (Field field : activity.getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null) {
				continue;
			}
			field.setAccessible(true);
			try {
				field.set(activity, activity.findViewById(inject.value()));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
