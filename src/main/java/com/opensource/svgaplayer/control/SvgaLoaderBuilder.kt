/*
 * Collects a source request, sample size, listener and dynamic-entity supplier, then in build
 * writes the context id and decode mode onto the request and reinitializes a controller with a
 * fresh id. It also gives that controller a cache key and a data source supplier. The request
 * object is mutated in place, so one SvgaRequest shared by several builders carries the last
 * written values.
 */
package com.opensource.svgaplayer.control

import android.net.Uri
import android.text.TextUtils
import closeable.reference.CloseableReference
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.datasource.DataSource
import com.opensource.svgaplayer.datasource.DataSources
import image.CloseableImage
import svga.support.Provider2
import java.util.concurrent.atomic.AtomicLong

class SvgaLoaderBuilder {

  companion object {
    /**
     * Shared by every builder, so ids from nextId are unique for the whole process and never
     * repeat.
     */
    private val idCounter = AtomicLong()
  }

  private var loadController: SvgaDraweeController? = null
  private var source: SvgaRequest? = null

  private var sampleSize: Int = 0  //传入的像素值除以设计DPI的值

  private var drawableSupplier: Provider2<SVGADynamicEntity>? = null

  private var diskCacheStrategy: SvgaLoadListener? = null


  fun setUri(
    //加载用的uri
    uri: Uri?
  ): SvgaLoaderBuilder {
    source = uri.fromUri()
    return this
  }

  fun setUriString(
    uriString: String?
  ): SvgaLoaderBuilder {
    // A null or empty string clears the source instead of parsing, which makes build hand out a
    // failing supplier.
    val uri = if (TextUtils.isEmpty(uriString)) null else Uri.parse(uriString)
    setUri(uri)
    return this
  }

  fun setLoadController(controller: SvgaDraweeController?): SvgaLoaderBuilder {
    this.loadController = controller
    return this
  }

  private fun nextId(): String {
    return idCounter.getAndIncrement().toString()
  }

  fun setSampleSize(i: Int): SvgaLoaderBuilder {
    // The result is truncated to an Int; for example, 100 with a design DPI of 3 stores 33.
    this.sampleSize = (i / SVGAManager.getDesignDpi()).toInt()
    return this
  }


  fun createDataSourceSupplier(
    controller: SvgaDraweeController,
    controllerId: String
  ): Provider2<DataSource<CloseableReference<CloseableImage>>> {
    val local = source
    // With no source, the failure is reported through a data source that has already failed, not
    // thrown here.
    return if (local != null) DataSourceSupplier(controller, local, controllerId) else
      DataSources.failedSupplier(failure = NullPointerException("No svga request was specified!"))
  }

  fun setDiskCacheStrategy(strategy: SvgaLoadListener?): SvgaLoaderBuilder {
    this.diskCacheStrategy = strategy
    return this
  }

  fun setSource(
    sourceRequest: SvgaRequest?
  ): SvgaLoaderBuilder {
    source = sourceRequest
    return this
  }

  fun buildSourceInfo(
  ): SvgaMemoryCacheKey? {
    return source.toSourceInfo()
  }


  class DataSourceSupplier(
    private val controller: SvgaDraweeController,
    private val source: SvgaRequest,
    private val id: String,
  ) : Provider2<DataSource<CloseableReference<CloseableImage>>> {
    /**
     * Every get starts a new fetch with the same controller, request and id.
     */
    override fun get(): DataSource<CloseableReference<CloseableImage>> =
      SVGAManager.fetchEntity(controller, source, id)
  }

  fun setDrawableSupplier(
    drawableSupplier: Provider2<SVGADynamicEntity>?,
  ): SvgaLoaderBuilder {
    this.drawableSupplier = drawableSupplier
    return this
  }


  fun build(
    contextId: Int
  ): SvgaDraweeController {
    // A given controller is reused and reinitialized; otherwise a new one is created.
    val mLoadController = loadController ?: SvgaDraweeController()
    val id = nextId()
    // 构造
    source?.contextId = contextId
    source?.decodeMode = sampleSize
    mLoadController.reinitialize(
      id, buildSourceInfo(), createDataSourceSupplier(mLoadController, id)
    )
    mLoadController.setControllerListener(diskCacheStrategy)
    // Any request listener left from an earlier build is cleared.
    mLoadController.setRequestListener(null)
    mLoadController.setDrawableSupplier(drawableSupplier)
    return mLoadController
  }


}
