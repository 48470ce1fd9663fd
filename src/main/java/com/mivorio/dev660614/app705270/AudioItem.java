/*
 * A Parcelable with no state: it writes nothing and reports no file descriptors among its
 * contents.
 */
package com.mivorio.dev660614.app705270;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item, as the audio service's broadcast carries it
 */
public final class AudioItem implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
}
