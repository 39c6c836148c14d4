package levelview

/** The level widget a lifecycle owner's screen shows (ILevelService.createLevelWidget). */
interface LevelWidget
