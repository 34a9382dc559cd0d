package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.C;

import java.util.Locale;

/**
 * Stand-in for ExoPlayer 2.x's Util: the two helpers the app calls.
 */
public final class Util {

    private Util() {
    }

    /**
     * C.TYPE_HLS for a name ending in .m3u8, C.TYPE_OTHER otherwise.
     */
    public static int inferContentType(String fileName) {
        return fileName.toLowerCase(Locale.US).endsWith(".m3u8") ? C.TYPE_HLS : C.TYPE_OTHER;
    }

    /**
     * The index of the last element of the sorted array that is at most key (below key when not
     * inclusive), -1 when there is none or 0 when stayInBounds.
     */
    public static int binarySearchFloor(int[] a, int key, boolean inclusive, boolean stayInBounds) {
        int low = 0;
        int high = a.length;
        while (low < high) {
            final int mid = (low + high) >>> 1;
            if (a[mid] < key || (inclusive && a[mid] == key)) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        final int index = low - 1;
        return stayInBounds ? Math.max(0, index) : index;
    }
}
