package com.lanlatix.weparty.module.game.data

import com.lanlatix.frame.base.BaseError

/** Typed by RouletteErrorMapper from its server code; callers tell it apart by its type. */
class RouletteBettingBeWeedOutError : BaseError()
