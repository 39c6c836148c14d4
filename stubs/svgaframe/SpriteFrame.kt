// Stand-in piece of SVGAPlayer's core (not served): one frame of a sprite layer, with the values the
// app's code reads. No transform or shape data is kept, since no renderer is rebuilt.
package svgaframe

class SpriteFrame(val alpha: Double)
