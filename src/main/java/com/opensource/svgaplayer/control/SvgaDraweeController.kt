/*
 * Drives one SVGA load for a display target. initialize sets the id, cache key and data source
 * provider. onAttach binds the target and calls submitRequest, which feeds a valid memory-cache
 * hit straight into onNewResult or else subscribes to a new data source on the UI executor. Every
 * result and failure passes isCurrentDataSource, so callbacks from replaced sources are closed and
 * dropped. The controller owns the current CloseableReference in result and closes it when it is
 * replaced or in releaseFetch. onDetach queues the controller in the shared registry, whose later
 * release() clears the target and the fetch.
 */
package com.opensource.svgaplayer.control

import closeable.reference.CloseableReference
import com.lanlatix.frame.base.AppBase
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.datasource.DataSource
import com.opensource.svgaplayer.datasource.DataSubscriber
import image.CloseableImage
import svga.SvgaVideoSize
import svga.support.Provider2
import svga.support.ReleaseHandler

/**
 * Implements Releasable so that controllerRegistry can call release() some time after onDetach.
 */
class SvgaDraweeController : ReleaseHandler.Releasable {
    //请求源
    private var dataSourceSupplier: Provider2<DataSource<CloseableReference<CloseableImage>>>? = null

    //数据源
    private var dataSource: DataSource<CloseableReference<CloseableImage>>? = null

    //请求key
    private var cacheKey: SvgaMemoryCacheKey? = null

    //请求回调
    private var requestListeners: Set<IRequestListener>? = null

    //是否被加载
    private var attached = false

    //状态监听
    private var controllerListener: SvgaLoadListener? = null

    //是否加载失败
    private var hasFetchFailed = false

    //Svga缓存实体
    private var result: CloseableReference<CloseableImage>? = null

    //Svga展示载体
    private var drawableContainer: SvgaDrawableTarget? = null

    //Svga的Supplier
    private var drawableSupplier: Provider2<SVGADynamicEntity>? = null

    // 是否在请求中
    private var isRequestSubmitted: Boolean = false

    // 是否首次初始化
    private var isFirstInit: Boolean = true

    /**
     * Built from result and set together with it in onNewResult; releaseFetch clears both.
     */
    private var svgaDrawable: SVGADrawable? = null

    /**
     * Set by initialize; isCurrentDataSource compares callback ids against it to spot callbacks
     * from earlier requests.
     */
    private var id: String? = null


    fun onAttach(drawableContainer: SvgaDrawableTarget){
        if(AppBase.instance.isDebug)
            AppBase.instance.logger.d("[SVGA]_drawee_controller","onAttach(id:$id)" +", mIsRequestSubmitted:$isRequestSubmitted")
        // Taking this controller out of the registry before submitting stops a release queued by
        // an earlier onDetach from later discarding what this attach loads or reuses.
        controllerRegistry.remove(this)
        this.drawableContainer = drawableContainer
        attached = true
        submitRequest()
    }

    /**
     * Nothing is freed here; the registry calls release() later unless onAttach removes this
     * controller first.
     */
    fun onDetach(){
        if(AppBase.instance.isDebug)
            AppBase.instance.logger.d("[SVGA]_drawee_controller","onDetach(id:$id)")
        attached = false
        controllerRegistry.releaseLater(this)
    }

    /**
     * Resets the controller for a new request. After the first call the controller is taken off
     * the registry, and the target's drawable is cleared. releaseFetch closes the old source and
     * result and fires onCancel if a request was pending. Nothing is submitted here; submitRequest
     * runs from onAttach.
     */
    fun initialize(id: String, imageRequest: SvgaMemoryCacheKey?, dataSourceSupplier: Provider2<DataSource<CloseableReference<CloseableImage>>>) {
        if(AppBase.instance.isDebug)
            AppBase.instance.logger.d("[SVGA]_drawee_controller","init, id:$id, cacheKey:$imageRequest")
        if(!isFirstInit){
            controllerRegistry.remove(this)
        }
        isFirstInit = false
        attached = false
        drawableContainer?.setSvgaDrawable(null)
        releaseFetch()
        this.id = id
        this.cacheKey = imageRequest
        this.dataSourceSupplier = dataSourceSupplier
    }

    fun onFailure(
        id: String?, dataSource: DataSource<CloseableReference<CloseableImage>>?,
        throwable: Throwable?, notifyListeners: Boolean
    ) {
        // A callback from a source that is no longer current only closes that source.
        if (!this.isCurrentDataSource(id, dataSource)) {
            dataSource?.close()
            return
        }
        // onNewResult passes false here for an unfinished result whose drawable failed to build.
        // In that case the current source is kept and no listener is told.
        if (notifyListeners) {
            if(AppBase.instance.isDebug)
                AppBase.instance.logger.d("[SVGA]_drawee_controller","(id:$id)get svag failed msg = ${throwable?.message}")
            this.dataSource = null
            hasFetchFailed = true
            controllerListener?.onFailure(this.id , throwable )
        }
    }

    fun createDrawable(newResult: CloseableReference<CloseableImage>?): SVGADrawable? {
        // Throws IllegalStateException for an invalid reference; onNewResult catches it and routes
        // it to onFailure.
        check(CloseableReference.isValidReference(newResult))
        var drawable: SVGADrawable? = null
        newResult?.get()?.videoEntity?.let { entity ->
            var supplier = drawableSupplier?.get()
            // The result is null when the image has no videoEntity. The dynamic-entity supplier is
            // used only when one was set and returns non-null.
            drawable = if (supplier == null) {
                SVGADrawable(entity)
            } else {
                SVGADrawable(entity, supplier)
            }
        }
        return drawable
    }

    fun reinitialize(
        id: String,
        cacheKey: SvgaMemoryCacheKey?,
        dataSourceSupplier: Provider2<DataSource<CloseableReference<CloseableImage>>>
    ) {
        initialize(id, cacheKey, dataSourceSupplier)
        isFirstInit = false
    }

    fun createDataSource(): DataSource<CloseableReference<CloseableImage>>? {
        return dataSourceSupplier?.get()
    }

    /**
     * 缓存中拿得到的话则不拿请求
     */
    fun submitRequest () {
        if(AppBase.instance.isDebug)
            AppBase.instance.logger.d("[SVGA]_drawee_controller","submitRequest(id:$id)")
        // A cached reference is used only while it is still valid.
        val cachedResult = getCachedResult()
        val cacheIsValid: Boolean = cachedResult?.let {
            it.isValid
        } ?: false

        //直接从缓存拿
        if(cacheIsValid){
            if(AppBase.instance.isDebug)
                AppBase.instance.logger.d("[SVGA]_drawee_controller","get cache from memory Immediately")
            // With dataSource null, the call below passes isCurrentDataSource because both sides
            // are null. Example: a cache hit calls onNewResult(id, null, cached, 100, true, true),
            // which takes the finished path, so the drawable is shown and onSuccess fires at once.
            dataSource = null
            isRequestSubmitted = true
            hasFetchFailed = false
            controllerListener?.onStart(id)
            onRequestSubmitted(id)
            onNewResult(id, dataSource, cachedResult, 100, true , true )
            return
        }else{
            //如果正在请求中则不在重复请求
            if(isRequestSubmitted == true){
                if(AppBase.instance.isDebug)
                    AppBase.instance.logger.d("[SVGA]_drawee_controller","submitRequest(id:$id) return, for request is submitted")
                return
            }
            else {
                controllerListener?.onStart( id )
                isRequestSubmitted = true
                hasFetchFailed = false
                dataSource = createDataSource()
                // The id is captured now, so a callback that arrives after initialize has changed
                // this.id fails isCurrentDataSource and is closed. The call throws if initialize
                // never set an id.
                val requestId = id!!
                // Read before subscribing and passed on to onNewResult as wasImmediate.
                val hasResult = dataSource?.hasResult() ?: false
                dataSource?.subscribe(object : DataSubscriber<CloseableReference<CloseableImage>> {
                    override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    }

                    override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    }

                    override fun onFailure(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        isRequestSubmitted = false
                        onFailure(
                            requestId,
                            dataSource,
                            dataSource.getFailureCause(),
                            true
                        )
                    }

                    override fun onNewResult(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        // Cleared on any result, intermediate or final.
                        isRequestSubmitted = false
                        val isFinished = dataSource.isFinished()
                        val progress = dataSource.getProgress()
                        val result = dataSource.getResult()
                        // A finished source with no result is reported as a failure with a
                        // NullPointerException. An unfinished source with no result is ignored.
                        if (result != null) {
                            onNewResult(
                                requestId,
                                dataSource,
                                result,
                                progress,
                                isFinished,
                                hasResult
                            )
                        } else if (isFinished) {
                            onFailure(
                                requestId,
                                dataSource,
                                NullPointerException(),
                                true
                            )
                        }
                    }
                }, SVGAManager.getSvgaExecutors().uiExecutor)
            }
        }

    }

    /**
     * Copies width, height, FPS and frame count from the video entity. Returns null when there is
     * no result or no entity.
     */
    fun createDrawableInfo(newResult: CloseableReference<CloseableImage>?): SvgaVideoSize? {
        val videoEntity = newResult?.get()?.videoEntity
        return videoEntity?.let {
            SvgaVideoSize(it.videoSize.width, it.videoSize.height, it.FPS, it.frames)
        }
    }

    fun onNewResult(id: String?, dataSource: DataSource<CloseableReference<CloseableImage>>?, newResult: CloseableReference<CloseableImage>?, progress: Int, isFinished: Boolean, wasImmediate: Boolean) {
        if (AppBase.instance.isDebug) {
            AppBase.instance.logger.d("[SVGA]_drawee_controller",
                buildString {
                    append("onNewResultInternal(mId:").append(this@SvgaDraweeController.id).append("), id:").append(id).append(", dataSource:").append(dataSource).append(", entity:").append(newResult?.get()).append(", progress:").append(progress).append(", isFinished:").append(isFinished).append(", wasImmediate:").append(wasImmediate)
                }
            )
        }

        if (!isCurrentDataSource(id, dataSource)) {
            if (AppBase.instance.isDebug) {
                AppBase.instance.logger.d("[SVGA]_drawee_controller", "ignore_old_datasource(id:$id)")
            }
            // For a stale result, both the reference and its source are closed, so neither stays
            // open.
            closeResult(newResult)
            dataSource?.close()
            return
        }

        val svgaDrawable: SVGADrawable?
        try {
            svgaDrawable = createDrawable(newResult)
        } catch (e: Exception) {
            // The new reference is closed here because it never becomes this.result.
            closeResult(newResult)
            onFailure(id, dataSource, e, isFinished)
            return
        }

        // The controller takes ownership of the new reference even for an intermediate result.
        // Only a finished one clears dataSource, shows the drawable and reports success.
        val previousResult = this.result
        this.result = newResult
        this.svgaDrawable = svgaDrawable
        try {
            if (isFinished) {
                this.dataSource = null
                val drawableInfo = createDrawableInfo(newResult)
                // The drawable is in place before listeners hear of success, so they can start it.
                this.drawableContainer?.setSvgaDrawable(svgaDrawable)
                controllerListener?.onSuccess(id, drawableInfo)
            }
        } finally {
            // The previous reference is closed in finally so that a throwing listener cannot leave
            // it open. The inequality check avoids closing the reference just stored when the same
            // one arrives again.
            if (previousResult != null && previousResult != newResult) {
                this.closeResult(previousResult)
            }
        }
    }

    fun closeResult(newResult: CloseableReference<CloseableImage>?) {
        CloseableReference.closeQuietly(newResult)
    }

    fun isCurrentDataSource(id: String?, dataSource: DataSource<CloseableReference<CloseableImage>>?): Boolean {
        // Both sides being null is how cache hits pass. Otherwise the id must match and the source
        // must be the very same object.
        return if (dataSource == null && this.dataSource == null) {
            true
        } else {
            id == this.id && dataSource === this.dataSource
        }
    }

    fun releaseFetch () {
        if(AppBase.instance.isDebug)
            AppBase.instance.logger.d("[SVGA]_drawee_controller","releaseFetch(id:$id)")
        // Captured before the flag is cleared, so onCancel fires only when a request was actually
        // pending.
        val wasRequestSubmitted = isRequestSubmitted
        isRequestSubmitted = false
        hasFetchFailed = false
        dataSource?.close()
        dataSource = null
        svgaDrawable = null
        val result = result
        if (result != null) {
            closeResult(result)
            this.result = null
        }
        if (wasRequestSubmitted) {
            controllerListener?.onCancel( id )
        }
    }

    fun setControllerListener(listener: SvgaLoadListener?){
        this.controllerListener = listener
    }

    /**
     * Called by controllerRegistry after onDetach unless onAttach or initialize removed the
     * controller first. The target is cleared before the source and result are closed.
     */
    override fun release() {
        if(AppBase.instance.isDebug)
            AppBase.instance.logger.d("[SVGA]_drawee_controller","releaseContainer(id:$id)")
        releaseContainer()
        releaseFetch()
    }

    fun getCachedResult(): CloseableReference<CloseableImage>? {
        // Returns null when no cache key was set, without touching the memory cache.
        return cacheKey?.run { SVGAManager.getMemoryCache().get(this) }
    }

    fun releaseContainer(){
        if(AppBase.instance.isDebug)
            AppBase.instance.logger.d("[SVGA]_drawee_controller","releaseContainer(id:$id)")
        drawableContainer?.setSvgaDrawable(null)
        drawableContainer = null
    }

    fun setDrawableSupplier(drawableSupplier: Provider2<SVGADynamicEntity>?) {
        this.drawableSupplier = drawableSupplier
    }

    @Synchronized
    fun createForwardingListener(): IRequestListener? = requestListeners?.run {
        if(isEmpty()){
            return@run null
        }
        ForwardingRequestListener(this)
    }

    // 空实现
    @Synchronized
    fun onRequestSubmitted(id: String?) {
    }

    // 空实现
    @Synchronized
    fun setRequestListener(requestListener: IRequestListener?) {
    }

    /**
     * Shared by every controller. onDetach queues a controller here, and onAttach or a repeat
     * initialize take it back out.
     */
    companion object{
        @JvmField
        val controllerRegistry = ReleaseHandler()
    }
}
