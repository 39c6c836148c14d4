/*
 * Declares ApiResponse as an empty interface, so implementers gain no members.
 */
package app.api

interface ApiResponse
