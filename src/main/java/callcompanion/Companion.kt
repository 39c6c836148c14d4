package callcompanion

/** What a call keeps beside a lifecycle owner's screen while it runs (ICallService.getCompanion). */
interface Companion
