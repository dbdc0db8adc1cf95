/*
 * Stand-in for xUtils' BitmapUtils (com.lidroid.xutils), a library served by no registry; written from
 * the app's callers (WeBankAdapter): display(view, url) loads the image at the URL with Volley and puts
 * it into the view (an ImageView's image, any other view's background).
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

public class BitmapUtils {

	private final RequestQueue queue;

	public BitmapUtils(Context context) {
		queue = Volley.newRequestQueue(context);
	}

	public <T extends View> void display(final T container, final String uri) {
		// The view remembers the last URL asked for it; a reply for an older URL (a recycled
		// list row) is dropped, and the old row's image is cleared at once.
		if (container.getTag() != null && !container.getTag().equals(uri) && container instanceof ImageView) {
			((ImageView) container).setImageDrawable(null);
		}
		container.setTag(uri);
		queue.add(new ImageRequest(uri, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				if (!uri.equals(container.getTag())) {
					return;
				}
				if (container instanceof ImageView) {
					((ImageView) container).setImageBitmap(bitmap);
				} else {
					container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
				}
			}
		}, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
	}
}
