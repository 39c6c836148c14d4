package roomflow

/** The state of the room flow handed to room listeners when the user enters or leaves a room. */
class FlowStateInfo
