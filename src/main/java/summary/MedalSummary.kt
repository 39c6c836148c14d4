package summary

/** The server's summary of the user's medals (IMedalService.fetchMedalSummary). */
class MedalSummary
