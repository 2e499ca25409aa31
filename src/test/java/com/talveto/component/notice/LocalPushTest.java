/*
 * Drives LocalPush through its static methods and through the native addNotifications call under
 * Robolectric, then reads the shadow alarm and notification managers to check which alarms are
 * set, when they trigger and which notifications appear. Each test starts a fresh activity through
 * NativeSide.start, whose onCreate initialises LocalPush. Alarms are matched to tasks by their
 * PendingIntent request code, which AlarmService sets to the task id.
 */
package com.talveto.component.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.valnolia.plugin.mi.MainActivity;
import com.valnolia.plugin.mi.NativeSide;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {

	private MainActivity activity;
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager notifications;

	@Before
	public void start() {
		activity = NativeSide.start();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/**
	 * Builds the string map that addPushTask and addAlarmTask take, with time kept as a decimal
	 * string.
	 */
	private static Map<String, String> task(String title, String info, String time) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("title", title);
		map.put("info", info);
		map.put("time", time);
		return map;
	}

	/**
	 * Wraps a JSON array literal as the notifications field of a native addNotifications call, so
	 * the text passed in must be valid JSON.
	 */
	private void addNotifications(String notifications) throws Exception {
		NativeSide.invoke("addNotifications", new JSONObject("{\"notifications\":" + notifications + "}"));
	}

	private static int taskId(ScheduledAlarm alarm) {
		return shadowOf(alarm.operation).getRequestCode();
	}

	@Test
	public void pushTaskShowsItsNotificationAfterItsDelay() throws Exception {
		LocalPush.addPushTask(task("Energy", "Your energy is full", "300"));
		// Nothing may be shown at once, so the push has to wait rather than fire during the call.
		assertEquals(0, notifications.size());
		// Polls every 20 ms, at most 100 times (about 2 s), until a notification appears; get(0)
		// below fails if none came.
		for (int i = 0; i < 100 && notifications.size() == 0; i++) {
			Thread.sleep(20);
		}
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("Energy", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Your energy is full", shown.tickerText.toString());
	}

	@Test
	public void addNotificationsSetsAnAlarmForEachAndFiringOneShowsIt() throws Exception {
		// Epoch seconds read on both sides of the call bound the trigger times, because the code
		// reads the clock itself; with before 1000, after 1001 and interval 60, triggerAtTime must
		// lie in 1,060,000..1,061,000 ms.
		long before = System.currentTimeMillis() / 1000;
		addNotifications("[{\"title\":\"Chest\",\"content\":\"Open it\",\"interval\":60},"
				+ "{\"title\":\"Boss\",\"content\":\"Boss is back\",\"interval\":3600}]");
		long after = System.currentTimeMillis() / 1000;

		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		// Scheduled order is not relied on: task ids count up from 0, so the lower id belongs to
		// the element added first.
		ScheduledAlarm chest = taskId(scheduled.get(0)) < taskId(scheduled.get(1)) ? scheduled.get(0) : scheduled.get(1);
		ScheduledAlarm boss = chest == scheduled.get(0) ? scheduled.get(1) : scheduled.get(0);
		assertTrue(chest.triggerAtTime >= (before + 60) * 1000 && chest.triggerAtTime <= (after + 60) * 1000);
		assertTrue(boss.triggerAtTime >= (before + 3600) * 1000 && boss.triggerAtTime <= (after + 3600) * 1000);

		// fireAlarm delivers the broadcast, and idling the main looper lets AlarmService.onReceive
		// post the notification.
		alarms.fireAlarm(chest);
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("Chest", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The element's content field arrives as the notification text.
		assertEquals("Open it", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void elementWithoutIntervalStopsTheLoop() throws Exception {
		addNotifications("[{\"title\":\"A\",\"content\":\"a\",\"interval\":60},{\"title\":\"B\",\"content\":\"b\"},"
				+ "{\"title\":\"C\",\"content\":\"c\",\"interval\":60}]");
		// B has no interval, so only A's alarm is set; C is never reached, which shows processing
		// stops there instead of skipping B.
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void cancelAlarmTaskCancelsThatAlarmAlone() throws Exception {
		addNotifications("[{\"title\":\"A\",\"content\":\"a\",\"interval\":60},{\"title\":\"B\",\"content\":\"b\",\"interval\":90}]");
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		int cancelled = taskId(scheduled.get(0));
		int kept = taskId(scheduled.get(1));

		// The id goes in as a decimal string under taskId; the other task's alarm has to survive.
		LocalPush.cancelAlarmTask(Collections.singletonMap("taskId", Integer.toString(cancelled)));
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(kept, taskId(alarms.getScheduledAlarms().get(0)));
	}

	@Test
	public void cancelAllClearsAlarmAndTimerTasks() throws Exception {
		LocalPush.addPushTask(task("Energy", "full", "200"));
		// The alarm task takes absolute epoch seconds, here 60 s ahead, parsed as
		// AlarmService.addTask does.
		LocalPush.addAlarmTask(task("Chest", "open", Long.toString(System.currentTimeMillis() / 1000 + 60)));
		LocalPush.cancelAll(new HashMap<String, String>());
		assertEquals(0, alarms.getScheduledAlarms().size());
		// The 500 ms wait gives the cancelled push time to fire if it were still pending; no
		// notification may appear.
		Thread.sleep(500);
		assertEquals(0, notifications.size());
	}
}
