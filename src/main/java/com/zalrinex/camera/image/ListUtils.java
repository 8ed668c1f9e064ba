/*
 * Reports a list as empty when it is null or has no elements.
 */
package com.zalrinex.camera.image;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List list) {
        if (list == null) {
            return true;
        }
        return list.size() == 0;
    }

}
