package song

/** The song a game room is playing (EldeViaGameInfo.currentSongInfo). */
class SongInfo
