/*
 * Shows a full-screen dialog that loads a page in a WebView and turns links beginning with
 * exchange into reward claims. If the device is offline when the dialog is built, a message
 * replaces the WebView; both layouts share a bottom bar whose button dismisses the dialog. A link
 * opens a confirm or input AlertDialog, and the chosen exchange method then posts to a server on a
 * new thread while a spinner shows. It reads the reply back on the main looper and passes each
 * reward id and amount to FaDaoJu. getMapByString turns the pipe-separated reward list from the
 * code exchange into those id and amount pairs.
 */
package com.PRILEVO;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Melvalia.PaymentCtl;
import com.gzcy.YeLuoLi.egame.R;
import com.ixdelin.Runningzombies.egame.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 以弹窗形式加载网页的页面
 */
public class WebViewDialog extends Dialog {
	/**
	 * Stays null when the device is offline at construction, which is why onKeyDown checks it
	 * before going back.
	 */
	WebView mWebView = null;
	/**
	 * Created only on the online path, the same path that installs the WebViewClient whose
	 * callbacks use it.
	 */
	private ProgressBar mProgressBar;
	/**
	 * Cast from the constructor's context, so that context must be an Activity; the exchange
	 * methods read the channel id through it.
	 */
	private Activity activity;
	private String urp = "";
	
	@SuppressLint("SetJavaScriptEnabled")
	public WebViewDialog(Context context, String url) {
		super(context);
		
		// Throws ClassCastException if the dialog is built from a context that is not an Activity.
		activity = (Activity) context;

		// Must run before setContentView, which both branches call below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mUrl = url;
		RelativeLayout contentLayout = new RelativeLayout(getContext());
		// The online check runs once; if the network returns later, the dialog keeps the offline
		// text until a new one is built.
		if (PaymentCtl.isOnline(getContext())) {// 有网
			mWebView = new WebView(getContext());
			mWebView.setWebViewClient(new QMWebViewClient());
			mWebView.setWebChromeClient(new WebChromeClient());
			mWebView.setVerticalScrollBarEnabled(false);// 不显示右侧滚动条
			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true); // 支持js
			webSettings.setCacheMode(WebSettings.LOAD_NORMAL); // 普通缓存模式
			
			mProgressBar = new ProgressBar(getContext(), null, 
					android.R.attr.progressBarStyleLarge);
			mProgressBar.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT);
			progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			mProgressBar.setLayoutParams(progressParams);
			
			// Add order sets stacking: the WebView fills the layout, the spinner sits centered
			// above it, and the toolbar added last is drawn on top along the bottom edge.
			contentLayout.addView(mWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contentLayout.addView(mProgressBar);
			contentLayout.addView(getBottomToolsBar());
			setContentView(contentLayout);
			// Loading starts only after the views are attached, so onPageStarted finds the spinner
			// already in place.
			mWebView.loadUrl(mUrl); 
		} else {// 无网
			TextView mTextView = new TextView(getContext());
			mTextView.setText("连接失败,请检查网络或返回重试");
			RelativeLayout.LayoutParams textParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT);
			textParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
			contentLayout.addView(mTextView, textParams1);
			contentLayout.setBackgroundColor(Color.WHITE);
			contentLayout.addView(getBottomToolsBar());
			setContentView(contentLayout);
		}
		// Set after setContentView so the dialog window fills the screen instead of wrapping its
		// content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	/**
	 * Back first walks the WebView history; once there is none, or when offline, it dismisses the
	 * dialog. Returning true marks back as consumed, and other keys fall through to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode && mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else if (KeyEvent.KEYCODE_BACK == keyCode) {
			this.dismiss();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	private class QMWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			mProgressBar.setVisibility(View.VISIBLE);
			// bringToFront keeps the spinner drawn above the WebView while the new page renders.
			mProgressBar.bringToFront();
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, 
				String failingUrl) {
			// Replaces the whole content view, so the WebView, the spinner and the bottom toolbar
			// are all taken off screen together.
			RelativeLayout errorLayout = new RelativeLayout(getContext());
			TextView errorText = new TextView(getContext());
			errorText.setText("***连接失败,请检查网络或返回重试***");
			RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT);
			errorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			errorLayout.addView(errorText, errorParams);
			errorLayout.setBackgroundColor(Color.WHITE);
			setContentView(errorLayout);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			mProgressBar.setVisibility(View.GONE);
		}
		
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			if(url.startsWith("exchange")) {
				
				if(url.length() > 11) {
					final String key = url.substring(11);
					
					if("1".equals(key)) {
						
						// Key 1 asks for confirmation before exchange_zajindan sends the key;
						// cancel only closes the alert.
						AlertDialog alertDialog = new AlertDialog.Builder(getContext())
						.setTitle("温馨提示")
						.setMessage("确认兑换奖品？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								exchange_zajindan(key);
							}
						})
						.setNegativeButton("取消", null)
						.create();
						
						alertDialog.show();
						
					} else if("2".equals(key)) {
						//兑换码
						final EditText edit = new EditText(getContext());
						
						AlertDialog alertDialog = new AlertDialog.Builder(getContext())
						.setTitle("兑换码兑换")
						.setView(edit)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Appending an empty string turns the Editable into a String; an
								// empty code is refused locally with a toast, and no request is
								// sent.
								String awardCode = edit.getText() + "";
								if (awardCode.equals("")) {
									Toast.makeText(getContext(), "兑奖码不能为空", Toast.LENGTH_SHORT).show();
								} else {
									exchange_duihuan(awardCode);
								}
							}
						})
						.setNegativeButton("取消", null)
						.create();
						
						alertDialog.show();
						
					} else if("4".equals(key)) {
						AlertDialog alertDialog = new AlertDialog.Builder(getContext())
						.setTitle("温馨提示")
						.setMessage("确认兑换奖品？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Key 4 follows the same confirm flow but calls exchange_zhuanpan.
								exchange_zhuanpan(key);
							}
						})
						.setNegativeButton("取消", null)
						.create();
						
						alertDialog.show();
						
					}
					
				}
				
			} else {
				// Any other link loads inside this same WebView rather than in an external
				// browser.
				view.loadUrl(url);
			}
			
			// Returning true tells the WebView the link was handled here, for exchange links as
			// well.
			return true;
		}
	}
	private String mUrl;
	/**
	 * Each runnable shows one fixed toast; because they call Toast, they must run on a thread with
	 * a Looper, such as the main one.
	 */
	final Runnable mnewtoast = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "使用三分钟即可获得积分", Toast.LENGTH_LONG).show();
		}
	};
	final Runnable mMakeNotice = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "应用已经开始下载", Toast.LENGTH_LONG).show();
		}
	};
	final Runnable mDuplicateDownload = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "该应用已经在下载中，不需重复下载", Toast.LENGTH_LONG).show();
		}
	};
	final Runnable mInstalledApp = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "该应用已经安装过", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Builds a bar 44 dp high, converted to pixels by DensityUtil and aligned to the parent's
	 * bottom so it overlays whatever lies beneath. The single exit button has weight 1 in a
	 * horizontal row, so it takes the row's spare width.
	 */
	private View getBottomToolsBar() {
		RelativeLayout bottomlayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				DensityUtil.DipToPixels(getContext(), 44));
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomlayout.setBackgroundResource(R.drawable.lcwx_banner);
		bottomlayout.setLayoutParams(bottomLayoutParams);
		
		LinearLayout toolsLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams toolsLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT);
		toolsLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomlayout.addView(toolsLayout, toolsLayoutParams);
		
		ImageButton button = new ImageButton(getContext());
		button.setBackgroundResource(android.R.color.transparent);
		button.setImageResource(R.drawable.lcwx_exit);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT);
		buttonLayoutParams.weight = 1;
		toolsLayout.addView(button, buttonLayoutParams);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// Only swaps the pressed image while the button is enabled; returning false lets the click
		// listener still receive the tap and dismiss.
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				ImageButton imageButton = (ImageButton) v;
				if (imageButton.isEnabled()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						imageButton.setImageResource(R.drawable.lcwx_exit_on);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						imageButton.setImageResource(R.drawable.lcwx_exit);
					}
				}
				return false;
			}
		});
		
		return bottomlayout;
	}

	/**
	 * Posts the confirmed key with the device identifiers to its endpoint and expects a plain-text
	 * code back. Any exception leaves res null, which falls to the final retry branch. Replies 3,
	 * 4 and 5 each grant one reward through FaDaoJu and close the dialog, while 0 keeps it open
	 * with a nothing-to-claim toast.
	 */
	public void exchange_zajindan(final String key) {
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("处理中...");
		// Touches outside do not close the spinner; the posted runnable dismisses it when the
		// request ends, whatever the outcome.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
        
        new Thread(){
        	public void run() {
        		String res=null;
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("aid", key);
					params.put("ProID","47");
					params.put("imsi", TelephoneUtils.getIMSI(getContext()));
					params.put("ChannelID",TelephoneUtils.getChannelID(activity,"channelId")+"");

					String url="http://app.rewards.example:9448/yllAct/eggs/isExchange.php";
					res=ApiClient.http_post(url,params,null);	
				}catch (Exception e) {}
				final String result = res;
				
				// Views and toasts must be touched on the main thread, so the reply is handed over
				// through a Handler on the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						loadingDialog.dismiss();
						
						if("3".equals(result)) { // 金币
							FaDaoJu("20004", "40000");
							Toast.makeText(getContext(), "兑换成功,获得金币*40000", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext()).setMessage("您成功兑换通关GG包").show();
							dismiss();
						} else if("4".equals(result)) {
							FaDaoJu("20005", "50");
							Toast.makeText(getContext(), "兑换成功,获得钻石*50", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext()).setMessage("您成功兑换小钻石x60").show();
							dismiss();
						} else if("5".equals(result)) { // 冲刺
							FaDaoJu("20003", "3");
							Toast.makeText(getContext(), "兑换成功,获得冲刺*3", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext()).setMessage("您成功兑换补充护盾x3").show();
							dismiss();
						} else if("0".equals(result)) {
							Toast.makeText(getContext(), "兑换失败,暂无奖品可以兑换",
									Toast.LENGTH_SHORT).show();	
						} else {
							Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
						} 
						
					}
				});
			}  
        }.start();
	}
	
	//活动-兑换码兑换
	public void exchange_duihuan(final String awardCode) {
		
		// Sends the typed code with the device identifiers and reads a JSON reply carrying status,
		// typeAndNumber and note fields.
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("处理中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		new Thread(){
			public void run() {
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					
					String imsi = TelephoneUtils.getIMSI(getContext());
					String ChannelID = TelephoneUtils.getChannelID(activity,"channelId") + "";
					
					params.put("imsi", imsi);
					params.put("ProID", "47");
					params.put("ChannelID",ChannelID);
					
					params.put("awardCode", awardCode);
					
					String url="http://app.rewards.example:9448/yllAct/Exchange/isExchange.php";
					String res = ApiClient.http_post(url, params, null);
					
					 Log.i("tedu","res = " + res);
					
					// -99 remains when the reply is null or empty, which reaches the default retry
					// branch. A JSON reply without status gets 0 from optInt and is treated as an
					// already-used code.
					int status = -99; // 状态
					String typeAndNumber = ""; // 道具类型和数量
					String note = ""; // 通知
					if (res != null && !"".equals(res)) {
						JSONObject jsonObj = new JSONObject(res);
						status = jsonObj.optInt("status");
						typeAndNumber = jsonObj.optString("typeAndNumber");
						 Log.i("tedu", "typeAndNumber" + typeAndNumber);
						note = jsonObj.optString("note");
					}
					 Log.i("tedu", "apple-status = " + status + "，note = " + note);
					
					// Copied into finals so the anonymous runnable can capture them.
					final int fStatus = status;
					final String ftypeAndNumber = typeAndNumber;
					final String fNote = note;
					
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							loadingDialog.dismiss();
							switch(fStatus) {
								case 0: // 已使用过
									Toast.makeText(getContext(), "该兑换码已使用", Toast.LENGTH_SHORT).show();
									break;
								case 1: {// 兑换成功
									// Each id and amount pair is granted separately; for example,
									// 200041000|2000510 grants 1000 of 20004 and then 10 of 20005.
									// A non-blank note is then shown in an alert.
									HashMap<CharSequence, CharSequence> map = getMapByString(ftypeAndNumber);
									 Log.i("tedu", "ftypeAndNumber" + ftypeAndNumber);
									for(Map.Entry<CharSequence, CharSequence> entry : map.entrySet()) {
										FaDaoJu("" + entry.getKey(), "" + entry.getValue());
									}
									Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
									if (!"".equals("" + fNote.trim())) {
										new AlertDialog.Builder(
												getContext() )
												.setMessage("" + fNote.trim()).create().show();
									}
								} break;
								// Status 2 only closes the spinner, with no message.
								case 2:
									
									break;
								case -1:// 无效兑换码
									Toast.makeText(getContext(), "抱歉，无效兑换码", Toast.LENGTH_SHORT).show();
									break;
								default:
									Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
							}
						}
					});
					
					
				} catch (Exception e) {
					// 请求或解析失败时关闭加载框并提示
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							loadingDialog.dismiss();
							Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}
	
	// 转盘转出来的结果
	public void exchange_zhuanpan(final String key) {
		// Same flow as exchange_zajindan against its own endpoint, but the plain-text reply is
		// matched as a whole reward string. Replies 200041000|2000510 and 7 grant the same two
		// rewards, and 8 and 9 close the dialog with a success toast but grant nothing here.
		// Replies of 0 or anything else, including null after an exception, keep the dialog open.
		Log.e("tedu", "key="+key);
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("处理中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
        
        new Thread(){
        	public void run() {
        		String res=null;
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("aid", key);
					params.put("ProID","47");
					params.put("imsi", TelephoneUtils.getIMSI(getContext()));
					params.put("ChannelID",TelephoneUtils.getChannelID(activity,"channelId")+"");

					String url="http://app.rewards.example:9448/yllAct/award/isExchange.php";
					res=ApiClient.http_post(url,params,null);	
				}catch (Exception e) {}
				final String result = res;
				Log.e("tedu", "result="+result);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						loadingDialog.dismiss();
						
						if("2000440000".equals(result)) { // 金币
							FaDaoJu("20004", "40000");
							Toast.makeText(getContext(), "兑换成功,获得金币*40000", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext()).setMessage("兑换成功").show();
							dismiss();
						} else if("2000550".equals(result)) { // 钻石
							FaDaoJu("20005", "50");
							Toast.makeText(getContext(), "兑换成功,获得钻石*50", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext()).setMessage("兑换成功").show();
							dismiss();
						} else if("10042100".equals(result)) { // 冲刺 
							FaDaoJu("20003", "3");
							Toast.makeText(getContext(), "兑换成功, 获得冲刺 *3", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext()).setMessage("兑换成功").show();
							dismiss();
						} else if("200041000|2000510".equals(result)) {
							FaDaoJu("20004", "1000");
							FaDaoJu("20005", "10");
							Toast.makeText(getContext(), "兑换成功,获得金币*1000、钻石*10", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext()).setMessage("兑换成功").show();
							dismiss();
						} else if("7".equals(result)) {
							FaDaoJu("20004", "1000");
							FaDaoJu("20005", "10");
							Toast.makeText(getContext(), "兑换成功,获得金币*1000、钻石*10", Toast.LENGTH_SHORT).show();
							new AlertDialog.Builder(getContext()).setMessage("兑换成功").show();
							dismiss();
						} else if("8".equals(result)) {
							Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
							dismiss();
						} else if("9".equals(result)) {
							Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
							dismiss();
						} else if("0".equals(result)) {
							Toast.makeText(getContext(), "兑换失败,暂无奖品可以兑换", Toast.LENGTH_SHORT).show();	
						} else {
							Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
						} 
						
					}
				});
			}  
        }.start();
	}
	
	/**
	 * Parses both strings as ints and hands them to UnityPlayerActivity.GameActGift. Catching
	 * Throwable covers a non-numeric id or amount and any error raised on the game side; the
	 * failure is only logged and toasted, so callers still show their own success message
	 * afterwards. It shows a Toast, so it must run on the main thread, as every caller here does.
	 */
	public void FaDaoJu(String key, String number) {
		try {
			UnityPlayerActivity.GameActGift(Integer.parseInt(key), Integer.parseInt(number));
		} catch (Throwable e) {
			Log.i("", "apple-发道具异常");
			Toast.makeText(getContext(), "兑换失败", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Splits a pipe-separated list into pairs: each segment's first five characters are the key
	 * and the rest is the value, so 200041000|2000510 gives 20004 mapped to 1000 and 20005 mapped
	 * to 10. A segment shorter than five characters throws inside subSequence and is skipped with
	 * a log. A repeated key keeps its last value, and null or empty input returns an empty map.
	 */
	private HashMap<CharSequence, CharSequence> getMapByString(String line) {
		HashMap<CharSequence, CharSequence> map = new HashMap<CharSequence, CharSequence>();
		Log.i("tedu", "apple-活动-道具参数e="+line);
		
		while(line != null && !"".equals(line)) {
			try {
				CharSequence sLine = null;
				if (line.contains("|")) {
					// Takes the text before the first pipe while line keeps the remainder, so each
					// pass consumes one segment; a trailing pipe leaves an empty remainder, which
					// ends the loop.
					sLine = "" + line.subSequence(0, line.indexOf("|"));
					line = "" + line.subSequence(line.indexOf("|") + 1,
							line.length());
				} else {
					sLine = line;
					// Setting line to null after the last segment ends the loop.
					line = null;
				}
				if(sLine != null || !"".equals(sLine)) {
					
					CharSequence index = sLine.subSequence(0, 5);
					CharSequence value = sLine.subSequence(5,
							sLine.length());
					
					map.put(index, value);
				}
				
			} catch(Throwable e) {
				Log.i("", "apple-活动-道具参数异常-e="+e);
			}
		}
		return map;
	}
}
