package com.lanlatix.weparty.module.pk.data

/** The room that takes up a PK, as PkRepository hands it out. */
class RoomPkInfo
