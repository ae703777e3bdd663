/*
 * Rebuilds an ImageCropActivity.CropParams from a Parcel by reading width and then height, so the
 * order must match the one in which they were written.
 */
package com.zenrimex.cyvabex.avatar;

import android.os.Parcel;
import android.os.Parcelable;

public final class CropParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        ImageCropActivity.CropParams cropParams = new ImageCropActivity.CropParams();
        // Width is read first and height second; swapping these reads would swap the crop
        // dimensions.
        cropParams.width = source.readInt();
        cropParams.height = source.readInt();
        return cropParams;
    }

    @Override
    public final Object[] newArray(int size) {
        // The array has the CropParams element type, so a typed array of crop params can hold what
        // it returns.
        return new ImageCropActivity.CropParams[size];
    }
}
