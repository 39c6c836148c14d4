package com.opensource.svgaplayer.datasource

/**
 * Classifies a source uri by where its data is read from.
 */
enum class SourceUriType {
  /** Unknown uri type.  */
  SOURCE_TYPE_UNKNOWN,

  /** Network uri type.  */
  SOURCE_TYPE_NETWORK,

  /** Local file uri type.  */
  SOURCE_TYPE_LOCAL_FILE,

  /** Local asset type.  */
  SOURCE_TYPE_LOCAL_ASSET,

  /** Local resource type.  */
  SOURCE_TYPE_LOCAL_RESOURCE
}
