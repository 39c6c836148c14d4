/*
 * Maps each shared sound effect and music track to a bare file name. Unlike the domino, jackaroo,
 * okey101 and uno enums, these names carry no folder prefix.
 */
package com.lanlatix.weparty.module.sound.data

enum class Sound(val soundName: String) {
    LOVE_STORE("love_store.mp3"),

    /* 通用 */
    BACKGROUND_MUSIC("backgroundMusic.mp3"),
    BUTTON("btn.mp3"),
    TIP("tip.mp3"),
    WIN("win.mp3"),
    LOST("lost.mp3"),
    COINS_COLLECT("coinsCollect.mp3"),

    TREASURE_CHEAT_OPEN_FULL("treasureCheatOpenFull.mp3"),
    TREASURE_CHEAT_OPEN_EMPTY("treasureCheatOpenEmpty.mp3"),
    SHOP_OPEN("shopOpen.mp3"),

    READY_GO("readyGo.mp3"),

    GET_TASK_REWARD("getTaskReward.mp3"),
    GET_LEVEL_REWARD("getLevelReward.mp3"),
    LEVEL_UPGRADE("levelUpgrade.mp3"),

    BUY_SUCCESS("buy_success.mp3"),
    SWITCH_PREVIEW("switch_preview.mp3"),

    DICE_6("dice_6.mp3"),
    /**
     * The constant name differs from its file, roll.mp3. Look files up through soundName, never by
     * deriving a name from the constant.
     */
    DICE_ROLL("roll.mp3"),

    COIN("coin.mp3"),

    GAME_RESULT_LIKE("gameResultLike.mp3"),

    COUPLE_PROPOSAL("coupleProposal.mp3"),

    OPEN_TREASURE_CHEST("openTreasureChest.mp3"),
}
