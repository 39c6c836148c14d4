/*
 * Contract for holding a MusicItem list, with add, update and remove for single items or batches.
 */
package app.item.list

import app.music.model.MusicItem

interface ItemListManager {
    val items: List<MusicItem>

    fun addItems(items: List<MusicItem>)
    fun updateItems(items: List<MusicItem>)
    fun removeItems(items: List<MusicItem>)

    fun addItem(musicItem: MusicItem)
    fun updateItem(musicItem: MusicItem)
    fun removeItem(musicItem: MusicItem)
}
