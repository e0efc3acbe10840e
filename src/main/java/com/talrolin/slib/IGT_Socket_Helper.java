/*
 * Converts game messages between Java fields and fixed byte layouts in which every int takes 4
 * big-endian bytes, as ByteBuffer writes by default. Each serialise method copies its arguments
 * into a reused request object, then writes them at fixed offsets into that message's send buffer.
 * Whatever sends the buffer must read it before the next serialise call that shares it. Parsing
 * starts from bReadBuff. A join reply is shifted so that the room info reply inside it starts at
 * offset 0. That is then parsed the same way as a plain room info reply, which reads player
 * records and ranks the players by score. The scratch arrays tempInt, bPlayerNameBuff and strName
 * and the cursor ncurRecvBuffPos are shared by all methods, so calls on one instance must not
 * overlap.
 */
package com.talrolin.slib;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This Class will act as a translation layer, between the Java Objects and the
 * C Structures. 
 */
class IGT_Socket_Helper{

	/* Magic Numbers */
	private static int MSG_PLAYER_JOINROOM_REQUEST   		   	 = 1;
	private static int MSG_PLAYER_ROOMINFO_REQUEST   		   	 = 2;
	private static int MSG_PLAYER_GAMEFINISH_REQUEST     	   	 = 3;
	/**
	 * There is no constant for id 4. doSerialise_FinalScore_Req writes it literally, and
	 * doDeserialise_RoomInfo_Resp parses player records only when a reply carries id 4.
	 */
	private static int MSG_PLAYER_UPDATERATINGINFO_REQUEST   	 = 5;
	
	/**
	 * Shared 32-byte name scratch for both the join request and reply parsing. Joining with a name
	 * longer than 32 chars throws ArrayIndexOutOfBoundsException in the copy loop.
	 */
	private byte[] bPlayerNameBuff    = new byte[32];
	/**
	 * Must hold a received reply before a deserialise method runs. The join reply path rewrites it
	 * in place.
	 */
	protected byte[] bReadBuff        = new byte[1024];
	
	/**
	 * Each send buffer's length is what goes out as nMsgSize. Join writes only bytes 0 to 63 of
	 * its 70, so bytes 64 to 69 are never written here and stay zero.
	 */
	protected byte[] bSend_Join_Req_Buff    		   = new byte[70];
	/**
	 * Shared by the room info and final score requests. Final score leaves bytes 28 to 31 holding
	 * the last room info request time, or zero if none was built.
	 */
	protected byte[] bSend_RoomInfo_Req_Buff           = new byte[35];
	protected byte[] bSend_GameFinish_Req_Buff         = new byte[40];
	protected byte[] bSend_UpdateRating_Info_Req_Buff  = new byte[35];
	
	protected byte[] tempInt 						   = new byte[4];
	/**
	 * Indexed by player slot. Slots at or beyond the last reply's player count keep names from
	 * earlier replies.
	 */
	protected String[] strPlayerNames  			   	   = new String[10];
	
	/**
	 * Taken from offset 690 of a join reply.
	 */
	protected int ServerID 					   		   = 0;
	
	/**
	 * After doSort_RoomInfo, holds slot numbers ordered from highest to lowest score.
	 */
	protected int[] nRankList 				   		   = new int[10];
	
	protected int nSizeRead;
	
	/**
	 * Read cursor into bReadBuff. The room info parser leaves it at 16, where the first player
	 * record starts.
	 */
	protected int ncurRecvBuffPos 			   		   = 0;
	
	protected int nReqTime;
	
	protected int[] nPlayerType        			 	   = new int[10];
	
	protected int nActivePlayers;
	
	protected int[]nPlayingAgain						   = new int[10];
	
	/**
	 * One request object per message type, overwritten on every serialise call.
	 */
	private IGT_SOCK_MSG_IN_JOINROOM JoinRoom_Req_Obj  		= new IGT_SOCK_MSG_IN_JOINROOM();
	private IGT_SOCK_MSG_IN_ROOMINFO RoomInfo_Req_Obj  		= new IGT_SOCK_MSG_IN_ROOMINFO();
	private IGT_SOCK_MSG_IN_GAMEFINISH GameFinish_Req_Obj   = new IGT_SOCK_MSG_IN_GAMEFINISH();
	private IGT_SOCK_MSG_IN_UPDATERATING_INFO UpdateRating_Req_obj   = new IGT_SOCK_MSG_IN_UPDATERATING_INFO();
	
	protected IGT_SOCK_MSG_OUT_JOINROOM_REPLY JoinRoom_Reply_Obj  	=new IGT_SOCK_MSG_OUT_JOINROOM_REPLY();
	protected IGT_SOCK_MSG_OUT_ROOMINFO_REPLY RoomInfo_Reply_Obj 	=new IGT_SOCK_MSG_OUT_ROOMINFO_REPLY();
	protected IGT_SOCK_MSG_OUT_GAMEFINISH_REPLY GameFinish_Reply_Obj =new IGT_SOCK_MSG_OUT_GAMEFINISH_REPLY();
	
	private String strName;

	
	/**
	 * Layout is id at 0, size at 4, player id at 8, name at 12 to 43, rating at 44, then time,
	 * mode, sub mode and type at 48, 52, 56 and 60. For example, player id 7 becomes bytes 00 00
	 * 00 07 at offsets 8 to 11.
	 */
	protected void doSerialise_JoinRoom_Req( int nPlayerId, char[] cPlayerName, int nRating,
											 int nGameTime, int nGameMode, int nGameSubMode, int nGameType ) 
	{
		JoinRoom_Req_Obj.msgHdr.nMsgId =  this.MSG_PLAYER_JOINROOM_REQUEST;
		JoinRoom_Req_Obj.msgHdr.nMsgSize = bSend_Join_Req_Buff.length;
		JoinRoom_Req_Obj.nRating = nRating;
		JoinRoom_Req_Obj.nPlayerId = nPlayerId;
		// Stores a reference to the caller's array, so later changes to that array show through
		// the request object.
		JoinRoom_Req_Obj.cPlayerName = cPlayerName;
		
		JoinRoom_Req_Obj.nGameTime    = nGameTime;
		JoinRoom_Req_Obj.nGameMode    = nGameMode;
		JoinRoom_Req_Obj.nGameSubMode = nGameSubMode;
		JoinRoom_Req_Obj.nGameType    = nGameType;
		
		// Zeroing first keeps an earlier, longer name from leaking past the end of this one. A
		// name shorter than 32 chars is thereby zero-terminated.
		Arrays.fill(bPlayerNameBuff, (byte)0);
		for ( int i=0; i<JoinRoom_Req_Obj.cPlayerName.length; i++ ) {
			// The cast keeps only the low 8 bits of each char.
			bPlayerNameBuff[ i ] = ( byte )JoinRoom_Req_Obj.cPlayerName[ i ];
		}
		
		System.arraycopy(ByteBuffer.allocate(4).putInt( JoinRoom_Req_Obj.msgHdr.nMsgId   ).array(), 0, bSend_Join_Req_Buff, 0, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( JoinRoom_Req_Obj.msgHdr.nMsgSize ).array(), 0, bSend_Join_Req_Buff, 4, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( JoinRoom_Req_Obj.nPlayerId 	  	 ).array(), 0, bSend_Join_Req_Buff, 8, 4);
		// All 32 bytes are copied, so a 32-char name has no terminating zero.
		System.arraycopy(bPlayerNameBuff,                                                           0, bSend_Join_Req_Buff,12,32);
		System.arraycopy(ByteBuffer.allocate(4).putInt( JoinRoom_Req_Obj.nRating       ).array(), 0, bSend_Join_Req_Buff,44, 4);
				
		System.arraycopy(ByteBuffer.allocate(4).putInt( JoinRoom_Req_Obj.nGameTime     ).array(), 0, bSend_Join_Req_Buff,48, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( JoinRoom_Req_Obj.nGameMode    ).array(), 0, bSend_Join_Req_Buff,52, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( JoinRoom_Req_Obj.nGameSubMode   ).array(), 0, bSend_Join_Req_Buff,56, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( JoinRoom_Req_Obj.nGameType   ).array(), 0, bSend_Join_Req_Buff,60, 4);
	}
	
	
	protected void doSerialise_RoomInfo_Req( int nPlayerId, int nCurrentRoomId, int nRoomIdx,
	
											 int nPosition, int nScore ) 
	{
		RoomInfo_Req_Obj.msgHdr.nMsgId =  this.MSG_PLAYER_ROOMINFO_REQUEST;
		RoomInfo_Req_Obj.msgHdr.nMsgSize = bSend_RoomInfo_Req_Buff.length;
		RoomInfo_Req_Obj.nCurrentRoomId = nCurrentRoomId;
		RoomInfo_Req_Obj.nRoomIdx = nRoomIdx;
		RoomInfo_Req_Obj.nPosition = nPosition;
		RoomInfo_Req_Obj.nPlayerId = nPlayerId;
		RoomInfo_Req_Obj.nScore = nScore;
		// Rounds the clock to the nearest second. 1000001499 ms gives 1000001 and 1000001500 ms
		// gives 1000002. The long result is then narrowed to int.
		int nTime = (int) ((System.currentTimeMillis()+500)/1000);
		RoomInfo_Req_Obj.ReqTime = nTime;
		// Copied into nReqTime so the value sent at offset 28 stays readable after the call.
		nReqTime = nTime;
		
		System.arraycopy(ByteBuffer.allocate(4).putInt( RoomInfo_Req_Obj.msgHdr.nMsgId   ).array(), 0, bSend_RoomInfo_Req_Buff, 0, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( RoomInfo_Req_Obj.msgHdr.nMsgSize ).array(), 0, bSend_RoomInfo_Req_Buff, 4, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( nPlayerId 	  	 				   ).array(), 0, bSend_RoomInfo_Req_Buff, 8, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( RoomInfo_Req_Obj.nCurrentRoomId  ).array(), 0, bSend_RoomInfo_Req_Buff,12, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( RoomInfo_Req_Obj.nRoomIdx        ).array(), 0, bSend_RoomInfo_Req_Buff,16, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( RoomInfo_Req_Obj.nPosition       ).array(), 0, bSend_RoomInfo_Req_Buff,20, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( RoomInfo_Req_Obj.nScore          ).array(), 0, bSend_RoomInfo_Req_Buff,24, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( nTime          				   ).array(), 0, bSend_RoomInfo_Req_Buff,28, 4);
	}
	
	/**
	 * Fills the room info request buffer with message id 4 and the final score;
	 * no request time is written.
	 */
	protected void doSerialise_FinalScore_Req( int nPlayerId, int nCurrentRoomId, int nRoomIdx,
	                                           int nPosition, int nScore ) 
	{
		RoomInfo_Req_Obj.msgHdr.nMsgId =  4;
		RoomInfo_Req_Obj.msgHdr.nMsgSize = bSend_RoomInfo_Req_Buff.length;
		RoomInfo_Req_Obj.nCurrentRoomId = nCurrentRoomId;
		RoomInfo_Req_Obj.nRoomIdx = nRoomIdx;
		RoomInfo_Req_Obj.nPosition = nPosition;
		RoomInfo_Req_Obj.nPlayerId = nPlayerId;
		RoomInfo_Req_Obj.nScore = nScore;
		
		System.arraycopy(ByteBuffer.allocate(4).putInt( RoomInfo_Req_Obj.msgHdr.nMsgId   ).array(), 0, bSend_RoomInfo_Req_Buff, 0, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( RoomInfo_Req_Obj.msgHdr.nMsgSize ).array(), 0, bSend_RoomInfo_Req_Buff, 4, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( nPlayerId                        ).array(), 0, bSend_RoomInfo_Req_Buff, 8, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( nCurrentRoomId                   ).array(), 0, bSend_RoomInfo_Req_Buff,12, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( nRoomIdx                         ).array(), 0, bSend_RoomInfo_Req_Buff,16, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( nPosition                        ).array(), 0, bSend_RoomInfo_Req_Buff,20, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( nScore                           ).array(), 0, bSend_RoomInfo_Req_Buff,24, 4);
	}
	
	/**
	 * Offsets run from 0 to 31. Bytes 32 to 39 of the 40-byte buffer are never written here and
	 * stay zero.
	 */
	protected void doSerialise_GameFinish_Req( int nPlayerId, int nCurrentRoomId, int nRoomIdx,
								               int nPosition, int nFinalScore , int nFinalSubScore ) 
	{
		GameFinish_Req_Obj.msgHdr.nMsgId =  this.MSG_PLAYER_GAMEFINISH_REQUEST;
		GameFinish_Req_Obj.msgHdr.nMsgSize = bSend_GameFinish_Req_Buff.length;
		GameFinish_Req_Obj.nPlayerId = nPlayerId;
		GameFinish_Req_Obj.nCurrentRoomId = nCurrentRoomId;
		GameFinish_Req_Obj.nFinalScore = nFinalScore;
		GameFinish_Req_Obj.nFinalSubScore = nFinalSubScore;
		GameFinish_Req_Obj.nPosition = nPosition;
		GameFinish_Req_Obj.nRoomIdx = nRoomIdx;
		
		System.arraycopy(ByteBuffer.allocate(4).putInt( GameFinish_Req_Obj.msgHdr.nMsgId   ).array(), 0, bSend_GameFinish_Req_Buff, 0, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( GameFinish_Req_Obj.msgHdr.nMsgSize ).array(), 0, bSend_GameFinish_Req_Buff, 4, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( nPlayerId 	  	             	   ).array(), 0, bSend_GameFinish_Req_Buff, 8, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( GameFinish_Req_Obj.nCurrentRoomId  ).array(), 0, bSend_GameFinish_Req_Buff,12, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( GameFinish_Req_Obj.nRoomIdx        ).array(), 0, bSend_GameFinish_Req_Buff,16, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( GameFinish_Req_Obj.nPosition       ).array(), 0, bSend_GameFinish_Req_Buff,20, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( GameFinish_Req_Obj.nFinalScore     ).array(), 0, bSend_GameFinish_Req_Buff,24, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( GameFinish_Req_Obj.nFinalSubScore  ).array(), 0, bSend_GameFinish_Req_Buff,28, 4);
	}
	
	/**
	 * The player id goes straight into the buffer at offset 8 and is not stored on the request
	 * object.
	 */
	protected void doSerialise_UpdateRating_Info_Request( int nPlayerId, int nCurrentRoomId,int nRoomIdx, 
						                                  int nPosition, int nRating ) 
	{
		UpdateRating_Req_obj.msgHdr.nMsgId =  this.MSG_PLAYER_UPDATERATINGINFO_REQUEST;
		UpdateRating_Req_obj.msgHdr.nMsgSize = bSend_UpdateRating_Info_Req_Buff.length;
		UpdateRating_Req_obj.nCurrentRoomId = nCurrentRoomId;
		UpdateRating_Req_obj.nRoomIdx = nRoomIdx;
		UpdateRating_Req_obj.nPosition = nPosition;
		UpdateRating_Req_obj.nRating = nRating;
		
		System.arraycopy(ByteBuffer.allocate(4).putInt( UpdateRating_Req_obj.msgHdr.nMsgId   ).array(), 0, bSend_UpdateRating_Info_Req_Buff, 0, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( UpdateRating_Req_obj.msgHdr.nMsgSize ).array(), 0, bSend_UpdateRating_Info_Req_Buff, 4, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( nPlayerId 	  	             	    ).array(), 0, bSend_UpdateRating_Info_Req_Buff, 8, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( UpdateRating_Req_obj.nCurrentRoomId ).array(), 0, bSend_UpdateRating_Info_Req_Buff,12, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( UpdateRating_Req_obj.nRoomIdx       ).array(), 0, bSend_UpdateRating_Info_Req_Buff,16, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( UpdateRating_Req_obj.nPosition      ).array(), 0, bSend_UpdateRating_Info_Req_Buff,20, 4);
		System.arraycopy(ByteBuffer.allocate(4).putInt( UpdateRating_Req_obj.nRating        ).array(), 0, bSend_UpdateRating_Info_Req_Buff,24, 4);
	}
	
	
	/**
	 * Reads the header, room index, unique room id and position from offsets 0 to 19. The room
	 * info reply inside follows from offset 20, and the server id comes after it.
	 */
	protected void doDeserialise_JoinRoom_Resp() {
		/* Declare a Byte Buffer */
		byte[] buf = new byte[1024];
		System.arraycopy(bReadBuff, 0, tempInt, 0, 4);
		JoinRoom_Reply_Obj.msgHdr.nMsgId = ByteBuffer.wrap(tempInt).getInt();
		System.arraycopy(bReadBuff, 4, tempInt, 0, 4); 
		JoinRoom_Reply_Obj.msgHdr.nMsgSize = ByteBuffer.wrap(tempInt).getInt();
				
		System.arraycopy(bReadBuff, 8, tempInt, 0, 4); 
		JoinRoom_Reply_Obj.nRoomIdx = ByteBuffer.wrap(tempInt).getInt();
		
		System.arraycopy(bReadBuff, 12, tempInt, 0, 4); 
		JoinRoom_Reply_Obj.nUniqueRoomId = ByteBuffer.wrap(tempInt).getInt();
		
		System.arraycopy(bReadBuff, 16, tempInt, 0, 4); 
		JoinRoom_Reply_Obj.nPosition = ByteBuffer.wrap(tempInt).getInt();
		
		// Saves bytes 20 to 689, the 670-byte room info reply inside the join reply. The server id
		// follows at 690 to 693.
		System.arraycopy( bReadBuff,  20, buf, 0, 670 ); 
		System.arraycopy( bReadBuff, 670+20, tempInt, 0, 4 );
		ServerID = ByteBuffer.wrap(tempInt).getInt();
		
		// Clearing, then copying the saved block to offset 0, puts the inner reply where
		// doDeserialise_RoomInfo_Resp starts reading. Bytes 670 and beyond become zero.
		Arrays.fill(bReadBuff, (byte)0);
		System.arraycopy( buf,  0, bReadBuff, 0, 670 );
		
	 	// Overwrites RoomInfo_Reply_Obj with the inner reply's header, player count and status.
	 	// JoinRoom_Reply_Obj keeps the outer header.
	 	doDeserialise_RoomInfo_Resp();
	}
	
	protected void doDeserialise_RoomInfo_Resp() {
		System.arraycopy(bReadBuff, 0, bReadBuff, 0, 1024 );
		// Parsing always restarts at 0. After the four header ints the cursor is 16.
		ncurRecvBuffPos = 0;
					
		System.arraycopy( bReadBuff, ncurRecvBuffPos, tempInt, 0, 4 );
		ncurRecvBuffPos += 4;
		RoomInfo_Reply_Obj.msgHdr.nMsgId = ByteBuffer.wrap(tempInt).getInt();
		
		System.arraycopy( bReadBuff, ncurRecvBuffPos, tempInt, 0, 4 );
		ncurRecvBuffPos += 4;
		RoomInfo_Reply_Obj.msgHdr.nMsgSize = ByteBuffer.wrap(tempInt).getInt();
		
		System.arraycopy( bReadBuff, ncurRecvBuffPos, tempInt, 0, 4 );
		ncurRecvBuffPos += 4;
		RoomInfo_Reply_Obj.nNumPlayers = ByteBuffer.wrap(tempInt).getInt();
		
		System.arraycopy( bReadBuff, ncurRecvBuffPos, tempInt, 0, 4 );
		ncurRecvBuffPos += 4;
		RoomInfo_Reply_Obj.nGameStatus = ByteBuffer.wrap(tempInt).getInt();
		
		// Id 4 fills the player records, then ranks them. Ids 8 and 9 call hooks. Any other id
		// keeps only the four ints read above.
		switch ( RoomInfo_Reply_Obj.msgHdr.nMsgId ) 
		{
			case 4: {
						setValues_from_RoomInfo_Reply();
						doSort_RoomInfo();
					}; break;
			case 8: doPlayerId_Not_Found(); break;
			case 9: doRoomId_Not_Found(); break;
		}
	}
	
	/**
	 * Does nothing here. Being protected and non-final, it can be overridden.
	 */
	protected void doPlayerId_Not_Found() {
		
	}
	
	/**
	 * Does nothing here. Being protected and non-final, it can be overridden.
	 */
	protected void doRoomId_Not_Found() {
		
	}
	
	/**
	 * Does nothing here.
	 */
	protected void doDeserialise_GameFinish_Resp() {
		
	}
	
	/**
	 * Exchange sort over slot numbers, descending by score, swapping only on a strictly lower
	 * score. Scores 10, 30 and 20 in slots 0 to 2 end as ranks 1, 2, 0. It needs PlayerObj filled
	 * by setValues_from_RoomInfo_Reply first, otherwise the resulting NullPointerException is
	 * printed and ranking stops.
	 */
	protected void doSort_RoomInfo(){
		try {
				// Resetting to identity means slots beyond the player count, or every slot when
				// the count is out of range, rank in slot order.
				for ( int i=0; i<10; i++ ){
					nRankList[ i ] = i;
				}
				if ( (RoomInfo_Reply_Obj.nNumPlayers > 0 ) && (RoomInfo_Reply_Obj.nNumPlayers <= 10 ) ) {
					for ( int i=0; i<RoomInfo_Reply_Obj.nNumPlayers; i++ ){
						for ( int j=i+1; j<RoomInfo_Reply_Obj.nNumPlayers; j++ ){
							if ( RoomInfo_Reply_Obj.PlayerObj[ nRankList[i] ].nScore < RoomInfo_Reply_Obj.PlayerObj[ nRankList[j] ].nScore ) {
								int tmp = nRankList[ i ];
								nRankList[ i ] = nRankList[ j ];
								nRankList[ j ] = tmp;
							}
						}
					}
				}
				
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Reads one 64-byte record per player from the cursor onward. Each record holds the name at 0
	 * to 31 and rating, score, status, sub score, type and start time at 32 to 52; bytes 56 to 63
	 * are skipped. For example, slot 2 starts at 16 + 2 * 64 = 144, so its score sits at 180.
	 */
	protected void setValues_from_RoomInfo_Reply(){
		try {
					// Counts above 10 are ignored, which keeps the reads within 16 + 10 * 64 = 656
					// bytes.
					if ( (RoomInfo_Reply_Obj.nNumPlayers > 0 ) && (RoomInfo_Reply_Obj.nNumPlayers <= 10 ) ) {
						for (int i=0; i< RoomInfo_Reply_Obj.nNumPlayers; i++ ) {
							byte[] buf = new byte[100];
							Arrays.fill(buf, (byte)0);
							Arrays.fill(bPlayerNameBuff, (byte)0);
							
							// Player objects are created on first use and reused by later replies.
							if ( RoomInfo_Reply_Obj.PlayerObj[ i ] == null ){
								RoomInfo_Reply_Obj.PlayerObj[ i ] = new IGT_SOCK_MSG_OUT_PLAYER_INFO();
							}
							System.arraycopy( bReadBuff, ncurRecvBuffPos, buf, 0, 64 );
							ncurRecvBuffPos += 64;
							
							System.arraycopy( buf, 0, bPlayerNameBuff, 0,32 );
							System.arraycopy( buf, 32,     tempInt,    0, 4 );
							RoomInfo_Reply_Obj.PlayerObj[ i ].nRating = ByteBuffer.wrap(tempInt).getInt();
							
							System.arraycopy( buf, 36,     tempInt,    0, 4 );
							RoomInfo_Reply_Obj.PlayerObj[ i ].nScore = ByteBuffer.wrap(tempInt).getInt();
							
							System.arraycopy( buf, 40,     tempInt,    0, 4 );
							RoomInfo_Reply_Obj.PlayerObj[ i ].nStatus = ByteBuffer.wrap(tempInt).getInt();
							
							System.arraycopy( buf, 44,     tempInt,    0, 4 );
							RoomInfo_Reply_Obj.PlayerObj[ i ].nSubScore = ByteBuffer.wrap(tempInt).getInt();
							
							System.arraycopy( buf, 48,     tempInt,    0, 4 );
							nPlayerType[ i ] = ByteBuffer.wrap(tempInt).getInt();
							
							System.arraycopy( buf, 52,     tempInt,    0, 4 );
							RoomInfo_Reply_Obj.PlayerObj[ i ].nStartTime = ByteBuffer.wrap(tempInt).getInt();
							
							this.strName = new String(bPlayerNameBuff).trim();
							if ( strName.length() >= 32  ) {
								this.strName = strName.substring(0, 20);
							}
							this.strName = strName.replaceAll("[^\\p{ASCII}]", "" );
							this.strName = strName.trim();
							
							this.strName = "";
							for ( int j=0; ( j<bPlayerNameBuff.length ) && ( ( (char) bPlayerNameBuff[ j ] )!='\0' ); j++ ){
								strName +=( (char) bPlayerNameBuff[ j ] );
							}
							
							// The same name is stored both by slot and on the player object.
							strPlayerNames[ i ] = strName;
							RoomInfo_Reply_Obj.PlayerObj[ i ].cPlayerName = strName.toCharArray();
						} 
					}
			} catch ( Exception ex ) {
				// Any exception is printed and swallowed. Slots before the failing one keep their
				// new values, and later slots keep old ones.
				ex.printStackTrace();
			}
	}

}
