package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import static com.telrelix.gamecenter.sdk.offline.ui.dialog.LotteryDialogTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.NewYearManager;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.GuaGuaKaView;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class NewYearActivityTest extends ServerTest {
	private static final String TODAY = "2027-02-06";

	@Before
	public void openGame() throws Exception {
		// Reset so each test builds the manager anew.
		Field instance = NewYearManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Global.gameContext = game;
		// a device with a writable SD card, where the resources go
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Reset so a flag set by an earlier test does not carry over into this one.
		DownloadDialog.isShow = false;
		NewYearDialog.isShow = false;
		UnityPlayer.received().clear();
	}

	/** Activity 10 red packets, mode 1 (with the scratch card), resources version 3. */
	private static BaseDialog showActivity() {
		SdkAPI.showActivityT(10, 1, 3, TODAY, false);
		ShadowLooper.idleMainLooper();
		return (BaseDialog) ShadowDialog.getLatestDialog();
	}

	/** The resources of version 3 were fetched and the stage prize claimed on an earlier day. */
	private static NewYearDialog showReadyActivity() throws Exception {
		NewYearManager manager = NewYearManager.getInstance();
		// Download, then unzip, then the version and status 4, the state the first test reaches
		// after the stage prize is claimed.
		manager.downloadResource(null);
		manager.unzipResources();
		manager.saveActivityVersion(3);
		manager.saveDownloadStatus(4);
		return (NewYearDialog) showActivity();
	}

	@Test
	public void firstOpenDownloadsUnzipsAndGivesTheStagePrize() throws Exception {
		DownloadDialog download = (DownloadDialog) showActivity();
		assertEquals(DownloadDialog.DOWNLOAD_TYPE, download.dialogType);
		download.actionButton.performClick();
		// Polls for up to 200 × 50 ms = 10 s, idling each time so the download's posts to the main
		// thread run.
		for (int i = 0; i < 200 && download.dialogType != DownloadDialog.NOT_AWARD_TYPE; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(NewYearManager.isResourceDownloaded());
		assertEquals(DownloadDialog.NOT_AWARD_TYPE, download.dialogType);

		download.actionButton.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(4, NewYearManager.getInstance().getDownloadStatus());
		assertTrue(UnityPlayer.received().contains("GameCenter.giveUserReward({\"status\":1,\"data\":[\"14_8\"]})"));
		NewYearDialog newYear = (NewYearDialog) ShadowDialog.getLatestDialog();
		assertTrue(newYear.isShowing());
		// 18 is the 10 passed to showActivityT plus the 8 of the stage prize "14_8".
		assertEquals(18, newYear.redPacketCount);
		assertEquals(6, newYear.exchangeItems.size());
	}

	@Test
	public void aFailedDownloadOfAMissingPictureIsTriedAgainByTheNext() throws Exception {
		NewYearManager manager = NewYearManager.getInstance();
		Field url = NewYearManager.class.getDeclaredField("downloadUrl");
		url.setAccessible(true);
		String pack = (String) url.get(manager);
		// the server has no pack yet
		url.set(manager, pack.replace("newyear.zip", "none.zip"));
		assertNull(manager.getScaledDrawable("draw_newyear_activity_bg.png", 1f));
		// The failed attempt must end before the URL is restored, or it could overlap the retry.
		ServerTest.awaitSdkThreads();
		url.set(manager, pack);
		assertNull(manager.getScaledDrawable("draw_newyear_activity_bg.png", 1f));
		ServerTest.awaitSdkThreads();
		assertTrue(NewYearManager.isResourceDownloaded());
	}

	@Test
	public void scratchingSignsInOncePerDay() throws Exception {
		NewYearDialog newYear = showReadyActivity();
		newYear.btnFuEvent.performClick();
		ShadowLooper.idleMainLooper();
		View card = find(newYear.getWindow().getDecorView(), view -> view instanceof GuaGuaKaView);
		// A stroke from (5, 5) to (60, 60) scratches enough of the card to count.
		card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 60, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, 60, 0));
		// Polls for up to 100 × 50 ms = 5 s for the sign-in.
		for (int i = 0; i < 100 && NewYearManager.getInstance().getSignInDays() == 0; i++) {
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		assertEquals(1, NewYearManager.getInstance().getSignInDays());
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertTrue(UnityPlayer.received().contains("GameCenter.giveUserReward({\"status\":1,\"data\":[\"1_1_500\"]})"));

		newYear.dismiss();
		UnityPlayer.received().clear();
		NewYearDialog again = (NewYearDialog) showActivity();
		// The same day, the activity shows no scratch card.
		assertNull(find(again.getWindow().getDecorView(), view -> view instanceof GuaGuaKaView));
		// Claiming again that day neither signs in again nor gives a reward.
		again.getAward();
		ShadowLooper.idleMainLooper();
		assertEquals(1, NewYearManager.getInstance().getSignInDays());
		assertFalse(UnityPlayer.received().toString().contains("giveUserReward"));
	}

	@Test
	public void exchangeWithoutEnoughEnvelopesOpensTheDetailPage() throws Exception {
		NewYearDialog newYear = showReadyActivity();
		newYear.btnExchange.performClick();
		// the first prize costs 20 red packets, the player has 10
		newYear.findViewById(20000).performClick();
		ShadowLooper.idleMainLooper();
		ExchangeDetailDialog detail = (ExchangeDetailDialog) ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		// Nothing is sent to the game to check the exchange.
		assertFalse(UnityPlayer.received().toString().contains("checkExchange"));
		// closing the page lets the player choose again
		find(detail.getWindow().getDecorView(), View::hasOnClickListeners).performClick();
		assertFalse(detail.isShowing());
		assertTrue(newYear.isShowing());
		assertFalse(newYear.exchangePending);
	}
}
