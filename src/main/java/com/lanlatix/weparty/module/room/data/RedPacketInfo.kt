package com.lanlatix.weparty.module.room.data

/** One red packet waiting in a room (RoomRedPacketQueueNotify, IGameService.onRedPacketReceived). */
class RedPacketInfo
