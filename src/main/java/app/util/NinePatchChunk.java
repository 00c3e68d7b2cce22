/*
 * Parses a bitmap's serialized nine-patch chunk into its padding rectangle, its stretch divisions
 * and its region colours. Fields are read in the platform's native byte order.
 */
package app.util;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
    public final Rect padding = new Rect();
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;

    /**
     * Fills the whole array from the buffer's current position, advancing it four bytes per
     * element.
     */
    private static void readInts(int[] el, ByteBuffer buffer) {
        int i = 0;
        int len = el.length;
        while (i < len) {
            el[i] = buffer.getInt();
            i++;
        }
    }

    /**
     * A division list must hold a positive, even number of entries, since divisions come as start
     * and end pairs. A count of 4 passes; 0 or 3 throws.
     */
    private static void validateDivisionCount(int count) {
        if (count == 0 || (count & 1) != 0) {
            throw new RuntimeException("invalid nine-patch: " + count);
        }
    }

    /**
     * Returns null when the first byte is zero. The next three bytes give the x, y and colour
     * counts. Then two ints are skipped, four padding ints are read, one more int is skipped, and
     * the arrays follow. A count byte above 127 reads as negative, so the array allocation throws.
     */
    public static NinePatchChunk decode(byte[] chunk) {
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        if (buffer.get() == 0) {
            return null;
        }
        NinePatchChunk result = new NinePatchChunk();
        result.xDivs = new int[buffer.get()];
        result.yDivs = new int[buffer.get()];
        result.colors = new int[buffer.get()];
        validateDivisionCount(result.xDivs.length);
        validateDivisionCount(result.yDivs.length);
        buffer.getInt();
        buffer.getInt();
        result.padding.left = buffer.getInt();
        result.padding.right = buffer.getInt();
        result.padding.top = buffer.getInt();
        result.padding.bottom = buffer.getInt();
        buffer.getInt();
        readInts(result.xDivs, buffer);
        readInts(result.yDivs, buffer);
        readInts(result.colors, buffer);
        return result;
    }
}
