package com.talrolin.slib;

/**
 * Game-finish request: header, player, room and its place in it, final score and sub score.
 */
class IGT_SOCK_MSG_IN_GAMEFINISH
{
	  /**
	   * Created with the message, so a new message already has a header to fill in.
	   */
	  IGT_SOCK_MSG_HEADER		 msgHdr	= new IGT_SOCK_MSG_HEADER();				// Header for message.
	  int						 nPlayerId;							// Player id.
	  int						 nCurrentRoomId;					// Unique room id.
	  int						 nRoomIdx;							// Room index.
	  int						 nPosition;							// Player position in room.
	  int						 nFinalScore;						// Final score.
	  int						 nFinalSubScore;					// Final sub score.
};
