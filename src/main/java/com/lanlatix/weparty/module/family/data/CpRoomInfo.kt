package com.lanlatix.weparty.module.family.data

/** A couple's (cp) room, as RelationShipRoomInfo and RoomRepository carry it. */
class CpRoomInfo
