/*
 * Shows a user's profile tags as a RecyclerView. Each tag item goes to its own adapter, chosen by
 * the item's class. Setting `data` drops invisible items, gives each survivor layout params of the
 * kind the active layout manager expects, and then submits the list to the multi-type adapter. The
 * constructor runs in a fixed order: it reads the XML attributes first, because they decide the
 * layout mode, sizes, spacing and flex alignment; only then does it pick the layout manager,
 * register the adapters and attach the spacing decoration. The layout mode cannot change after
 * construction.
 */
package com.lanlatix.weparty.module.profile.view.usertags

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.diff.CountryFilterItemDiffer
import profile.usertag.adapters.AchievementAdapter
import profile.usertag.adapters.CharmLevelAdapter
import profile.usertag.adapters.CountryTagAdapter
import profile.usertag.adapters.CustomerServiceTagAdapter
import profile.usertag.adapters.FamilyAdminTagAdapter
import profile.usertag.adapters.FamilyNewcomerTagAdapter
import profile.usertag.adapters.FamilyOwnerTagAdapter
import profile.usertag.adapters.FamilyRoleTagAdapter
import profile.usertag.adapters.MerchantLabelAdapter
import profile.usertag.adapters.NewUserTagAdapter
import profile.usertag.adapters.NobleTagAdapter
import profile.usertag.adapters.OfficialTagAdapter
import profile.usertag.adapters.OrientationAdapter
import profile.usertag.adapters.RoomGuideTagAdapter
import profile.usertag.adapters.RoomMemberLevelTagAdapter
import profile.usertag.adapters.SVipAdapter
import profile.usertag.adapters.SexTagAdapter
import profile.usertag.adapters.SpacerTagAdapter
import profile.usertag.adapters.UserCertificationTagAdapter
import profile.usertag.adapters.VipCustomerServiceTagAdapter
import profile.usertag.adapters.VipRechargeTagAdapter
import profile.usertag.adapters.WealthLevelTagAdapter

/**
 * The two-argument constructor is the only one, so the view is built from XML or with an explicit,
 * possibly null, attribute set.
 */
class UserTagListView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * 标签宽度
     */
    private var tagWidth = 0

    /**
     * 标签高度
     */
    private var tagHeight = 0

    /**
     * 水平间隙
     */
    private var horizontalDecoration = scaleIntPx(4)
    /**
     * 垂直间隙
     */
    private var verticalDecoration = scaleIntPx(4)

    /**
     * layout mode
     */
    private var layoutMode = LayoutMode.FLEXBOX

    /**
     * Created lazily on first use, which happens in init when the first adapter is registered;
     * `data` reads and writes through it.
     */
    private val listAdapter by fastLazy {
        MultiTypeListAdapter(CountryFilterItemDiffer())
    }

    /**
     * Lays tags in rows that wrap onto new lines. It is created even in HORIZONTAL mode, because
     * parseAttributeSet always writes its justifyContent.
     */
    private val flexLayoutManager: FlexboxLayoutManager by fastLazy {
        FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
    }

    /**
     * A single horizontal row, laid out left to right (not reversed).
     */
    private val horizontalLayoutManager: LinearLayoutManager by fastLazy {
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * The getter returns the adapter's current list, not the list passed in: hidden items are gone
     * and the rest carry rewritten layoutParams.
     */
    var data: List<UserTagItem>
        get() = listAdapter.getCurrentList().filterIsInstance<UserTagItem>()
        set(value) {
            // The items themselves are changed: each item's layoutParams is replaced in place, so
            // the caller's objects carry the new params afterwards.
            listAdapter.submitList(value.asSequence()
                .filter { it.isVisible() }
                .map { item ->
                    item.layoutParams = when (layoutMode) {
                        // An item's own width or height wins over the view-wide default. For
                        // example, an item with null layoutParams and tagWidth = -2
                        // (wrap_content), tagHeight = 0 gets params (-2, 0).
                        LayoutMode.HORIZONTAL -> RecyclerView.LayoutParams(
                            item.layoutParams?.width ?: tagWidth,
                            item.layoutParams?.height
                                ?: tagHeight
                        )
                        // Flexbox children need FlexboxLayoutManager.LayoutParams rather than
                        // plain RecyclerView params, which is why the param type follows
                        // layoutMode.
                        LayoutMode.FLEXBOX -> FlexboxLayoutManager.LayoutParams(
                            item.layoutParams?.width ?: tagWidth,
                            item.layoutParams?.height
                                ?: tagHeight
                        )
                    }
                    item
                }.toList())
        }

    /**
     * parseAttributeSet must run first. Otherwise layoutMode is still the FLEXBOX default when the
     * layout manager is chosen below.
     */
    init {
        parseAttributeSet(attrs, context)
        // With no item animator, tags change without animation when a new list is submitted.
        setItemAnimator(null)

        layoutManager = when (layoutMode) {
            LayoutMode.HORIZONTAL -> horizontalLayoutManager
            LayoutMode.FLEXBOX -> flexLayoutManager
        }

        // Each registration ties one UserTagItem subclass to the adapter that binds it.
        listAdapter.register(
            UserTagItem.CharmTag::class.java,
            CharmLevelAdapter()
        )
        listAdapter.register(
            UserTagItem.ChatAchievementTag::class.java,
            AchievementAdapter()
        )
        listAdapter.register(
            UserTagItem.CountryTag::class.java,
            CountryTagAdapter()
        )
        listAdapter.register(
            UserTagItem.LineBreakTag::class.java,
            SpacerTagAdapter()
        )
        listAdapter.register(
            UserTagItem.MerchantTag::class.java,
            MerchantLabelAdapter()
        )
        listAdapter.register(
            UserTagItem.OfficialTag::class.java,
            OfficialTagAdapter()
        )
        listAdapter.register(
            UserTagItem.GenderTag::class.java,
            SexTagAdapter()
        )
        listAdapter.register(
            UserTagItem.SVipTag::class.java,
            SVipAdapter()
        )
        listAdapter.register(
            UserTagItem.VipRechargeTag::class.java,
            VipRechargeTagAdapter()
        )
        listAdapter.register(
            UserTagItem.WealthTag::class.java,
            WealthLevelTagAdapter()
        )
        listAdapter.register(
            UserTagItem.FamilyOwnerTag::class.java,
            FamilyOwnerTagAdapter()
        )
        listAdapter.register(
            UserTagItem.FamilyAdminTag::class.java,
            FamilyAdminTagAdapter()
        )
        listAdapter.register(
            UserTagItem.FamilyNewcomerTag::class.java,
            FamilyNewcomerTagAdapter()
        )
        listAdapter.register(
            UserTagItem.FamilyRoleTag::class.java,
            FamilyRoleTagAdapter()
        )
        listAdapter.register(
            UserTagItem.NewUserTag::class.java,
            NewUserTagAdapter()
        )
        listAdapter.register(
            UserTagItem.NobleTag::class.java,
            NobleTagAdapter()
        )
        listAdapter.register(
            UserTagItem.OrientationActivityNewUserTag::class.java,
            OrientationAdapter()
        )
        listAdapter.register(
            UserTagItem.RoomMemberLevelTag::class.java,
            RoomMemberLevelTagAdapter()
        )
        listAdapter.register(
            UserTagItem.RoomGuideTag::class.java,
            RoomGuideTagAdapter()
        )
        listAdapter.register(
            UserTagItem.VipCustomerServiceTag::class.java,
            VipCustomerServiceTagAdapter()
        )
        listAdapter.register(
            UserTagItem.CustomerServiceTag::class.java,
            CustomerServiceTagAdapter()
        )
        listAdapter.register(
            UserTagItem.RealAuthTag::class.java,
            UserCertificationTagAdapter()
        )

        // The adapter is attached only after all types are registered.
        adapter = listAdapter

        // Adds spacing only to the right and bottom of each tag. The first tag has no left or top
        // gap.
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: State
            ) {
                val layoutParams = view.layoutParams
                // A tag whose width and height are both 0 gets no spacing. For example, params (0,
                // 0) give zero offsets, while (-2, 0) gets the full horizontal and vertical gaps.
                if (layoutParams.width != 0 || layoutParams.height != 0) {
                    outRect.right = horizontalDecoration
                    outRect.bottom = verticalDecoration
                } else {
                    outRect.right = scaleIntPx(0)
                    outRect.bottom = scaleIntPx(0)
                }
            }
        })
    }

    /**
     * Fills the size, spacing and mode fields and sets the flex alignment; each attribute that is
     * absent falls back to its default.
     */
    private fun parseAttributeSet(attrs: AttributeSet?, context: Context) {
        // 解析XML属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserTagListView)
        // The default is the flexbox CENTER constant (2), which the mapping below turns back into
        // CENTER.
        val justifyContent = typedArray.getInt(
            R.styleable.UserTagListView_tagJustifyContent,
            JustifyContent.CENTER
        )

        // getLayoutDimension also accepts match_parent (-1) and wrap_content (-2), so tagWidth and
        // tagHeight may be negative sentinels rather than pixel sizes; 0 is used when the
        // attribute is absent.
        tagWidth = typedArray.getLayoutDimension(
            R.styleable.UserTagListView_tagWidth,
            0
        )
        tagHeight = typedArray.getLayoutDimension(
            R.styleable.UserTagListView_tagHeight,
            0
        )

        // When the attribute is absent, the gap stays at the same scaled 4 used by the field
        // initializer.
        horizontalDecoration = typedArray.getDimensionPixelSize(
            R.styleable.UserTagListView_tagHorizontalDecoration,
            scaleIntPx(4)
        )

        verticalDecoration = typedArray.getDimensionPixelSize(
            R.styleable.UserTagListView_tagVerticalDecoration,
            scaleIntPx(4)
        )

        val layoutMode = typedArray.getInt(
            R.styleable.UserTagListView_tagLayoutMode,
            LayoutMode.FLEXBOX.value
        )

        // Only the HORIZONTAL value 1 selects a horizontal row; every other integer falls back to
        // FLEXBOX.
        this.layoutMode = if (layoutMode == LayoutMode.HORIZONTAL.value) {
            LayoutMode.HORIZONTAL
        } else {
            LayoutMode.FLEXBOX
        }

        // The typed array must not be read after recycle, so every attribute is read before this
        // call.
        typedArray.recycle()

        // 设置JustifyContent
        flexLayoutManager.justifyContent = when (justifyContent) {
            // Attribute values 0 to 5 map to the flexbox alignment of the same number; any other
            // value gives CENTER.
            0 -> JustifyContent.FLEX_START
            1 -> JustifyContent.FLEX_END
            2 -> JustifyContent.CENTER
            3 -> JustifyContent.SPACE_BETWEEN
            4 -> JustifyContent.SPACE_AROUND
            5 -> JustifyContent.SPACE_EVENLY
            else -> JustifyContent.CENTER
        }
    }

    /**
     * `value` is the integer stored in the tagLayoutMode XML attribute and compared in
     * parseAttributeSet.
     */
    enum class LayoutMode(val value: Int) {
        FLEXBOX(0),
        HORIZONTAL(1)
    }
}
