package com.talveto.component.notice;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the alarm tasks of LocalPush and shows each one's notification when its alarm fires.
 * Tasks get the ids 0, 1, 2... in the order they were added.
 */
public class AlarmService extends BroadcastReceiver
{
    private int nextTaskId = 0;
    
    private List<Integer> taskIds = new ArrayList<Integer>();
    
    /**
     * "time" is epoch seconds as a decimal string; a missing or non-numeric value throws
     * NumberFormatException before anything is set.
     */
    public synchronized void addTask(String title, String info, String time)
    {
        long triggerAt = Long.parseLong(time) * 1000;
        
        Intent intent = new Intent(LocalPush.getAPP_CONTEXT(), AlarmService.class);
        intent.putExtra("title", title);
        intent.putExtra("info", info);
        
        int taskId = nextTaskId++;
        getAlarmManager().set(AlarmManager.RTC_WAKEUP, triggerAt, getPendingIntent(taskId, intent));
        taskIds.add(taskId);
    }
    
    public synchronized void cancel(int taskId)
    {
        getAlarmManager().cancel(getPendingIntent(taskId,
                new Intent(LocalPush.getAPP_CONTEXT(), AlarmService.class)));
        taskIds.remove(Integer.valueOf(taskId));
    }
    
    public synchronized void cancelAll()
    {
        for (Integer taskId : new ArrayList<Integer>(taskIds))
        {
            cancel(taskId);
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String title = intent.getStringExtra("title");
        String info = intent.getStringExtra("info");
        
        Notification notification = new Notification(LocalPush.getICO_ID(), info,
                System.currentTimeMillis());
        notification.defaults = Notification.DEFAULT_ALL;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        
        PendingIntent pendIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, LocalPush.getAPP_CONTEXT().getClass()), 0);
        notification.setLatestEventInfo(context, title, info, pendIntent);
        
        int pushId = LocalPush.getPUSH_ID();
        LocalPush.setPUSH_ID(pushId + 1);
        LocalPush.getNotification_Manager().notify(pushId, notification);
    }
    
    private AlarmManager getAlarmManager()
    {
        return (AlarmManager)LocalPush.getAPP_CONTEXT().getSystemService(Context.ALARM_SERVICE);
    }
    
    /**
     * The task id is the request code, so a task's alarm can be found again by its id alone.
     */
    private PendingIntent getPendingIntent(int taskId, Intent intent)
    {
        return PendingIntent.getBroadcast(LocalPush.getAPP_CONTEXT(), taskId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
