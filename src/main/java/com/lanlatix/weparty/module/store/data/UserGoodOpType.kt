package com.lanlatix.weparty.module.store.data

/** What StoreRepository.updateUserGood does to one of the user's goods. */
enum class UserGoodOpType
