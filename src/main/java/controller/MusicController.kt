package controller

/** Controls the room's music for a screen (IMusicService.createController). */
interface MusicController
