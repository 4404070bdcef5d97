/*
 * Wraps a list of Parcelable objects that share one class so the list can pass through a Parcel as
 * a single Parcelable. The wire format is the element class name followed by the typed list. When
 * reading, the class is loaded by that name and a static field read through reflection supplies
 * the creator used to rebuild every element. DeviceUtils.serialize creates the wrapper and
 * DeviceUtils.deserialize unwraps it.
 */
package com.getui.gtc.dim.helper;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.Hc6046e76;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

final class ParcelableList implements Parcelable {

    private String className;

    public List<Parcelable> parcelables;

    public ParcelableList(Parcel parcel) {
        try {
            className = parcel.readString();
            // Class.forName resolves the name with this class's own loader. If loading, field
            // lookup or reading fails, the error is logged and parcelables may be left null or
            // partly filled.
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(Hc6046e76._se_v1("").intern());
            field.setAccessible(true);
            parcelables = new ArrayList<>();
            parcel.readTypedList(parcelables, (Parcelable.Creator<Parcelable>) field.get(null));
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
    }

    public ParcelableList(List<Parcelable> parcelables) {
        try {
            this.parcelables = parcelables;
            // An empty list throws at get(0). The error is logged and className stays null, so
            // writeToParcel then writes a null name.
            className = parcelables.get(0).getClass().getName();
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        // Each element is written without its class name, which is why the class name is stored
        // once before the list.
        dest.writeTypedList(parcelables);
    }

    public static final Parcelable.Creator<ParcelableList> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new ParcelableList(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ParcelableList[size];
        }
    };
}
