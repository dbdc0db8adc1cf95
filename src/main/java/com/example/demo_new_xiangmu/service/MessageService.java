/*
 * Polls a server for notices once an hour and posts a status-bar notification for each one.
 * onCreate reads an identifier from shared preferences, and onStart creates a single Timer whose
 * task hands an HTTP GET to a thread pool. The background code parses the "data" array, copies
 * each notice into shared fields and sends message 1 to mHandler. mHandler then builds the
 * notification on the main thread, using a fixed id so that each new notification replaces the
 * last.
 */
package com.example.demo_new_xiangmu.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.example.demo_new_xiangmu.MessageActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.utils.Constant;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MessageService extends Service {

	public static final String SERVICE_ACTION = "service.action";
	Timer timer = null;
	private int i = 0;
	private int TIME = 1000;
	String biaoshi;
	String title,content,dateTime;
	String uid;

	int flags = 90;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Read only once, when the service is created, so a later change to this preference is not
		// seen until the service is created again.
		biaoshi = this.getSharedPreferences("shouji_biaoshi", MODE_PRIVATE).getString(
				"biaoshi", "");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// The null check stops repeated startService calls from scheduling again; a TimerTask that
		// is already scheduled cannot be scheduled a second time, and schedule would throw.
		if (timer == null) {
			timer = new Timer();
			// first poll after 3 s, then once an hour
			timer.schedule(task, 3000, 60 * 60 * 1000);
		}
	}

	/**
	 * Runs on the Timer's own thread, then passes the blocking network call to the pool so the
	 * timer thread is not held up.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			ThreadPoolUtils.execute(new Runnable() {

				@Override
				public void run() {
					Log.v("TAG", "????????????\u5230\u4e86\uff1f");
					String path = Constant.JZDF + "/getInform?f=" + biaoshi;
					HttpGet httpGet = new HttpGet(path);
					HttpClient httpClient = new DefaultHttpClient();
					try {
						HttpResponse response;
						response = httpClient.execute(httpGet);
						String json = EntityUtils.toString(
								response.getEntity(), "utf-8");
						JSONObject jsonObj = new JSONObject(json);
						// Throws JSONException if "data" is missing or is not an array; that case
						// is only logged by the catch below.
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						if (jsonArray.length() != 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								Object object = jsonArray.get(i);
								JSONObject notice = new JSONObject(
										object.toString());
								// These fields are shared with mHandler, and each array item
								// overwrites them just before its message is sent.
								title = notice.getString("title");
								content = notice.getString("content");
								dateTime = notice.getString("datatime");
								mHandler.sendEmptyMessage(1);
							}
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	};

	/**
	 * Created with no Looper argument while the service is being built on the main thread, so it
	 * binds to the main looper and handleMessage runs there.
	 */
	Handler mHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						getApplicationContext());
				builder.setSmallIcon(R.drawable.apptubiao);
				builder.setContentTitle(title);
				builder.setContentText(dateTime);
				builder.setDefaults(Notification.DEFAULT_VIBRATE);
				builder.setAutoCancel(true);

				Intent intentOne = new Intent(getApplicationContext(),
						MessageActivity.class);
				intentOne.setFlags(flags);
				// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent.
				PendingIntent pIntent = PendingIntent.getActivity(
						getApplicationContext(), 0, intentOne,
						PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(pIntent);

				RemoteViews mRemoteViews = new RemoteViews(
						getApplicationContext().getPackageName(),
						R.layout.notification);
				NotificationManager mNM = (NotificationManager) getApplicationContext()
						.getSystemService(NOTIFICATION_SERVICE);
				// Id 9 is fixed, so each call replaces the notification already shown instead of
				// adding another.
				mNM.notify(9, builder.getNotification());
			}
			super.handleMessage(msg);
		}
	};
}
