/*
 * Parcelable creator that rebuilds ParcelModel objects: the untyped createFromParcel and newArray
 * overrides delegate to typed helpers, and parsing itself is left to ParcelModel.parse.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * parcel create
 */
final class ParcelCreator implements Parcelable.Creator {
    // 取得一个模型
    public ParcelModel parseModel(Parcel source) {
        return ParcelModel.parse(source);
    }

    // 取得模型数组
    public ParcelModel[] newModelArray(int size) {
        // The array elements start null.
        return new ParcelModel[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseModel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newModelArray(size);
    }
}
