package com.lanlatix.weparty.module.couple.data

import app.diff.DiffableItem

/**
 * 情侣事件标记
 * */
interface CoupleEventMarker: DiffableItem
