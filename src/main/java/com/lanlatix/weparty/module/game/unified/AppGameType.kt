/*
 * Registry of the app's games. Each constant ties a numeric type code and a name string to three
 * things: a launch config (an H5 page, or a Cocos config built from a number), the decor,
 * entrance, play-center, notify and global-config types that refer to the game elsewhere, and
 * display metadata (priority, in-room and out-of-room visibility, drawable and string resources).
 * Instance properties forward to those holder objects so callers needn't reach into them. The
 * companion builds lazy reverse maps from each binding kind back to the constant. Its from*
 * lookups turn a possibly null key into a constant or null, and its list helpers filter entries in
 * declaration order.
 */
package com.lanlatix.weparty.module.game.unified

import com.lanlatix.weparty.R
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.room.data.RoomNotifyType
import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType
import com.lanlatix.weparty.url.H5Page

/**
 * 游戏类型枚举
 */
enum class AppGameType(
    val type: Int,
    val gameName: String,
    val config: GameLaunchConfig = GameLaunchConfig.UnknownConfig,
    val bindings: GameBindings = GameBindings(),
    val metadata: GameMetadata = GameMetadata()
) {
    /**
     * UNKNOWN sets only type and name, so its launch config is GameLaunchConfig.UnknownConfig and
     * its bindings and metadata are whatever the no-argument GameBindings() and GameMetadata()
     * give. gameTypes() drops it by identity, but the visibility filters and binding maps judge it
     * by those defaults.
     */
    UNKNOWN(
        type = 0,
        gameName = "UNKNOWN"
    ),
    /**
     * H5 entries such as this one pass an H5Page and leave globalConfigType at its GameBindings
     * default, while every Cocos entry below sets one. fromGlobalConfigType can therefore resolve
     * a Cocos game from its config type, but for an H5 game it gets only what that default yields.
     */
    LUCKY_FRUIT(
        type = 1,
        gameName = "LUCKY_FRUIT",
        config = GameLaunchConfig.H5(H5Page.LUCKY_FRUIT),
        bindings = GameBindings(
            decorType = DecorType.LUCKY_FRUIT_GAME,
            entranceType = GameEntranceType.LUCKY_FRUIT,
            playCenterType = RoomPlayCenterType.LUCKY_FRUIT,
            notifyType = RoomNotifyType.LuckyFruit
        ),
        metadata = GameMetadata(
            priority = 60,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_lucky_fruit_ic,
                title = R.string.common_lucky_fruit
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.game_icon_lucky_fruit_out_room,
                title = R.string.common_lucky_fruit,
                tag = R.drawable.game_tag_lucky_fruit_out_room
            )
        )
    ),
    /**
     * GREEDY_PRO binds GREEDY_PRO_NOTIFY, while LUCKY_PRO binds NEW_GREEDY_PRO_REWARD_NOTIFY.
     * Because each notify value appears on just one constant, notifyTypeMap routes a notification
     * to exactly one game.
     */
    GREEDY_PRO(
        type = 2,
        gameName = "GREEDY_PRO",
        config = GameLaunchConfig.H5(H5Page.GREEDY_PRO),
        bindings = GameBindings(
            decorType = DecorType.GREEDY_PRO_GAME,
            entranceType = GameEntranceType.GREEDY_PRO,
            playCenterType = RoomPlayCenterType.GREEDY_PRO,
            notifyType = RoomNotifyType.GREEDY_PRO_NOTIFY
        ),
        metadata = GameMetadata(
            priority = 80,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_greedy_pro_ic,
                title = R.string.common_greedy_pro
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.game_icon_greedy_pro_out_room,
                title = R.string.common_greedy_pro,
                tag = R.drawable.game_tag_greedy_pro_out_room
            )
        )
    ),
    /**
     * JACKPOT binds RoomNotifyType.Slot and JACKPOT_SLOT binds SlotPro, so binding names don't
     * follow game names; resolve them through the companion maps rather than by comparing strings.
     */
    JACKPOT(
        type = 3,
        gameName = "JACKPOT",
        config = GameLaunchConfig.H5(H5Page.JACKPOT),
        bindings = GameBindings(
            decorType = DecorType.JACKPOT_GAME,
            entranceType = GameEntranceType.JACKPOT,
            playCenterType = RoomPlayCenterType.JACKPOT,
            notifyType = RoomNotifyType.Slot
        ),
        metadata = GameMetadata(
            priority = 40,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_jackpot_ic,
                title = R.string.common_jackpot
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.game_icon_jackpot_out_room,
                title = R.string.common_jackpot,
                tag = R.drawable.game_tag_jackpot_out_room
            )
        )
    ),
    /**
     * The type codes are just the values written here and are not positions: TEEN_PATTI has
     * ordinal 4 but type 6, and codes skip 4 and 5. Code that needs the game code must read type,
     * not ordinal.
     */
    TEEN_PATTI(
        type = 6,
        gameName = "TEEN_PATTI",
        config = GameLaunchConfig.Cocos(1222),
        bindings = GameBindings(
            decorType = DecorType.TEEN_PATTI_GAME,
            entranceType = GameEntranceType.TEEN_PATTI,
            playCenterType = RoomPlayCenterType.TEEN_PATTI,
            notifyType = RoomNotifyType.TEEN_PATTI_REWARD_NOTIFY,
            globalConfigType = GlobalConfigType.GLOBAL_TEENPATTI_VERSION_INFO
        ),
        metadata = GameMetadata(
            priority = 100,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_teen_patti_ic,
                title = R.string.common_teen_patti
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.game_icon_teenpatti_out_room,
                title = R.string.common_teen_patti,
                tag = R.drawable.game_tag_teenpatti_out_room
            )
        )
    ),
    /**
     * For a Cocos entry like this, cocosConfig returns this GameLaunchConfig.Cocos(1340) object
     * and h5Config returns null. The as? casts in the properties below pick the subtype.
     */
    JACKPOT_SLOT(
        type = 8,
        gameName = "JACKPOT_SLOT",
        config = GameLaunchConfig.Cocos(1340),
        bindings = GameBindings(
            decorType = DecorType.JACKPOT_SLOT_GAME,
            entranceType = GameEntranceType.JACKPOT_SLOT,
            playCenterType = RoomPlayCenterType.JACKPOT_SLOT,
            notifyType = RoomNotifyType.SlotPro,
            globalConfigType = GlobalConfigType.GLOBAL_JACKPOT_SLOT_VERSION_INFO
        ),
        metadata = GameMetadata(
            priority = 50,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_jackpot_slot_ic,
                title = R.string.common_jackpot_slot
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.game_icon_jackpot_slot_out_room,
                title = R.string.common_jackpot_slot,
                tag = R.drawable.game_tag_jackpot_slot_out_room
            )
        )
    ),
    /**
     * Every entry that sets priority uses a distinct value (10 through 120 here), so sorting by
     * priority gives no ties among them. MINI_SLOT and UNKNOWN take the GameMetadata default
     * instead.
     */
    GREEDY_BOX(
        type = 9,
        gameName = "GREEDY_BOX",
        config = GameLaunchConfig.Cocos(1178),
        bindings = GameBindings(
            decorType = DecorType.GREEDY_BOX_GAME,
            entranceType = GameEntranceType.GREEDY_BOX,
            playCenterType = RoomPlayCenterType.GREEDY_BOX,
            notifyType = RoomNotifyType.GREEDY_BOX_NOTIFY,
            globalConfigType = GlobalConfigType.GLOBAL_GREEDYBOX_VERSION_INFO
        ),
        metadata = GameMetadata(
            priority = 70,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_greedy_box_ic,
                title = R.string.common_greedy_box
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.game_icon_greedy_box_out_room,
                title = R.string.common_greedy_box,
                tag = R.drawable.game_tag_greedy_box_out_room
            )
        )
    ),
    /**
     * LUCKY_PRO is an H5 game, so its launch path comes from h5Config and cocosConfig is null.
     */
    LUCKY_PRO(
        type = 10,
        gameName = "LUCKY_PRO",
        config = GameLaunchConfig.H5(H5Page.LUCKY_PRO),
        bindings = GameBindings(
            decorType = DecorType.LUCKY_PRO_GAME,
            entranceType = GameEntranceType.LUCKY_PRO,
            playCenterType = RoomPlayCenterType.LUCKY_PRO,
            notifyType = RoomNotifyType.NEW_GREEDY_PRO_REWARD_NOTIFY
        ),
        metadata = GameMetadata(
            priority = 30,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_lucky_pro_ic,
                title = R.string.common_lucky_pro
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.game_icon_lucky_pro_out_room,
                title = R.string.common_lucky_pro,
                tag = R.drawable.game_tag_lucky_pro_out_room
            )
        )
    ),
    /**
     * The out-of-room icon and tag use the lucky_77 drawables while commonResources use the
     * greedy_personal ones. The two resource sets are separate objects, so editing one leaves the
     * other as it is.
     */
    GREEDY_PERSONAL(
        type = 11,
        gameName = "GREEDY_PERSONAL",
        config = GameLaunchConfig.H5(H5Page.GREEDY_PERSONAL),
        bindings = GameBindings(
            decorType = DecorType.GREEDY_PERSONAL_GAME,
            entranceType = GameEntranceType.GREEDY_PERSONAL,
            playCenterType = RoomPlayCenterType.GREEDY_PERSONAL,
            notifyType = RoomNotifyType.GREEDY_PERSONAL_REWARD_NOTIFY
        ),
        metadata = GameMetadata(
            priority = 10,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_greedy_personal_ic,
                title = R.string.common_greedy_personal
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.game_icon_lucky_77_out_room,
                title = R.string.common_greedy_personal,
                tag = R.drawable.game_tag_lucky_77_out_room
            )
        )
    ),
    /**
     * DRAGON_TIGER_FIGHT has the lowest priority among the Cocos games that set one (20), with
     * only GREEDY_PERSONAL (10) lower overall.
     */
    DRAGON_TIGER_FIGHT(
        type = 12,
        gameName = "DRAGON_TIGER_FIGHT",
        config = GameLaunchConfig.Cocos(1155),
        bindings = GameBindings(
            decorType = DecorType.DRAGON_TIGER_FIGHT_GAME,
            entranceType = GameEntranceType.DRAGON_TIGER_FIGHT,
            playCenterType = RoomPlayCenterType.DRAGON_TIGER_FIGHT,
            notifyType = RoomNotifyType.DRAGON_TIGER_FIGHT_REWARD_NOTIFY,
            globalConfigType = GlobalConfigType.GLOBAL_DRAGON_TIGER_FIGHT_VERSION_INFO
        ),
        metadata = GameMetadata(
            priority = 20,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_dragon_tiger_ic,
                title = R.string.common_dragon_tiger_fight
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.game_icon_dragon_out_room,
                title = R.string.common_dragon_tiger_fight,
                tag = R.drawable.game_tag_dragon_tiger_slot_out_room
            )
        )
    ),
    /**
     * Priority 59 places ROCKET_CRUSH between LUCKY_FRUIT (60) and GREEDY_CAT (58). A new entry
     * needs a value that doesn't collide if distinct ordering matters to callers.
     */
    ROCKET_CRUSH(
        type = 13,
        gameName = "ROCKET_CRUSH",
        config = GameLaunchConfig.Cocos(1384),
        bindings = GameBindings(
            decorType = DecorType.ROCKET_CRUSH,
            entranceType = GameEntranceType.ROCKET_CRUSH,
            playCenterType = RoomPlayCenterType.ROCKET_CRUSH,
            notifyType = RoomNotifyType.ROCKET_CRUSH_REWARD_NOTIFY,
            globalConfigType = GlobalConfigType.GLOBAL_ROCKET_CRUSH_VERSION_INFO
        ),
        metadata = GameMetadata(
            priority = 59,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_rocket_crush_ic,
                title = R.string.common_rocket_crush
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.game_icon_rocket_out_room,
                title = R.string.common_rocket_crush,
                tag = R.drawable.game_tag_rocket_crush_out_room
            )
        )
    ),
    /**
     * MINI_SLOT's type is Int.MIN_VALUE + 1, i.e. -2147483647, far from the small positive codes
     * the others use, so it can't share a key in typeMap. Both visibility flags are false, so it
     * is absent from showInRoomTypes and showOutRoomTypes. It still appears in gameTypes and in
     * every binding map. It passes no priority or outRoomResources, so both take GameMetadata
     * defaults.
     */
    MINI_SLOT(
        type = Int.MIN_VALUE + 1,
        gameName = "MINI_SLOT",
        config = GameLaunchConfig.Cocos(1286),
        bindings = GameBindings(
            decorType = DecorType.SHOW_MINI_SLOT,
            entranceType = GameEntranceType.MINI_SLOT,
            playCenterType = RoomPlayCenterType.MINI_SLOT,
            notifyType = RoomNotifyType.MINI_SLOT_REWARD_NOTIFY,
            globalConfigType = GlobalConfigType.GLOBAL_MINI_SLOT
        ),
        metadata = GameMetadata(
            showOutRoom = false,
            showInRoom = false,
            commonResources = CommonResources(
                icon = R.drawable.common_mini_slot,
                title = R.string.common_mini_slot
            )
        )
    ),
    /**
     * TEXAS_COWBOY is declared after MINI_SLOT, so every list helper returns it after MINI_SLOT
     * even though its type code (14) is larger than ROCKET_CRUSH's (13); the lists follow
     * declaration order, not type or priority.
     */
    TEXAS_COWBOY(
        type = 14,
        gameName = "TEXAS_COWBOY",
        config = GameLaunchConfig.Cocos(1230),
        bindings = GameBindings(
            decorType = DecorType.TEXAS_GAME,
            entranceType = GameEntranceType.TEXAS_COWBOY,
            playCenterType = RoomPlayCenterType.TEXAS_COWBOY,
            notifyType = RoomNotifyType.TEXAS_COWBOY_REWARD_NOTIFY,
            globalConfigType = GlobalConfigType.GLOBAL_TEXAS_COWBOY_VERSION_INFO
        ),
        metadata = GameMetadata(
            priority = 110,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_texas_cowboy_ic,
                title = R.string.common_texas_cowboy
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.game_icon_texas_cowboy_out_room,
                title = R.string.common_texas_cowboy,
                tag = R.drawable.game_tag_texas_cowboy_out_room
            )
        )
    ),
    /**
     * The play-center and decor bindings are named RUSSIAN_TURNTABLE while gameName is
     * RUSSIAN_ROULETTE; fromName only matches the latter.
     */
    RUSSIAN_ROULETTE(
        type = 16,
        gameName = "RUSSIAN_ROULETTE",
        config = GameLaunchConfig.Cocos(1123),
        bindings = GameBindings(
            decorType = DecorType.RUSSIAN_TURNTABLE_GAME,
            entranceType = GameEntranceType.RUSSIAN_ROULETTE,
            playCenterType = RoomPlayCenterType.RUSSIAN_TURNTABLE,
            notifyType = RoomNotifyType.RUSSIA_ROULETTE_REWARD_NOTIFY,
            globalConfigType = GlobalConfigType.GLOBAL_RUSSIAN_TURNTABLE_VERSION_INFO
        ),
        metadata = GameMetadata(
            priority = 90,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_russian_roulette_ic,
                title = R.string.common_russian_turntable
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.game_icon_roulette_out_room,
                title = R.string.common_russian_turntable,
                tag = R.drawable.game_tag_roulette_out_room
            )
        )
    ),
    /**
     * GREEDY_CAT is an H5 game with priority 58 and type 21, after a gap from 16 in the codes.
     */
    GREEDY_CAT(
        type = 21,
        gameName = "GREEDY_CAT",
        config = GameLaunchConfig.H5(H5Page.GREEDY_CAT),
        bindings = GameBindings(
            decorType = DecorType.GREEDY_CAT_GAME,
            entranceType = GameEntranceType.GREEDY_CAT,
            playCenterType = RoomPlayCenterType.GREEDY_CAT,
            notifyType = RoomNotifyType.GREEDY_CAT_REWARD_NOTIFY
        ),
        metadata = GameMetadata(
            priority = 58,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_greedy_cat_ic,
                title = R.string.common_greedy_cat
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.game_icon_greedy_cat_room,
                title = R.string.common_greedy_cat,
                tag = R.drawable.game_tag_greedy_cat_room
            )
        )
    ),
    /**
     * gameName is "LOTTERY_WHEEL", not the constant's name. fromName("lottery_wheel") returns
     * GIFT_LOTTERY_WHEEL, but fromName("GIFT_LOTTERY_WHEEL") returns null. No notifyType or
     * globalConfigType is passed. The out-of-room resources reuse the common icon and omit the
     * tag.
     */
    GIFT_LOTTERY_WHEEL(
        type = 22,
        gameName = "LOTTERY_WHEEL",
        config = GameLaunchConfig.H5(H5Page.GIFT_LOTTERY_WHEEL),
        bindings = GameBindings(
            decorType = DecorType.GIFT_LOTTERY_WHEEL,
            entranceType = GameEntranceType.GIFT_LOTTERY_WHEEL,
            playCenterType = RoomPlayCenterType.GIFT_LOTTERY_WHEEL
        ),
        metadata = GameMetadata(
            priority = 120,
            showOutRoom = true,
            showInRoom = true,
            commonResources = CommonResources(
                icon = R.drawable.common_lucky_wheel_ic,
                title = R.string.common_lucky_wheel
            ),
            outRoomResources = OutRoomResources(
                icon = R.drawable.common_lucky_wheel_ic,
                title = R.string.common_lucky_wheel
            )
        )
    );

    /**
     * Comes from the launch config, so an entry's tech changes only by swapping its config, not by
     * editing this property.
     */
    val tech: GameTech
        get() = config.tech

    /**
     * The safe cast yields the Cocos config only when config is that subtype; for an H5 entry such
     * as LUCKY_FRUIT it is null, and h5Config below is the mirror case.
     */
    val cocosConfig: GameLaunchConfig.Cocos?
        get() = config as? GameLaunchConfig.Cocos

    val h5Config: GameLaunchConfig.H5?
        get() = config as? GameLaunchConfig.H5

    /**
     * These metadata accessors read the GameMetadata fields directly and hold no state of their
     * own, so changing a constant's metadata argument changes them.
     */
    val showOutRoom: Boolean
        get() = metadata.showOutRoom

    val showInRoom: Boolean
        get() = metadata.showInRoom

    val priority: Int
        get() = metadata.priority

    val commonResources: CommonResources
        get() = metadata.commonResources

    /**
     * Nullable because MINI_SLOT and UNKNOWN pass no OutRoomResources; callers building
     * out-of-room views must handle null.
     */
    val outRoomResources: OutRoomResources?
        get() = metadata.outRoomResources

    /**
     * The binding accessors below are nullable; the companion maps skip any entry whose value here
     * is null.
     */
    val decorType: DecorType?
        get() = bindings.decorType

    val entranceType: GameEntranceType?
        get() = bindings.entranceType

    val playCenterType: RoomPlayCenterType?
        get() = bindings.playCenterType

    val notifyType: RoomNotifyType?
        get() = bindings.notifyType

    val globalConfigType: GlobalConfigType?
        get() = bindings.globalConfigType

    /**
     * Every map here is built on first access through lazy, which by default synchronizes
     * initialization, and is then reused for the life of the process.
     */
    companion object {
        /**
         * Keyed by the numeric code; associateBy keeps the last entry on a duplicate key, so a new
         * constant reusing an existing code would silently replace the earlier one here.
         */
        private val typeMap by lazy {
            entries.associateBy { it.type }
        }

        /**
         * Keys are the exact gameName strings, all upper-case in the shown entries, which is what
         * lets fromName match after uppercasing its input.
         */
        val nameMap by lazy {
            entries.associateBy { it.gameName }
        }

        /**
         * The filter keeps only non-null decor types, so the !! in associateBy cannot throw. A
         * decor type shared by two constants would map to the later one.
         */
        val decorTypeMap by lazy {
            entries
                .filter { it.decorType != null }
                .associateBy { it.decorType!! }
        }

        /**
         * Same filter-then-key pattern as decorTypeMap, keyed by entrance type.
         */
        val entranceTypeMap by lazy {
            entries
                .filter { it.entranceType != null }
                .associateBy { it.entranceType!! }
        }

        /**
         * Same pattern keyed by play-center type; for example RUSSIAN_TURNTABLE maps back to
         * RUSSIAN_ROULETTE.
         */
        val playCenterTypeMap by lazy {
            entries
                .filter { it.playCenterType != null }
                .associateBy { it.playCenterType!! }
        }

        /**
         * Same pattern keyed by notify type; GIFT_LOTTERY_WHEEL gets a key here only if the
         * GameBindings default for notifyType is non-null.
         */
        val notifyTypeMap by lazy {
            entries
                .filter { it.notifyType != null }
                .associateBy { it.notifyType!! }
        }

        /**
         * Same pattern keyed by global config type. Each Cocos entry sets a distinct value, so
         * each resolves to one constant.
         */
        val globalConfigTypeMap by lazy {
            entries
                .filter { it.globalConfigType != null }
                .associateBy { it.globalConfigType!! }
        }

        /**
         * A null name returns null before nameMap is touched, so it doesn't force the lazy map.
         * Otherwise the input is upper-cased with Kotlin's locale-independent uppercase() and
         * looked up. "teen_patti" gives TEEN_PATTI; an unknown string gives null.
         */
        fun fromName(name: String?): AppGameType? {
            return name?.let { nameMap[it.uppercase()] }
        }

        /**
         * Null input short-circuits to null without initializing decorTypeMap. A type with no
         * owning constant also yields null. The other from* lookups below follow the same rule.
         */
        fun fromDecorType(type: DecorType?): AppGameType? {
            return type?.let { decorTypeMap[it] }
        }

        fun fromEntranceType(type: GameEntranceType?): AppGameType? {
            return type?.let { entranceTypeMap[it] }
        }

        fun fromPlayCenterType(type: RoomPlayCenterType?): AppGameType? {
            return type?.let { playCenterTypeMap[it] }
        }

        /**
         * A notify type present in RoomNotifyType but bound to no constant returns null, so
         * callers must treat null as "not a game notification".
         */
        fun fromNotifyType(type: RoomNotifyType?): AppGameType? {
            return type?.let { notifyTypeMap[it] }
        }

        fun fromGlobalConfigType(type: GlobalConfigType?): AppGameType? {
            return type?.let { globalConfigTypeMap[it] }
        }

        /**
         * Builds a new list on each call in declaration order, not priority order. MINI_SLOT is
         * excluded, and UNKNOWN is included or not depending on the GameMetadata default.
         */
        fun showInRoomTypes(): List<AppGameType> {
            return entries.filter { it.showInRoom }
        }

        /**
         * Same as showInRoomTypes but on the out-of-room flag; the two flags are set together for
         * every entry shown, so both lists currently hold the same constants.
         */
        fun showOutRoomTypes(): List<AppGameType> {
            return entries.filter { it.showOutRoom }
        }

        /**
         * Excludes only UNKNOWN, so hidden games such as MINI_SLOT are still returned.
         */
        fun gameTypes(): List<AppGameType> {
            return entries.filter { it != UNKNOWN }
        }
    }
}
