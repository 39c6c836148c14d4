package levelview

/** The level badge a lifecycle owner's screen shows (ILevelService.createLevelBadge). */
interface LevelBadge
