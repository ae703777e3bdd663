/*
 * Extends the list adapter in its "square" mode so each moment row also shows a gender and age
 * badge and a distance label. The viewer's own position sits in the mutable longitude and latitude
 * fields, and updateLocalLocation can replace it. For each row, convert lets the base class bind
 * the row first, then fills in the gender section and the distance section. Distance uses the
 * haversine great-circle formula in meters and is shown as whole meters or as kilometers with one
 * decimal.
 */
package com.zenrimex.cyvabex.moment.ui

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseFragment
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.isSelfCreator
import com.zenrimex.cyvabex.utils.TimeUtils
import com.cyvabex.R
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

class MomentSquareAdapter(
        data: List<Moment>,
        fragment: BaseFragment,
        var longitude: Double? = null,
        var latitude: Double? = null,
        viewAttachedToWindow: (BaseViewHolder) -> Unit = {},
) :
        MomentListAdapter(data, fragment, "square", viewAttachedToWindow) {

    companion object {
        /**
         * Below 1000 m the distance is rounded up to whole meters, so 432.1 gives "433m". From
         * 1000 m up it is divided by 100, rounded, and divided by 10.0, which keeps one decimal:
         * 1549 becomes 15.49, then 15, then "1.5km".
         */
        fun getDistanceString(longitude1: Double, latitude1: Double, longitude2: Double, latitude2: Double): String {
            val distance = calculateDistance(longitude1, latitude1, longitude2, latitude2)
            return if (distance < 1000) {
                "${ceil(distance).roundToInt()}m"
            } else {
                "${(distance / 100).roundToLong() / 10.0}km"
            }
        }

        // Calculating the distance between two points on earth by their longitude and latitude.
        // Return: meter
        fun calculateDistance(longitude1: Double, latitude1: Double, longitude2: Double, latitude2: Double): Double {
            // Here a is the latitude difference and b the longitude difference, both in radians,
            // as the haversine formula needs.
            val radLat1 = rad(latitude1)
            val radLat2 = rad(latitude2)
            val a = radLat1 - radLat2
            val b = rad(longitude1) - rad(longitude2)
            var s = 2 * asin(
                    sqrt(
                            sin(a / 2).pow(2.0) + cos(radLat1)
                                    * cos(radLat2)
                                    * sin(b / 2).pow(2.0)
                    )
            )
            // The central angle in radians is multiplied by 6378137 m, the WGS84 equatorial
            // radius, to get an arc length in meters.
            s *= 6378137.0
            return s
        }

        /**
         * Turns degrees into radians, so 180.0 gives PI.
         */
        fun rad(d: Double): Double {
            return d * PI / 180.0
        }
    }

    // Only rows bound after this call see the new position, because the method does not trigger a
    // rebind.
    fun updateLocalLocation(longitude: Double?, latitude: Double?) {
        this.longitude = longitude
        this.latitude = latitude
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val vh = super.onCreateViewHolder(parent, viewType)
        // View types 1 to 8 get the square-style like drawable and row background; any other view
        // type keeps the base styling.
        when (viewType) {
            1, 2, 3, 4, 5, 6, 7, 8 -> {
                vh.setImageDrawable(R.id.ivLike, ContextCompat.getDrawable(mContext, R.drawable.moment_square_like_state))
                vh.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.square_list_item_background_color))
            }
        }
        return vh
    }

    override fun convert(helper: BaseViewHolder, moment: Moment) {
        // The base binding runs first, so the two square sections below are applied on top of it.
        super.convert(helper, moment)
        convertGenderSection(helper, moment)
        convertDistanceSection(helper, moment)
    }

    fun convertGenderSection(holder: BaseViewHolder, moment: Moment) {
        val gender = moment.serverFriend?.gender
        // A null or blank gender, including a missing serverFriend, hides the badge; with this
        // library the boolean in setGone means "visible".
        if (gender.isNullOrBlank()) {
            holder.setGone(R.id.llGender, false)
        } else {
            holder.setGone(R.id.llGender, true)
            val llGender = holder.getView<LinearLayout>(R.id.llGender)
            // "F" and "M" have their own drawables; any other non-blank value uses the third one.
            llGender.setBackgroundResource(
                    when (gender) {
                        "F" -> R.drawable.bg_moment_square_item_gender_female
                        "M" -> R.drawable.bg_moment_square_item_gender_male
                        else -> R.drawable.bg_moment_square_item_gender_third
                    }
            )
            // serverFriend cannot be null here, because a non-blank gender was read from it; the
            // badge text is the age worked out from the birthday.
            holder.getView<TextView>(R.id.tvGender).text = TimeUtils.getCurrentAge(moment.serverFriend!!.birthday).toString()
            holder.getView<ImageView>(R.id.ivGender).setImageDrawable(
                    ContextCompat.getDrawable(
                            fragment.requireContext(),
                            when (gender) {
                                "F" -> R.drawable.ic_gender_female
                                "M" -> R.drawable.ic_gender_male
                                else -> R.drawable.ic_gender_third
                            }
                    )
            )
        }
    }

    fun convertDistanceSection(holder: BaseViewHolder, moment: Moment) {
        // The distance shows only when the viewer's position and the moment's position are both
        // known and the moment was not created by the current user.
        val showDistance = longitude != null && latitude != null && moment.longitude != null && moment.latitude != null && !moment.isSelfCreator()
        // The spacer and the distance label are always shown or hidden together.
        holder.setGone(R.id.ivSpacer, showDistance)
        holder.setGone(R.id.tvDistance, showDistance)
        if (showDistance) {
            // The showDistance check above guarantees that all four coordinates are non-null.
            holder.setText(R.id.tvDistance, getDistanceString(longitude!!, latitude!!, moment.longitude!!, moment.latitude!!))
        }
    }
}
