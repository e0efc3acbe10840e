/*
 * Starts one GameServer for the whole class and publishes its host and port through the
 * igt.gs.host and igt.gs.port system properties. Once every test has run, it clears those
 * properties and closes the server. Each test joins its clients through join, so all of them share
 * that server and its rooms. The tests then check room membership, reported scores, names and
 * ranks, or the Elo ratings after a finished game.
 */
package com.talrolin.slib;

import static org.junit.Assert.assertEquals;

import com.talrolin.gameserver.GameServer;
import java.lang.reflect.Field;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The client against the game-server stand-in on this machine, pointed at it by the host settings. */
public class IGT_GS_ClientTest {
	private static GameServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new GameServer();
		// These properties are set before any test builds a client.
		System.setProperty("igt.gs.host", "localhost");
		System.setProperty("igt.gs.port", "" + server.getPort());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		System.clearProperty("igt.gs.host");
		System.clearProperty("igt.gs.port");
		server.close();
	}

	// The first argument fills the request's player-id slot and the third its rating slot.
	private static IGT_GS_Client join(int playerId, String name, int rating) {
		IGT_GS_Client client = new IGT_GS_Client();
		client.doSend_Join_Request(playerId, name.toCharArray(), rating, 120, 0, 0, 0);
		return client;
	}

	@Test
	public void playersShareARoomAndGetEachOthersFinalScores() throws Exception {
		IGT_GS_Client ann = join(11, "ann", 100);
		IGT_GS_Client bob = join(12, "bob", 100);
		// Both joins land in one room, and the second player to join sits at position 1.
		assertEquals(ann.nRoomId, bob.nRoomId);
		assertEquals(1, bob.nPosition);

		// The score of 50 sent by the first client comes back in slot 0 of the room info, next to
		// a count of two players.
		ann.doSend_RoomInfo_Request(11, ann.nRoomId, ann.nRoomIdx, ann.nPosition, 50);
		assertEquals(2, ann.RoomInfo_Reply_Obj.nNumPlayers);
		assertEquals(50, ann.RoomInfo_Reply_Obj.PlayerObj[0].nScore);

		bob.doSendGameFinish_Score_Info(12, bob.nRoomId, bob.nRoomIdx, bob.nPosition, 300, 4);
		ann.doFinal_Score_Updates(11, ann.nRoomId, ann.nRoomIdx, ann.nPosition, 200);
		assertEquals("bob", ann.strPlayerNames[1]);
		assertEquals(300, ann.RoomInfo_Reply_Obj.PlayerObj[1].nScore);
		assertEquals(1, ann.nRankList[0]);
		Field allFinished = IGT_GS_Client.class.getDeclaredField("isFinalUpdates_Finished");
		allFinished.setAccessible(true);
		// The flag is a private int, so it is read through reflection.
		assertEquals(1, allFinished.getInt(ann)); // both players are finished
	}

	@Test
	public void eloRatingMovesTheWinnerUpAndTheLoserDown() {
		IGT_GS_Client winner = join(21, "win", 1000);
		IGT_GS_Client loser = join(22, "lose", 1000);
		winner.doSend_RoomInfo_Request(21, winner.nRoomId, winner.nRoomIdx, winner.nPosition, 0);
		loser.doSend_RoomInfo_Request(22, loser.nRoomId, loser.nRoomIdx, loser.nPosition, 0);
		// Only the finish scores, 300 against 100, separate the two players.
		winner.doSendGameFinish_Score_Info(21, winner.nRoomId, winner.nRoomIdx, winner.nPosition, 300, 0);
		loser.doSendGameFinish_Score_Info(22, loser.nRoomId, loser.nRoomIdx, loser.nPosition, 100, 0);

		// Two players of rating 1000: expected score 0.5 each, K 16.
		assertEquals(1008, winner.get_Elo_Rating());
		// 992 = 1000 + 16 × (0 − 0.5), just as the winner's 1008 = 1000 + 16 × (1 − 0.5).
		assertEquals(992, loser.get_Elo_Rating());
	}
}
