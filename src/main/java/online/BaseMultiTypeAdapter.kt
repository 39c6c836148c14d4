package online

/** The room's online info that a join-room reply carries (JoinRoomRes.onlineInfo); nothing reads its fields. */
class BaseMultiTypeAdapter
