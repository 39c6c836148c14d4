/*
 * Builds report events in the "music" statistics category. Each event carries an EventValue action
 * plus named parameters held in ParamSetter fields. The nested enums supply the action, source and
 * search-source values as short strings.
 */
package com.lanlatix.weparty.module.music.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class MusicStatEvent(override val action: EventValue) : BaseReportEvent("music") {
    /**
     * Each setter is constructed with its parameter key as a string.
     */
    val name = ParamSetter("name")
    val content = ParamSetter("content")
    val duration = ParamSetter("duration")
    val source = ParamSetter("source")
    val result = ParamSetter("result")
    val error = ParamSetter("error")

    companion object {
        // This lives on the companion, so one value starting at 0 is shared by every
        // MusicStatEvent and any code that sets it.
        var eventTimestamp = 0L
    }

    enum class Action(override val value: String, val desc: String) : EventValue {
        /**
         * 添加音乐
         */
        ADD_MUSIC("add_music", "添加音乐"),

        /**
         * 移除音乐
         */
        REMOVE_MUSIC("remove_music", "移除音乐"),

        /**
         * 下载音乐
         */
        DOWNLOAD_MUSIC("download_music", "下载音乐"),

        /**
         * 搜索音乐
         */
        SEARCH_MUSIC("search_music", "搜索音乐"),

        /**
         * 播放音乐
         */
        PLAY_MUSIC("play_music", "播放音乐"),
    }

    enum class Source(override val value: String, val desc: String) : EventValue {

        /**
         * 音乐引导
         */
        MUSIC_GUIDE("1", "音乐引导"),

        /**
         * 房间设置
         */
        ROOM_SETTING("2", "房间设置"),
    }

    /**
     * SearchSource reuses the codes "1" and "2" that Source also uses, so a code's meaning depends
     * on which enum produced it.
     */
    enum class SearchSource(override val value: String, val desc: String) : EventValue {

        /**
         * 我的音乐
         */
        MY_MUSIC("1", "我的音乐"),

        /**
         * 热门音乐
         */
        POPULAR_MUSIC("2", "热门音乐"),

        /**
         * 本地音乐
         */
        LOCAL_MUSIC("3", "本地音乐"),
    }
}
