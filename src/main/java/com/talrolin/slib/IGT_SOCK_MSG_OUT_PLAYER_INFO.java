package com.talrolin.slib;

/**
 * Per-player record carried inside a room-info reply.
 */
class IGT_SOCK_MSG_OUT_PLAYER_INFO 
{ 	
	/**
	 * Fixed 32-char buffer; names must fit within it.
	 */
	char []		cPlayerName		=new char[32];	// Player Name in character.
	int			nStartTime;										// Time when player entered room.
	int			nStatus;										// Pass,Join,Exit.
	int			nScore;											// score.
	int			nSubScore;										// subscore
	int			nRating ;
};
