/*
 * Holds the photos currently chosen in the picker as a static, process-wide list, and keeps each
 * photo's selected flag matching whether it is in that list. The list order is the selection order
 * and gives each photo's displayed number. The picker builder's reset clears the list, while
 * refreshSizes copies the display mode onto each item and can read image sizes when size settings
 * are on.
 */
package com.zalrinex.camera.main.puzzle.selection;

import android.graphics.BitmapFactory;
import android.os.Build;

import com.zalrinex.camera.main.puzzle.models.photo.entity.PhotoItem;
import com.zalrinex.camera.main.puzzle.setting.PuzzleSettings;

import java.util.ArrayList;

public class SelectedItems {
    public static ArrayList<PhotoItem> items = new ArrayList<>();

    public static void select(PhotoItem photoItem) {
        photoItem.selected = true;
        // New items go at the end, so their position in the list matches the order in which they
        // were picked.
        items.add(photoItem);
    }

    public static void deselect(PhotoItem photoItem) {
        photoItem.selected = false;
        // Removes the first entry equal to the item, and the ones after it move up one place.
        items.remove(photoItem);
    }

    public static void deselectAt(int index) {
        deselect(items.get(index));
    }

    public static void deselectAll() {
        // The size is read once and index 0 is always removed, because the list shrinks on each
        // call. With three items, there are three removals at index 0.
        int size = items.size();
        for (int i = 0; i < size; i++) {
            deselectAt(0);
        }
    }

    public static void refreshSizes() {
        boolean shouldDecode = (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
        // If either setting is off, the method returns before any item, even its display mode, is
        // changed.
        if (!PuzzleSettings.sizeEnabled || !PuzzleSettings.decodeSizes) return;
        for (PhotoItem photoItem : items) {
            photoItem.displayMode = PuzzleSettings.displayMode;
            // 只读取尺寸，不解码像素
            if (shouldDecode && photoItem.width == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This reads only the header, filling outWidth and outHeight without allocating
                // pixels. If the decode fails, both are set to -1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(photoItem.path, options);
                photoItem.width = options.outWidth;
                photoItem.height = options.outHeight;
            }
        }
    }

    public static void clear() {
        items.clear();
    }

    public static boolean isEmpty() {
        return items.isEmpty();
    }

    public static int size() {
        return items.size();
    }

    public static String getSelectionNumber(PhotoItem photoItem) {
        // Numbers start at 1, so the third item picked returns "3". An item not in the list gives
        // indexOf -1, which returns "0".
        int realIndex = items.indexOf(photoItem) + 1;
        return String.valueOf(realIndex);
    }

    public static String getPath(int position) {
        // An out-of-range position throws IndexOutOfBoundsException.
        return items.get(position).path;
    }

    public static String getName(int position) {
        return items.get(position).name;
    }
}
