/*
 * Tags for where a follow action started. Each one carries a lowercase snake_case string in from,
 * and one is passed as the from argument of followWithSource.
 */
package com.lanlatix.weparty.module.follow.data

enum class FollowOpFrom(val from: String) {
    PROFILE("profile"), // 个人主页
    ROOM_PAGE("room_page"),  //房间内点击头像
    ROOM_DETAIL("room_detail"),         //房间详情弹窗
    ROOM_MEMBER_CARD("room_member_card"),   //点击好友后个人资料卡片
    MESSAGE_DETAIL("message_detail"),       //通告详情页面点击头像
    RECOMMEND_FOLLOW("recommend_follow"),   //推荐关注流程结束框的关注
    LIVE_END("live_end"),   //直播结束框的关注
    MIC_GRAB_RESULT("mic_grab_result"), // 抢麦结果关注
    MOMENT_RESULT("moment_result"), // 动态发布成功后关注引导弹窗
    FAMILY_MEMBER_LIST("family_member_list"), // 家族成员列表
    GAME_RESULT("game_result"), // 游戏结算
    CALL_MATCH("call_match"),// 一对一通话匹配成功
}
