// Stand-in for the CombineBitmap library's com.othershe.combinebitmap.layout.WechatLayoutManager (no registry here
// serves it): the WeChat group-avatar grid: 1 picture whole, 2 to 4 in two columns, 5 to 9 in three; a short
// row goes on top, centred; the rows are centred vertically; gaps in the gap colour.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class WechatLayoutManager {

    private static int columns(int count) {
        return count <= 1 ? 1 : count <= 4 ? 2 : 3;
    }

    /** Side of one picture in the grid. */
    public int subSize(int size, int gap, int count) {
        int columns = columns(count);
        return Math.max(1, (size - gap * (columns + 1)) / columns);
    }

    public Bitmap combineBitmap(int size, int subSize, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor);
        int count = bitmaps.length;
        if (count == 0) {
            return result;
        }
        int columns = columns(count);
        int rows = (count + columns - 1) / columns;
        int firstRow = count % columns == 0 ? columns : count % columns;
        int top = (size - rows * subSize - (rows - 1) * gap) / 2;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRow : columns;
            int left = (size - inRow * subSize - (inRow - 1) * gap) / 2;
            int y = top + row * (subSize + gap);
            for (int i = 0; i < inRow; i++, index++) {
                Bitmap bitmap = bitmaps[index];
                if (bitmap != null) {
                    int x = left + i * (subSize + gap);
                    canvas.drawBitmap(bitmap, null, new Rect(x, y, x + subSize, y + subSize), null);
                }
            }
        }
        return result;
    }
}
