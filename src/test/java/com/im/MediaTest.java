/*
 * Tests the album, photo and video tabs of the media window. Before each test, a media-store
 * provider that keeps its rows in lists is registered under MediaStore.AUTHORITY; the photo test
 * also gets a camera shadow that returns a real JPEG. Each test reaches
 * MultimediaMultifunctionActivity from PublishedArticlesActivity's add button, and most then check
 * what ends up in the publish screen's picture list. openFromPublish sets the publish field that
 * published() reads, so published() needs openFromPublish to have run first. Helpers tap rows
 * through adapter-bound holders, raise surface callbacks so camera previews can start, and find
 * tab fragments once the pager settles.
 */
package com.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dordabex.im.R;
import com.im.activity.MultimediaMultifunctionActivity;
import com.im.activity.PhotosdVideoResultActivity;
import com.im.activity.PublishedArticlesActivity;
import com.im.adater.PictureListAdapter;
import com.im.adater.SquareListAdapter;
import com.im.bean.FileBean;
import com.im.bean.SquareBean;
import com.im.fragment.TakePhotoFragment;
import com.im.fragment.VideoRecordFragment;
import com.im.utils.MediaUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The media screens (album, photo, video tabs of MultimediaMultifunctionActivity) against a media store that
 * keeps its rows in memory and its files on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /** What a phone's media store does for these screens: a row per file with its path, files under external storage. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The two lists run in parallel: index i holds the row with id i+1, so ids start at 1 and
         * are never reused.
         */
        private final List<String> paths = new ArrayList<>();
        private final List<String> kinds = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the parent directory is made, not the file. For example, DCIM/Camera plus
            // IMG_0.jpg becomes DCIM/Camera/IMG_0.jpg under external storage.
            File file = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                    + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            paths.add(file.getPath());
            kinds.add(uri.getPathSegments().get(1));
            // The id is the new list size, so the third insert returns .../media/3.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only _ID and DATA are returned, whatever projection is asked for, and rows come back
            // in insertion order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
            for (int i = 0; i < paths.size(); i++) {
                // A table uri has three path segments, and an item uri adds the id as a fourth.
                // For example, .../images/media/4 matches only index 3, while .../images/media
                // matches every image row.
                boolean one = uri.getPathSegments().size() > 3;
                if (one ? ContentUris.parseId(uri) == i + 1 : kinds.get(i).equals(uri.getPathSegments().get(1))) {
                    cursor.addRow(new Object[]{i + 1, paths.get(i)});
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The id is mapped back to its list index; an id of 0, or one past the end, throws
            // IndexOutOfBoundsException instead of FileNotFoundException.
            return ParcelFileDescriptor.open(new File(paths.get((int) ContentUris.parseId(uri) - 1)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device camera under test: its shots are a small real JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // An 8x6 bitmap encoded as JPEG starts with the bytes FF D8, which the photo test
            // checks on the saved file. Only the jpeg callback is called; shutter and raw are not.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private PublishedArticlesActivity publish;

    @Before
    public void setUp() {
        // @Before runs for each test, so each test starts with a new provider and empty lists.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The publish screen's add button opens the media window; returns that window. */
    private MultimediaMultifunctionActivity openFromPublish() {
        publish = Robolectric.buildActivity(PublishedArticlesActivity.class).setup().get();
        // Taps iv_add on row 0 of the picture list, then builds the media window from the intent
        // that tap started, so its extras reach it.
        tap(publish.findViewById(R.id.rv), 0, R.id.iv_add);
        Intent picker = shadowOf(publish).getNextStartedActivity();
        return Robolectric.buildActivity(MultimediaMultifunctionActivity.class, picker).setup().get();
    }

    /** What the publish screen's picture list holds. */
    private List<FileBean> published() {
        // The casts assume the list's adapter is PictureListAdapter; publish is null until
        // openFromPublish has run.
        return ((PictureListAdapter) ((RecyclerView) publish.findViewById(R.id.rv)).getAdapter()).getDatas();
    }

    private void grantAll() {
        // Granting all four up front keeps the permission dialogs out of the way; the refusal test
        // skips this step on purpose.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private String addMedia(Uri table, String folder, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        // Returns the path the app's own helper gives for the new row; the album test uses it as
        // the key for the video's metadata.
        return MediaUtils.getRealPathFromUri(app, app.getContentResolver().insert(table, values));
    }

    /** Taps row position of the list (its view id, or the row) the way a finger does: through the row view the adapter binds. */
    @SuppressWarnings("unchecked")
    private static void tap(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound for each tap, so a click reaches the listeners the
        // adapter sets in bind even though the row is not laid out. An id of 0 means the row
        // itself.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        (id == 0 ? holder.itemView : holder.itemView.findViewById(id)).performClick();
    }

    /** Tells a surface view in root that its surface is ready (created, then sized), as the device does. */
    private static void surfaceReady(View root) {
        SurfaceView view = find(root, SurfaceView.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that adds or removes callbacks while it runs cannot
        // break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The size is reported after the surface is created, in the order a device reports them;
        // 480x640 is the size a preview sees.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640);
    }

    /** The view of the tab page that type shows, once the pager has turned to it. */
    private static View page(MultimediaMultifunctionActivity activity, Class<? extends Fragment> type) {
        // Idling for 500 ms lets the page turn and fragment creation run; the first fragment of
        // the given type is the one used.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Searches depth-first, root included, and returns the first view of the type, or null if
     * there is none; surfaceReady would then fail on that null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(shadows = JpegCamera.class, qualifiers = "w360dp-h1200dp")
    public void takenPhotoIsPostedToTheSquareWithItsText() throws Exception {
        // Posting to the square needs a session; this phone number is used by no other test.
        TestSupport.login("13900005701");
        grantAll();
        // The controller is kept so that the finally block can take main down even when an assert
        // fails.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            ((ViewGroup) main.get().findViewById(R.id.ll_tab)).getChildAt(2).performClick();
            MultimediaMultifunctionActivity activity = openFromPublish();
            activity.findViewById(R.id.ll_photo).performClick();
            View page = page(activity, TakePhotoFragment.class);
            // The photo page's camera preview waits for its surface, so the shutter is tapped only
            // after this call.
            surfaceReady(page);
            // The shutter goes through JpegCamera.takePicture, and the saved photo arrives as the
            // result screen's PARAMS_DATA_1 extra.
            page.findViewById(R.id.iv_start).performClick();

            Intent result = shadowOf(activity).getNextStartedActivity();
            assertEquals(PhotosdVideoResultActivity.class.getName(), result.getComponent().getClassName());
            FileBean photo = result.getParcelableExtra("PARAMS_DATA_1");
            byte[] saved = Files.readAllBytes(new File(photo.getFilePath()).toPath());
            // FF D8 is the JPEG start-of-image marker, which shows that the camera bytes were
            // written as they were taken.
            assertEquals((byte) 0xFF, saved[0]);
            assertEquals((byte) 0xD8, saved[1]);

            PhotosdVideoResultActivity screen = Robolectric.buildActivity(PhotosdVideoResultActivity.class, result).setup().get();
            // tv_next must both hand the photo to the publish list and close the media window.
            screen.findViewById(R.id.tv_next).performClick();
            assertEquals(photo.getFilePath(), published().get(0).getFilePath());
            assertTrue(activity.isFinishing());
            ((TextView) publish.findViewById(R.id.et_content)).setText("刚拍的照片");
            publish.findViewById(R.id.ll_comfirm).performClick();

            // A one-slot array lets the polling lambda pass the post it found out to the download
            // below.
            SquareBean[] post = new SquareBean[1];
            assertTrue(TestSupport.runUntil(() -> {
                RecyclerView feed = SquareTest.list(main.get(), SquareListAdapter.class);
                List<SquareBean> posts = feed == null ? null : ((SquareListAdapter) feed.getAdapter()).getDatas();
                post[0] = posts == null || posts.isEmpty() ? null : posts.get(0);
                return post[0] != null && "刚拍的照片".equals(post[0].getPostContent());
            }, 8000));
            // The uploaded image is downloaded from the post's URL and must match the saved file
            // byte for byte.
            try (InputStream in = new URL(post[0].getPicUrlList().get(0)).openStream()) {
                assertArrayEquals(saved, in.readAllBytes());
            }
        } finally {
            // The controller chain pauses, stops and destroys main, in that order.
            main.pause().stop().destroy();
        }
    }

    @Test
    public void recordingStopsAtTheLimitAndHandsTheVideoOn() {
        grantAll();
        MultimediaMultifunctionActivity activity = openFromPublish();
        activity.findViewById(R.id.ll_tab).findViewById(R.id.ll_video).performClick();
        View page = page(activity, VideoRecordFragment.class);
        surfaceReady(page);
        // Only ACTION_DOWN is sent, with no UP, so the recording runs until its own limit stops
        // it.
        page.findViewById(R.id.iv_start).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));

        // After 15.5 seconds the timer reads 15 s but nothing has been handed on yet; one more
        // second passes the limit.
        ShadowLooper.idleMainLooper(15500, TimeUnit.MILLISECONDS);
        assertEquals("00:00:15", ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(published().isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FileBean video = published().get(0);
        // Type 1 marks a video here; the album test's images are type 0.
        assertEquals(1, video.getType());
        assertTrue(video.getFilePath().endsWith(".mp4"));
        assertTrue(new File(video.getFilePath()).exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedStoragePermissionShowsItsDialogAndGoesNoFurther() {
        // With the rationale flag on, the app shows its explanation dialog before asking; grantAll
        // is not called, so storage is not granted.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        MultimediaMultifunctionActivity activity = Robolectric.buildActivity(MultimediaMultifunctionActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.permission_storage),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.btnConfirm).performClick();
        // Confirming starts the system permission request as a startActivityForResult, whose
        // extras name the permissions asked for.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        // The request is answered with DENIED for its one permission, and idling the looper
        // delivers that result.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent(asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        ShadowLooper.idleMainLooper();

        assertEquals(app.getString(R.string.error_permission_storage), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // A null pager adapter shows the tabs were never set up after the refusal.
        assertEquals(null, ((ViewPager2) activity.findViewById(R.id.vp)).getAdapter());
    }

    @Test
    public void albumPicksUpToNineImagesOrOneVideoAndHandsThemOn() {
        grantAll();
        // Ten images go into DCIM/Camera, together with one video there and one screenshot in
        // Pictures/Screenshots: twelve rows in all.
        for (int i = 0; i < 10; i++) {
            addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "IMG_" + i + ".jpg");
        }
        String video = addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera", "VID_1.mp4");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures/Screenshots", "S_1.png");

        MultimediaMultifunctionActivity activity = openFromPublish();
        RecyclerView all = activity.findViewById(R.id.rv_all);
        // The count of 11 matches only the Camera folder, 10 images plus the video; the screenshot
        // is left out until its folder is chosen.
        assertTrue(TestSupport.runUntil(() -> all.getAdapter().getItemCount() == 11, 5000));
        RecyclerView images = activity.findViewById(R.id.rv_img);
        assertEquals(10, images.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_video)).getAdapter().getItemCount());
        activity.findViewById(R.id.ll_title).performClick();
        View folders = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(2, ((RecyclerView) folders.findViewById(R.id.rv)).getAdapter().getItemCount());
        // Folder row 1 leaves one image, the screenshot; the popup is then reopened and row 0
        // brings back the Camera folder.
        tap(folders.findViewById(R.id.rv), 1, 0);
        assertEquals(1, images.getAdapter().getItemCount());
        activity.findViewById(R.id.ll_title).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        tap(folders.findViewById(R.id.rv), 0, 0);

        // one video, then nothing more until it is taken off the strip
        tap(all, 10, 0);
        tap(all, 0, 0);
        RecyclerView selected = activity.findViewById(R.id.rv_selected);
        assertEquals(1, selected.getAdapter().getItemCount());
        // iv_delete on the strip's only row takes the pick off, which frees the strip for images.
        tap(selected, 0, R.id.iv_delete);
        assertEquals(0, selected.getAdapter().getItemCount());

        for (int i = 0; i < 10; i++) {
            // Ten rows are tapped but the strip stops at nine, and the limit tips text shows that
            // count.
            tap(all, i, 0);
        }
        assertEquals(9, selected.getAdapter().getItemCount());
        assertEquals("已选9张，最多支持9张图片",
                ((TextView) activity.findViewById(R.id.tv_limit_tips)).getText().toString());

        activity.findViewById(R.id.tv_next).performClick();
        // All nine picks reach the publish list as type 0 images, and the media window closes.
        assertEquals(9, published().size());
        assertEquals(0, published().get(0).getType());
        assertTrue(activity.isFinishing());
    }
}
