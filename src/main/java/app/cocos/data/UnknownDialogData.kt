/*
 * Fieldless dialog payload whose toString omits the inherited id and players.
 */
package app.cocos.data

class UnknownDialogData : PlayerMapData() {
    override fun toString(): String = "UnknownDialogData()"
}
