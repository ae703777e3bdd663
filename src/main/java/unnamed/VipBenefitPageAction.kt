/*
 * Binds a membership-benefits screen and handles its callbacks, with one instance per integer
 * kind. Kind 0 takes a VipBenefitInfo and styles the host fragment's header, purchase button,
 * price line and promote tag from its optional config. Each colour, font or gradient falls back to
 * a resource or theme value when missing. It then rebuilds the benefit sections inside
 * benefitContainer, reusing child views by position and trimming leftovers. The other kinds react
 * to clicks, purchase results, permissions and picked contacts by tracking events, starting
 * fragments or activities, or finishing the host. Kind 0 shares host.pendingCallbacks with later
 * binds: it stops the auto-scrollers it holds before it starts and records new ones.
 */
package unnamed

import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.events.Tracker
import com.cyvabex.R
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.disposables.Disposable

import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import com.zenrimex.cyvabex.vip.ui.fragment.adapter.JTVipBenefitBannerViewPagerAdapter

import java.util.ArrayList
import java.util.Objects

/**
 * Acts as a one-argument function so that one object can serve as a callback, with kind choosing
 * the behaviour. Every branch returns Unit except kinds 5 and 13, which return whatever
 * requestParentAccount returns.
 */
class VipBenefitPageAction(
    val host: VipBenefitsNewFragment,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * p1 is cast to a different type in each branch, so passing the wrong type for a kind throws
     * ClassCastException. Any kind not listed below reaches the final branch, which expects a
     * JTPermission.
     */
    override fun invoke(p1: Any?): Any? {
        // Kinds 9 (the family invite flow) and 12 (the video effects dialog) went: no group
        // file makes them; their makers, the benefit sheet's action chains (BenefitNavigateAction), are lost.
        when (kind) {
            0 -> {
                val host = this.host
                val indicatorDelegate = host.indicatorDelegate
                val info = p1 as VipBenefitInfo
                val groupList = info.groupList
                // The host's list of running auto-scrollers, shared across binds; it is emptied
                // and refilled further down.
                val r = host.pendingCallbacks
                // color lists hold the tablet value first and the phone value second
                val isTabletSize = host.resources.getBoolean(R.bool.is_tablet_size)
                val vipType = info.vipType
                val dividerBgResId = info.allFeatureDividerBgResId
                // Both branches do the same reset: drop any earlier subscription and hide the
                // banner pager and its indicator.
                if (vipType == VipType.PlatinumFamily.value) {
                    // Body lost: the platinum family's banner pages (their items, the adapter over
                    // list_item_vip_banner_1..3 and its click handler) exist in no form, so no banner is shown.
                    host.benefitSubscription?.unregister()
                    // Nulling the field after unregistering means a later bind finds nothing to
                    // unregister a second time.
                    host.benefitSubscription = null
                    host.binding.bannerPager.visibility = View.GONE
                    host.binding.bannerIndicator.visibility = View.GONE
                } else {
                    // Outside the platinum family the same reset happens, so a subscription from
                    // an earlier bind cannot keep acting on this one.
                    val q2 = host.benefitSubscription
                    q2?.unregister()
                    host.benefitSubscription = null
                    host.binding.bannerPager.visibility = View.GONE
                    host.binding.bannerIndicator.visibility = View.GONE
                }
                host.binding.headerBackground.setBackgroundResource(info.bgResId)
                val requireContext = host.requireContext()
                val color = requireContext.getColor(info.allFeatureTextColorResId)
                host.binding.titleTag.text = host.getString(R.string.vip_benefits_title)
                // Most plans use a background resource; the platinum family instead gets a
                // gradient built from the host's paddingHelper colour array.
                if (vipType != VipType.PlatinumFamily.value) {
                    host.binding.titleTag.setBackgroundResource(info.allFeatureBgResId)
                } else {
                    host.binding.titleTag.background =
                        GradientDrawable(GradientDrawable.Orientation.TL_BR, host.paddingHelper.value as IntArray?).apply {
                            // 100dp is converted with the system density; GradientDrawable clamps
                            // the radius to half the shorter side, so the tag gets fully rounded
                            // ends.
                            cornerRadius = 100f * Resources.getSystem().displayMetrics.density
                        }
                }
                host.binding.titleTag.setTextColor(color)
                host.binding.titleTag.setIconColor(color)
                // Both accent views share the one divider background from the plan config.
                host.binding.accentStartView.setBackgroundResource(dividerBgResId)
                host.binding.accentEndView.setBackgroundResource(dividerBgResId)
                // The divider line is shown only for the platinum family and hidden for every
                // other plan.
                host.binding.divider.visibility =
                    if (vipType == VipType.PlatinumFamily.value) View.VISIBLE else View.GONE
                val btnBgGradient = info.btnBgGradient
                // Background precedence for the button: a configured gradient first, then plain
                // colours, then btnBgResId.
                val drawable =
                    btnBgGradient?.let {
                        DrawableUtils
                            .createGradientDrawable(it, isTabletSize)
                    }
                if (drawable != null) {
                    host.binding.subtitle.background = drawable
                } else {
                    val btnBgColors = info.btnBgColors
                    if (btnBgColors != null) {
                        val color2 =
                            when (btnBgColors.size) {
                                0 -> null
                                1 -> Color.parseColor(btnBgColors[0])
                                else -> Color.parseColor(btnBgColors[if (isTabletSize) 0 else 1])
                            }
                        if (color2 != null) {
                            host.binding.subtitle.setBackgroundColor(color2.toInt())
                        } else {
                            host.binding.subtitle.setBackgroundResource(info.btnBgResId)
                        }
                    } else {
                        host.binding.subtitle.setBackgroundResource(info.btnBgResId)
                    }
                }
                val btnTitleFont = info.btnTitleFont
                // A font config sets size and style; without one, the whole text appearance is
                // reset to the button style.
                if (btnTitleFont != null) {
                    val textView = host.binding.subtitle
                    // TextView.setTextSize(float) reads the value as sp, so a config with no size
                    // gives 16sp.
                    textView.textSize = btnTitleFont.textSize ?: 16.0f
                    // Passing the current typeface keeps its family and changes only the style; an
                    // unknown or missing textStyle falls back to bold, and 3 is the value of
                    // Typeface.BOLD_ITALIC.
                    host.binding.subtitle.setTypeface(
                        host.binding.subtitle.typeface,
                        when (btnTitleFont.textStyle?.lowercase()) {
                            "normal" -> Typeface.NORMAL
                            "bold" -> Typeface.BOLD
                            "italic" -> Typeface.ITALIC
                            "bold_italic" -> 3
                            else -> Typeface.BOLD
                        },
                    )
                } else {
                    // setTextAppearance can also reset the text colour, which is why the colour is
                    // applied after this call.
                    host.binding.subtitle.setTextAppearance(R.style.Base_TextAppearance_AppCompat_Button)
                }
                // Title lookup: the resolver picks a key from the map; without a match "en" is
                // used, and a map holding neither key yields an empty string, not the resource.
                // Example: {"en":"Continue","de":"Weiter"} with "de" resolved gives "Weiter"; with
                // null resolved gives "Continue". Only a null map falls back to
                // R.string.bu_purchase_continue.
                host.binding.subtitle.text =
                    info.btnTitles?.let { map ->
                        val resolve = LocaleResolver.resolve(map.keys)
                        if (resolve == null) {
                            map["en"] ?: ""
                        } else {
                            map[resolve] ?: map["en"] ?: ""
                        }
                    } ?: host.getString(R.string.bu_purchase_continue)
                // Same list rules as the background; an empty list yields null and the colour
                // resource btnTitleColorResId is used.
                host.binding.subtitle.setTextColor(
                    info.btnTitleColors?.let {
                        when (it.size) {
                            0 -> null
                            1 -> Color.parseColor(it[0])
                            else -> Color.parseColor(it[if (isTabletSize) 0 else 1])
                        }
                    } ?: host.requireContext().getColor(info.btnTitleColorResId),
                )
                // The mask colour always comes from a resource, with no per-device config.
                host.binding.buttonMask.setBackgroundColor(host.requireContext().getColor(info.btnMaskColorResId))
                val priceFont = info.priceFont
                // The price line follows the same font rules as the button title, defaulting to
                // the large appearance.
                if (priceFont != null) {
                    val textView2 = host.binding.subtitleTwo
                    textView2.textSize = priceFont.textSize ?: 16.0f
                    host.binding.subtitleTwo.setTypeface(
                        host.binding.subtitleTwo.typeface,
                        when (priceFont.textStyle?.lowercase()) {
                            "normal" -> Typeface.NORMAL
                            "bold" -> Typeface.BOLD
                            "italic" -> Typeface.ITALIC
                            "bold_italic" -> 3
                            else -> Typeface.BOLD
                        },
                    )
                } else {
                    // Applied before the price colour below, so the appearance cannot overwrite
                    // that colour.
                    host.binding.subtitleTwo.setTextAppearance(R.style.Base_TextAppearance_AppCompat_Large)
                }
                // !isTabletSize ? 1 : 0 picks the same indexes as the other lists: 0 on tablets, 1
                // on phones.
                host.binding.subtitleTwo.setTextColor(
                    info.priceColors?.let { list ->
                        when (list.size) {
                            0 -> null
                            1 -> Color.parseColor(list[0])
                            else -> Color.parseColor(list[if (!isTabletSize) 1 else 0])
                        }
                    } ?: host.getAttrColor(android.R.attr.textColorSecondary),
                )
                // The promote tag is shown only when localized titles exist; the title is resolved
                // with the same "en" fallback as the button.
                val x = info.promoteTitles
                if (x != null) {
                    val resolve2 = LocaleResolver.resolve(x.keys)
                    val str =
                        if (resolve2 == null) {
                            x["en"] ?: ""
                        } else {
                            x[resolve2] ?: (x["en"] ?: "")
                        }
                    host.binding.promoteTag.visibility = View.VISIBLE
                    host.binding.promoteTag.text = str
                    val promoteFont4 = info.promoteFont
                    // Font rules match the button and price line.
                    if (promoteFont4 != null) {
                        val textView3 = host.binding.promoteTag
                        textView3.textSize = promoteFont4.textSize ?: 16.0f
                        host.binding.promoteTag.setTypeface(
                            host.binding.promoteTag.typeface,
                            when (promoteFont4.textStyle?.lowercase()) {
                                "normal" -> Typeface.NORMAL
                                "bold" -> Typeface.BOLD
                                "italic" -> Typeface.ITALIC
                                "bold_italic" -> 3
                                else -> Typeface.BOLD
                            },
                        )
                    } else {
                        host.binding.promoteTag.setTextAppearance(R.style.Base_TextAppearance_AppCompat_Button)
                    }
                    // a configured gradient takes precedence over plain colors
                    var shaderApplied = false
                    val gradient = info.promoteGradient
                    if (gradient != null) {
                        val paint = host.binding.promoteTag.paint
                        // Text width and text size, both in pixels, scale the gradient's
                        // fractional start and end points into the text's own box.
                        val measureText = paint.measureText(str)
                        val textSize = host.binding.promoteTag.textSize
                        @Suppress("UNCHECKED_CAST")
                        val colorLists = gradient.colors as List<List<String>>
                        val colorList =
                            when (colorLists.size) {
                                0 -> null
                                // LinearGradient throws when given fewer than two colours, so a
                                // list with one entry yields null and no shader.
                                1 -> colorLists[0].takeIf { it.size > 1 }
                                else -> colorLists[if (isTabletSize) 0 else 1].takeIf { it.size > 1 }
                            }
                        val linearGradient =
                            if (colorList != null) {
                                val iterable = colorList
                                val arrayList = ArrayList<Int>(iterable.size)
                                val it2 = iterable.iterator()
                                while (it2.hasNext()) {
                                    arrayList.add(Color.parseColor(it2.next() as String))
                                }
                                val intArray = arrayList.toIntArray()
                                @Suppress("UNCHECKED_CAST")
                                val e = gradient.startPoint as List<Number>?
                                val e2 =
                                    e?.takeIf { it.size > 1 }?.let {
                                        // Example: startPoint [0, 0.5] and endPoint [1, 0.5] on
                                        // text 120px wide and 40px tall give a horizontal gradient
                                        // from (0, 20) to (120, 20).
                                        Pair(
                                            it[0].toFloat() * measureText,
                                            it[1].toFloat() * textSize,
                                        )
                                    }
                                // A missing point, or one with fewer than two numbers, becomes (0,
                                // 0).
                                val e3 = e2?.component1() ?: 0f
                                val e4 = e2?.component2() ?: 0f
                                @Suppress("UNCHECKED_CAST")
                                val e5 = gradient.endPoint as List<Number>?
                                val e6 =
                                    e5?.takeIf { it.size > 1 }?.let {
                                        Pair(
                                            it[0].toFloat() * measureText,
                                            it[1].toFloat() * textSize,
                                        )
                                    }
                                val e7 = e6?.component1() ?: 0f
                                val e8 = e6?.component2() ?: 0f
                                @Suppress("UNCHECKED_CAST")
                                val e9 = gradient.locations as List<Number>?
                                val e10 = e9?.map { it.toFloat() }?.toFloatArray()
                                LinearGradient(
                                    e3,
                                    e4,
                                    e7,
                                    e8,
                                    intArray,
                                    e10,
                                    Shader.TileMode.CLAMP,
                                )
                            } else {
                                null
                            }
                        if (linearGradient != null) {
                            // While a shader is set on the paint, it decides the glyph colours
                            // instead of the text colour.
                            paint.setShader(linearGradient)
                            shaderApplied = true
                        }
                    }
                    if (!shaderApplied) {
                        val promoteColors = info.promoteColors
                        var color3: Int? = null
                        if (promoteColors != null) {
                            // The TextView's paint outlives a bind, so a shader left by an earlier
                            // bind is cleared; otherwise it would hide the plain colour set next.
                            host.binding.promoteTag.paint.shader = null as LinearGradient?
                            color3 =
                                when (promoteColors.size) {
                                    0 -> null
                                    1 -> Color.parseColor(promoteColors[0])
                                    else -> Color.parseColor(promoteColors[if (isTabletSize) 0 else 1])
                                }
                            if (color3 != null) {
                                host.binding.promoteTag.setTextColor(color3.toInt())
                            }
                        }
                        // Reached when promoteColors is null or empty: a default gradient from the
                        // host's indicatorDelegate colours runs diagonally from (0, 0) to (text
                        // width, text size).
                        if (color3 == null) {
                            val paint2 = host.binding.promoteTag.paint
                            // Measures the text already set on the tag, which is the resolved
                            // title.
                            val width = host.binding.promoteTag.text.toString()
                            LinearGradient(
                                0f,
                                0.0f,
                                paint2.measureText(width),
                                host.binding.promoteTag.textSize,
                                indicatorDelegate.value as IntArray?,
                                null,
                                Shader.TileMode.CLAMP,
                            ).also {
                                paint2.setShader(it)
                            }
                        }
                    }
                } else {
                    // Body lost: the platinum family's plan config (its promote
                    // description) is read from no source here, so the tag stays hidden.
                    val promoteDescription: String? = null
                    val str2 = if (promoteDescription?.isNotEmpty() == true) promoteDescription else null
                    // A non-empty description shows the tag with the default indicator gradient; a
                    // null or empty one hides it.
                    if (str2 == null || str2.isNotEmpty() != true) {
                        host.binding.promoteTag.visibility = View.GONE
                    } else {
                        host.binding.promoteTag.visibility = View.VISIBLE
                        host.binding.promoteTag.text = str2
                        host.binding.promoteTag.setTextAppearance(R.style.Base_TextAppearance_AppCompat_Button)
                        val paint3 = host.binding.promoteTag.paint
                        val width2 = host.binding.promoteTag.text.toString()
                        LinearGradient(
                            0f,
                            0.0f,
                            paint3.measureText(width2),
                            host.binding.promoteTag.textSize,
                            indicatorDelegate.value as IntArray?,
                            null,
                            Shader.TileMode.CLAMP,
                        ).also {
                            paint3.setShader(it)
                        }
                    }
                }
                // Stops every scroller from the previous bind before sections are rebuilt, so
                // pagers that are replaced or reused do not keep scrolling twice.
                for (u in r) {
                    u.unregister()
                }
                r.clear()
                // dp-to-px with rounding: 16dp at density 2.625 is 42.0 + 0.5, which truncates to
                // 42px.
                val dpToPx = (16.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                val dimensionPixelSize =
                    host.resources.getDimensionPixelSize(R.dimen.vip_benefits_horizontal_margin)
                // Top margin used only for the first benefit row: 8dp at density 2.625 gives 21px.
                val dpToPx2 = (Resources.getSystem().displayMetrics.density * 8.0f + 0.5f).toInt()
                // findViewById returns the first matching descendant, so one existing section
                // title is removed before the titles are re-added.
                val viewById = host.binding.benefitContainer.findViewById<View>(R.id.benefits_compare_ui)
                if (viewById != null) {
                    val parent = viewById.parent
                    (parent as ViewGroup).removeView(viewById)
                }
                val it3 = groupList.iterator()
                // intValue is the section index and titleOffset counts titles added so far; a
                // section's content sits at intValue + titleOffset. Example: sections A (titled),
                // B (untitled), C (titled) put A's title at 0, A at 1, B at 2, C's title at 3 (2 +
                // 2 - 1) and C at 4.
                var intValue = 0
                var titleOffset = 0
                while (it3.hasNext()) {
                    val next3 = it3.next()
                    val index = intValue + 1
                    val section = next3 as BenefitSection
                    // A title of -1 means the section has no heading; otherwise it is a string
                    // resource id.
                    if (section.title != -1) {
                        titleOffset++
                        val appCompatTextView = AppCompatTextView(host.requireContext())
                        appCompatTextView.id = R.id.benefits_compare_ui
                        appCompatTextView.setTextAppearance(R.style.Base_TextAppearance_AppCompat_Title)
                        appCompatTextView.setTextColor(host.getAttrColor(android.R.attr.textColorPrimary))
                        appCompatTextView.setText(section.title)
                        // 17 is the value of Gravity.CENTER.
                        appCompatTextView.gravity = 17
                        appCompatTextView.maxWidth =
                            host.resources.getDimensionPixelSize(R.dimen.vip_main_contentWidth)
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                        val linearLayout = LinearLayout.LayoutParams(-1, -2)
                        linearLayout.topMargin =
                            (40f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        linearLayout.bottomMargin =
                            (Resources.getSystem().displayMetrics.density * 8.0f + 0.5f).toInt()
                        linearLayout.leftMargin = dimensionPixelSize
                        linearLayout.rightMargin = dimensionPixelSize
                        // Inserted just before the slot its section's content will take.
                        host.binding.benefitContainer.addView(appCompatTextView, intValue + titleOffset - 1, linearLayout)
                    }
                    val items = section.items
                    // A section with banner items becomes a swipeable pager; otherwise it becomes
                    // a labelled list of benefit rows.
                    if (items != null) {
                        // A ConstraintLayout already in the slot is reused; anything else stays in
                        // the container and is pushed one position on by the inserted layout.
                        if (host.binding.benefitContainer.getChildAt(intValue + titleOffset)
                                as? ConstraintLayout == null
                        ) {
                            val inflate =
                                host.layoutInflater.inflate(
                                    R.layout.fragment_vip_benefits_swipable,
                                    host.binding.benefitContainer,
                                    false,
                                )
                            val linearLayout2 = LinearLayout.LayoutParams(-1, -2)
                            linearLayout2.topMargin = dpToPx
                            host.binding.benefitContainer.addView(inflate, intValue + titleOffset, linearLayout2)
                        }
                        val constraintLayout = host.binding.benefitContainer.getChildAt(intValue + titleOffset) as ViewGroup
                        val viewPager = constraintLayout.findViewById<ViewPager2>(R.id.banner_pager)
                        val indicator = constraintLayout.findViewById<CircleLoopViewPage2Indicator>(R.id.banner_indicator)
                        // The tag stored under R.id.banner_pager is compared with the section key;
                        // the adapter is rebuilt when the pager has none or the key differs.
                        val tag = viewPager.getTag(R.id.banner_pager)
                        val str3 = tag as? String
                        if (viewPager.adapter == null || str3 != section.key) {
                            val n3 = viewPager.layoutParams
                            val jv4 = n3 as ConstraintLayout.LayoutParams
                            // The pager may grow to the content width plus a content margin on
                            // each side.
                            jv4.matchConstraintMaxWidth =
                                host.resources.getDimensionPixelSize(R.dimen.vip_main_contentWidth) +
                                    host.resources.getDimensionPixelSize(R.dimen.vip_main_contentMargin) * 2
                            viewPager.layoutParams = jv4
                            val adapter =
                                JTVipBenefitBannerViewPagerAdapter(
                                    Objects.requireNonNull(
                                        host.requireContext(),
                                    ),
                                    items,
                                )
                            // Body lost: a banner opens its benefit's detail dialog.
                            adapter.setOnItemClickListener { a, _, position ->
                                host.showBenefitDetailDialog((a.getItem(position) as VipBenefitBannerInfo).dialogInfo)
                            }
                            // ViewPager2 keeps its pages in a RecyclerView as its first child;
                            // overScrollMode 2 is View.OVER_SCROLL_NEVER.
                            val childAt2 = viewPager.getChildAt(0)
                            var view2: RecyclerView? = null
                            if (childAt2 is RecyclerView) {
                                view2 = childAt2
                            }
                            view2?.overScrollMode = 2
                            viewPager.setAdapter(adapter)
                            // Keeps items.size + 2 pages alive (3 items give a limit of 5), and
                            // the pager opens on page 1 without animation.
                            viewPager.offscreenPageLimit = items.size + 2
                            viewPager.setCurrentItem(1, false)
                            val a2 = adapter.viewPager
                            val b2 = adapter.pageChangeCallback
                            // The adapter's page callback is moved only when it points at a
                            // different pager; it is first unregistered from the old pager so it
                            // never listens on two.
                            if (a2 !== viewPager) {
                                if (a2 != null) {
                                    a2.unregisterOnPageChangeCallback(b2)
                                }
                                adapter.viewPager = viewPager
                                viewPager.registerOnPageChangeCallback(b2)
                            }
                            // The indicator is tied to the pager and then set to page 1 to match
                            // the pager's start.
                            indicator.setViewPager(viewPager)
                            indicator.setCurrentItem(1)
                        }
                        // A new scroller starts on every bind, even when the adapter is reused;
                        // adding it to the shared list lets the next bind stop it.
                        val m = ViewPagerAutoScroller(viewPager)
                        m.startAutoScroll()
                        r.add(m)
                    } else {
                        // Unlike the banner branch, a slot holding something other than a
                        // LinearLayout is emptied before the common layout is inflated into it.
                        val index2 = intValue + titleOffset
                        // host.requestCode serves as the count of leading children before the
                        // first benefit row. Example: a value of 2 with 3 benefits puts rows at
                        // indexes 2, 3 and 4.
                        val requestCode = host.requestCode
                        var childAt3 = host.binding.benefitContainer.getChildAt(index2)
                        if (childAt3 as? LinearLayout == null) {
                            if (childAt3 != null) {
                                host.binding.benefitContainer.removeViewAt(index2)
                            }
                            childAt3 = host.layoutInflater.inflate(R.layout.layout_vip_benefits_common, host.binding.benefitContainer, false)
                            val linearLayout3 = LinearLayout.LayoutParams(-1, -2)
                            linearLayout3.topMargin = dpToPx
                            linearLayout3.leftMargin = dimensionPixelSize
                            linearLayout3.rightMargin = dimensionPixelSize
                            host.binding.benefitContainer.addView(childAt3, index2, linearLayout3)
                        }
                        val viewGroup = childAt3 as ViewGroup
                        val benefits = section.benefits
                        val iconResId = section.iconResId
                        // Background, label and icon are reapplied on every bind because the group
                        // view may be reused from another section.
                        viewGroup.setBackgroundResource(R.drawable.bg_vip_benefits_tag)
                        val textView5 = viewGroup.findViewById<TextView>(R.id.tv_vip_label)
                        textView5.setText(section.label)
                        textView5.setTextColor(host.getAttrColor(android.R.attr.textColorPrimary))
                        val imageView = viewGroup.findViewById<ImageView>(R.id.iv_tag_icon)
                        // An iconResId of -1 hides the tag icon; any other value is shown as a
                        // drawable resource.
                        imageView.visibility = if (iconResId != -1) View.VISIBLE else View.GONE
                        if (iconResId != -1) {
                            imageView.setImageResource(iconResId)
                        }
                        val it4 = benefits.iterator()
                        var intValue2 = 0
                        while (it4.hasNext()) {
                            val next6 = it4.next()
                            val index3 = intValue2 + 1
                            val permission = next6 as Benefit
                            // Existing rows are reused by position; a missing row is appended, and
                            // only the first row gets the extra top margin.
                            var child = viewGroup.getChildAt(intValue2 + requestCode)
                            if (child == null) {
                                child =
                                    host.layoutInflater.inflate(R.layout.layout_vip_benefits_item, viewGroup, false)
                                val linearLayout4 = LinearLayout.LayoutParams(-1, -2)
                                if (intValue2 == 0) {
                                    linearLayout4.topMargin = dpToPx2
                                }
                                viewGroup.addView(child, linearLayout4)
                            }
                            child.findViewById<ImageView>(R.id.ivBenefitIcon).setImageResource(permission.iconResId)
                            child.findViewById<TextView>(R.id.tv_vip_benefit_label).setText(permission.nameResId)
                            // Body lost: a benefit row opens its detail dialog.
                            child.setOnClickListener { host.showBenefitDetailDialog(permission.dialogInfo) }
                            intValue2 = index3
                        }
                        val childCount = viewGroup.childCount
                        // Drops rows beyond the current benefits. Example: offset 2, 3 benefits
                        // and 7 children removes the 2 children from index 5.
                        val nRequestCode = benefits.size + requestCode
                        if (childCount > nRequestCode) {
                            viewGroup.removeViews(nRequestCode, childCount - nRequestCode)
                        }
                    }
                    intValue = index
                }
                val childCount2 = host.binding.benefitContainer.childCount
                // Expected child count is one per section plus one per title; 3 sections with 2
                // titles keep 5 children and remove the rest.
                val i = groupList.size + titleOffset
                if (childCount2 > i) {
                    host.binding.benefitContainer.removeViews(
                        i,
                        childCount2 - i,
                    )
                }
                return Unit
            }

            1 -> {
                // A given title wins; otherwise the cloud-benefit string is formatted with
                // titleArg.
                val update = p1 as TitleUpdate
                host.binding.subtitleTwo.text =
                    update.title ?: host.getString(R.string.iap_cloud_benefit_name, update.titleArg)
                return Unit
            }

            2 -> {
                val purchaseButton = p1 as View
                // Every press of continue is tracked before the branch is chosen.
                PurchaseTracker.newSubscriptionsAction(host.purchaseTrace.from, host.trackFrom, "continue")
                // Family purchases during sign-up with the pro build flag first route through a
                // parent-account fragment; all other cases go straight to the purchase flow.
                if (host.isSignUp && BuildFlags.proEnabled &&
                    host.purchaseTrace.type == VipType.Family.value
                ) {
                    // The fragment is loaded by class name through reflection, so Class.forName
                    // throws if that class is missing from the build.
                    val fragment =
                        Class.forName("com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountBindNavHostSupportFragment")
                            .newInstance() as BaseLoginNavFragment
                    fragment.setArguments(
                        bundleOf(
                            "arg_type" to "parentAccountAdd",
                            "arg_require_family_vip" to true,
                            "arg_title_res_id" to R.string.kids_signup_create_parent_account_title,
                            "arg_sub_title_res_id" to
                                R.string.kids_signup_create_parent_account_select_family_membership_vip_subTitle,
                        ),
                    )
                    // Request code 1 is shared with the compare and ringtone screens started
                    // below.
                    host.delegate.startForResult(fragment, 1)
                } else {
                    // The benefit id is recorded before the purchase starts, under the same
                    // "continue" label used for tracking.
                    host.recordBenefitId("continue")
                    host.startPurchase("button.next")
                }
                return Unit
            }

            3 -> {
                val b = p1 as View
                PurchaseTracker.newSubscriptionsAction(host.purchaseTrace.from, host.trackFrom, "seeAllFeatures")
                // The host's filter array is passed unchanged to the compare screen;
                // requireArguments throws if the host has no arguments.
                val filterVipTypes = host.requireArguments().getStringArray("filterVipTypes")
                host.delegate.startForResult(
                    VipBenefitsCompareFragment().apply {
                        arguments =
                            bundleOf(
                                "filterVipTypes" to filterVipTypes,
                            )
                    },
                    1,
                )
                return Unit
            }

            4 -> {
                val it5 = p1 as Boolean
                // -1 is the value of Activity.RESULT_OK, reported together with the trace's plan
                // type.
                host.setPurchaseResult(-1, host.purchaseTrace.type)
                val purchaseSupportActivity =
                    host.activity as JTVipPurchaseSupportActivity
                purchaseSupportActivity.finishWithDefaultAnimation()
                return Unit
            }

            5 -> {
                // The Boolean is not read; the call asks for a parent account and passes the trace
                // source along.
                val it6 = p1 as Boolean
                val proHelper = ProHelper.getInstance()
                val fm = host.childFragmentManager
                return proHelper.requestParentAccount(
                    fm,
                    "parentAccountAdd",
                    true,
                    R.string.kids_signup_create_parent_account_title,
                    R.string.kids_signup_create_parent_account_select_family_membership_vip_subTitle,
                    host.purchaseTrace.from,
                )
            }

            6 -> {
                val it7 = p1 as Boolean
                // Success needs both a true result and current membership access; only then is a
                // Family result reported, whatever plan type the trace holds.
                if (it7 && VipStatusHelper.hasVipAccess()) {
                    if (host.isLaunchFlow) {
                        SignUpAnalytics.trackSignUpVipPageResult("purchase", "ok", null)
                    }
                    host.setPurchaseResult(-1, VipType.Family.value)
                    // The activity closes after purchase unless the caller passed false for
                    // arg_auto_exit_after_purchased.
                    if (host.requireArguments().getBoolean("arg_auto_exit_after_purchased", true)) {
                        host.activity?.finish()
                    }
                } else if (host.isLaunchFlow) {
                    SignUpAnalytics.trackSignUpVipPageResult("purchase", "fail", null)
                }
                return Unit
            }

            7 -> {
                val ignored = p1 as Disposable
                // The Disposable is not used; the event is tracked only in the launch flow.
                if (!host.isLaunchFlow) return Unit
                else {
                    Tracker.track("newSignUpVipPageAction", "action", "purchase")
                    return Unit
                }
            }

            8 -> {
                val e = p1 as Boolean
                // Finishes whatever the Boolean; with a detached host the safe call does nothing.
                host.activity?.finish()
                return Unit
            }

            10 -> {
                val response = p1 as IndexedItems
                // The first item must be a Person; an empty list throws IndexOutOfBoundsException.
                val person = response.items[0] as Person
                // Tags the ringtone screen as opened from the benefit page's contact-ringtone
                // entry.
                val from = PurchaseTracker.formatFrom("benefitPage", "contactRingtones")
                host.delegate.startForResult(
                    RingtonePrefFragment().apply {
                        arguments =
                            bundleOf(
                                "person" to person,
                                "from" to from,
                            )
                    },
                    1,
                )
                return Unit
            }

            11 -> {
                val it8 = p1 as Boolean
                val requestLiveLocationAvailable =
                    ProHelper.getInstance().requestLiveLocationPermission(host, 2)
                return if (!requestLiveLocationAvailable) {
                    Unit
                } else {
                    host.start(JTLiveLocationSupportFragment(), 0)
                    return Unit
                }
            }

            13 -> {
                val vipStatus = p1 as Boolean
                val proHelper = ProHelper.getInstance()
                val fm = host.childFragmentManager
                // Uses the two-argument overload and returns its result, unlike kind 5, which also
                // passes the title, subtitle and trace source.
                return proHelper.requestParentAccount(
                    fm,
                    "parentAccountAdd",
                )
            }

            else -> {
                // The permission is cast but not used; every kind that reaches this branch opens
                // the QR scan activity.
                val permission = p1 as JTPermissions.JTPermission
                host.startActivity(
                    Intent(
                        host.requireContext(),
                        JTScanQRActivity::class.java,
                    ),
                )
                return Unit
            }
        }
    }
}
