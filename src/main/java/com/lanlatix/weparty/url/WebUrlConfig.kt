/*
 * Picks, once per process, a production or test address for each web page the app opens, and adds
 * game launch fields to such addresses. Each URL property is a pair of fixed strings chosen by one
 * of two flags: the derived isProductionHost, which also follows the debug API host setting, or
 * AppBase's isProdEnv, which does not. Every property is computed when the object is first
 * touched, so the choice stays fixed for the rest of the run. Some properties are format templates
 * or prefixes that callers must finish before use, and appendGameParams then adds the query fields
 * tagged for a game dialog.
 */
package com.lanlatix.weparty.url

import android.net.Uri
import com.lanlatix.frame.base.AppBase
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.network.NetworkHosts

/**
 * A Kotlin object, so one instance exists and its property initializers run top to bottom during
 * first access; isProductionHost is declared above every property that reads it, which keeps that
 * order valid if entries are moved or added.
 */
object WebUrlConfig {
    /**
     * Returns the object itself, so instance-style calls such as WebUrlConfig.instance.walletUrl
     * reach the same single object as direct access.
     */
    val instance get() = this

    // Release builds, or debug builds pointed at a production API host, use the production web pages
    val isProductionHost = AppBase.instance.isRelease || NetworkHosts.apiHosts.contains(Uri.parse(DebugPrefs.httpUrl).host)

    /**
     * Production and test variants differ in scheme as well as host: https for production, plain
     * http for test. Under isProductionHost, a debug build whose DebugPrefs.httpUrl host is in
     * NetworkHosts.apiHosts gets the https production page, and a debug build on any other host
     * gets the http test page. The choice is made once at object initialization, so changing
     * DebugPrefs.httpUrl afterwards leaves this and every other address here unchanged for the
     * rest of the process.
     */
    val walletUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/voiceparty-wallet"
    } else {
        "http://web-test.partystudio.example/web/voiceparty-wallet"
    }

    /**
     * Entries are spread over two web domains, each with its own test counterpart, so switching
     * environment changes host and scheme while path and query stay identical in both branches.
     */
    val coinFaqUrl = if (isProductionHost) {
        "https://web.voiceparty.example/coin-faq?projectname=voiceparty-room-game-help"
    } else {
        "http://web-test.voiceparty.example/coin-faq?projectname=voiceparty-room-game-help"
    }

    /**
     * The aspect_ratio text is fixed and identical in both branches. Because the string already
     * contains '?', appendGameParams adds its fields starting with '&'.
     */
    val luckyFruitUrl =  if (isProductionHost) {
        "https://web.voiceparty.example/index/?projectname=voiceparty-lucky-fruit&aspect_ratio=1.604"
    } else {
        "http://web-test.voiceparty.example/index/?projectname=voiceparty-lucky-fruit&aspect_ratio=1.604"
    }


    /**
     * Terms, privacy and policies pages share projectname=voiceparty-terms and follow
     * isProductionHost, while signatureAgreementUrl and childPolicyUrl with the same projectname
     * follow isProdEnv. When the two flags disagree, pages from this one group can therefore load
     * from different environments.
     */
    val termsOfServiceUrl =  if (isProductionHost) {
        "https://web.voiceparty.example/service_terms/0?projectname=voiceparty-terms"
    } else{
        "http://web-test.voiceparty.example/service_terms/0?projectname=voiceparty-terms"
    }

    val privacyPolicyUrl =  if (isProductionHost) {
        "https://web.voiceparty.example/privacy_policy/0?projectname=voiceparty-terms"
    } else{
        "http://web-test.voiceparty.example/privacy_policy/0?projectname=voiceparty-terms"
    }

    val policiesUrl =  if (isProductionHost) {
        "https://web.voiceparty.example/policies/0?projectname=voiceparty-terms"
    } else{
        "http://web-test.voiceparty.example/policies/0?projectname=voiceparty-terms"
    }

    val vipUrl = if (isProductionHost) {
        "https://web.voiceparty.example/index?projectname=voiceparty-vip-new"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-vip-new"
    }

    /**
     * hideAppBar and vpResizable are plain query text here; nothing in this object reads or
     * changes them.
     */
    val coinAgentCenterUrl = if (isProductionHost) {
        "https://web.voiceparty.example/coin-agent-center?projectname=voiceparty-payment&hideAppBar=true&vpResizable=true"
    } else {
        "http://web-test.voiceparty.example/coin-agent-center?projectname=voiceparty-payment&hideAppBar=true&vpResizable=true"
    }

    val superGiftUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/h5-super-gift"
    } else {
        "http://web-test.partystudio.example/web/h5-super-gift"
    }

    val jackpotPageUrl = if (isProductionHost) {
        "https://web.voiceparty.example/index?projectname=voiceparty-jackpot"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-jackpot"
    }

    val couplePrivilegeUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/voiceparty-couple-privilege"
    } else {
        "http://web-test.partystudio.example/web/voiceparty-couple-privilege"
    }

    val coupleRuleUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/voiceparty-couple-rule/protect"
    } else {
        "http://web-test.partystudio.example/web/voiceparty-couple-rule/protect"
    }
    val familyRuleUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/h5-family-rule"
    } else {
        "http://web-test.partystudio.example/web/h5-family-rule"
    }

    val luckRuleUrl = if (isProductionHost) {
        "https://web.voiceparty.example/luckRule?projectname=voiceparty-lucky-gift"
    } else {
        "http://web-test.voiceparty.example/luckRule?projectname=voiceparty-lucky-gift"
    }

    val medalRuleUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/h5-medal-rule"
    } else {
        "http://web-test.partystudio.example/web/h5-medal-rule"
    }

    val treasureGiftRuleUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/h5-treasure-gift-rule"
    } else {
        "http://web-test.partystudio.example/web/h5-treasure-gift-rule"
    }

    val eldeViaRuleUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/h5-mic-grab-rule"
    } else {
        "http://web-test.partystudio.example/web/h5-mic-grab-rule"
    }

    val singerTermsUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/h5-mic-grab-rule/singer_terms"
    } else {
        "http://web-test.partystudio.example/web/h5-mic-grab-rule/singer_terms"
    }

    /**
     * Has no query string, so appendGameParams starts its fields with '?', giving for example
     * .../game-teen-patti?source=... rather than an '&'.
     */
    val teenPattiUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/game-teen-patti"
    } else {
        "http://web-test.partystudio.example/web/game-teen-patti"
    }

    val greedyProUrl =  if (isProductionHost) {
        "https://web.voiceparty.example/index/?projectname=voiceparty-greedy-pro&aspect_ratio=1.571"
    } else {
        "http://web-test.voiceparty.example/index/?projectname=voiceparty-greedy-pro&aspect_ratio=1.571"
    }

    val jackpotGameUrl =  if (isProductionHost) {
        "https://web.voiceparty.example/index/?projectname=voiceparty-jackpot&aspect_ratio=1.733"
    } else {
        "http://web-test.voiceparty.example/index/?projectname=voiceparty-jackpot&aspect_ratio=1.733"
    }

    val activityUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/h5-activity"
    } else {
        "http://web-test.partystudio.example/web/h5-activity"
    }

    val svipUrl = if (isProductionHost) {
        "https://web.voiceparty.example/index?projectname=voiceparty-svip-new"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-svip-new"
    }

    val nobilityUrl = if (isProductionHost) {
        "https://web.voiceparty.example/index?projectname=voiceparty-nobility"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-nobility"
    }

    val familyTaskUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/voiceparty-family-task"
    } else {
        "http://web-test.partystudio.example/web/voiceparty-family-task"
    }

    val familyMemberUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/voiceparty-family-member"
    } else {
        "http://web-test.partystudio.example/web/voiceparty-family-member"
    }

    val familyLevelUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/voiceparty-family-level"
    } else {
        "http://web-test.partystudio.example/web/voiceparty-family-level"
    }

    /**
     * Ends in an empty roomId value, so it acts as a prefix: a caller appends the id directly, and
     * appending 123 gives ...?roomId=123. Used unchanged, the page receives an empty roomId.
     */
    val weddingPopularityUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/h5-wedding-popularity?roomId="
    } else {
        "http://web-test.partystudio.example/web/h5-wedding-popularity?roomId="
    }

    val luckyProUrl = if (isProductionHost) {
        "https://web.voiceparty.example/index/?projectname=voiceparty-lucky-pro&aspect_ratio=1.755"
    } else {
        "http://web-test.voiceparty.example/index/?projectname=voiceparty-lucky-pro&aspect_ratio=1.755"
    }

    /**
     * This and several later entries test AppBase.instance.isProdEnv instead of isProductionHost,
     * so they ignore the debug API host check. Uno, carrom and domino rules can therefore resolve
     * to a different environment from ludoRuleUrl below, which uses isProductionHost.
     */
    val unoRuleUrl = if (AppBase.instance.isProdEnv) {
        "https://web.partystudio.example/web/h5-uno-rule"
    } else {
        "http://web-test.partystudio.example/web/h5-uno-rule"
    }

    val carromRuleUrl = if (AppBase.instance.isProdEnv) {
        "https://web.partystudio.example/web/h5-carrom-rule"
    } else {
        "http://web-test.partystudio.example/web/h5-carrom-rule"
    }

    val dominoRuleUrl = if (AppBase.instance.isProdEnv) {
        "https://web.partystudio.example/web/h5-domino-rule"
    } else {
        "http://web-test.partystudio.example/web/h5-domino-rule"
    }

    val ludoRuleUrl = if (isProductionHost) {
        "https://web.partystudio.example/web/lama-ludo-rule"
    } else {
        "http://web-test.partystudio.example/web/lama-ludo-rule"
    }

    val thirdPartyRechargeUrl = if (isProductionHost) {
        "https://web.voiceparty.example/third-party-recharge?projectname=voiceparty-payment&hideAppBar=true&vpResizable=true"
    } else {
        "http://web-test.voiceparty.example/third-party-recharge?projectname=voiceparty-payment&hideAppBar=true&vpResizable=true"
    }


    val diamondDealUrl = if (isProductionHost) {
        "https://web.voiceparty.example/diamond-deal?projectname=voiceparty-payment&hideAppBar=true&vpResizable=true"
    } else {
        "http://web-test.voiceparty.example/diamond-deal?projectname=voiceparty-payment&hideAppBar=true&vpResizable=true"
    }

    val h5PreloadUrl = if (isProductionHost) {
        "https://web.voiceparty.example/index?projectname=h5-preload"
    } else {
        "http://web-test.voiceparty.example/index?projectname=h5-preload"
    }

    /**
     * Written as an if expression without braces; the result is the same as the braced form used
     * elsewhere, one of the two literals chosen by isProdEnv.
     */
    val taskCenterUrl =
        if (AppBase.instance.isProdEnv)
            "https://web.voiceparty.example/index/?projectname=voiceparty-task-center&hideAppBar=true"
        else "http://web-test.voiceparty.example/index/?projectname=voiceparty-task-center&hideAppBar=true"

    /**
     * Uses the web-new and web-test-new hosts, unlike the other voiceparty entries, so a change to
     * the main voiceparty hosts does not carry over to this address.
     */
    val chatAchievementUrl = if(AppBase.instance.isProdEnv)
        "https://web-new.voiceparty.example/index?projectname=voiceparty-chat-achievement&hideAppBar=true"
    else
        "http://web-test-new.voiceparty.example/index?projectname=voiceparty-chat-achievement&hideAppBar=true"

    val signatureAgreementUrl = if (AppBase.instance.isProdEnv) {
        "https://web.voiceparty.example/signature_agreement/0?projectname=voiceparty-terms"
    } else{
        "http://web-test.voiceparty.example/signature_agreement/0?projectname=voiceparty-terms"
    }

    val childPolicyUrl = if (AppBase.instance.isProdEnv) {
        "https://web.voiceparty.example/child_policy/0?projectname=voiceparty-terms"
    } else{
        "http://web-test.voiceparty.example/child_policy/0?projectname=voiceparty-terms"
    }

    /**
     * inviteUrl, inviteLandingUrl and tutorialUrl share projectname=voiceparty-invite and differ
     * only by path and hideAppBar; all three follow isProdEnv.
     */
    val inviteUrl = if (AppBase.instance.isProdEnv) {
        "https://web.voiceparty.example/index?projectname=voiceparty-invite&hideAppBar=true"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-invite&hideAppBar=true"
    }
    val inviteLandingUrl = if (AppBase.instance.isProdEnv) {
        "https://web.voiceparty.example/invite?projectname=voiceparty-invite"
    } else {
        "http://web-test.voiceparty.example/invite?projectname=voiceparty-invite"
    }

    val unionCenterUrl =
        if (AppBase.instance.isProdEnv) "https://web.voiceparty.example/index?projectname=voiceparty-union-center&hideAppBar=true&vpResizable=true"
        else "http://web-test.voiceparty.example/index?projectname=voiceparty-union-center&hideAppBar=true&vpResizable=true"

    val dailyTaskUrl =
        if (AppBase.instance.isProdEnv) "https://web.voiceparty.example/daily-task?projectname=voiceparty-family&hideAppBar=true"
        else "http://web-test.voiceparty.example/daily-task?projectname=voiceparty-family&hideAppBar=true"

    val dailyTaskFragmentUrl =
        if (AppBase.instance.isProdEnv) "https://web.voiceparty.example/daily-task-fragment?projectname=voiceparty-family&hideAppBar=true"
        else "http://web-test.voiceparty.example/daily-task-fragment?projectname=voiceparty-family&hideAppBar=true"

    val familyRulePageUrl =
        if (AppBase.instance.isProdEnv) "https://web.voiceparty.example/rule?projectname=voiceparty-family&hideAppBar=true"
        else "http://web-test.voiceparty.example/rule?projectname=voiceparty-family&hideAppBar=true"

    val privateChatTaskUrl =
        if (AppBase.instance.isProdEnv) "https://web.voiceparty.example/private-chat-task?projectname=voiceparty-common-page&hideAppBar=true"
        else "http://web-test.voiceparty.example/private-chat-task?projectname=voiceparty-common-page&hideAppBar=true"

    /**
     * A template with one %s for tab_pos that callers must fill, e.g.
     * String.format(rankBoardRewardUrl, 2) ends in tab_pos=2. Formatting with no argument throws
     * MissingFormatArgumentException, and using the string unformatted leaves a literal %s in the
     * address.
     */
    val rankBoardRewardUrl =
        if (AppBase.instance.isProdEnv) "https://web.voiceparty.example/rank-board-reward?projectname=voiceparty-rank-board&hideAppBar=true&tab_pos=%s"
        else "http://web-test.voiceparty.example/rank-board-reward?projectname=voiceparty-rank-board&hideAppBar=true&tab_pos=%s"

    val greedyPersonalUrl =  if (isProductionHost) {
        "https://web.voiceparty.example/index?projectname=voiceparty-greedy-personal&aspect_ratio=1.607"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-greedy-personal&aspect_ratio=1.607"
    }

    /**
     * Three %s slots filled in order configType, isShowCloseBtn, canceledOnTouchOutside:
     * String.format(gameAggregationUrl, 5, true, false) yields
     * ...configType=5&isShowCloseBtn=true&canceledOnTouchOutside=false. Fewer arguments throw
     * MissingFormatArgumentException; extra ones are ignored by the formatter.
     */
    val gameAggregationUrl = if (isProductionHost) {
        "https://web.voiceparty.example/index?projectname=voiceparty-game-aggregation&configType=%s&isShowCloseBtn=%s&canceledOnTouchOutside=%s"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-game-aggregation&configType=%s&isShowCloseBtn=%s&canceledOnTouchOutside=%s"
    }

    val gameCenterUrl = if (isProductionHost) {
        "https://web.voiceparty.example/index?projectname=voiceparty-game-center&hideAppBar=true"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-game-center&hideAppBar=true"
    }

    /**
     * Two %s slots filled in order lotteryActivityId then progressActivityId; formatting with 11
     * and 12 gives ...lotteryActivityId=11&progressActivityId=12.
     */
    val rechargePlayFreeUrl = if (isProductionHost) {
        "https://web.voiceparty.example/index/?projectname=voiceparty-recharge-play-free&lotteryActivityId=%s&progressActivityId=%s"
    } else {
        "http://web-test.voiceparty.example/index/?projectname=voiceparty-recharge-play-free&lotteryActivityId=%s&progressActivityId=%s"
    }

    val piggyBankUrl = if (isProductionHost) {
        "https://web.voiceparty.example/index?projectname=voiceparty-piggy-bank"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-piggy-bank"
    }

    /**
     * A path-style address with no query on the voiceparty host, while depthChatUrl below reaches
     * the same projectname through index with tab=depthchat.
     */
    val womenNewTaskUrl =
        if (AppBase.instance.isProdEnv) "https://web.voiceparty.example/web/voiceparty-women-new-task"
        else "http://web-test.voiceparty.example/web/voiceparty-women-new-task"

    val depthChatUrl =
        if (AppBase.instance.isProdEnv) "https://web.voiceparty.example/index?projectname=voiceparty-women-new-task&tab=depthchat"
        else "http://web-test.voiceparty.example/index?projectname=voiceparty-women-new-task&tab=depthchat"

    /**
     * memberRuleUrl and roomLevelUrl share projectname=voiceparty-room-level and differ only in
     * path; both follow isProdEnv.
     */
    val memberRuleUrl = if (AppBase.instance.isProdEnv) {
        "https://web.voiceparty.example/member-rule?projectname=voiceparty-room-level"
    } else {
        "http://web-test.voiceparty.example/member-rule?projectname=voiceparty-room-level"
    }
    val roomLevelUrl = if (AppBase.instance.isProdEnv) {
        "https://web.voiceparty.example/index?projectname=voiceparty-room-level"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-room-level"
    }

    val bdPageUrl = if (AppBase.instance.isProdEnv) {
        "https://web.voiceparty.example/index?projectname=voiceparty-bd-page"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-bd-page"
    }

    val tutorialUrl = if (AppBase.instance.isProdEnv) {
        "https://web.voiceparty.example/tutorial?projectname=voiceparty-invite"
    } else {
        "http://web-test.voiceparty.example/tutorial?projectname=voiceparty-invite"
    }

    /**
     * Shares projectname=voiceparty-lucky-gift with luckRuleUrl and, like it, follows
     * isProductionHost, so both lucky gift rule pages always resolve to the same environment.
     */
    val luckJackpotRuleUrl = if (isProductionHost) {
        "https://web.voiceparty.example/luckJackpotRule?projectname=voiceparty-lucky-gift"
    } else {
        "http://web-test.voiceparty.example/luckJackpotRule?projectname=voiceparty-lucky-gift"
    }

    /**
     * lotteryWheelUrl, lotteryPopupUrl and anchorWheelUrl share
     * projectname=voiceparty-lottery-wheel and differ only in path, all following
     * isProductionHost.
     */
    val lotteryWheelUrl = if (isProductionHost) {
        "https://web.voiceparty.example/index?projectname=voiceparty-lottery-wheel"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-lottery-wheel"
    }
    val lotteryPopupUrl = if (isProductionHost) {
        "https://web.voiceparty.example/popup?projectname=voiceparty-lottery-wheel"
    } else {
        "http://web-test.voiceparty.example/popup?projectname=voiceparty-lottery-wheel"
    }

    val upgradePackRuleUrl = if (isProductionHost) {
        "https://web.voiceparty.example/upgrade-pack-rule?projectname=voiceparty-common-page"
    } else {
        "http://web-test.voiceparty.example/upgrade-pack-rule?projectname=voiceparty-common-page"
    }

    val confessionGiftRuleUrl = if (isProductionHost) {
        "https://web.voiceparty.example/confession-gift-rule?projectname=voiceparty-common-page "
    } else {
        "http://web-test.voiceparty.example/confession-gift-rule?projectname=voiceparty-common-page "
    }

    val anchorWheelUrl = if (isProductionHost) {
        "https://web.voiceparty.example/anchor-wheel?projectname=voiceparty-lottery-wheel"
    } else {
        "http://web-test.voiceparty.example/anchor-wheel?projectname=voiceparty-lottery-wheel"
    }
    val messageBoxRuleUrl = if (isProductionHost) {
        "https://web.voiceparty.example/message-box-rule?projectname=voiceparty-common-page"
    } else {
        "http://web-test.voiceparty.example/message-box-rule?projectname=voiceparty-common-page"
    }

    /**
     * greedyCatUrl and giftLotteryUrl carry the same aspect_ratio text as greedyProUrl; the value
     * is passed through unchanged.
     */
    val greedyCatUrl =  if (isProductionHost) {
        "https://web.voiceparty.example/index?projectname=voiceparty-greedy-cat&aspect_ratio=1.571"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-greedy-cat&aspect_ratio=1.571"
    }

    val giftLotteryUrl =  if (isProductionHost) {
        "https://web.voiceparty.example/index?projectname=voiceparty-gift-lottery&aspect_ratio=1.571"
    } else {
        "http://web-test.voiceparty.example/index?projectname=voiceparty-gift-lottery&aspect_ratio=1.571"
    }

    /**
     * A member extension, so it can only be called with WebUrlConfig in scope, for example inside
     * with(WebUrlConfig) or from this object's own code. It builds and returns a new string and
     * leaves the receiver as it was.
     */
    fun String.appendGameParams(source: LuckyGameSource, gameType: GameEntranceType, showGameHeader: Boolean): String {
        val sb = StringBuilder()
        sb.append(this)
        // The separator depends on any '?' anywhere in the receiver: ".../h5-activity" gets
        // "?source=", while ".../index?projectname=voiceparty-piggy-bank" gets "&source=". A
        // receiver that already ends in '?' still gets '&', producing "?&source=".
        sb.append(if (this.contains("?")) "&" else "?")
        // source.source and gameType.name are written as they are, without URL encoding.
        sb.append("source=${source.source}")
        // Fixed text added for every source, between the source and game fields.
        sb.append("&dialog_tag=game_dialog")
        sb.append("&game=${gameType.name}")
        sb.append("&showGameHeader=$showGameHeader")
        // Only Room and Room_Banner set both flags to true; every other LuckyGameSource sets both
        // to false, so the two fields always carry the same value. For example, source Room on
        // teenPattiUrl ends with &transparent=true&canceled_on_touch_outside=true.
        if (source == LuckyGameSource.Room || source == LuckyGameSource.Room_Banner) {
            sb.append("&transparent=${true}")
            sb.append("&canceled_on_touch_outside=${true}")
        } else{
            sb.append("&transparent=${false}")
            sb.append("&canceled_on_touch_outside=${false}")
        }
        // The field order is always source, dialog_tag, game, showGameHeader, transparent,
        // canceled_on_touch_outside, after whatever query the receiver already had.
        return sb.toString()
    }
}
