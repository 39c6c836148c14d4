package listener

/** A further room listener kind that IRoomService registers apart from RoomListener. */
interface RoomListener3
