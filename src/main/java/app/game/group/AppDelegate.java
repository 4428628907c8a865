/*
 * Runs the game's single Android activity: onCreate builds the full-screen game view, a reusable
 * chat-input dialog and the root layer, waits for the splash tab index, and then starts the web
 * view, loader threads, billing helper and the Facebook and OneSignal hooks. Other code reaches
 * the activity through the static instance set in onCreate and calls its public helpers. Those
 * helpers cover web view loading, JavaScript posting, page links, purchases and back handling.
 * Results from other activities come back through onActivityResult, which routes them by request
 * code to photo, contact, SMS top-up or Facebook session handlers. Most helpers swallow
 * exceptions, so failures show up only as nothing happening.
 */
package app.game.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.blog.PhotoLoader;
import codec.StringDecoder;
import p.a.h.c_2;
import p.a.h.j_2;

import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.Settings;
import com.os.danhbai.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;

public class AppDelegate extends Activity {
	private static String TAG = AppDelegate.class.getSimpleName();
	/**
	 * Set in onCreate, so getInstance and getContext return null, or throw, if called before the
	 * activity has been created.
	 */
	private static AppDelegate instance;
	private Bundle savedState;
	/**
	 * Runs a PhotoLoader; onCreate marks it daemon before starting it so it never keeps the
	 * process alive on its own.
	 */
	Thread initThread = new Thread(new PhotoLoader());
	public p.a.i.b_2 gameView;
	static String appId = StringDecoder.getInstance().decode("VlBaU1VdVlxbV1RUWlRXWw==");
	static WebView webView;
	/**
	 * Stays 0 in this class, so createWebView always takes its first case.
	 */
	private static int webViewState = 0;
	private static final String licenseKey = StringDecoder.getInstance().decode("KigkJysDJiEsAgwQBQ4LLl4YXiyfIDnkZujsLD26DjKxPWqzJGbqOuKqLBMXDQTFPGIqUohsKQWDYlFuT2SoURotTS4dAdqHROLhDRSdVpzcCxwGEsMpDvGLULAlRr6JGP3iJjLFCBZYIBUFS9uxQPDbFtyTJH4YQMwCUJKXQTxcAqFONaH4UfJIQLEXUghAUVTdWNlvRIL7TWKwUaq9DYOLMLjUEy6oPCDEAayPB4qxDqj4EoQ2KbhrMmbyCD0XXMQQLK3ETFByLM7FVjY2AILBA80WDWzvFcOiTS5RNDVEUmLAOZoMSNf2NUZuUs2EXQU0PJXXPodaZgtZYyK8JRBjVBQgWY9rEzPYJK0YFfOrAbM2TQ33AijkQfAxCxUmXpG1AypsJaFuEvqLMBTsHFUMGYzKTbElUIR7YdKtBZEoFpKpFRTcU5ogN4CrDDcVNnzjPASCTvXiStL2RqCvAz4sEHssIP6KUAXrDbEiOIqyAUOFIRF9NPRDKldSJbtPAJxmUt47DzH=");
	private static String decodedText = StringDecoder.getInstance().decode("BQgKSwUICgpAAhUOGBVMGwIJCxcVBB8=");

	/**
	 * Scales by densityDpi over the 160 dpi baseline, e.g. 10 dp at 320 dpi gives 10 * 2 = 20 px.
	 */
	public static float convertDpToPixel(float dp, Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}
	
	/**
	 * Builds a non-cancelable warning dialog: OK only dismisses it (null listener), while the
	 * learn-more button opens the help URL after locale substitution.
	 */
	private Dialog createDialog(int titleResId, int messageResId) {
		Uri underlineLink = Uri.parse(replaceLanguageAndRegion(getString(R.string.help_url)));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleResId)
				.setIcon(android.R.drawable.stat_sys_warning)
				.setMessage(messageResId)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(R.string.learn_more, new OpenUriClickListener(this, underlineLink));
		return builder.create();
	}

	public static Context getContext() {
		return getInstance().getApplicationContext();
	}

	public static AppDelegate getInstance() {
		return instance;
	}

	/**
	 * Created near the end of onCreate; onActivityResult dereferences it first, so it must exist
	 * before any result arrives.
	 */
	com.b.a.a.a.c_2 billingHelper;
	boolean billingReady = false;
	/**
	 * Holds the last product passed to billingHelper.purchase, so the billing callbacks can tell
	 * which item was requested.
	 */
	String pendingProductId = "";
	boolean purchasing = false;

	/**
	 * Replaces two placeholder tokens with the default locale's language and country in lower
	 * case, e.g. language "vi" and country "VN" become "vi" and "vn"; a string with neither token
	 * is returned unchanged.
	 */
	private String replaceLanguageAndRegion(String str) {
		if (str.contains(StringDecoder.getInstance().decode("Qg0MCwVM")) || str.contains(StringDecoder.getInstance().decode("QhMIAgsGCUo="))) {
			Locale locale = Locale.getDefault();
			str = str.replace(StringDecoder.getInstance().decode("Qg0MCwVM"), locale.getLanguage().toLowerCase()).replace(StringDecoder.getInstance().decode("QhMIAgsGCUo="), locale
					.getCountry().toLowerCase());
		}
		return str;
	}

	private void requestNewInterstitial() {
	}

	public void addAdmob() {
	}

	/**
	 * Takes the camera's bitmap from the result extras and hands it to CameraManager's caller as
	 * full-quality JPEG bytes tagged with the current camera type. A missing extra or caller
	 * throws and is silently dropped.
	 */
	public void cameraPickPhoto(Intent data) {
		try {
			Bitmap bitmap = (Bitmap) data.getExtras().get(StringDecoder.getInstance().decode("AwAZBA=="));
			CameraManager cameraMgr = CameraManager.getInstance();
			FileCaptureCallback fileCaptureCallback = cameraMgr.getCameraCaller();
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
			byte[] file_data = bao.toByteArray();
			fileCaptureCallback.setCameraData(cameraMgr.getCameraType(), file_data);
		} catch (Exception e) {
		}
	}

	/**
	 * Case 0 and default share one branch, so every call posts a WebViewCreator to the UI thread
	 * whatever webViewState holds.
	 */
	public void createWebView() {
		try {
		    switch (webViewState) {
				case 0:
				default:
		    		AppDelegate.getInstance().runOnUiThread(new WebViewCreator(this));
				  break;
		    }
		} catch (Exception e) {
		}
	}

	public Bundle getBundle() {
		return savedState;
	}

	/**
	 * Picks the design resolution the window is scaled against: 960x640 when isConnecting,
	 * otherwise 480x320. For example, a 1280x720 window without isConnecting gives scaleX 1280/480
	 * ≈ 2.67 and scaleY 720/320 = 2.25.
	 */
	public void init() {
		p.a.m.f_2 sz = c_2.sharedDirector().winSize();
		if (GameController.isConnecting) {
			GameController.scaleX = sz.a / 960f;
			GameController.scaleY = sz.b / 640f;
		} else {
			GameController.scaleX = sz.a / 480f;
			GameController.scaleY = sz.b / 320f;
		}
	}

	/**
	 * isReady is set before the loader is posted so that onBackPressed already sees the new state.
	 * The load itself runs on the UI thread, not on a worker thread.
	 */
	public void loadCacheInThread(String Url, boolean run) {
		try {
			GameController.isReady = run;
			getInstance().runOnUiThread(new WebViewLoader(this, run, Url));
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		// Billing gets the first chance; when it consumes the result, super is skipped, but the
		// request-code switch below still runs.
		if (!billingHelper.handleActivityResult(requestCode, resultCode, imageReturnedIntent)) {
			super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		}

		if (GameController.isSpamClosing){
			GameController.isSpamClosing = false;
			GameController.connection.sendLikeFanPage(requestCode, resultCode, GameController.avatarUrl);
		}

		switch (requestCode) {
			case 1:
				try {
					pickImage(imageReturnedIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 2:
				// Only a successful capture is converted; a cancelled camera intent is ignored.
				if (resultCode == RESULT_OK) {
					try {
						cameraPickPhoto(imageReturnedIntent);
					} catch (Exception e) {
					}
				}
				break;

			case 3:
				try {
					Uri contactData = imageReturnedIntent.getData();
					String id = contactData.getLastPathSegment();
					Cursor phones =  getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null);

					// The cursor is walked to the end, so phone ends up as the contact's last
					// listed number, or stays empty when the contact has none.
					String phone = "";
					int pos = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					if(phones.moveToFirst()){
						while(!phones.isAfterLast()) {
						    phone = phones.getString(pos);
						    phones.moveToNext();
						}
					}
					UserProfilePanel.getInstance().phoneInput.setText(phone);
				} catch (Exception e) {
				}
				break;

			case 4:// topup sms
				try {
					if (GameController.isOnline) {
						GameController.connection.sendTopupSMS(GameController.userData.accountName, GameController.deviceId, GameController.pushToken);
					}
				} catch (Exception e) {
				}
				break;
				
			case 5:
				break;
			// Any request code not listed above is handed to the active Facebook session.
			default:// facebook session active
				try {
					Session.getActiveSession().onActivityResult(this, requestCode, resultCode, imageReturnedIntent);
				} catch (Exception e) {
				}
				break;
		}	
	}

	@Override
	public void onBackPressed() {
		// On the hash screen, back ends the process outright. Otherwise, when isReady is false or
		// the tab isn't 0, back is ignored while any of the tagged overlay nodes is on rootLayer,
		// the shared dialog is showing, or the screen is click-locked. If none of these hold, the
		// screen goes back one step. Only on tab 0 with isReady true does back hide the web view
		// instead.
		try{
			if (GameController.currentScreen instanceof Md5HashScreen) {
				System.exit(-1);
			}
			if (GameController.rootLayer != null) {
	            if (!GameController.isReady || GameController.currentTabIndex != 0) {
	                if (GameController.rootLayer.getChildByTag(8342213) != null || GameController.rootLayer.getChildByTag(12779951) != null || GameController.rootLayer.getChildByTag(12942071) != null || GameController.rootLayer.getChildByTag(16773127) != null || GameController.rootLayer.getChildByTag(16161328) != null || GameController.activeDialog.isShowing() || GameController.currentScreen.clickLocked) {
	                    return;
	                }
	                GameController.currentScreen.backToPreviousScreen();
	            } else {
	                AppDelegate.getInstance().runOnUiThread(new WebViewHider(this));
	            }
			}
	    }catch(Exception e){
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first so the helper objects created below can reach the activity through
		// getInstance.
		instance = this;
		savedState = savedInstanceState;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// One dialog is built here and reused for text entry; its views are wrapped in
		// ChatInputBar, which keeps them for later chat input.
		GameController.activeDialog = new Dialog(this);
		Window window = GameController.activeDialog.getWindow();
		window.requestFeature(Window.FEATURE_PROGRESS);
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawableResource(R.drawable.ti_rounded_border);
		window.setSoftInputMode(1056);
		GameController.activeDialog.setContentView(R.layout.activity_app_delegate);
		GameController.activeDialog.setCanceledOnTouchOutside(false);
		Button btnOk = (Button) GameController.activeDialog.findViewById(R.id.btn_ok);
		EditText textEdit = (EditText) GameController.activeDialog.findViewById(R.id.textidit);
		LinearLayout textEditPanel = (LinearLayout) GameController.activeDialog.findViewById(R.id.text_edit_panel);
		TextView label = (TextView) GameController.activeDialog.findViewById(R.id.text_edit_label);
		LinearLayout emotionBar = (LinearLayout) GameController.activeDialog.findViewById(R.id.emotionBar);		
		LinearLayout space = (LinearLayout) GameController.activeDialog.findViewById(R.id.space);
		LinearLayout emotion1 = (LinearLayout) GameController.activeDialog.findViewById(R.id.emotion1);
		LinearLayout emotion2 = (LinearLayout) GameController.activeDialog.findViewById(R.id.emotion2);
		GameController.chatTextEditor = new ChatInputBar(textEditPanel, label, textEdit, btnOk, emotionBar, space, emotion1, emotion2);
		Handler handler = new Handler();
		gameView = new p.a.i.b_2(this);
		setContentView(gameView);
		c_2.sharedDirector().attachInView(gameView);
		c_2.sharedDirector().setLandscape(true);
		c_2.sharedDirector().initHdMode();
		c_2.sharedDirector().setAnimationInterval(1.0f / 60);
		// isConnecting must be set before init below, because init chooses the design resolution
		// from it.
		if (c_2.c) {
			GameController.isConnecting = true;
			GameController.uiScale = c_2.b;
			GameController.screenScale = c_2.a;
		}
		// These values are treated as dp and turned into pixels once here, so running onCreate a
		// second time would scale them again.
		GameController.minZoom = convertDpToPixel(GameController.minZoom, this);
		GameController.defaultZoom = convertDpToPixel(GameController.defaultZoom, this);
		GameController.fadeDuration = convertDpToPixel(GameController.fadeDuration, this);
		GameController.initB1();
		init();
		new Thread(new ShowUrlLoader(this)).start();
		GameController.rootLayer = new LuckyWheelPanel();
		// The root layer keeps the 480x320 design size (times uiScale) and is stretched to the
		// window by the scale factors init computed.
		GameController.rootLayer.setContentSize(480 * GameController.uiScale, 320 * GameController.uiScale);
		GameController.rootLayer.setAnchorPoint(0, 0);
		GameController.rootLayer.setPosition(0, 0);
		GameController.rootLayer.setScaleX(GameController.scaleX);
		GameController.rootLayer.setScaleY(GameController.scaleY);
		// ---------splash-------------
		while (GameController.currentTabIndex == -1) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
         // Forced to 0, so the splash branch below is the one that runs.
         GameController.currentTabIndex = 0;
		if (GameController.currentTabIndex == 1) {
			GameController.currentScreen = new Md5HashScreen();
			GameController.rootLayer.addChild(GameController.currentScreen);
		} else {
			GameController.currentScreen = SplashScene.getInstance();
			GameController.rootLayer.addChild(GameController.currentScreen);
			j_2 winkTxt = j_2.sprite(StringDecoder.getInstance().decode("EwgZCQc2CQAaDAEYMhcXB0kfAAI="));
			winkTxt.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
			winkTxt.setPosition(p.a.m.c_2.ccp(0, 0));
			winkTxt.setVisible(false);
			// Added hidden under tag 16773125 at z-order 2 so other code can find it by tag and
			// show it later.
			winkTxt.setTag(16773125);
			GameController.rootLayer.addChild(winkTxt, 2);
		}
		// ---------splash-------------
		c_2.sharedDirector().runWithScene(GameController.rootLayer);
		// Called only after the scene is running, once the director and root layer are in place.
		GameController.chatTextEditor.resizeButton();
		createWebView();
		initThread.setDaemon(true);
		initThread.start();
		new Thread(new ServerListLoader(this)).start();
		// Receives the activity, the key string and a listener; purchases through requestPurchase
		// depend on billingReady, which starts false.
		billingHelper = new com.b.a.a.a.c_2(this, licenseKey, new BillingEventListener(this));
		if (Settings.isInitialized()) {
			AppEventsLogger.activateApp(getApplicationContext(), appId);
		} else {
			Settings.sdkInitialize(getApplicationContext(), new FacebookActivateListener(this));
		}

		//+ dang ky nhan thongbao
		com.onesignal.OneSignal.startInit(this).setAutoPromptLocation(true).setNotificationOpenedHandler(new NotificationOpenedLogger(this)).init();
		//- dang ky nhan thongbao
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		switch (dialogId) {
			case 1:
				return createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);

			case 2:
				return createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);

			case 3:
				return createDialog(R.string.subscriptions_not_supported_title, R.string.subscriptions_not_supported_message);

			default:
				return null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Undoes what onResume starts: cookie syncing, OneSignal's foreground state and Facebook
	 * app-event activation.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().stopSync();
		com.onesignal.OneSignal.onPaused();
		AppEventsLogger.deactivateApp(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().startSync();
		com.onesignal.OneSignal.onResumed();
		// Same activation path as onCreate: log activation if the SDK is ready, otherwise
		// initialise it and let FacebookActivateListener finish.
		if (Settings.isInitialized()) {
			AppEventsLogger.activateApp(getApplicationContext(), appId);
		} else {
			Settings.sdkInitialize(getApplicationContext(), new FacebookActivateListener(this));
		}
		try {
			getResources();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Looks up an installed package by the decoded name. At version code 3002850 or above, it
	 * opens a decoded URI prefix joined to pageLink; below that, it opens the given url. A missing
	 * package makes getPackageInfo throw, and then CryptoUtils.goLink opens pageLink instead.
	 */
	public void openPage(String url) {
		String pageLink = StringDecoder.getInstance().decode("DxUZFRFTSEAZEhBPCwQBDAUAAQ5JAgIITQ4GAgsHDgYCCwc=");
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(StringDecoder.getInstance().decode("BA4ASwQIBAoMCggKQw4DHQYBDw=="), 0);
			int versionCode = pInfo.versionCode;
			if (versionCode >= 3002850) {
				Uri uri = Uri.parse(new StringBuilder(String.valueOf(StringDecoder.getInstance().decode("AQNXSk0PBgwLEgIDAAoGCAtACFoPEwgDXw=="))).append(pageLink).toString());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}
		} catch (Exception e) {
			CryptoUtils.goLink(pageLink);
		}
	}

	/**
	 * The stream is closed before compressing, since the decoded bitmap no longer needs it. A null
	 * data URI or an undecodable image throws, and the catch drops it without notice.
	 */
	public void pickImage(Intent data) {
		try {
			InputStream stream = getContentResolver().openInputStream(data.getData());
			Bitmap bmp = BitmapFactory.decodeStream(stream);
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (Exception e) {
			}
			FileUploadManager fileUploadMgr = FileUploadManager.getInstance();
			ListDataListener fileCaller = fileUploadMgr.getListFileCaller();
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bao);
			byte[] image_data = bao.toByteArray();
			fileCaller.setListFileData(fileUploadMgr.getCameraType(), image_data);
		} catch (Exception e) {
		}
	}

	/**
	 * When billing isn't ready, the user gets a notice instead of a purchase.
	 */
	public void requestPurchase(String productId) {
		if (!billingReady) {
			GameController.showCNotifyMessage(-1, Strings.decodedText800, GameController.currentScreen);
			return;
		}
		billingHelper.purchase(productId);
		pendingProductId = productId;
		purchasing = false;
	}

	/**
	 * Each call starts a new thread running DelegatePost; nothing happens until the static webView
	 * has been set.
	 */
	public void runJavaScript(String js) {
		try {
			if (webView != null) {
				Thread thread = new Thread(new DelegatePost(this, js));
				thread.start();
			}
		} catch (Exception e) {
		}
	}

	public void showAd(boolean show) {
		
	}

	public void showAds(final int index) {
	}

	public void showIntertitial() {
	}
}
