package com.lanlatix.weparty.module.pk.data

/** One side of a room PK, as PkRepository hands it out (mine or the opponent's). */
class PKTeam
