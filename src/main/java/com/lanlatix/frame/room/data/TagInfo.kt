package com.lanlatix.frame.room.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The tag a room carries in its info (WPRoomInfo.tagInfo). */
@Parcelize
class TagInfo : Parcelable
