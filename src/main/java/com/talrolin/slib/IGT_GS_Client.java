/*
 * Runs a game client's exchanges with a room server over short-lived TCP connections (joining a
 * room, polling room info, reporting a finished game, updating a rating, sending final scores) and
 * computes a new Elo-style rating from the stored room data. Each request method opens a fresh
 * socket, writes a send buffer filled by the inherited serialiser and takes one read into
 * bReadBuff. For the expected byte counts it then has the inherited deserialisers refresh the
 * shared reply objects. Results come back through int flags and the cleared bisThreadRunning
 * rather than return values. The join fixes nRoomId, nRoomIdx and nPosition for later calls, room
 * info replies copy every player's rating into nRating_for_Elo for get_Elo_Rating, and phpReader
 * resolves the server address on a background thread for the join through shareIP and sharePort.
 */
package com.talrolin.slib;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * The send buffers, bReadBuff, nSizeRead, the reply objects, nRankList and nActivePlayers used
 * throughout are inherited, not declared here.
 */
public class IGT_GS_Client extends IGT_Socket_Helper
{
	/**
	 * Target of every socket connect; the join fills it from shareIP/sharePort or the system
	 * properties unless ServerType is 2.
	 */
	private String SERVER_IP = "0.0.0.0";
	private int ServerPort = 0;
	Thread phpThread;
	/**
	 * Holds up to three space-separated tokens from the server-list reply: index 0 becomes the
	 * host and index 1 the port.
	 */
	String[] phpServerAddr = new String[3];
	/**
	 * Set by phpReader only when scoreObject is non-null; a non-zero sharePort makes the join use
	 * this address instead of the defaults.
	 */
	String shareIP = "";
	int sharePort = 0;
	/**
	 * Raised when the resolver thread starts; only its catch lowers it.
	 */
	protected boolean bResolving;
	/**
	 * Row r lists decreasing shares for the first max(1, r) places and zero after; row 0 sums to
	 * 100 and rows 1 to 9 to about 70 (row 3: 40 + 17.5 + 12.5).
	 */
	private double[][] percent = new double[10][10];
	/**
	 * Each buffer holds one int as 4 big-endian bytes, the ByteBuffer default used by the setters.
	 */
	byte[] bRating = new byte[Integer.SIZE/8];
	byte[] bScore = new byte[Integer.SIZE/8];
	byte[] bFinalScore = new byte[Integer.SIZE/8];
	int nPlayerId;
	int nGameTime;
	char[] cPlayerName = new char[4*8];
	double dServerTime;
	boolean bServerTime;
	/**
	 * Rating of each seat as 4 big-endian bytes, -1 until a room info reply with 1 to 10 players
	 * overwrites the first nNumPlayers rows.
	 */
	private byte[][] nRating_for_Elo = new byte[10][4];
	int nGameMode;
	int nGameSubMode;
	private int ServerType;
	/**
	 * Static, so the resolver writes the server port and address into one score object shared by
	 * all instances.
	 */
	static IGT_ScoreInfo scoreObject;
	int serverPortID;
	int serverIPID;
	/**
	 * Set once a room info reply supplies ratings; get_Elo_Rating returns 0 while it is false, and
	 * each join clears it.
	 */
	protected boolean bEloRating;
	
	/**
	 * Room and seat from the last join reply: -1 after construction, 0 after a reset, and
	 * nPosition always 0 to 9 after a 700- or 10-byte join reply.
	 */
	int nRoomId;
	int nRoomIdx;
	int nPosition;
	int nFinalSubScore;
	
	/**
	 * Counts failed joins in a row; a join whose read returns sets it back to 0.
	 */
	private int nAttemptsFailed;
	private int nNumPlayers;
	
	private int nMsgId_toSend;

	private long LastMsg_Response_Time;
	private long LastRoomInfoMsg_Response_Time;
	/**
	 * Status flags kept as 0 or 1; isfnFinished is 1 when a request ran to its end, while failure
	 * paths set 0 or 1 depending on the method.
	 */
	private int  isfnFinished;
	private int isGame_Started;
	private int isGame_Finished;
	private int isFinalUpdates_Finished;
	private int isRoomInfo_Available;
	private int myFinalPosition;
	public static boolean bphpReadingSucess;
	/**
	 * Every request method clears this on each of its exit paths.
	 */
	protected boolean bisThreadRunning;
	/**
	 * True while the shared reply objects are being rewritten from a reply.
	 */
	protected boolean bisDataStruct_Changing;

	private static IGT_GS_Client instance = new IGT_GS_Client();
	private Socket ClientSocket;

	/**
	 * Sets room, index and seat to -1, zeroes the score buffers, fills every Elo row with -1 and
	 * builds the percent table.
	 */
	public IGT_GS_Client() 
	{
		/* Game */
		ServerType = 0;
		setIsfnFinished(0);
		setIsRoomInfo_Available(0);
		bEloRating = false;

		nRoomId = -1;
		nRoomIdx = -1;
		nPosition = -1;
		nFinalSubScore = 0;

		/*Initialize*/
		ServerType = 0;
		nMsgId_toSend = 0;
		// Copies 4 zero bytes into the existing arrays, so the array objects stay the same.
		System.arraycopy(ByteBuffer.allocate(4).putInt(0).array(), 0, bScore, 0, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt(0).array(), 0, bRating, 0, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt(0).array(), 0, bFinalScore, 0, 4);

		setIsGame_Started(0);
		setIsGame_Finished(0);
		setIsFinalUpdates_Finished(0);

		/* Rank list and Elo ratings initialize */ 
		for(int idx = 0; idx < 10; idx++)
		{
			nRankList[idx] = 0;
			nRating_for_Elo[idx] = ByteBuffer.allocate(4).putInt(-1).array();
		}

		LastMsg_Response_Time = 0;
		LastRoomInfoMsg_Response_Time = 0;
		bisThreadRunning = false;
		bisDataStruct_Changing = false;

		percent[0][0] = 100; 
		percent[0][1] = 0;
		percent[0][2] = 0;
		percent[0][3] = 0;
		percent[0][4] = 0;
		percent[0][5] = 0;
		percent[0][6] = 0;
		percent[0][7] = 0;
		percent[0][8] = 0;
		percent[0][9] = 0;

		percent[1][0] = 70; 
		percent[1][1] = 0;
		percent[1][2] = 0;
		percent[1][3] = 0;
		percent[1][4] = 0;
		percent[1][5] = 0;
		percent[1][6] = 0;
		percent[1][7] = 0;
		percent[1][8] = 0;
		percent[1][9] = 0;

		percent[2][0] = 50; 
		percent[2][1] = 20;
		percent[2][2] = 0;
		percent[2][3] = 0;
		percent[2][4] = 0;
		percent[2][5] = 0;
		percent[2][6] = 0;
		percent[2][7] = 0;
		percent[2][8] = 0;
		percent[2][9] = 0;

		percent[3][0] = 40; 
		percent[3][1] = 17.5;
		percent[3][2] = 12.5;
		percent[3][3] = 0;
		percent[3][4] = 0;
		percent[3][5] = 0;
		percent[3][6] = 0;
		percent[3][7] = 0;
		percent[3][8] = 0;
		percent[3][9] = 0;

		percent[4][0] = 34; 
		percent[4][1] = 16;
		percent[4][2] = 12;
		percent[4][3] = 8;
		percent[4][4] = 0;
		percent[4][5] = 0;
		percent[4][6] = 0;
		percent[4][7] = 0;
		percent[4][8] = 0;
		percent[4][9] = 0;

		percent[5][0] = 30; 
		percent[5][1] = 15;
		percent[5][2] = 11.666;
		percent[5][3] = 8.333;
		percent[5][4] = 5;
		percent[5][5] = 0;
		percent[5][6] = 0;
		percent[5][7] = 0;
		percent[5][8] = 0;
		percent[5][9] = 0;

		percent[6][0] = 27.142; 
		percent[6][1] = 14.285;
		percent[6][2] = 11.428;
		percent[6][3] = 8.571;
		percent[6][4] = 5.714;
		percent[6][5] = 2.857;
		percent[6][6] = 0;
		percent[6][7] = 0;
		percent[6][8] = 0;
		percent[6][9] = 0;

		percent[7][0] = 25; 
		percent[7][1] = 13.75;
		percent[7][2] = 11.25;
		percent[7][3] = 8.75;
		percent[7][4] = 6.25;
		percent[7][5] = 3.75;
		percent[7][6] = 1.25;
		percent[7][7] = 0;
		percent[7][8] = 0;
		percent[7][9] = 0;

		percent[8][0] = 23.333; 
		percent[8][1] = 13.333;
		percent[8][2] = 11.111;
		percent[8][3] = 8.888;
		percent[8][4] = 6.666;
		percent[8][5] = 3.333;
		percent[8][6] = 2.222;
		percent[8][7] = 1.111;
		percent[8][8] = 0;
		percent[8][9] = 0;

		percent[9][0] = 22;
		percent[9][1] = 13;
		percent[9][2] = 11;
		percent[9][3] = 9;
		percent[9][4] = 7;
		percent[9][5] = 4;
		percent[9][6] = 2;
		percent[9][7] = 1;
		percent[9][8] = 1;
		percent[9][9] = 0;  
	}

	/**
	 * Connects and sends a join; a 700-byte reply gives the room id, room index and seat, while a
	 * 10-byte reply or a seat outside 0 to 9 leaves nRoomId -1 and index and seat 0. Every failure
	 * reports isfnFinished 0 and counts one more failed attempt.
	 */
	final void doSend_Join_Request(int nPlayerId, char[] cPlayername, int nRating, int nGameTime, int nGameMode, int nGameSubMode, int nGameType)
	{
		// With ServerType 2 the address already in SERVER_IP and ServerPort is used as is.
		if(ServerType != 2)
		{
			if(sharePort!=0)
			{
				SERVER_IP=shareIP;
				ServerPort=sharePort;
				// Strips non-ASCII characters and surrounding whitespace the resolved address may
				// carry before it reaches InetSocketAddress.
				SERVER_IP=SERVER_IP.replaceAll("[^\\p{ASCII}]", "");
				SERVER_IP=SERVER_IP.trim();
			}
			else
			{
				// The settings igt.gs.host and igt.gs.port point a run or a test at another server.
				SERVER_IP = System.getProperty("igt.gs.host", "www.games.example");
				ServerPort = Integer.getInteger("igt.gs.port", 42153);
			}
		}

		// Scores, flags and bEloRating are cleared before connecting, so a failed join leaves them
		// at 0 rather than from an earlier room.
		setFinalScore(0);
		setFinalSubScore(0);

		setIsFinalUpdates_Finished(0);
		setIsfnFinished(0);
		setIsGame_Finished(0);
		setIsGame_Started(0);
		setIsRoomInfo_Available(0);

		setNumPlayers(0);
		setScore(0);
		bEloRating = false;

		try 
		{
			/*Connect To Server*/
			nSizeRead = 0;

			try 
			{
				// A fresh socket per request: 2000 ms to connect, 2000 ms per read, and Nagle off
				// so the small request is sent at once.
				ClientSocket = new Socket();
				ClientSocket.connect(new InetSocketAddress(SERVER_IP, ServerPort), 2000);
				ClientSocket.setSoTimeout(2000); // read timeout
				ClientSocket.setTcpNoDelay(true);
			} 
			catch (Exception e) 
			{
				// Any connect failure, including an unresolved host, ends the join here.
				nAttemptsFailed++;
				bisThreadRunning = false;
				setIsfnFinished(0);
				return;
			}

			DataOutputStream out = new DataOutputStream(ClientSocket.getOutputStream());
			DataInputStream in = new DataInputStream(ClientSocket.getInputStream());
			// The inherited serialiser builds bSend_Join_Req_Buff from the arguments, and the
			// buffer is written whole.
			doSerialise_JoinRoom_Req(nPlayerId, cPlayername, nRating, nGameTime, nGameMode, nGameSubMode, nGameType);
			out.write(bSend_Join_Req_Buff,0,bSend_Join_Req_Buff.length);
			// Zeroing first means bytes past nSizeRead are 0 rather than left from an earlier
			// reply.
			Arrays.fill(bReadBuff, (byte) 0);

			// One read is taken as the whole reply; any count other than 700 or 10, including -1
			// at end of stream, matches no branch and leaves the room fields as they were.
			nSizeRead = in.read(bReadBuff);
			nAttemptsFailed = 0;
			
			bisDataStruct_Changing = true;
			if(nSizeRead == 700 )
			{
				doDeserialise_JoinRoom_Resp();
				// The seat indexes nRating_for_Elo and the player array, so it must be 0 to 9; a
				// seat of 10, for example, becomes seat 0 with room -1.
				if(JoinRoom_Reply_Obj.nPosition >= 0 && JoinRoom_Reply_Obj.nPosition < nRating_for_Elo.length)
				{
					nRoomId = JoinRoom_Reply_Obj.nUniqueRoomId;
					nRoomIdx = JoinRoom_Reply_Obj.nRoomIdx;
					nPosition = JoinRoom_Reply_Obj.nPosition;
				}
				else
				{
					nRoomId = -1;
					nRoomIdx =0;
					nPosition = 0;
				}
			}
			else if(nSizeRead == 10)
			{
				// return err msg type .. 
				nRoomId = -1;
				nRoomIdx =0;
				nPosition = 0;
			}
			bisDataStruct_Changing = false;
			out.close();
			in.close();
			ClientSocket.close();
		
			// The join does not refresh RoomInfo_Reply_Obj, so this reads the last room info reply
			// or the reset state; only a message id of 1 to 7 updates the flags.
			if(RoomInfo_Reply_Obj.msgHdr.nMsgId < 8 && RoomInfo_Reply_Obj.msgHdr.nMsgId > 0)
			{
				if(RoomInfo_Reply_Obj.PlayerObj[nPosition].nStatus > 0)
					setIsGame_Started(1);
				setNumPlayers(RoomInfo_Reply_Obj.nNumPlayers);
				setIsRoomInfo_Available(1);
			}
		}
		catch (UnknownHostException e) 
		{
			nAttemptsFailed++;
			bisThreadRunning = false;
			setIsfnFinished(0);
			return;
		} 
		catch (IOException e) 
		{
			// Closing here releases a socket that connected but failed while writing or reading.
			try { ClientSocket.close(); } catch (IOException e1) { }
			nAttemptsFailed++;

			bisThreadRunning = false;
			setIsfnFinished(0);
			return;
		}
		
		// Reached only after a reply was handled; callers read isfnFinished 1 as completion.
		setIsfnFinished(1);
		bisThreadRunning = false;
	}
	
	/**
	 * Polls the room with the current score. A 670- or 10-byte reply refreshes RoomInfo_Reply_Obj
	 * and copies each listed player's rating into nRating_for_Elo. A connect failure reports
	 * isfnFinished 0, an I/O failure reports 1 with room info unavailable.
	 */
	final void doSend_RoomInfo_Request(int nPlayerId, int nRoomId, int nRoomIdx, int nPosition, int nScore)
	{
		try {
			/*Connect To Server*/
			nSizeRead = 0;

			try {
				
				ClientSocket = new Socket();
				ClientSocket.connect(new InetSocketAddress(SERVER_IP, ServerPort), 2000);
				ClientSocket.setSoTimeout(2000); // read timeout
				ClientSocket.setTcpNoDelay(true);

			} catch (Exception e) {
				bisThreadRunning = false;
				setIsfnFinished(0);
				return;
			}

			DataOutputStream out = new DataOutputStream(ClientSocket.getOutputStream());
			DataInputStream in = new DataInputStream(ClientSocket.getInputStream());

			doSerialise_RoomInfo_Req(nPlayerId, nRoomId, nRoomIdx, nPosition, nScore);

			out.write(bSend_RoomInfo_Req_Buff,0,bSend_RoomInfo_Req_Buff.length);
			Arrays.fill(bReadBuff, (byte) 0);
			nSizeRead = in.read(bReadBuff);

			bisDataStruct_Changing = true;
			// Both sizes go to the room info deserialiser; the player count must then be 1 to 10
			// before any rating is copied.
			if(nSizeRead == 670 || nSizeRead == 10)
			{
				doDeserialise_RoomInfo_Resp();
				if(RoomInfo_Reply_Obj.nNumPlayers > 0 && RoomInfo_Reply_Obj.nNumPlayers<=10)
				{
					for(int idx = 0; idx < RoomInfo_Reply_Obj.nNumPlayers; idx++)
					{
						bEloRating = true;
						// Stored big-endian, e.g. rating 150 becomes 0x00 0x00 0x00 0x96, read
						// back by ByteBuffer.wrap(...).getInt().
						nRating_for_Elo[idx] = ByteBuffer.allocate(4).putInt(RoomInfo_Reply_Obj.PlayerObj[idx].nRating).array();
					}
				}
			}
			bisDataStruct_Changing = false;
			out.close();
			in.close();
			ClientSocket.close();

			// Only an upper bound on the id is checked here, and the player array is indexed by
			// the seat from the join (this.nPosition), not by the argument.
			if(RoomInfo_Reply_Obj.msgHdr.nMsgId < 8)
			{
				if(RoomInfo_Reply_Obj.PlayerObj[this.nPosition].nStatus > 0)
					setIsGame_Started(1);
				setNumPlayers(RoomInfo_Reply_Obj.nNumPlayers);
				setIsRoomInfo_Available(1);
			}
		}
		catch (UnknownHostException e) {

			bisThreadRunning = false;
			setIsRoomInfo_Available(0);
			setIsfnFinished(1);
			return;
		} 
		catch (IOException e) 
		{
			try { ClientSocket.close(); } catch (IOException e1) { }
			bisThreadRunning = false;
			setIsfnFinished(1);
			setIsRoomInfo_Available(0);
			return;
		}
		setIsfnFinished(1);
		bisThreadRunning = false;
		
	}
	
	/**
	 * Reports the final score and sub-score; a 670- or 10-byte reply refreshes room info, and the
	 * game-finish deserialiser runs on bReadBuff whatever the byte count.
	 */
	final void doSendGameFinish_Score_Info(int nPlayerId, int nRoomId, int nRoomIdx, int nPosition, int nScore, int nSubScore)
	{
		try {
			/*Connect To Server*/
			nSizeRead = 0;

			try {
				ClientSocket = new Socket();
				ClientSocket.connect(new InetSocketAddress(SERVER_IP, ServerPort), 2000);
				ClientSocket.setSoTimeout(2000); // read timeout
				ClientSocket.setTcpNoDelay(true);
			} catch (Exception e) {
				bisThreadRunning = false;
				setIsfnFinished(0);
				return;
			}

			DataOutputStream out = new DataOutputStream(ClientSocket.getOutputStream());
			DataInputStream in = new DataInputStream(ClientSocket.getInputStream());
			doSerialise_GameFinish_Req(nPlayerId, nRoomId, nRoomIdx, nPosition, nScore, nSubScore);
			out.write(bSend_GameFinish_Req_Buff,0,bSend_GameFinish_Req_Buff.length);
			Arrays.fill(bReadBuff, (byte) 0);
			nSizeRead = in.read(bReadBuff);

			if(nSizeRead == 670 || nSizeRead == 10)
			{
				doDeserialise_RoomInfo_Resp();
			}

			// Raised only around the game-finish deserialise; the room info deserialise above runs
			// outside it.
			bisDataStruct_Changing = true;
			doDeserialise_GameFinish_Resp();
			bisDataStruct_Changing = false;
			out.close();
			in.close();
			ClientSocket.close();
			
			if(RoomInfo_Reply_Obj.msgHdr.nMsgId < 8 )
			{
				if(RoomInfo_Reply_Obj.PlayerObj[this.nPosition].nStatus > 0)
					setIsGame_Started(1);
				setNumPlayers(RoomInfo_Reply_Obj.nNumPlayers);
				setIsRoomInfo_Available(1);
			}

		}
		catch (UnknownHostException e) {

			bisThreadRunning = false;
			setIsfnFinished(0);

			return;
		} 
		catch (IOException e) 
		{
			try { ClientSocket.close(); } catch (IOException e1) { }
			bisThreadRunning = false;
			setIsfnFinished(0);

			return;
		}

		setIsfnFinished(1);
		bisThreadRunning = false;
	}
	
	/**
	 * Sends a new rating; if the refreshed room info shows this seat at status 2 or more, the game
	 * is marked started and finished with room info available. Failures after connecting report
	 * isfnFinished 1 with room info unavailable.
	 */
	final void doSend_UpdateRating_Info_Request(int nPlayerId, int nRoomId, int nRoomIdx, int nPosition, int nRating)
	{
		try {
			/*Connect To Server*/
			nSizeRead = 0;

			try {

				ClientSocket = new Socket();
				ClientSocket.connect(new InetSocketAddress(SERVER_IP, ServerPort), 2000);
				ClientSocket.setSoTimeout(2000); // read timeout
				ClientSocket.setTcpNoDelay(true);

			} catch (Exception e) {
				bisThreadRunning = false;
				setIsfnFinished(0);
				return;
			}

			DataOutputStream out = new DataOutputStream(ClientSocket.getOutputStream());
			DataInputStream in = new DataInputStream(ClientSocket.getInputStream());

			doSerialise_UpdateRating_Info_Request(nPlayerId, nRoomId, nRoomIdx, nPosition, nRating);
			out.write(bSend_UpdateRating_Info_Req_Buff,0,bSend_UpdateRating_Info_Req_Buff.length);
			Arrays.fill(bReadBuff, (byte) 0);
			nSizeRead = in.read(bReadBuff);
			
			// Stays raised until after the flags below are set, so it also covers the close and
			// the status check.
			bisDataStruct_Changing = true;
			if(nSizeRead == 670 || nSizeRead == 10)
			{
				doDeserialise_RoomInfo_Resp();
			}
			out.close();
			in.close();
			ClientSocket.close();

			// A status of 2 or more for this seat counts as finished; a lower status leaves every
			// flag unchanged.
			if(RoomInfo_Reply_Obj.msgHdr.nMsgId < 8 && RoomInfo_Reply_Obj.PlayerObj[this.nPosition].nStatus >= 2)
			{
				setIsGame_Finished(1);
				setIsGame_Started(1);
				setIsRoomInfo_Available(1);
			}
			bisDataStruct_Changing = false;

		}
		catch (UnknownHostException e) {

			bisThreadRunning = false;
			setIsfnFinished(1);
			setIsRoomInfo_Available(0);

			return;
		} 
		catch (IOException e) 
		{
			try { ClientSocket.close(); } catch (IOException e1) { }
			bisThreadRunning = false;
			setIsfnFinished(1);
			setIsRoomInfo_Available(0);

			return;
		}

		setIsfnFinished(1);
		bisThreadRunning = false;
	
	}

/**
 * Sends the final score, then decides isFinalUpdates_Finished from the room info. The catch blocks
 * do not return, so that decision also runs after an I/O failure using the last deserialised room
 * info; only a connect failure skips it.
 */
final void doFinal_Score_Updates(int nPlayerId, int nRoomId, int nRoomIdx, int nPosition, int nScore)
{
	try {
		/*Connect To Server*/
		nSizeRead = 0;
		try 
		{
			ClientSocket = new Socket();
			ClientSocket.connect(new InetSocketAddress(SERVER_IP, ServerPort), 2000);
			ClientSocket.setSoTimeout(2000); // read timeout
			ClientSocket.setTcpNoDelay(true);
		} 
		catch (Exception e) {
			bisThreadRunning = false;
			setIsfnFinished(0);
			return;
		}

		DataOutputStream out = new DataOutputStream(ClientSocket.getOutputStream());
		DataInputStream in = new DataInputStream(ClientSocket.getInputStream());
		doSerialise_FinalScore_Req(nPlayerId, nRoomId, nRoomIdx, nPosition, nScore);
		out.write(bSend_RoomInfo_Req_Buff,0,bSend_RoomInfo_Req_Buff.length);
		Arrays.fill(bReadBuff, (byte) 0);
		nSizeRead = in.read(bReadBuff);

		bisDataStruct_Changing = true;
		if(nSizeRead == 670 || nSizeRead == 10)
		{
			doDeserialise_RoomInfo_Resp();
		}
		out.close();
		in.close();
		ClientSocket.close();

		if(RoomInfo_Reply_Obj.msgHdr.nMsgId < 8 && RoomInfo_Reply_Obj.PlayerObj[this.nPosition].nStatus >= 2 )
		{
			setIsGame_Finished(1);
			setIsGame_Started(1);
			setIsRoomInfo_Available(1);
		}
		bisDataStruct_Changing = false;
	}
	catch (UnknownHostException e) {

		bisThreadRunning = false;
		setIsfnFinished(1);
		setIsRoomInfo_Available(0);

	} 
	catch (IOException e) 
	{
		try { ClientSocket.close(); } catch (IOException e1) { }
		bisThreadRunning = false;
		setIsfnFinished(1);
		setIsRoomInfo_Available(0);
	}

	// A player count outside 1 to 10 always leaves final updates unfinished.
	if(RoomInfo_Reply_Obj.nNumPlayers>0 && RoomInfo_Reply_Obj.nNumPlayers<=10 )
	{
		for(int idx = 0 ; idx < RoomInfo_Reply_Obj.nNumPlayers; idx++)
		{
			// Finished once every player has status 2: the last one reached sets it.
			if(RoomInfo_Reply_Obj.PlayerObj[idx].nStatus == 2)
			{
				// With three players at statuses 2, 2, 1 the scan breaks at index 2 and sets 0;
				// with 2, 2, 2 index 2 is the last and sets 1.
				if(idx == RoomInfo_Reply_Obj.nNumPlayers-1)
					setIsFinalUpdates_Finished(1);
			}
			else
			{
				setIsFinalUpdates_Finished(0);
				break;
			}
		}
	}
	else
		setIsFinalUpdates_Finished(0);

	// isfnFinished ends at 1 on every path that reaches here, failed or not.
	setIsfnFinished(1);
	bisThreadRunning = false;

}

/**
 * Clears seat fields, reply objects, score buffers and flags to 0 and player names to "None";
 * unlike the constructor, room id becomes 0, not -1. nRating_for_Elo, bRating and bEloRating are
 * kept.
 */
final void doReset_Player_Status()
{
	nRoomId = 0;
	nRoomIdx =0;
	nPosition = 0;
	nFinalSubScore = 0;
	nMsgId_toSend = 0;
	
	if(JoinRoom_Reply_Obj != null)
	{
		JoinRoom_Reply_Obj.msgHdr.nMsgId = 0;
		JoinRoom_Reply_Obj.msgHdr.nMsgSize = 0;
		JoinRoom_Reply_Obj.nPosition = 0;
		JoinRoom_Reply_Obj.nUniqueRoomId = 0;
		JoinRoom_Reply_Obj.nRoomIdx =0;
	}
	
	if(RoomInfo_Reply_Obj != null)
	{
		RoomInfo_Reply_Obj.msgHdr.nMsgId = 0;
		RoomInfo_Reply_Obj.msgHdr.nMsgSize = 0;
		RoomInfo_Reply_Obj.nGameStatus = 0;
		RoomInfo_Reply_Obj.nNumPlayers = 0;
		for(int idx = 0; idx < 10; idx++)
		{
			if(RoomInfo_Reply_Obj.PlayerObj[idx] != null)
			{
				RoomInfo_Reply_Obj.PlayerObj[idx].nRating = 0;
				RoomInfo_Reply_Obj.PlayerObj[idx].nScore = 0;
				RoomInfo_Reply_Obj.PlayerObj[idx].nStartTime = 0;
				RoomInfo_Reply_Obj.PlayerObj[idx].nStatus = 0;
				RoomInfo_Reply_Obj.PlayerObj[idx].nSubScore = 0;
				RoomInfo_Reply_Obj.PlayerObj[idx].cPlayerName = "None".toCharArray();
			}
		}
	}
	
	/*Initialize*/
	System.arraycopy(ByteBuffer.allocate(4).putInt(0).array(), 0, bScore, 0, 4);
	System.arraycopy(ByteBuffer.allocate(4).putInt(0).array(), 0, bFinalScore, 0, 4);

	setIsRoomInfo_Available(0);
	setIsGame_Started(0);
	setIsGame_Finished(0);
	setIsFinalUpdates_Finished(0);
	Arrays.fill(bReadBuff, (byte) 0); 
	LastMsg_Response_Time = 0;
	LastRoomInfoMsg_Response_Time = 0;
}

/**
 * Fetches one line from the server-list URL on a new thread and returns at once; the outcome shows
 * in bphpReadingSucess, bResolving and, with a score object set, shareIP and sharePort.
 */
final void phpReader()
{
	// Cleared before the thread starts, so a true from an earlier run is not read while this one
	// is pending.
	bphpReadingSucess=false;

	phpThread = new Thread(new Runnable() 
	{
		@Override
		public void run(){
			bResolving = true;
			try
			{
				bResolving = true;
				// The setting igt.gs.serverlist points a run or a test at another server list.
				URL connectionURL = new URL(System.getProperty("igt.gs.serverlist", "http://games.example/misc/gs/server_list.php"));
				URLConnection con = connectionURL.openConnection();
				// Only the connect is bounded, at 4000 ms; no read timeout is set.
				con.setConnectTimeout(4000);
				InputStream inhttp = con.getInputStream();  
				BufferedReader bu = new BufferedReader(new InputStreamReader(inhttp));
				// Only the first line is used; it must hold at most three space-separated tokens,
				// since a fourth would overrun phpServerAddr and end in the catch.
				String text = bu.readLine();            
				bu.close();

				if (text != null){
					StringTokenizer st = new StringTokenizer(text, " ");
				    int ii=0; String txtsub;                 
				    while(st.hasMoreTokens()){
				    	txtsub=st.nextToken(); 
						phpServerAddr[ii]=txtsub;
						ii++;
        			}

        			// the port arrives reversed
        			phpServerAddr[1]=new StringBuilder(phpServerAddr[1]).reverse().toString();
        			// The host is split on dots here but only rearranged when it holds no letters.
        			st = new StringTokenizer(phpServerAddr[0], ".");

        			// a numeric address arrives with its parts shuffled
        			if(!phpServerAddr[0].matches(".*[a-zA-Z]+.*"))
        			{
                		String temp[]= new String[5];  ii=0;
                				
                		while(st.hasMoreTokens()){
                			txtsub=st.nextToken(); 
            				temp[ii]=txtsub;
            				ii++;
            			}
        
                		phpServerAddr[0] = new StringBuilder().append(temp[3]).append('.').append(temp[1]).append('.').append(temp[0]).append('.').append(temp[2]).toString();
					}
				}

				// Set as soon as the line was read, even when it was empty; a port that fails to
				// parse below throws after this flag is already true.
				bphpReadingSucess=true;
				// The share address is published only with a score object present; without one
				// sharePort stays 0 and the join uses the default host and port.
				if(scoreObject!=null)
				{
					scoreObject.setScoreItemIntValue(serverPortID, Integer.parseInt(phpServerAddr[1]));
					scoreObject.setScoreItemStringValue(serverIPID, phpServerAddr[0]);
					shareIP = phpServerAddr[0];
					sharePort=Integer.parseInt(phpServerAddr[1]);
				}

        	}catch(Exception e){
        		// Any failure, from the URL to the port parse, lands here; phpServerAddr may
        		// already hold partly updated tokens.
        		bResolving = false;
        		e.printStackTrace();
        	}
		}
	});

	phpThread.start();
}

	private void setIsFinalUpdates_Finished(int isFinalUpdates_Finished) {
		this.isFinalUpdates_Finished = isFinalUpdates_Finished;
	}

	private void setIsGame_Finished(int isGame_Finished) {
		this.isGame_Finished = isGame_Finished;
	}

	private void setIsGame_Started(int isGame_Started) {
		this.isGame_Started = isGame_Started;
	}

	private void setNumPlayers(int nNumPlayers) {
		this.nNumPlayers = nNumPlayers;
	}

	/**
	 * Counts listed players with status above 0 and also stores the count in the inherited
	 * nActivePlayers, which get_Elo_Rating reads; a player count outside 1 to 10 gives 0.
	 */
	public int getActivePlayers() {
		nActivePlayers = 0;
		if (RoomInfo_Reply_Obj.nNumPlayers > 0	&& RoomInfo_Reply_Obj.nNumPlayers <= 10) {
			for (int nloop = 0; nloop < RoomInfo_Reply_Obj.nNumPlayers; nloop++) {
				if (RoomInfo_Reply_Obj.PlayerObj[nloop].nStatus > 0)
					nActivePlayers++;
			}
		}
		return nActivePlayers;
	}

	/**
	 * Overwrites bFinalScore in place as 4 big-endian bytes, e.g. 300 becomes 0x00 0x00 0x01 0x2C.
	 */
	public void setFinalScore(int s) {
		System.arraycopy(ByteBuffer.allocate(4).putInt(s).array(), 0, bFinalScore, 0, 4);
	}

	public void setFinalSubScore(int finalSubScore) {
		nFinalSubScore = finalSubScore;
	}

	public void setIsRoomInfo_Available(int isRoomInfo_Available) {
		this.isRoomInfo_Available = isRoomInfo_Available;
	}

	public void setIsfnFinished(int isfnFinished) {
		this.isfnFinished = isfnFinished;
	}

	public void setScore(int s) {
		System.arraycopy(ByteBuffer.allocate(4).putInt(s).array(), 0, bScore, 0, 4);
	}

	/*
	 *  K is the K-factor, chosen from the player's current rating (16, 24 or 32)
		Ra - Rating of player A
		Rb - Rating of Player B
		Sa - Score of player A
	 */
	
	final int get_Elo_Rating()
	{
		// Computes this seat's new rating from nRating_for_Elo and the finishing order in
		// nRankList, writes it into the player entry and returns it. It returns 0 with no ratings
		// received, and the stored rating when one player is active or the message id is outside 0
		// to 8.
		double R_a = 0;
		double R_b =0;
		double S_a = 0;
		double Ea = 0;
		int K = 16;

		double nDivisor = 0;
		int nFinalPosition = 0;

		if(bEloRating )
		{
			int nTotalPlayers = getActivePlayers();
			// With one active player there is no opponent, so the stored rating comes back
			// unchanged.
			if(nActivePlayers == 1)
			{
				R_a = ByteBuffer.wrap(nRating_for_Elo[nPosition]).getInt();
				return (int) R_a;
			}
			else
			{
				R_a = ByteBuffer.wrap(nRating_for_Elo[nPosition]).getInt();

				if(RoomInfo_Reply_Obj.msgHdr.nMsgId > 8 || RoomInfo_Reply_Obj.msgHdr.nMsgId < 0)
					return (int) R_a;

				// n(n-1)/2 is the number of pairings among n active players, e.g. 3 for n = 3;
				// both expected and actual score are divided by it.
				nDivisor = ((nTotalPlayers-1) * nTotalPlayers)/2.0;
				if(RoomInfo_Reply_Obj.nNumPlayers > 0 && RoomInfo_Reply_Obj.nNumPlayers <= 10)
				{
					for(int idx = 0; idx < RoomInfo_Reply_Obj.nNumPlayers; idx++)
					{
						// Inactive players and this seat are skipped; each opponent adds the usual
						// Elo expectation, 0.5 for equal ratings.
						if(RoomInfo_Reply_Obj.PlayerObj[idx].nStatus > 0 && idx!=nPosition)
						{
							R_b = ByteBuffer.wrap(nRating_for_Elo[idx]).getInt();
							Ea += 1/(1 + Math.pow(10, (R_b - R_a)/400.0));
						}
					}
				}

				// Lower ratings move faster, e.g. 150 falls in (100, 200] and gets K 24.
				if(R_a > 200)
					K = 16;
				else if(R_a <= 200 && R_a > 100)
					K = 24;
				else if(R_a <= 100)
					K = 32;

				Ea = Ea /nDivisor;
				if(RoomInfo_Reply_Obj.nNumPlayers > 0 && RoomInfo_Reply_Obj.nNumPlayers <= 10)
				{
					for(int idx = 0; idx < RoomInfo_Reply_Obj.nNumPlayers; idx++)
					{
						// nRankList is read as seats in finishing order: the index holding this
						// seat, plus one, is its place, and a seat not found leaves the place at
						// 0.
						if(nRankList[idx] == nPosition)
						{
							nFinalPosition = idx+1; // Final Position
							myFinalPosition = nFinalPosition;
							break;
						}
					}
				}
				// With two active players at 150 each: divisor 1, Ea 0.5, K 24; first place gives
				// S_a (2-1)/1 = 1 and 150 + (int)(0.5*24) = 162, second place gives S_a 0 and 150
				// + (int)(-0.5*24) = 138.
				S_a = (nTotalPlayers - nFinalPosition)/nDivisor;
				if(S_a < 0.0)
					S_a = 0.0;
				// The change is cast to int, truncating toward zero, and the result is never
				// allowed below 30.
				R_a = (ByteBuffer.wrap(nRating_for_Elo[nPosition]).getInt() + (int)((S_a - Ea)*K));
				if(R_a < 30)
					R_a = 30;
				RoomInfo_Reply_Obj.PlayerObj[nPosition].nRating = (int)R_a;
				return (int) R_a;
			}
		}
		else
			return (int) 0;

	}

}
