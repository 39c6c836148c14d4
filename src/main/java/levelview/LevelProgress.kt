package levelview

/** The level progress a lifecycle owner's screen shows (ILevelService.createLevelProgress). */
interface LevelProgress
