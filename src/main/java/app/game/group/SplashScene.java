/*
 * Singleton splash screen that shows a logo, a loading label and a progress bar while resources
 * load in steps. onEnter schedules timeHandle, and each tick runs the work for the current
 * progressStep (0, 10, 20, 30 or 40) before adding 10. That work includes loading fonts and sounds
 * and starting a MessageFetcher thread. When the step reaches 50, the timer stops and the loader
 * and worker start. If the user data is marked ready, processScene then picks a Facebook,
 * quick-play or saved-account login, or switches to the login screen.
 */
package app.game.group;

import app.blog.GroupMenuConfig;
import app.blog.PhotoCache;
import app.board.ChipImageBuilder;
import app.board.SoundManager;
import codec.StringDecoder;
import com.os.danhbai.R;
import app.stream.CacheStreamOpener;
import net.client.session.core.Loader;
import net.client.session.core.Worker;
import utils.FacebookHelper;
import codec.Selector;

public class SplashScene extends BaseGroupScreen {

	p.a.h.j_2 logo;
	p.a.h.d_2 percentLabel;
	/**
	 * Grows by 10 per tick; steps 0 to 40 do work and step 50 finishes loading.
	 */
	int progressStep = 0;
	p.a.a.d_2 progressBar = null;
	p.a.h.h_2 loadingBar;
	private static SplashScene instance = null;

	private SplashScene() {
		// User data is loaded here and again at timeHandle step 0.
		GameController.loadUserDataStore();

		GroupMenuConfig.getInstance();
		PhotoCache.getInstance();

		logo = new p.a.h.j_2(StringDecoder.getInstance().decode("FBEBBBEBOA0JSxcPCg=="));
		logo.setAnchorPoint(p.a.m.c_2.ccp(.5f, .5f));
		logo.setPosition(p.a.m.c_2.ccp(240, 160));
		this.addChild(logo);

		// loading bar
		loadingBar = p.a.h.j_2.node();
		loadingBar.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		loadingBar.setPosition(p.a.m.c_2.ccp(148, 68));
		this.addChild(loadingBar, 1);
		int perLeft = 190;
		int perBottom = 90;
		// loading text
		percentLabel = p.a.h.d_2.makeLabel(EncodedStrings.loadingText, StringDecoder.getInstance().decode("JhMEBA4kMw=="), 12.0f);
		percentLabel.setColor(p.a.m.j_2.ccc3(255, 255, 255));
		percentLabel.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		percentLabel.setPosition(p.a.m.c_2.ccp(perLeft, perBottom));
		this.addChild(percentLabel);
		percentLabel.setVisible(true);
		progressBar = p.a.a.d_2.progress(StringDecoder.getInstance().decode("FBEBBBEBOB8cSxcPCg=="));
		progressBar.setType(2);
		progressBar.setPercentage(0);
		progressBar.setVisible(true);
		progressBar.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		progressBar.setPosition(0, 0);
		loadingBar.addChild(progressBar);

	}

	public static SplashScene getInstance() {
		if (instance == null) {
			instance = new SplashScene();
		}
		return instance;
	}

	@Override
	public void onActivate() {
		p.a.h.h_2 noti = GameController.rootLayer.getChildByTag(16773125);
		if(noti!=null){
			noti.setVisible(false);
		}
		super.onActivate();
	}
	@Override
	public void onEnter() {
		super.onEnter();
		// The first tick comes after 0.4 s; timeHandle then re-registers itself every 0.2 s.
		schedule(StringDecoder.getInstance().decode("EwgAACoICQsCAA=="), 0.4f);

	}

	boolean loaded = false;

	/**
	 * timeHandle calls this only when userData.ready is already true; it saves ready and
	 * Loader.mode as gridY before choosing how to log in.
	 */
	public void processScene() {
		setSplassPercent(100);
		// Resolve user ready flag
		GameController.userData.ready = true;
		GameController.userData.gridY = Loader.mode;
		GameController.saveUserDataStore();

		p.a.n.h_2 res = p.a.n.h_2.sharedHelper();
		res.setExternalLoader(new CacheStreamOpener());

		// Prepared for auto login
		if (GameController.userData.isFacebookLogin) {
			FacebookHelper.getInstance().login();
		} else if (GameController.userData.isQuickPlay) {
			// Quick play fills a missing account name or password from the device account name and
			// system id.
			if (GameController.userData.accountName.length() == 0 || GameController.userData.password.length() == 0) {

				String account = CryptoUtils.getSystemAccountName(AppDelegate.getInstance());
				String sysId = CryptoUtils.getSysId(AppDelegate.getInstance());

				GameController.userData.accountName = account;
				GameController.userData.password = sysId;
			}

			GameController.userData.retryCount = 0;
			GameController.userData.isFacebookLogin = false;
			GameController.userData.isQuickPlay = true;
			GameController.userData.loginPending = true;
			// If the device account name was empty too, a notice is shown instead of sending
			// request 2048.
			if (GameController.userData.accountName.length() > 0) {
				GameController.c_request(this, 2048, true, null);
			} else {
				GameController.showCNotifyMessage(-1, EncodedStrings.missingAccountMessage, null);
			}
		} else if (GameController.userData.accountName.length() > 0 && GameController.userData.password.length() > 0) {
			GameController.userData.retryCount = 0;
			GameController.userData.loginPending = true;
			GameController.c_request(this, 1, true, null);
		} else {
			GameController.setScreen(LoginScene.getInstance(), 0);
		}
	}

	public void setSplassPercent(float value) {
		if (!percentLabel.getVisible())
			percentLabel.setVisible(true);
		// A float is appended, so 40 shows as the loading text followed by "40.0%".
		String percent = new StringBuilder(String.valueOf(EncodedStrings.loadingText)).append(value).append("%").toString();
		percentLabel.setString(percent);
		progressBar.setPercentage(value);
	}

	// loads resources step by step, one step per scheduled tick
	@Selector("EwgAACoICQsCAA==")
	public void timeHandle(float f) {
		switch (progressStep) {
		case 0:
			GroupMenuConfig.getInstance();
			GameController.loadUserDataStore();
			break;
		case 10:
			setSplassPercent(10);
			p.a.i.c_2.loadFont(StringDecoder.getInstance().decode("JhMEBA4kM0EaEQE="));
			p.a.i.c_2.loadFont(StringDecoder.getInstance().decode("JhMEBA5EJQACASo1QxEWDw=="));
			GameController.loginState = GameController.getLastNewsId();
			GameController.channelCode = CryptoUtils.getTextFromFile(AppDelegate.getInstance(),R.raw.cp);
			break;
		case 20:
			setSplassPercent(20);
			SoundManager.getInstance().loadAllSoundResource();
			break;
		case 30:
			setSplassPercent(30);
			// Fetching runs on its own thread so ticks keep coming; the message comes back through
			// runOnUiThread.
			Thread t = new Thread(new MessageFetcher(this));
			t.start();
			break;
		case 40:
			setSplassPercent(40);
			ChipImageBuilder.getInst().init();
			loaded = true;
			break;
		default:
			break;
		}
		// Steps below 50 re-register at 0.2 s, so loading takes six ticks in all; the tick at 50
		// stops the timer instead.
		if (progressStep < 50) {
			unschedule(StringDecoder.getInstance().decode("EwgAACoICQsCAA=="));
			schedule(StringDecoder.getInstance().decode("EwgAACoICQsCAA=="), .2f);
		} else {
			unschedule(StringDecoder.getInstance().decode("EwgAACoICQsCAA=="));
			Loader.getInstance().init();
			// Restores Loader.mode from the stored gridY, the value processScene saves.
			Loader.mode = GameController.userData.gridY;
			// Guarded so a later pass through this branch does not start an already running
			// worker.
			if (!Worker.getInstance().isAlive()) {
				Worker.getInstance().start();
			}
			if (GameController.userData.ready) {
				processScene();
			}
		}
		// Added after the checks, so the last tick leaves 60, and if onEnter schedules again the
		// next tick goes straight to the finishing branch.
		progressStep += 10;
	}

}
