package app.game.entrance

/** Asks the game service for an activity's reward (IGameService.fetchRewardInfo). */
class ActivityRewardRequest
