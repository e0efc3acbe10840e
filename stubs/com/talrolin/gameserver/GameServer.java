/*
 * Stand-in for the game server that com.talrolin.slib.IGT_GS_Client talks to, which is not
 * rebuilt: a plain server on this machine's loopback address that answers the join, room info,
 * game finish, final score and update rating requests in the byte layout IGT_Socket_Helper
 * writes and parses (4-byte big-endian integers), from the rooms that the requests build.
 * Point the client at it with the settings igt.gs.host and igt.gs.port.
 */
package com.talrolin.gameserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameServer implements Runnable {

	private static class Player {
		int playerId, rating, score, subScore, status, startTime;
		byte[] name = new byte[32];
	}

	private static class Room {
		int uniqueId;
		List<Player> players = new ArrayList<Player>();
	}

	private final ServerSocket serverSocket;
	private final List<Room> rooms = new ArrayList<Room>();
	private int nextRoomId = 1;

	/** Listens on a free port of the loopback address. */
	public GameServer() throws IOException {
		serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this, "GameServer");
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void close() throws IOException {
		serverSocket.close();
	}

	/** One request per connection, as the client sends them: read it whole, answer, close. */
	@Override
	public void run() {
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept()) {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] request = new byte[8];
				in.readFully(request);
				int size = ByteBuffer.wrap(request).getInt(4);
				request = Arrays.copyOf(request, size);
				in.readFully(request, 8, size - 8);
				socket.getOutputStream().write(answer(ByteBuffer.wrap(request)));
				socket.getOutputStream().flush();
			} catch (IOException e) {
				// closed, or the client went away
			}
		}
	}

	private byte[] answer(ByteBuffer request) {
		int msgId = request.getInt(0);
		if (msgId == 1) {
			return join(request);
		}
		int roomIdx = request.getInt(16);
		if (roomIdx < 0 || roomIdx >= rooms.size() || rooms.get(roomIdx).uniqueId != request.getInt(12)) {
			return error(9);
		}
		Room room = rooms.get(roomIdx);
		int position = request.getInt(20);
		if (position < 0 || position >= room.players.size() || room.players.get(position).playerId != request.getInt(8)) {
			return error(8);
		}
		Player player = room.players.get(position);
		if (msgId == 3) {			// game finish: final score and sub score
			player.score = request.getInt(24);
			player.subScore = request.getInt(28);
			player.status = 2;
		} else if (msgId == 4) {	// final score
			player.score = request.getInt(24);
			player.status = 2;
		} else if (msgId == 5) {	// update rating
			player.rating = request.getInt(24);
		} else {					// 2, room info: the current score
			player.score = request.getInt(24);
		}
		return roomInfo(room).array();
	}

	/** Seats the player in the last room if it has a free seat and no one has finished, else in a new room. */
	private byte[] join(ByteBuffer request) {
		Room room = rooms.isEmpty() ? null : rooms.get(rooms.size() - 1);
		if (room == null || room.players.size() == 10 || anyFinished(room)) {
			room = new Room();
			room.uniqueId = nextRoomId++;
			rooms.add(room);
		}
		Player player = new Player();
		player.playerId = request.getInt(8);
		request.position(12);
		request.get(player.name);
		player.rating = request.getInt(44);
		player.status = 1;
		player.startTime = (int) (System.currentTimeMillis() / 1000);
		room.players.add(player);

		ByteBuffer reply = ByteBuffer.allocate(700);
		reply.putInt(1).putInt(700).putInt(rooms.indexOf(room)).putInt(room.uniqueId).putInt(room.players.size() - 1);
		reply.put(roomInfo(room).array());
		reply.putInt(690, 1);		// server id
		return reply.array();
	}

	/** Reply 4: the room's players, each in a 64-byte record after a 16-byte head. */
	private ByteBuffer roomInfo(Room room) {
		ByteBuffer reply = ByteBuffer.allocate(670);
		reply.putInt(4).putInt(670).putInt(room.players.size()).putInt(gameStatus(room));
		for (Player player : room.players) {
			int start = reply.position();
			reply.put(player.name).putInt(player.rating).putInt(player.score).putInt(player.status)
					.putInt(player.subScore).putInt(0).putInt(player.startTime);
			reply.position(start + 64);
		}
		return reply;
	}

	/** 0 waiting for players, 1 playing, 2 every player finished. */
	private int gameStatus(Room room) {
		for (Player player : room.players) {
			if (player.status != 2) {
				return room.players.size() > 1 ? 1 : 0;
			}
		}
		return 2;
	}

	private boolean anyFinished(Room room) {
		for (Player player : room.players) {
			if (player.status == 2) {
				return true;
			}
		}
		return false;
	}

	/** A 10-byte error reply: 8 player id not found, 9 room id not found. */
	private byte[] error(int msgId) {
		return ByteBuffer.allocate(10).putInt(msgId).putInt(10).array();
	}
}
