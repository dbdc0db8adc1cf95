/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), a library served by no registry; written
 * from the app's only caller (MoreActivity): collects what to share, and show(Context) hands the title,
 * text and url to Android's share sheet (ACTION_SEND, text/plain).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title;
	private String text;
	private String url;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	// The share sheet carries only a subject and a text; these settings of the library have no
	// place in it.
	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	/**
	 * This opens Android's chooser, unlike OnekeyShare, which shows its own grid of platforms.
	 */
	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
		context.startActivity(Intent.createChooser(send, title));
	}
}
