/*
 * Each writeToParcel overload has a matching reader, and a Parcel has to be read back with the
 * readers for the same types in the same order as it was written. The flag and the value carry no
 * type of their own, so one mismatched read shifts every later field.
 */
package com.selnera.im.util;

import android.os.Parcel;

/**
 * Null-safe Parcel fields: each value is written after a flag, 1 when present and 0 for null, and
 * read back the same way.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static void writeToParcel(Parcel dest, String value) {
        dest.writeInt(value == null ? 0 : 1);
        if (value != null) {
            dest.writeString(value);
        }
    }

    public static void writeToParcel(Parcel dest, Integer value) {
        dest.writeInt(value == null ? 0 : 1);
        if (value != null) {
            dest.writeInt(value);
        }
    }

    public static void writeToParcel(Parcel dest, Long value) {
        dest.writeInt(value == null ? 0 : 1);
        if (value != null) {
            dest.writeLong(value);
        }
    }

    public static void writeToParcel(Parcel dest, Double value) {
        dest.writeInt(value == null ? 0 : 1);
        if (value != null) {
            dest.writeDouble(value);
        }
    }

    /**
     * A flag of 0 returns null and reads nothing further, which matches the writer: it puts no
     * value after a 0 flag.
     */
    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        // The conditional's int is boxed to Integer, so the null branch needs no cast.
        return in.readInt() == 1 ? in.readInt() : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readLong() : null;
    }

    public static Double readDoubleFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readDouble() : null;
    }
}
