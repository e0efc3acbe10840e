/*
 * Turns a reminder alarm into a notification that opens the game. The message is picked from the
 * open-quest count in the intent, and the notification is posted under one fixed id.
 */
package com.ralrozo.wordsearch;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Receives the reminder alarms that WordSearchView.scheduleReminders arms and posts a notification
 * that opens the game.
 */
public class IGT_BroadCastReceiver extends BroadcastReceiver {
	static final String CHANNEL_ID = "reminders";
	static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The count of quests still open, from PackSelectView.getUnfinishedQuests().
		int quests = intent.getIntExtra("COMPELETED_QUEST", 0);
		// A missing extra reads as 0, so 5 gives "5 quests are waiting…" while 0 falls back to the
		// generic line.
		String text = quests > 0 ? quests + " quests are waiting for you. Come back and play!"
				: "New words are waiting for you. Come back and play!";

		Intent open = new Intent(context, WordSearchActivity.class);
		// A receiver's context has no task, so NEW_TASK is needed to start the activity from it.
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.logofinal)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(text)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		// Because the id is fixed, each reminder replaces the previous one instead of piling up.
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
