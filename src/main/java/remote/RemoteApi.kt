package remote

/** The remote-config HTTP API; App preloads its service at start-up. */
interface RemoteApi
