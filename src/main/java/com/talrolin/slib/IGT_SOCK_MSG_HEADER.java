package com.talrolin.slib;

/**
 * Header that starts every message: id, then size in bytes.
 */
class IGT_SOCK_MSG_HEADER
{
	/**
	 * Every message class below holds this header as its first field, msgHdr.
	 */
	int			nMsgId;											// Message id.
	int			nMsgSize;										// Message size in bytes.
};
