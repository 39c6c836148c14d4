/*
 * Records, in ServiceProviderCache.instance, which implementation classes back each interface, so
 * they can be looked up by interface instead of being referenced directly. Each entry is one
 * putProviderNames call that pairs an interface's Class object with a list of fully qualified
 * class names. The router init key gets a long list, and every service interface gets a list of
 * exactly one name. Interfaces are passed as classes, so the compiler checks them, but the
 * implementations are plain strings that nothing here checks. The object keeps no state of its
 * own, and the cache holds these names only after registerServices has run.
 */
package com.lanlatix.weparty

import com.lanlatix.frame.router.IRouterInit
import com.lanlatix.weparty.module.account.IAccountService
import com.lanlatix.weparty.module.anchor.IAnchorService
import com.lanlatix.weparty.module.attribution.IAttributionService
import com.lanlatix.weparty.module.backpack.IBackpackService
import com.lanlatix.weparty.module.beauty.IBeautyService
import com.lanlatix.weparty.module.call.ICallService
import com.lanlatix.weparty.module.certification.ICertificationService
import com.lanlatix.weparty.module.couple.ICoupleService
import com.lanlatix.weparty.module.email.IEmailService
import com.lanlatix.weparty.module.emotion.IEmotionService
import com.lanlatix.weparty.module.entereffect.IEnterEffectService
import com.lanlatix.weparty.module.excel.IExcelService
import com.lanlatix.weparty.module.family.IFamilyService
import com.lanlatix.weparty.module.follow.IFollowService
import com.lanlatix.weparty.module.game.IGameService
import com.lanlatix.weparty.module.weldadex.carrom.ICarromService
import com.lanlatix.weparty.module.weldadex.domino.IDominoService
import com.lanlatix.weparty.module.weldadex.ludo.ILudoService
import com.lanlatix.weparty.module.weldadex.uno.IUnoService
import com.lanlatix.weparty.module.gift.IGiftService
import com.lanlatix.weparty.module.headline.IHeadlineService
import com.lanlatix.weparty.module.level.ILevelService
import com.lanlatix.weparty.module.medal.IMedalService
import com.lanlatix.weparty.module.message.IMessageService
import com.lanlatix.weparty.module.eldevia.IEldeViaService
import com.lanlatix.weparty.module.moment.IMomentService
import com.lanlatix.weparty.module.music.IMusicService
import com.lanlatix.weparty.module.operation.IOperationService
import com.lanlatix.weparty.module.party.IPartyService
import com.lanlatix.weparty.module.pk.IPKService
import com.lanlatix.weparty.module.profile.IProfileService
import com.lanlatix.weparty.module.rank.IRankService
import com.lanlatix.weparty.module.room.IRoomService
import com.lanlatix.weparty.module.search.ISearchService
import com.lanlatix.weparty.module.setting.ISettingService
import com.lanlatix.weparty.module.share.IShareService
import com.lanlatix.weparty.module.skin.ISkinService
import com.lanlatix.weparty.module.store.IStoreService
import com.lanlatix.weparty.module.theme.IThemeService
import com.lanlatix.weparty.module.zalrirel.IZalriRelService
import com.lanlatix.weparty.module.visitors.IVisitorsService
import com.lanlatix.weparty.module.wallet.IWalletService
import com.lanlatix.weparty.module.webview.IWebService
import com.lanlatix.weparty.module.youtube.IYoutubeService
import serviceloader.ServiceProviderCache

/**
 *  Service注册
 */

object ServiceInitializer {

    /**
     * Makes 45 putProviderNames calls in a row and returns nothing. Each call uses a different
     * interface as its key, so no two calls here write to the same key. Nothing stops a second
     * call to this method, and what a repeat does to keys already stored depends on
     * putProviderNames.
     */
    fun registerServices() {

        // One IRouterInit key takes every router init class in a single list, unlike the services
        // below, which each take one name. The names follow a RouterInit_<group>_<module> pattern,
        // such as module_account or weldadex_uno. A new module's router init class must be added to
        // this list by hand. This list is independent of the service registrations below. Image,
        // roomtask and superadmin appear only here. Anchor, attribution, beauty, certification,
        // entereffect, excel, eldevia, party and theme appear only as services.
        ServiceProviderCache.instance.putProviderNames(
            IRouterInit::class.java,
            listOf(
                "com.lanlatix.frame.router.RouterInit_app",
                "com.lanlatix.frame.router.RouterInit_module_account",
                "com.lanlatix.frame.router.RouterInit_module_backpack",
                "com.lanlatix.frame.router.RouterInit_module_call",
                "com.lanlatix.frame.router.RouterInit_module_couple",
                "com.lanlatix.frame.router.RouterInit_module_email",
                "com.lanlatix.frame.router.RouterInit_module_emotion",
                "com.lanlatix.frame.router.RouterInit_module_family",
                "com.lanlatix.frame.router.RouterInit_module_follow",
                "com.lanlatix.frame.router.RouterInit_module_game",
                "com.lanlatix.frame.router.RouterInit_module_gift",
                "com.lanlatix.frame.router.RouterInit_module_headline",
                "com.lanlatix.frame.router.RouterInit_module_image",
                "com.lanlatix.frame.router.RouterInit_module_level",
                "com.lanlatix.frame.router.RouterInit_module_medal",
                "com.lanlatix.frame.router.RouterInit_module_message",
                "com.lanlatix.frame.router.RouterInit_module_moment",
                "com.lanlatix.frame.router.RouterInit_module_music",
                "com.lanlatix.frame.router.RouterInit_module_operation",
                "com.lanlatix.frame.router.RouterInit_module_pk",
                "com.lanlatix.frame.router.RouterInit_module_profile",
                "com.lanlatix.frame.router.RouterInit_module_rank",
                "com.lanlatix.frame.router.RouterInit_module_room",
                "com.lanlatix.frame.router.RouterInit_module_roomtask",
                "com.lanlatix.frame.router.RouterInit_module_search",
                "com.lanlatix.frame.router.RouterInit_module_setting",
                "com.lanlatix.frame.router.RouterInit_module_share",
                "com.lanlatix.frame.router.RouterInit_module_skin",
                "com.lanlatix.frame.router.RouterInit_module_store",
                "com.lanlatix.frame.router.RouterInit_module_superadmin",
                "com.lanlatix.frame.router.RouterInit_module_zalrirel",
                "com.lanlatix.frame.router.RouterInit_module_wallet",
                "com.lanlatix.frame.router.RouterInit_module_webview",
                "com.lanlatix.frame.router.RouterInit_module_youtube",
                "com.lanlatix.frame.router.RouterInit_module_visitors",
                "com.lanlatix.frame.router.RouterInit_weldadex_uno",
                "com.lanlatix.frame.router.RouterInit_weldadex_carrom",
                "com.lanlatix.frame.router.RouterInit_weldadex_domino",
                "com.lanlatix.frame.router.RouterInit_weldadex_ludo",
            )
        )
        // Shows the rule most services follow. The interface
        // com.lanlatix.weparty.module.account.IAccountService maps to
        // com.lanlatix.weparty.account.AccountServiceImpl: drop module from the package, drop the
        // leading I, and add Impl. Because the name is only a string, renaming or moving
        // AccountServiceImpl still compiles and leaves this entry naming a class that no longer
        // exists.
        ServiceProviderCache.instance.putProviderNames(
            IAccountService::class.java,
            listOf("com.lanlatix.weparty.account.AccountServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IAnchorService::class.java,
            listOf("com.lanlatix.weparty.anchor.AnchorServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IAttributionService::class.java,
            listOf("com.lanlatix.weparty.attribution.AttributionServiceImpl")
        )
        // Backpack has both kinds of entry, and they sit in different packages. Its router class
        // is com.lanlatix.frame.router.RouterInit_module_backpack, while its service class is
        // under com.lanlatix.weparty.backpack, so changing one string does not update the other.
        ServiceProviderCache.instance.putProviderNames(
            IBackpackService::class.java,
            listOf("com.lanlatix.weparty.backpack.BackpackServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IBeautyService::class.java,
            listOf("com.lanlatix.weparty.beauty.BeautyServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            ICallService::class.java,
            listOf("com.lanlatix.weparty.call.CallServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            ICertificationService::class.java,
            listOf("com.lanlatix.weparty.certification.CertificationServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            ICoupleService::class.java,
            listOf("com.lanlatix.weparty.couple.CoupleServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IEmailService::class.java,
            listOf("com.lanlatix.weparty.email.EmailServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IEmotionService::class.java,
            listOf("com.lanlatix.weparty.emotion.EmotionServiceImpl")
        )
        // Class names in these strings are case-sensitive. The package is lowercase entereffect,
        // but the class keeps the interface's camel case, EnterEffectServiceImpl, and a string
        // written as EntereffectServiceImpl would name a different class.
        ServiceProviderCache.instance.putProviderNames(
            IEnterEffectService::class.java,
            listOf("com.lanlatix.weparty.entereffect.EnterEffectServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IExcelService::class.java,
            listOf("com.lanlatix.weparty.excel.ExcelServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IFamilyService::class.java,
            listOf("com.lanlatix.weparty.family.FamilyServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IFollowService::class.java,
            listOf("com.lanlatix.weparty.follow.FollowServiceImpl")
        )
        // IGameService is a separate key from the four weldadex game services that follow. In the
        // router list this module appears as RouterInit_module_game, while those four use the
        // weldadex group instead.
        ServiceProviderCache.instance.putProviderNames(
            IGameService::class.java,
            listOf("com.lanlatix.weparty.game.GameServiceImpl")
        )
        // The four weldadex interfaces live under module.weldadex.<game>, but their implementations
        // sit directly under com.lanlatix.weparty.<game>. The string must follow the
        // implementation's own package, not the interface's.
        ServiceProviderCache.instance.putProviderNames(
            ICarromService::class.java,
            listOf("com.lanlatix.weparty.carrom.CarromServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IDominoService::class.java,
            listOf("com.lanlatix.weparty.domino.DominoServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            ILudoService::class.java,
            listOf("com.lanlatix.weparty.ludo.LudoServiceImpl")
        )
        // Uno's router class is RouterInit_weldadex_uno, but its service string contains neither
        // weldadex nor module: com.lanlatix.weparty.uno.UnoServiceImpl.
        ServiceProviderCache.instance.putProviderNames(
            IUnoService::class.java,
            listOf("com.lanlatix.weparty.uno.UnoServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IGiftService::class.java,
            listOf("com.lanlatix.weparty.gift.GiftServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IHeadlineService::class.java,
            listOf("com.lanlatix.weparty.headline.HeadlineServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            ILevelService::class.java,
            listOf("com.lanlatix.weparty.level.LevelServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IMedalService::class.java,
            listOf("com.lanlatix.weparty.medal.MedalServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IMessageService::class.java,
            listOf("com.lanlatix.weparty.message.MessageServiceImpl")
        )
        // These blocks follow the import order, not the alphabet, which is why EldeVia sits
        // between Message and Moment. Each block names its own key, so a new service can be added
        // at any point in the method without editing the other blocks.
        ServiceProviderCache.instance.putProviderNames(
            IEldeViaService::class.java,
            listOf("com.lanlatix.weparty.eldevia.EldeViaServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IMomentService::class.java,
            listOf("com.lanlatix.weparty.moment.MomentServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IMusicService::class.java,
            listOf("com.lanlatix.weparty.music.MusicServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IOperationService::class.java,
            listOf("com.lanlatix.weparty.operation.OperationServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IPartyService::class.java,
            listOf("com.lanlatix.weparty.party.PartyServiceImpl")
        )
        // The upper-case PK in IPKService carries over to the class, PKServiceImpl, while the
        // package is lowercase pk. The router list spells the same module RouterInit_module_pk.
        ServiceProviderCache.instance.putProviderNames(
            IPKService::class.java,
            listOf("com.lanlatix.weparty.pk.PKServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IProfileService::class.java,
            listOf("com.lanlatix.weparty.profile.ProfileServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IRankService::class.java,
            listOf("com.lanlatix.weparty.rank.RankServiceImpl")
        )
        // The room module has one service key here, even though two router classes,
        // RouterInit_module_room and RouterInit_module_roomtask, share its name prefix. A router
        // class does not imply a service of the same name, or the reverse.
        ServiceProviderCache.instance.putProviderNames(
            IRoomService::class.java,
            listOf("com.lanlatix.weparty.room.RoomServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            ISearchService::class.java,
            listOf("com.lanlatix.weparty.search.SearchServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            ISettingService::class.java,
            listOf("com.lanlatix.weparty.setting.SettingServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IShareService::class.java,
            listOf("com.lanlatix.weparty.share.ShareServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            ISkinService::class.java,
            listOf("com.lanlatix.weparty.skin.SkinServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IStoreService::class.java,
            listOf("com.lanlatix.weparty.store.StoreServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IThemeService::class.java,
            listOf("com.lanlatix.weparty.theme.ThemeServiceImpl")
        )
        // This mixed-case name follows the same rule: IZalriRelService becomes ZalriRelServiceImpl
        // in package zalrirel. The router list names this module RouterInit_module_zalrirel.
        ServiceProviderCache.instance.putProviderNames(
            IZalriRelService::class.java,
            listOf("com.lanlatix.weparty.zalrirel.ZalriRelServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IVisitorsService::class.java,
            listOf("com.lanlatix.weparty.visitors.VisitorsServiceImpl")
        )
        ServiceProviderCache.instance.putProviderNames(
            IWalletService::class.java,
            listOf("com.lanlatix.weparty.wallet.WalletServiceImpl")
        )
        // This is the only service whose class name cannot be read from its package name.
        // IWebService sits in module.webview and its implementation in
        // com.lanlatix.weparty.webview, but the class is WebServiceImpl, not WebviewServiceImpl.
        // The package follows the module name and the class follows the interface name, so both
        // parts must be checked when editing this string.
        ServiceProviderCache.instance.putProviderNames(
            IWebService::class.java,
            listOf("com.lanlatix.weparty.webview.WebServiceImpl")
        )
        // This is the last registration, and the method ends right after it. Youtube has a capital
        // Y and a lowercase t in both the interface and the class name, and its package is
        // youtube.
        ServiceProviderCache.instance.putProviderNames(
            IYoutubeService::class.java,
            listOf("com.lanlatix.weparty.youtube.YoutubeServiceImpl")
        )
    }
}
