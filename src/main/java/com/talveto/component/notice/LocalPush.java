/*
 * Schedules local notifications for the app. init stores the activity, the notification icon and
 * the NotificationManager, clears any pending tasks, and registers an "addNotifications" handler.
 * That handler turns each JSON entry into a title/info/time map with JsonToMap and passes it to
 * AlarmService. addPushTask instead uses an in-process Timer and posts the notification itself,
 * with ids drawn from a counter that rises with each notification. The timer tasks read the fields
 * that init sets, so init must run first.
 */
package com.talveto.component.notice;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalPush
{
    private static NotificationManager Notification_Manager;
    
    /**
     * Icon resource id used for each timer notification; set by init.
     */
    private static int ICO_ID;
    
    private static Activity APP_CONTEXT;
    
    /**
     * Created on demand by addPushTask and set to null by cancelPushTask, because a cancelled
     * java.util.Timer accepts no new tasks; the next addPushTask then builds a fresh one.
     */
    private static Timer TIMER;
    
    private static AlarmService Alarm_Service = new AlarmService();
    
    /**
     * Id for the next timer notification. It is incremented after each post, so each notification
     * gets its own id and does not replace an earlier one.
     */
    private static int PUSH_ID = 0;
    
    public static int getPUSH_ID()
    {
        return PUSH_ID;
    }
    
    public static void setPUSH_ID(int pUSH_ID)
    {
        PUSH_ID = pUSH_ID;
    }
    
    public static Activity getAPP_CONTEXT()
    {
        return APP_CONTEXT;
    }
    
    public static int getICO_ID()
    {
        return ICO_ID;
    }
    
    public static NotificationManager getNotification_Manager()
    {
        return Notification_Manager;
    }
    
    /**
     * "time" is a delay in milliseconds: "5000" posts the notification about five seconds later. A
     * missing or non-numeric value throws NumberFormatException. Synchronizing on the class keeps
     * two callers from each creating a Timer.
     */
    public static synchronized void addPushTask(Map<String, String> paramMap) 
    {
        final String title = paramMap.get("title");
        final String info = paramMap.get("info");        
        final String time = paramMap.get("time");     
        
        int t = Integer.parseInt(time);

        if (TIMER == null)
            TIMER = new Timer();
       
        TIMER.schedule(new TimerTask()
        {            
            @Override
            public void run()
            {
                Notification notification = new Notification(ICO_ID, info, System
                        .currentTimeMillis());               
                notification.defaults = Notification.DEFAULT_ALL;
                
                notification.flags = Notification.FLAG_AUTO_CANCEL;                
                
                // Tapping the notification opens the class of the activity given to init.
                PendingIntent pendIntent = PendingIntent.getActivity(APP_CONTEXT, 0,
                        new Intent(APP_CONTEXT, APP_CONTEXT.getClass()), 0);               
                notification.setLatestEventInfo(APP_CONTEXT, title, info, pendIntent);
                
                // The current id is posted first and then the counter is incremented.
                Notification_Manager.notify(PUSH_ID++, notification);
            }
        }, t);
    }
    
    /**
     * Passes title, info and time to AlarmService unchanged. Missing keys reach it as null.
     */
    public static void addAlarmTask(Map<String, String> paramMap) 
    {
        final String title = paramMap.get("title");
        final String info = paramMap.get("info");
        final String time = paramMap.get("time");
        
        Alarm_Service.addTask(title, info, time);
    }
    
    /**
     * "taskId" must be a decimal integer string, or parseInt throws.
     */
    public static synchronized void cancelAlarmTask(Map<String, String> paramMap) 
    {
        String id = paramMap.get("taskId");
        int taskId = Integer.parseInt(id);
        
        Alarm_Service.cancel(taskId);
    }
    /**
     * This overload, with no parameters, cancels every alarm task and always returns 0.
     */
    public static int cancelAlarmTask()
    {
        Alarm_Service.cancelAll();
        return 0;
    }
    /**
     * Timer.cancel drops every task that has not yet run. The method returns 0 whether or not a
     * timer existed.
     */
    public static int cancelPushTask()
    {
        if (TIMER != null)
        {
            TIMER.cancel();
            TIMER = null;
        }
        return 0;
    }
    
    /**
     * paramMap is ignored; this cancels both timer and alarm tasks.
     */
    public static void cancelAll(Map<String, String> paramMap)
    {       
        cancelPushTask();
        cancelAlarmTask();
    }
    
    /**
     * Pending timer and alarm tasks are cleared, so a repeated init starts with none.
     */
    public static void init(Activity c, int icoId)
    {
        APP_CONTEXT = c;
        ICO_ID = icoId;        
        Notification_Manager = (NotificationManager)APP_CONTEXT
                .getSystemService(APP_CONTEXT.NOTIFICATION_SERVICE);                
        
        cancelPushTask();
        cancelAlarmTask();
        
        NativeInvoker.getInstance().addAsyncListener("addNotifications", new NativeAsyncListener() 
        {
            @Override
            public void onInvoke(JSONObject data, final NativeAsyncCallback callback) {
                try {
                    // A missing "notifications" array, or a bad entry, ends the loop in the catch.
                    // Entries before it have already been added. This handler never invokes the
                    // native callback.
                    JSONArray notifiArray = data.getJSONArray("notifications");                                        
                    
                    for (int i = 0; i < notifiArray.length(); i++) 
                    {
                      JSONObject subObject = notifiArray.getJSONObject(i) ;
                        addAlarmTask(JsonToMap(subObject));
                    } 
                } catch (Exception e) 
                {    
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Time is the current epoch seconds plus "interval". For example, 1,000,000 plus an interval
     * of 60 gives "1000060". If "interval" or "title" is missing, the exception comes before
     * anything is stored and the map is empty. If only "content" is missing, the map holds only
     * the title.
     */
    public static Map<String, String> JsonToMap(JSONObject jsonObject)
    {
        Map<String, String> map = new HashMap<String, String>();
        try
        {
            final long nowTime = System.currentTimeMillis() / 1000;
            String timeString =  Long.toString( nowTime + jsonObject.getInt("interval")) ;
            Log.w("JsonToMap", timeString);
            
            map.put("title", jsonObject.getString("title"));
            map.put("info", jsonObject.getString("content"));
            map.put("time", timeString);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return map;
    }
}
