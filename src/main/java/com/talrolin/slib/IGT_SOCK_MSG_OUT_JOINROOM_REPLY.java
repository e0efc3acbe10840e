package com.talrolin.slib;

/**
 * Join-room reply: header, the room joined and the player's place in it.
 */
class IGT_SOCK_MSG_OUT_JOINROOM_REPLY
{
	  IGT_SOCK_MSG_HEADER		 msgHdr	= new IGT_SOCK_MSG_HEADER();				// Header for message.
	  int						 nRoomIdx;							// Room index.
	  /**
	   * Later requests send both of these back, as nCurrentRoomId and nRoomIdx.
	   */
	  int						 nUniqueRoomId;						// Unique room id.
	  int						 nPosition;							// Player position in room.
};
