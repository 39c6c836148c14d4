package adapter

/** What ICoupleService.registerListener2/unregisterListener keep: a listener to the user's couple state. */
interface BaseMultiTypeAdapter
