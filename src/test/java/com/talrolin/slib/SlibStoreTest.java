/*
 * Runs the store classes under Robolectric against the test application's storage. The tests cover
 * lives that refill over time, purchases that credit an item only when paid and stay recorded
 * across a restart, and a server list that directs IGT_GS_Client to a local GameServer. A restart
 * is imitated by building new objects on the same application, which read back what the earlier
 * ones stored.
 */
package com.talrolin.slib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.android.vending.billing.BillingService;
import com.talrolin.gameserver.GameServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlibStoreTest {

	/**
	 * init is called on the shared application, so every IGT_ScoreInfo built here sees the same
	 * stored values.
	 */
	private static IGT_ScoreInfo openScoreInfo() {
		IGT_ScoreInfo scoreInfo = new IGT_ScoreInfo();
		scoreInfo.init(RuntimeEnvironment.getApplication());
		return scoreInfo;
	}

	@Test
	public void aLifeIsSpentAndComesBackAfterItsRefillTime() {
		IGT_ScoreInfo scoreInfo = openScoreInfo();
		IGT_PowerItem lives = new IGT_PowerItem(scoreInfo);
		assertEquals(5, lives.getRemainingPowerCount(20));

		// As PowerHud.consumePower spends the first life of a full stock.
		lives.addPowerCount(20, -1);
		scoreInfo.setScoreItemDoubleValue(130, System.currentTimeMillis());
		assertEquals(4, new IGT_PowerItem(openScoreInfo()).getRemainingPowerCount(20)); // after a restart

		// 31 × 60000 = 1,860,000 ms, which is 31 minutes back; by then the spent life must have
		// come back, so the count is 5 again.
		scoreInfo.setScoreItemDoubleValue(130, System.currentTimeMillis() - 31 * 60000L);
		assertEquals(5, lives.getRemainingPowerCount(20));
	}

	@Test
	public void onlyAPaidPurchaseCreditsItsItem() {
		Context context = RuntimeEnvironment.getApplication();
		IGT_PowerItem items = new IGT_PowerItem(openScoreInfo());
		IGT_InAppPurchase inappPurchase = new IGT_InAppPurchase(context);

		inappPurchase.PurchaseItem("com.ralrozo.an.wordsearch.unlocksingle", items);
		assertEquals(0, items.getRemainingPowerCount(101));
		assertFalse(inappPurchase.getisAnyPurchaseMade());

		// One recorded payment is used up by the next purchase of that sku, which credits item 101
		// by one and leaves item 102 at 0.
		BillingService.setPaid("com.ralrozo.an.wordsearch.unlocksingle");
		inappPurchase.PurchaseItem("com.ralrozo.an.wordsearch.unlocksingle", items);
		assertEquals(1, items.getRemainingPowerCount(101));
		assertEquals(0, items.getRemainingPowerCount(102));
		assertTrue(new IGT_InAppPurchase(context).getisAnyPurchaseMade()); // kept over a restart
	}

	@Test
	public void theServerListPointsTheClientAtItsServer() throws Exception {
		GameServer server = new GameServer();
		File list = File.createTempFile("server_list", ".txt");
		// A numeric address comes with its parts shuffled and the port reversed.
		Files.write(list.toPath(), ("0.0.1.127 " + new StringBuilder("" + server.getPort()).reverse()).getBytes());
		System.setProperty("igt.gs.serverlist", list.toURI().toString());
		// scoreObject is static, so the finally block resets it to keep it from reaching other
		// tests.
		IGT_GS_Client.scoreObject = openScoreInfo();
		try {
			IGT_GS_Client client = new IGT_GS_Client();
			client.phpReader();
			// phpReader does its work on phpThread; joining that thread makes sure shareIP is set
			// before it is checked.
			client.phpThread.join();
			assertEquals("127.0.0.1", client.shareIP);

			client.doSend_Join_Request(31, "cy".toCharArray(), 500, 0, 0, 0, 0);
			// The join then reaches the server named in the list and finds itself alone in its
			// room.
			assertEquals(1, client.RoomInfo_Reply_Obj.nNumPlayers);
		} finally {
			IGT_GS_Client.scoreObject = null;
			System.clearProperty("igt.gs.serverlist");
			server.close();
			list.delete();
		}
	}
}
