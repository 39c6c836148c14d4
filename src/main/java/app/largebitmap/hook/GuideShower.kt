/*
 * A plugin subclass that passes its downsampling configuration unchanged to LargeBitmapPlugin.
 */
package app.largebitmap.hook

class GuideShower(config: DownsampleConfig) : LargeBitmapPlugin(config)
