/*
 * On the UI thread, opens a WebViewDialog on a URL built from the channel ID and IMSI read through
 * TelephoneUtils. When PaymentCtl.isOnline finds no connection, it shows a dialog asking the user
 * to connect instead. Any exception inside is caught and printed rather than passed to the caller.
 */
package com.PRILEVO;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.Melvalia.PaymentCtl;

public class StartActive {
 public static void start(final Activity activity) {
     Log.i("tedu", "进入网址");
  // Dialogs must be built on the UI thread, so the work is posted there. start returns before any
  // dialog appears.
  activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				 try {
				 	
		     		if(PaymentCtl.isOnline(activity)){

		 	        Log.i("tedu", "进入网址");
					 StringBuilder sb = new StringBuilder();
					
					  sb.append("http://app.example:9448/allAct/index.php?");
		sb.append("ChannelID="+TelephoneUtils.getChannelID(activity, "channelId"));
		sb.append("&imsi=");
		sb.append(TelephoneUtils.getIMSI(activity));
		sb.append("&ProID=47");
		WebViewDialog webview = new WebViewDialog(activity,
							sb.toString());
					Log.i("", "apple-活动-=http://app.example:9448/allAct/index.php?ProID=47&imsi="
							+ TelephoneUtils.getIMSI(activity) + "&ChannelID="
							+ TelephoneUtils.getChannelID(activity, "channelId"));
					webview.show();			
					
		     		
		     		}else{
		     		// Both buttons only dismiss the dialog, so the user has to trigger start again
		     		// after reconnecting.
		     		AlertDialog.Builder iBuilder = new AlertDialog.Builder(activity);
			         iBuilder.setTitle("你的手机处于断网状态，请连网");
			         iBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener()
			         {
			             
			             @Override
			             public void onClick(DialogInterface dialog, int which)
			             {
			                 dialog.dismiss();
			                 
			                
			             }
			         });
			         iBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener()
			         {
			             
			             @Override
			             public void onClick(DialogInterface dialog, int which)
			             {
			                 dialog.dismiss();
			             }
			         });
			         iBuilder.create().show();
		     		}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
   
 }
}
