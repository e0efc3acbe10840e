package com.talrolin.slib;

/**
 * Room-info request: header, player, room and its place in it, score and request time.
 */
class IGT_SOCK_MSG_IN_ROOMINFO
{
	  IGT_SOCK_MSG_HEADER		 msgHdr	= new IGT_SOCK_MSG_HEADER();				// Header for message.
	  int						 nPlayerId;							// Player id.
	  int						 nCurrentRoomId;					// Unique room id.
	  int						 nRoomIdx;							// Room index.
	  int						 nPosition;							// Player position in room.
	  int						 nScore;							// Current score.
	  /**
	   * Given in seconds, so a millisecond clock reading must be divided by 1000 first.
	   */
	  int						 ReqTime;							// Request time in seconds.
};
