package com.talrolin.slib;

/**
 * Game-finish reply: the server answers it with a room-info reply, so it holds nothing of its own.
 */
class IGT_SOCK_MSG_OUT_GAMEFINISH_REPLY
{
};
