/*
 * Stand-in for xUtils' @ViewInject (com.lidroid.xutils), a library served by no registry; written from
 * the app's only caller (FengXianKongZhiActivity): marks a field that ViewUtils.inject fills with the view
 * of the given id.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	/**
	 * xUtils also has parentId.
	 */
	int value();
}
