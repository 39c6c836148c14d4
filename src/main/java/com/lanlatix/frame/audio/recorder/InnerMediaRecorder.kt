/*
 * Records microphone audio as AAC in an MPEG-4 container while tracking a RecorderState and
 * reporting progress. configure applies fixed audio settings plus the current output path and max
 * duration. startRecording calls reset, which runs configure again, so setOutputPath and
 * setMaxDuration take effect on the next start. While recording, a Handler-driven Runnable reports
 * progress every 100 ms as a percentage of maxDuration. stopRecording, called directly, from the
 * platform error listener or on the max-duration info event, ends the take, stops those updates
 * and stores the elapsed time in duration.
 */
package com.lanlatix.frame.audio.recorder

import android.media.MediaRecorder
import android.os.Handler
import android.os.SystemClock
import android.util.Log

class InnerMediaRecorder {

    enum class RecorderState {
        INITIALIZED,  // 初始化后未录音
        RECORDING,    // 正在录音
        STOPPED,      // 停止录音
        RELEASED,     // 已释放
        UNKNOWN       // 未知状态
    }
    /**
     * Starts UNKNOWN, but configure in the init block sets INITIALIZED right away.
     */
    private var state: RecorderState = RecorderState.UNKNOWN
     val tag: String = "InnerMediaRecorder"

    private var outputPath: String = ""
    private val recorder: MediaRecorder = MediaRecorder()
    /**
     * Milliseconds of the last take; -1 until the first stopRecording, and 0 if the platform stop
     * threw.
     */
    private var duration = -1          // 录音时长
    /**
     * Milliseconds; 0 or less means no limit is passed to the recorder and no progress is
     * reported.
     */
    private var maxDuration: Int = 0


    private var recordStartTime: Long = 0

    // 进度更新相关
    private var progressRunnable: Runnable? = null
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so progress
     * callbacks run there and the object must be built on a thread that has a Looper.
     */
    private val handler = Handler()
    private val progressInterval = 100 // 进度更新间隔(ms)


    private var progressListener: ((Int) -> Unit)? = null
    private var onStart: (() -> Unit)? = null
    private var onStop: (() -> Unit)? = null
    private var onMaxDurationReached: (() -> Unit)? = null

    init {
        configure()
    }

    fun startRecording(): Boolean {
        // 检查状态是否允许开始录音
        if (state != RecorderState.INITIALIZED && state != RecorderState.STOPPED) {
            Log.e(tag, "Recorder not in correct state to start recording: $state")
            return false
        }

        // An empty outputPath means configure never called setOutputFile, so prepare could not
        // succeed.
        if(outputPath.isEmpty()){
            Log.e(tag, "File path is not set")
            return false
        }

        try {
            // 重置并准备录音器
            reset()  // 确保录音器处于初始状态
            // Because reset ran configure again, prepare sees the latest output path and max
            // duration.
            recorder.prepare()
            recorder.start()
            //记录开始录音的时间戳
            recordStartTime = SystemClock.elapsedRealtime()
            state = RecorderState.RECORDING

            onStart?.invoke()
            // 启动进度更新
            startProgressUpdates()

            return true
        } catch (e: Exception) {
            // If prepare or start throws, configure has already set INITIALIZED, so the state
            // stays INITIALIZED and no progress updates are running.
            Log.e(tag, "stop recording: $e")
            // 发生异常视为录音失败
            return false
        }
    }

     fun isRecording(): Boolean {
        return state == RecorderState.RECORDING
    }

    fun reset(){
        recorder.reset()
        configure()
    }

    fun configure(){
        // MediaRecorder needs the source, then the format, then the encoder, with setOutputFile
        // after the format, so this order must be kept.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

        recorder.setAudioChannels(1)
        recorder.setAudioEncodingBitRate(128000)
        recorder.setAudioSamplingRate(44100)

        if (outputPath.isNotEmpty()) {
            recorder.setOutputFile(outputPath)
        }

        if (maxDuration > 0) {
            recorder.setMaxDuration(maxDuration)
        }

        recorder.setOnErrorListener { _, what, extra -> handleError(what, extra) }
        recorder.setOnInfoListener { _, what, extra -> handleInfo(what, extra) }

        state = RecorderState.INITIALIZED
    }

    private fun handleError(what: Int, extra: Int) {
        Log.w(tag, "onError -> what:$what")
        // stopRecording ignores the call unless the state is RECORDING, so an error arriving after
        // a stop only logs.
        stopRecording()
    }

    private fun handleInfo(what: Int, extra: Int) {
        when (what) {
            MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED -> {
                // Recording is stopped and duration stored before the listener runs, so the
                // listener can read getDuration.
                stopRecording()
                onMaxDurationReached?.invoke()
            }
            else -> {
            }
        }
    }

    fun startProgressUpdates() {
        val r = object : Runnable {
            override fun run() {
                val currentTime = SystemClock.elapsedRealtime()
                val elapsedTime = currentTime - recordStartTime
                // Example: a maxDuration of 60000 with 15000 ms elapsed gives 25; with maxDuration
                // at 0 the result is never reported because of the check below.
                val progress = (elapsedTime.toFloat() / maxDuration * 100).toInt()

                // 只通过监听器回调
                if (maxDuration > 0) getProgressListener()?.invoke(progress)

                // 继续调度下一次更新
                handler.postDelayed(this, progressInterval.toLong())
            }
        }

        // Kept so that stopProgressUpdates can remove this runnable from the handler.
        progressRunnable = r

        // The first tick runs as soon as the Looper handles it, and each tick then reposts itself
        // until it is removed.
        handler.post(r)
    }

    fun stopProgressUpdates() {
        progressRunnable?.let {
            handler.removeCallbacks(it)
            progressRunnable = null
        }
    }

    fun stopRecording() {
        // 检查状态是否允许停止录音
        if (state != RecorderState.RECORDING) {
            Log.e(tag, "Recorder not recording: cannot stop")
            return
        }

        try {
            //计算并记录实际录音时长
            if (recordStartTime > 0) {
                // Example: a start at 10000 and a stop at 12500 elapsed milliseconds give 2500;
                // recordStartTime is 0 only before the first start.
                duration = (SystemClock.elapsedRealtime() - recordStartTime).toInt()
            }

            // onStop runs before recorder.stop, so the output file is not yet complete when the
            // callback is called.
            onStop?.invoke()
            stopProgressUpdates()

            // 停止录音
            recorder.stop()
        } catch (e: Exception) {
            Log.e(tag, "stop recording: $e")
            //停止失败，时长置为0
            duration = 0
        } finally {
            // STOPPED is set even when stop threw, so startRecording can try again with a fresh
            // reset.
            state = RecorderState.STOPPED
        }

    }

    fun release() {
        // 如果正在录音，先停止
        if (state == RecorderState.RECORDING) {
            Log.w(tag, "Recorder is currently recording. Stopping recording before release.")
            stopRecording()
        }

        // 无论之前的状态是什么，都可以调用 release()
        try {
            // Runs from any state; if release throws, the state is left as it was.
            recorder.release()
            state = RecorderState.RELEASED
        }catch (e: Exception) {
            Log.e(tag, "release recorder: $e")
        }

    }

    fun setOnStart(onStart: (() -> Unit)?){
        this.onStart = onStart
    }

    fun setOnStop(onStop: (() -> Unit)?){
        this.onStop = onStop
    }


    fun setMaxDuration(maxDuration: Int) {
        // Only RECORDING is refused; the new limit is applied by the next reset.
        if (state == RecorderState.RECORDING) {
            Log.e(tag, "Cannot set max duration while recording")
            return
        }
        this.maxDuration = maxDuration
    }

    //设置输出文件名
    fun setOutputPath(outputPath: String) {
        when (state) {
            // Any other state, including RECORDING and RELEASED, leaves the path unchanged and
            // only logs.
            RecorderState.STOPPED, RecorderState.INITIALIZED -> {
                this.outputPath = outputPath
            }
            else -> {
                Log.e(tag, "Cannot set file path in current state: $state")
            }
        }
    }

    fun getDuration(): Int {
        return duration
    }

    fun getProgressListener(): ((Int) -> Unit)? {
        return progressListener
    }

    fun setProgressListener(listener: ((Int) -> Unit)?) {
        this.progressListener = listener
    }

    fun setOnMaxDurationReached(listener: (() -> Unit)?) {
        this.onMaxDurationReached = listener
    }

}
