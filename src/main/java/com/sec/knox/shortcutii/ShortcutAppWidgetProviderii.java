/*
 * Runs a home-screen widget whose icon opens the shortcut activity in this package. When the
 * widget is first enabled it broadcasts an install action carrying personaId 2, then lets the base
 * class dispatch the intent. onUpdate gives each id owned by this provider a layout whose icon tap
 * fires that activity.
 */
package com.sec.knox.shortcutii;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

	public class ShortcutAppWidgetProviderii extends AppWidgetProvider
	{
		final String providerClassName = "com.sec.knox.shortcutii.ShortcutAppWidgetProviderii";
		
		public ShortcutAppWidgetProviderii()
		{
		}
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			 // ACTION_APPWIDGET_ENABLED arrives when the first instance of this widget is placed,
			 // so the install broadcast goes out once per enable.
			 if(intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
			 {
				 Intent intent1= new Intent("com.sec.knox.action.INSTALL_WIDGET");
				 intent1.putExtra("personaId", 2);
				 context.sendBroadcast(intent1);
			 }
			 // The base class turns widget actions into callbacks, so onUpdate runs only through
			 // this call.
			 super.onReceive(context, intent);
		}
		
		
	    @Override
	    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
	    
	    AppWidgetProviderInfo wInfo;
	    Log.d("ShortcutAppWidgetProvideri.UpdateService", "onUpdate()");
	    final int N = appWidgetIds.length;
	    for (int i=0; i<N; i++) 
	    {
	        int appWidgetId = appWidgetIds[i];
	        wInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
	        if(wInfo.provider.getClassName() != null)
	        {
		        // Only handle widgets owned by this provider
	        	 if(wInfo.provider.getClassName().compareTo(providerClassName) == 0)
	        	 {
	        		Intent intent = new Intent(Intent.ACTION_MAIN);
			         intent.setClassName("com.sec.knox.shortcutii","com.sec.knox.shortcutii.ShortcutActivityII");
			         intent.putExtra("personaId", 2);
			
			         // Request code 0 and flags 0 with an identical intent let every widget id
			         // share one pending intent.
			         PendingIntent pendingIntent = PendingIntent.getActivity(
			                         context, 0, intent, 0);
			
			
			         RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.knox_icon_widget_ii);
			         
			         views.setOnClickPendingIntent(R.id.knox_shortcut_icon2, pendingIntent);
					 
					 appWidgetManager.updateAppWidget(appWidgetId, views);
			
					 Log.d("ShortcutAppWidgetProviderii", "onUpdate():"+wInfo.provider.getClassName()+","+appWidgetId);
	        	 }
	        }
	        
	        
	    }
	   
	    }
	}
