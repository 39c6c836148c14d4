/*
 * Decides whether an incoming chat message qualifies for a reminder by running checks in a fixed
 * order and returning the first Failure. The cheap checks on the conversation type and the current
 * account's gender run before the sender's profile is fetched, so group messages and female
 * accounts never trigger a lookup. After the fetch, the sender must be female and neither side may
 * be a merchant or an official account. On full success the fetched sender UserInfo is returned.
 */
package com.lanlatix.weparty.module.message.reminder

import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserInfo
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

object MessageReminderSenderChain {

    /**
     * Checks whether the sender of the message qualifies for a reminder; on success returns the sender's info.
     */
    suspend fun checkEligibility(message: Message): Result2<UserInfo> {
        val checkPrivateConversationResult = checkPrivateConversation(message)
        if (checkPrivateConversationResult is Result2.Failure) {
            return checkPrivateConversationResult
        }

        val checkSelfNotFemaleResult = checkSelfNotFemale()
        if (checkSelfNotFemaleResult is Result2.Failure) {
            return checkSelfNotFemaleResult
        }

        // An empty or non-numeric senderUserId fails here, before any profile lookup.
        val senderId = message.senderUserId.toLongOrNull()
            ?: return Result2.Failure(BaseError("\u53d1\u9001\u65b9uid\u4e3anull"))

        // A Failure from the lookup collapses to null, so its own error is replaced by the generic
        // failure below.
        val userInfoResult = ProfileModule.getUserInfoByUid(senderId, true, null)
        val userInfo = when (userInfoResult) {
            is Result2.Success -> userInfoResult.data
            is Result2.Failure -> null
        } ?: return Result2.Failure(BaseError("\u53d1\u9001\u65b9UserInfo\u4e3anull"))

        // Gender runs first, so a male merchant sender fails with the gender error rather than the
        // merchant one.
        val senderIsFemaleResult = checkSenderIsFemale(userInfo)
        if (senderIsFemaleResult is Result2.Failure) {
            return senderIsFemaleResult
        }

        val checkNotMerchantResult = checkNotMerchant(userInfo)
        if (checkNotMerchantResult is Result2.Failure) {
            return checkNotMerchantResult
        }

        val checkNotOfficialResult = checkNotOfficial(userInfo)
        if (checkNotOfficialResult is Result2.Failure) {
            return checkNotOfficialResult
        }

        return Result2.Success(userInfo)
    }

    /**
     * Passes only for private conversations.
     */
    fun checkPrivateConversation(message: Message): Result2<Unit> {
        return if (message.conversationType == Conversation.ConversationType.PRIVATE) {
            Result2.Success(Unit)
        } else Result2.Failure(BaseError("\u975e\u79c1\u804a\u6d88\u606f"))
    }

    /**
     * Fails when the current account is female.
     */
    fun checkSelfNotFemale(): Result2<Unit> {
        val selfInfo = ProfileModule.getCurrentUserInfo()
        // Missing current-user info counts as not female, so the check passes when the own profile
        // is unavailable.
        return if (selfInfo?.isFemale() != true) Result2.Success(Unit)
        else Result2.Failure(BaseError("\u672c\u8d26\u53f7\u662f\u5973\u6027"))
    }

    /**
     * Fails when the sender or the current account is a merchant.
     */
    fun checkNotMerchant(userInfo: UserInfo): Result2<Unit> {
        // Both parties are checked; a null current-user profile is treated as non-merchant.
        return if (!userInfo.isMerchant() && ProfileModule.getCurrentUserInfo()?.isMerchant() != true) {
            Result2.Success(Unit)
        } else Result2.Failure(BaseError("\u53d1\u9001\u65b9\u6216\u63a5\u6536\u65b9\u662f\u5e01\u5546"))
    }

    /**
     * Fails when the sender or the current account is an official account.
     */
    fun checkNotOfficial(userInfo: UserInfo): Result2<UserInfo> {
        // Unlike the other helpers, this returns the UserInfo on success, but checkEligibility
        // only uses its Failure.
        return if (!userInfo.isOfficial() && ProfileModule.getCurrentUserInfo()?.isOfficial() != true) {
            Result2.Success(userInfo)
        } else Result2.Failure(BaseError("\u53d1\u9001\u65b9\u6216\u63a5\u6536\u65b9\u662f\u5b98\u65b9\u5e10\u53f7"))
    }

    /**
     * Passes only when the sender is female.
     */
    fun checkSenderIsFemale(userInfo: UserInfo): Result2<Unit> {
        return if (userInfo.isFemale()) {
            Result2.Success(Unit)
        } else Result2.Failure(BaseError("\u53d1\u9001\u65b9\u4e0d\u662f\u5973\u6027"))
    }
}
