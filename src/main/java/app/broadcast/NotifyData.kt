package app.broadcast

// Marker for notify payloads.
interface NotifyData
