package app.broadcast

/** Asks the server for the global room configuration (IRoomService.fetchRoomUserList). */
class GlobalRoomConfigReq
