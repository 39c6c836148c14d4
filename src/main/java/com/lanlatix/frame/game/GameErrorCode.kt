package com.lanlatix.frame.game

/**
 * Codes of a web game call's outcome, as the game reads them from a reply's "code" (a missing code reads as
 * SUCCESS) and as native reports them to a call's callback. They start above JSResponse.JSError's codes.
 */
enum class GameErrorCode(val code: Int) {
    SUCCESS(0),
    DATA_PARSE_ERROR(101),
    DATA_NULL_ERROR(102),
    DATA_TO_JSON_ERROR(103),
    DATA_TYPE_ERROR(104),
    CALLBACK_DATA_NULL(105),
    CALLBACK_TIMEOUT(106),
    HTTP_PATH_NULL_ERROR(107),
    UNKNOWN_NETWORK_TYPE(108)
}
