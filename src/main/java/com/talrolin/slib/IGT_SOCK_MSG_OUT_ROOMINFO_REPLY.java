package com.talrolin.slib;

/**
 * Room-info reply: header, counts, and up to ten player records.
 */
class IGT_SOCK_MSG_OUT_ROOMINFO_REPLY
{
	  IGT_SOCK_MSG_HEADER		 msgHdr	= new IGT_SOCK_MSG_HEADER();				// Header for message.
	  int						 nNumPlayers;						// Number of players.
	  int						 nGameStatus;						// Current Game Status passes,
	                                                                               // none found, start requested.
	  IGT_SOCK_MSG_OUT_PLAYER_INFO []PlayerObj	= new IGT_SOCK_MSG_OUT_PLAYER_INFO [10];	// Information about players.
};
