/*
 * Names the places a conversation can be opened from; the entries carry no values of their own.
 */
package com.lanlatix.weparty.module.message.data

enum class EnterConversationFrom() {
    PurchaseCoin,
    RoomMemberDialog,
    CustomerService,
    ProfileBottom,
    OfficialEntry,
    ConversationList,
    SayHiView,
    Push,
    IntimacyLimited,
    IntimacyRelationship,
    FamilyInvite,
    MessageReminderDialog,
    VideoCall
}
