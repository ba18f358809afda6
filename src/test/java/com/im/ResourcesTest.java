/*
 * Runs under Robolectric and checks that ids from the hand-made R classes resolve in the running
 * app: a string, an attribute's entry name, and a layout whose RecyclerView builds its layout
 * manager from XML attributes.
 */
package com.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hand-made R classes keep their ids: aapt must give the pinned names the same numbers. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void pinnedIdsResolveThroughTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("存储权限使用说明：用于选择、发送和保存图片及视频", app.getString(com.im.def.R.string.permission_storage));
        // The entry-name lookup shows that the pinned attr id maps to the layoutManager attribute
        // itself, not just to some valid id.
        assertEquals("layoutManager", app.getResources().getResourceEntryName(androidx.recyclerview.R.attr.layoutManager));

        // RecyclerView reads app:layoutManager and app:spanCount through the hand-made androidx.recyclerview.R.
        View sheet = LayoutInflater.from(app).inflate(com.dordabex.im.R.layout.bottom_feedbook_layout, null);
        RecyclerView rv = sheet.findViewById(com.dordabex.im.R.id.rv);
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        // The test sets no span count itself, so a count of 2 must come from the layout's
        // app:spanCount.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
    }
}
