/*
 * Supplies values for a map location fragment, picked by index: its bottom-sheet behavior, the
 * measured height of an inflated marker layout, a screen measurement, or, for any other index, the
 * marker view moved over the camera target. The last case gets screen coordinates through a binder
 * transaction on the projection delegate.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Point
import android.os.Parcel
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.gms.maps.model.LatLng
import com.zenrimex.cyvabex.conf.view.SheetBehavior

class MapMarkerLayout(val fragment: MapLocationFragment, val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (index) {
            0 -> {
                return SheetBehavior.from(fragment.binding.bottomSheet)
            }
            1 -> {
                val view = (BindingInflater.inflate(
                    LayoutInflater.from(fragment.requireContext()), 2131558657, null, false
                ) as MarkerBinding).root
                // Both specs use mode 0 (UNSPECIFIED), so the view reports its natural height with
                // no limit from a parent.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(0, 0),
                    View.MeasureSpec.makeMeasureSpec(0, 0)
                )
                return view.measuredHeight
            }
            2 -> {
                return ScreenUtils.measure(fragment.requireContext())
            }
            else -> {
                val markerView: AppCompatImageView = fragment.binding.markerView
                val projection = fragment.googleMap.getProjection()
                val target: LatLng = fragment.googleMap.getCameraPosition().target
                Checks.checkNotNull(target)
                // Projects the camera target to a screen point through the remote projection delegate.
                val point: Point
                try {
                    val proxy: RemoteProxy = projection.delegate as ProjectionDelegateProxy
                    val data: Parcel = proxy.obtainData()
                    ParcelWriter.writeParcelable(data, target)
                    val reply: Parcel = proxy.transact(data, 2)
                    val wrapped = WrappedObjects.fromBinder(reply.readStrongBinder())
                    // The reply parcel is recycled once its binder has been read, before the point
                    // is unwrapped.
                    reply.recycle()
                    point = WrappedObjects.unwrap(wrapped) as Point
                } catch (e: RemoteException) {
                    // On a RemoteException the marker is left unmoved, and null is returned if
                    // rethrow returns.
                    RemoteErrors.rethrow(e)
                    return null
                }
                val margins = markerView.layoutParams as ViewGroup.MarginLayoutParams
                // Shifts left by half of 76 dp rounded: at density 2, 76 dp is 152 px, so the
                // start margin is point.x minus 76.
                margins.marginStart =
                    point.x - (76f * Resources.getSystem().displayMetrics.density + 0.5f).toInt() / 2
                // Raises the marker by 90% of 82 dp, truncated, so at density 2 the top margin is
                // point.y minus 147.
                margins.topMargin =
                    point.y - (Resources.getSystem().displayMetrics.density * 82f * 0.9f).toInt()
                markerView.layoutParams = margins
                return markerView
            }
        }
    }
}
