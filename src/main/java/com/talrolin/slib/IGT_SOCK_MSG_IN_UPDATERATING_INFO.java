package com.talrolin.slib;

/**
 * Update-rating request: header, room and its place in it, new rating.
 */
class IGT_SOCK_MSG_IN_UPDATERATING_INFO
{
	  IGT_SOCK_MSG_HEADER		 msgHdr	= new IGT_SOCK_MSG_HEADER();				// Header for message.
	  /**
	   * Unlike the other requests, this one has no player id field.
	   */
	  int						 nCurrentRoomId;					// Unique room id.
	  int						 nRoomIdx;							// Room index.
	  int						 nPosition;							// Player position in room.
	  int						 nRating;							// New rating.
};
