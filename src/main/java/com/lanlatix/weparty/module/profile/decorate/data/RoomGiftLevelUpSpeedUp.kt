/*
 * Holds one room's gift level-up speed-up record, read by Gson from JSON keys of the same names.
 * The fields are private and exposed only through getters, so outside code cannot change a record
 * after it has been parsed. Equality and hashing cover all four values.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import com.google.gson.annotations.SerializedName

class RoomGiftLevelUpSpeedUp {
     /**
      * Each field starts at 0, so a key missing from the JSON leaves that field at 0 when Gson
      * builds the object through the no-argument constructor.
      */
     @SerializedName("speedupBegin")
     private var speedupBegin = 0L

     @SerializedName("speedupEnd")
     private var speedupEnd = 0L

     @SerializedName("roomId")
     private var roomId = 0L

     @SerializedName("speedupTimes")
     private var speedupTimes = 0L


     /**
      * These getters are what the isSameSpeedUp extension reads, because the fields themselves are
      * private.
      */
     fun getSpeedupBegin(): Long {
          return speedupBegin
     }

     fun getSpeedupEnd(): Long {
          return speedupEnd
     }

     fun getRoomId(): Long {
          return roomId
     }

     fun getSpeedupTimes(): Long {
          return speedupTimes
     }

     override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is RoomGiftLevelUpSpeedUp) return false

          if (speedupBegin != other.speedupBegin) return false
          if (speedupEnd != other.speedupEnd) return false
          if (roomId != other.roomId) return false
          if (speedupTimes != other.speedupTimes) return false

          return true
     }

     override fun hashCode(): Int {
          // Long.hashCode folds the high and low 32 bits together, so small values hash to
          // themselves. For example, begin 1, end 2, room 3 and times 4 give ((1×31+2)×31+3)×31+4
          // = 31810.
          var result = speedupBegin.hashCode()
          result = 31 * result + speedupEnd.hashCode()
          result = 31 * result + roomId.hashCode()
          result = 31 * result + speedupTimes.hashCode()
          return result
     }

     override fun toString(): String {
          return "RoomGiftLevelUpSpeedUp(speedupBegin=$speedupBegin, speedupEnd=$speedupEnd, roomId=$roomId, speedupTimes=$speedupTimes)"
     }
}
