package com.talrolin.slib;

/**
 * Join-room request: header, player, name, rating and the game wanted.
 */
class IGT_SOCK_MSG_IN_JOINROOM
{
	  IGT_SOCK_MSG_HEADER		 msgHdr	= new IGT_SOCK_MSG_HEADER();				// Header for message.
	  int						 nPlayerId;							// Player id.
	  /**
	   * The name is held in a fixed array of 32 chars, so it can hold at most 32 characters.
	   */
	  char []					 cPlayerName	= new char[32];		// Player Name in character.
	  int						 nRating;							// Player rating.
	  int						 nGameTime;							// Game time.
	  int						 nGameMode;							// Game mode.
	  int						 nGameSubMode;						// Game sub mode.
	  int						 nGameType;							// Game type.
};
