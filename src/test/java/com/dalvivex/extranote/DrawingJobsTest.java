/*
 * Robolectric tests, run with native graphics so pixels can be read, that cover the painter, the
 * image viewer, the camera, the gallery and the colour wheels. Each test starts from the browser
 * (Host.toBrowser or Steps.withNotes) and then acts the way a finger would. Strokes, slips and
 * pinches are sent as MotionEvents through the helpers below, and buttons are clicked with the
 * main looper idled so dialogs appear. Checks read painter.bitmap, saved files decoded with
 * BitmapFactory, toasts, intents sent outside the app, and shared state in AppUtils and the dialog
 * classes. The images seeded by the tests are expected to be 40 px wide with a red pixel at
 * (20,15).
 */
package com.dalvivex.extranote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** Drawing, image viewer, camera, gallery and colour wheels, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingJobsTest {

    /**
     * One drawing session. Two blue strokes 20 px wide are drawn at y=100 and y=200 from x=40 to
     * x=200, plus green text. The second stroke is erased and the canvas is zoomed, moved and
     * reset. The crop starts at (20,50), so every later pixel check uses coordinates shifted by
     * (-20,-50).
     */
    @Test
    public void drawEraseUndoZoomCropAndSave() throws Exception {
        Activity browser = Host.toBrowser();
        Painter painter = (Painter) Steps.fromMenu(browser, R.id.drawing);
        View canvas = Painter.paintView;
        for (int id : new int[] {R.id.btndraw, R.id.btnwrite, R.id.btnundo, R.id.btnredo, R.id.btneraser, R.id.btnzoomove, R.id.btnsave}) {
            // Every tool button must lie fully within the screen width.
            assertTrue("tool button shown whole", Steps.shownWhole(painter.findViewById(id), Steps.screen(painter).getWidth()));
        }

        // Paint menu: blue from the wheel, width 20.
        Dialog menu = clickDialog(painter, R.id.btndraw);
        // The wheel side is derived from the shorter screen side: for a side of 320, 2 * (160 -
        // 64) = 192 px.
        View wheel = child(menu, PaintColorWheelView.class);
        int side = Math.min(painter.screenWidth, painter.screenHeight);
        assertEquals(2 * (side / 2 - side / 5), wheel.getWidth());
        // A touch 16 px above the wheel's bottom edge picks blue.
        Steps.touch(wheel, wheel.getWidth() / 2f, wheel.getHeight() - 16);
        // A press on the centre that slips a little keeps the colour.
        slipOnCentre(wheel);
        ((SeekBar) menu.findViewById(R.id.seekStroke)).setProgress(20);
        menu.findViewById(R.id.btnsave).performClick();
        // With a 20 px width, the stroke at y=100 covers about y=90 to 110.
        stroke(canvas, 40, 100, 200, 100);
        stroke(canvas, 40, 200, 200, 200);

        // A green text from the text menu's wheel, written with the finger and lifted 70 px up-left of it.
        Dialog text = clickDialog(painter, R.id.btnwrite);
        View textWheel = child(text, DialogColorWheelView.class);
        assertEquals(wheel.getWidth(), textWheel.getWidth());
        // A touch 16 px from the left edge of the text wheel picks green.
        Steps.touch(textWheel, 16, textWheel.getHeight() / 2f);
        slipOnCentre(textWheel);
        ((EditText) text.findViewById(R.id.writtentxt)).setText("Hi");
        text.findViewById(R.id.btnsave).performClick();
        // The text lands near (80,220), 70 px up-left of the finger. After the crop it sits near
        // (60,170), inside the rectangle checked after saving.
        stroke(canvas, 150, 290, 151, 290);

        // Eraser over the second stroke, then undo brings it back and redo takes it away again.
        painter.findViewById(R.id.btneraser).performClick();
        // The eraser run covers the whole second stroke, so its middle at (120,200) turns white.
        stroke(canvas, 30, 200, 210, 200);
        assertEquals(Color.WHITE, painter.bitmap.getPixel(120, 200));
        painter.findViewById(R.id.btnundo).performClick();
        assertTrue(isBlue(painter.bitmap.getPixel(120, 200)));
        painter.findViewById(R.id.btnredo).performClick();
        assertEquals(Color.WHITE, painter.bitmap.getPixel(120, 200));

        // Zoom with two fingers, move with one, then reset.
        Dialog zoom = clickDialog(painter, R.id.btnzoomove);
        zoom.findViewById(R.id.btnzoom).performClick();
        pinch(canvas);
        assertTrue(Painter.paintView.zoom > 1f);
        clickDialog(painter, R.id.btnzoomove).findViewById(R.id.btnmove).performClick();
        // The move drags 30 px to the right. The offset is kept in unzoomed units, so it equals 30
        // divided by the zoom, within 0.5.
        stroke(canvas, 100, 100, 130, 140);
        assertEquals(30f / Painter.paintView.zoom, Painter.paintView.offsetX, 0.5f);
        clickDialog(painter, R.id.btnzoomove).findViewById(R.id.btnreset).performClick();
        assertEquals(1f, Painter.paintView.zoom, 0f);
        assertEquals(0f, Painter.paintView.offsetX, 0f);

        // Crop: a drag from bottom-right to top-left is refused, one from top-left crops.
        clickDialog(painter, R.id.btnzoomove).findViewById(R.id.btncrop).performClick();
        int width = painter.bitmap.getWidth();
        // This drag runs from bottom-right to top-left, so the bitmap keeps its width.
        stroke(canvas, 250, 300, 20, 50);
        assertEquals(width, painter.bitmap.getWidth());
        stroke(canvas, 20, 50, 250, 300);
        // A crop from x=20 to x=250 leaves a width of 250 - 20 = 230.
        assertEquals(230, painter.bitmap.getWidth());
        assertFalse(painter.isFinishing());

        // Save under a name: the picture holds the blue stroke (20 px wide) and the text, and the browser lists it.
        Dialog save = clickDialog(painter, R.id.btnsave);
        ((EditText) save.findViewById(R.id.txt)).setText("sketch");
        Activity back = Host.click(save.getWindow().getDecorView(), R.id.btnsave);
        File saved = new File(AppUtils.notesDir, "sketch.jpg");
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(230, picture.getWidth());
        // After the crop the first stroke's centre moves from y=100 to y=50. The check at y=58
        // shows that the 20 px width reaches 8 px below that centre.
        assertTrue(isBlue(picture.getPixel(100, 50)) && isBlue(picture.getPixel(100, 58)));
        // The erased second stroke, now at y=150, stays erased in the saved file.
        assertFalse(isBlue(picture.getPixel(100, 150)));
        assertTrue(has(picture, Color.GREEN, 60, 165, 120, 215));
        assertTrue(Steps.titles(back).contains("sketch"));
    }

    /**
     * Saving under an existing name is refused without closing anything. The red check at (20,15)
     * shows that old.jpg was not replaced by the drawing. A later save under a free name keeps
     * every stroke drawn before and after the refusal.
     */
    @Test
    public void aTakenNameKeepsTheDrawingForAnother() throws Exception {
        DirContent browser = Steps.withNotes("old.jpg");
        Painter painter = (Painter) Steps.fromMenu(browser, R.id.drawing);
        stroke(Painter.paintView, 40, 100, 200, 100);
        Dialog save = clickDialog(painter, R.id.btnsave);
        ((EditText) save.findViewById(R.id.txt)).setText("old");
        save.findViewById(R.id.btnsave).performClick();
        assertEquals(painter.getString(R.string.othernote), ShadowToast.getTextOfLatestToast());
        assertTrue(save.isShowing() && !painter.isFinishing());
        assertTrue(isRed(BitmapFactory.decodeFile(new File(AppUtils.notesDir, "old.jpg").getPath()).getPixel(20, 15)));

        // Cancel, draw on, and save under another name: both strokes are kept.
        save.findViewById(R.id.btncancel).performClick();
        stroke(Painter.paintView, 40, 200, 200, 200);
        save = clickDialog(painter, R.id.btnsave);
        ((EditText) save.findViewById(R.id.txt)).setText("new");
        Activity back = Host.click(save.getWindow().getDecorView(), R.id.btnsave);
        Bitmap picture = BitmapFactory.decodeFile(new File(AppUtils.notesDir, "new.jpg").getPath());
        assertTrue(isRed(picture.getPixel(120, 100)) && isRed(picture.getPixel(120, 200)));
        // The titles come back in alphabetical order and without extensions.
        assertEquals(List.of("new", "old"), Steps.titles(back));
    }

    /**
     * Both strokes use the default pen, which the checks find red.
     */
    @Test
    public void undoneStrokesStayGoneAndAFailedSaveKeepsTheDrawing() throws Exception {
        Painter painter = (Painter) Steps.fromMenu(Host.toBrowser(), R.id.drawing);
        // A drawing left in crop mode: the next one starts with the pen.
        clickDialog(painter, R.id.btnzoomove).findViewById(R.id.btncrop).performClick();
        // The painter opened again after one left in crop mode must draw, not crop, or the strokes
        // below would leave no red.
        painter = (Painter) Steps.fromMenu(Steps.back(painter), R.id.drawing);
        View canvas = Painter.paintView;
        // Two strokes undone, then a new one: redo has nothing to bring back.
        stroke(canvas, 40, 100, 200, 100);
        stroke(canvas, 40, 150, 200, 150);
        painter.findViewById(R.id.btnundo).performClick();
        painter.findViewById(R.id.btnundo).performClick();
        stroke(canvas, 40, 200, 200, 200);
        // The new stroke after two undos drops the undone ones, so redo restores nothing and y=100
        // stays empty.
        painter.findViewById(R.id.btnredo).performClick();
        assertFalse(isRed(painter.bitmap.getPixel(120, 100)));
        assertTrue(isRed(painter.bitmap.getPixel(120, 200)));

        // A name too long for the card: the painter says so and stays open with the drawing.
        Dialog save = clickDialog(painter, R.id.btnsave);
        ((EditText) save.findViewById(R.id.txt)).setText("x".repeat(300));
        save.findViewById(R.id.btnsave).performClick();
        assertEquals("Cannot save the note", ShadowToast.getTextOfLatestToast());
        assertTrue(save.isShowing() && !painter.isFinishing());
    }

    @Test
    public void viewEditMailAndDeleteAnImage() throws Exception {
        DirContent browser = Steps.withNotes("beach.png", "tree.jpg");
        // The seeded picture is 40 px wide with red at (20,15), as the first asserts check.
        PaintViewer viewer = (PaintViewer) Steps.tap(browser, "beach");
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.jpgview)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(20, 15));

        // Edit: the painter holds the picture and offers its name.
        Painter painter = (Painter) Steps.press(viewer, R.id.paintedit);
        assertEquals(Color.RED, painter.bitmap.getPixel(20, 15));
        assertEquals("beach", painter.nameInput.getText().toString());
        browser = (DirContent) Steps.back(painter);

        // Mail, No: the device's mail app gets the picture.
        viewer = (PaintViewer) Steps.tap(browser, "tree");
        // No in the mail dialog hands the file to an outside mail app as a file Uri.
        Host.click(clickDialog(viewer, R.id.mail).getWindow().getDecorView(), R.id.btnno);
        Intent mail = Steps.mailSent();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Uri.fromFile(new File(AppUtils.notesDir, "tree.jpg")), mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete: Cancel keeps it, confirming removes it and the list no longer shows it.
        Dialog confirm = clickDialog(viewer, R.id.paintdelete);
        // Cancel leaves the file. Delete closes the viewer back into the browser, whose list no
        // longer has the picture.
        confirm.findViewById(R.id.cancel).performClick();
        assertTrue(new File(AppUtils.notesDir, "tree.jpg").exists());
        confirm = clickDialog(viewer, R.id.paintdelete);
        browser = (DirContent) Host.click(confirm.getWindow().getDecorView(), R.id.delete);
        assertFalse(new File(AppUtils.notesDir, "tree.jpg").exists());
        assertEquals(List.of("beach"), Steps.titles(browser));
    }

    /**
     * The camera flow: the name is checked before the camera starts, and the JPEG the camera
     * writes must be stored as "shot.png" in PNG form.
     */
    @Test
    public void takeAPhoto() throws Exception {
        DirContent browser = Steps.withNotes("old.png");
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Cam cam = (Cam) Steps.fromMenu(browser, R.id.photo);
        EditText name = Host.dialog().findViewById(R.id.txt);
        // The proposed name comes from the current timestamp. Only its first eight characters are
        // compared.
        assertEquals(AppUtils.currentTimestamp().substring(0, 8), name.getText().toString().substring(0, 8));

        // A name already taken is refused; another one starts the camera.
        name.setText("old");
        Steps.pressInDialog(R.id.btnsave);
        assertEquals(cam.getString(R.string.otherimg), ShadowToast.getTextOfLatestToast());
        name.setText("shot");
        Steps.pressInDialog(R.id.btnsave);
        // The camera intent is the latest one sent outside the app.
        Intent camera = Host.outside.get(Host.outside.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // The camera app writes its picture at the given place and returns OK.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The test plays the camera app: it writes a JPEG at EXTRA_OUTPUT and returns RESULT_OK.
        // The app then returns to the browser.
        shadowOf(cam).receiveResult(camera, Activity.RESULT_OK, new Intent());
        browser = (DirContent) Host.follow();
        File photo = new File(AppUtils.notesDir, "shot.png");
        // The stored file decodes as PNG although a JPEG was written, so the app re-encodes the
        // photo.
        assertEquals("image/png", decodedType(photo));
        assertEquals(List.of("old", "shot"), Steps.titles(browser));
    }

    @Test
    public void galleryOfTheNotesFolder() throws Exception {
        DirContent browser = Steps.withNotes("a.png", "b.jpg", "c.png", "shop.txt");
        GalleryView gallery = loaded(Steps.fromMenu(browser, R.id.gallery));
        // Only the three pictures count; shop.txt is skipped.
        assertEquals(3, gallery.gallery.getCount());

        // Edit before a picture is chosen is refused.
        Steps.press(gallery, R.id.paintedit);
        assertEquals(gallery.getString(R.string.selectfoto), ShadowToast.getTextOfLatestToast());

        // The chosen picture shows large; Delete removes it and the next one shows.
        String first = tapThumbnail(gallery, 0);
        assertEquals(40, shownImage(gallery).getWidth());
        Dialog confirm = clickDialog(gallery, R.id.paintdelete);
        confirm.findViewById(R.id.delete).performClick();
        assertFalse(new File(AppUtils.notesDir, first).exists());
        // After the delete the gallery holds one thumbnail fewer and shows another picture in
        // place of the deleted one.
        assertEquals(2, gallery.gallery.getCount());
        assertTrue(shownImage(gallery) != null);

        // Edit opens the painter on the picture now shown.
        String second = tapThumbnail(gallery, 1);
        Painter painter = (Painter) Steps.press(gallery, R.id.paintedit);
        // Edit passes the shown picture's name through the shared AppUtils.currentFileName.
        assertEquals(second, AppUtils.currentFileName);
        assertEquals(Color.RED, painter.bitmap.getPixel(20, 15));

        // Mail: OK opens the app's mail list, No hands both pictures to the device's mail app.
        gallery = loaded(Steps.fromMenu(Steps.back(painter), R.id.gallery));
        // No sends both remaining pictures as one SEND_MULTIPLE intent. The activity left in front
        // has a cancel button that returns to the browser.
        Activity card = Host.click(clickDialog(gallery, R.id.mailImg).getWindow().getDecorView(), R.id.btnno);
        Intent mail = Steps.mailSent();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals(2, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        browser = (DirContent) Steps.press(card, R.id.cancel);
        gallery = loaded(Steps.fromMenu(browser, R.id.gallery));
        Activity list = Host.click(clickDialog(gallery, R.id.mailImg).getWindow().getDecorView(), R.id.btnok);
        assertTrue(list instanceof MailList);
    }

    /**
     * Thirty pictures make sure the loader is still running when the user goes back.
     */
    @Test
    public void galleryLeftWhileLoadingAndWithoutItsFolder() throws Exception {
        String[] pictures = new String[30];
        for (int i = 0; i < pictures.length; i++) pictures[i] = "trip/" + i + ".png";
        Activity trip = Steps.withNotes(pictures);
        Steps.tap(trip, "trip");
        GalleryView gallery = (GalleryView) Steps.fromMenu(trip, R.id.gallery);
        // Back while the thumbnails load: the folder's list opens once, and the folder stays the current one.
        trip = Steps.back(gallery);
        // The loader is joined before checking, so anything it reports after leaving must not
        // start a second list.
        gallery.loadingThread.join(10000);
        assertEquals(null, Host.follow());
        assertEquals(new File(AppUtils.notesDir, "trip"), AppUtils.currentNotesDir);

        // The folder gone (the card taken out): mail finds no picture to send.
        gallery = loaded(Steps.fromMenu(trip, R.id.gallery));
        // The current folder is deleted while the gallery is open, the way an unplugged card would
        // remove it.
        Host.deleteTree(AppUtils.currentNotesDir);
        Steps.press(gallery, R.id.mailImg);
        assertEquals(gallery.getString(R.string.noimg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryOfTheCardCopiesIntoTheNotes() throws Exception {
        DirContent browser = Steps.withNotes("shop.txt");
        File download = new File(Host.CARD, "Download");
        Steps.image(new File(download, "photo.jpg"));
        Steps.image(new File(download, "view.png"));
        Activity card = Steps.fromMenu(browser, R.id.importnote);
        Steps.tap(card, "Download");
        // The gallery is opened on the card's current folder and shows its two pictures.
        GalleryView gallery = loaded(Steps.press(card, R.id.gallery));
        assertEquals(2, gallery.gallery.getCount());
        String name = tapThumbnail(gallery, 1);
        Steps.press(gallery, R.id.copyfoto);
        assertTrue(new File(AppUtils.notesDir, name).length() > 0);
        assertTrue(new File(download, name).exists());
        // The copy leaves the card file in place but removes its thumbnail from the gallery.
        assertEquals(1, gallery.gallery.getCount());
    }

    @Test
    public void importSettingMovesPicturesFromTheCard() throws Exception {
        DirContent browser = Steps.withNotes("shop.txt");
        File download = new File(Host.CARD, "Download");
        Steps.image(new File(download, "photo.jpg"));
        Activity card = Steps.fromMenu(browser, R.id.importnote);
        Steps.tap(card, "Download");
        RoboMenu options = new RoboMenu(card);
        card.onCreateOptionsMenu(options);
        // The second entry of the card list's options menu is the import setting.
        assertEquals(card.getString(R.string.impsetting), options.getItem(1).getTitle().toString());
        Steps.menu(card, options.getItem(1).getItemId());
        Steps.choose(R.id.spinnerdate, "Deleted photos from the Gallery");

        Activity viewer = Steps.tap(card, "photo.jpg");
        Steps.press(viewer, R.id.copyfoto);
        assertTrue(new File(AppUtils.notesDir, "photo.jpg").length() > 0);
        // With this setting a picture copy also deletes the card file.
        assertFalse(new File(download, "photo.jpg").exists());
    }

    @Test
    public void noteColourFromTheWheel() throws Exception {
        DirContent browser = Steps.withNotes("shop.txt");
        Activity settings = Steps.fromMenu(browser, R.id.settings);
        Dialog note = clickDialog(settings, R.id.noteset);
        View wheel = child(note, NoteColorWheelView.class);
        int side = Math.min(settings.getResources().getDisplayMetrics().widthPixels, settings.getResources().getDisplayMetrics().heightPixels);
        // The note wheel uses the same size formula, based on the display metrics of the settings
        // screen.
        assertEquals(2 * (side / 2 - side / 5), wheel.getWidth());
        // A press in the wheel's middle that slips a little keeps the colour shown there; a touch on the left of the ring picks green.
        slipOnCentre(wheel);
        assertEquals(AppUtils.noteTextColor, NoteSettingsDialog.pickedColor);
        Steps.touch(wheel, 16, wheel.getHeight() / 2f);
        note.findViewById(R.id.btnsave).performClick();
        browser = (DirContent) Steps.press(settings, R.id.cancel);
        Activity viewer = Steps.tap(browser, "shop");
        // The colour saved from the wheel becomes the text colour of the note viewer's body.
        assertEquals(Color.GREEN, ((TextView) viewer.findViewById(R.id.body)).getCurrentTextColor());
    }

    /**
     * The background and item wheels are read through their static selectedColor fields. A centre
     * press that slips must leave each field at AppUtils.noteTextColor.
     */
    @Test
    public void aPressOnTheCentreOfTheBackgroundAndItemWheelsKeepsItsColour() throws Exception {
        Activity browser = Host.toBrowser();
        Activity settings = Steps.fromMenu(browser, R.id.settings);
        Steps.press(settings, R.id.bckcolor);
        View wheel = child(Host.dialog(), ColorWheelView.class);
        slipOnCentre(wheel);
        assertEquals(AppUtils.noteTextColor, ThemeColorDialog.selectedColor);
        Host.dialog().dismiss();

        CheckList list = (CheckList) Steps.fromMenu(Steps.press(settings, R.id.cancel), R.id.checklist);
        Steps.typeInDialog(R.id.itemtxt, "apples");
        Steps.pressInDialog(R.id.save);
        Steps.pressInDialog(R.id.close);
        // The checklist item is added and the add dialog closed before the long press, so that the
        // press reaches the list row.
        Steps.longPress(list, "apples", "Set color");
        wheel = child(Host.dialog(), ItemColorWheelView.class);
        slipOnCentre(wheel);
        assertEquals(AppUtils.noteTextColor, ItemColorDialog.selectedColor);
    }

    /**
     * The device's media provider, as far as Android uses it when the app hands a file Uri to the
     * camera: it scans the file and returns the Uri under which the camera writes it (here the
     * file's own).
     */
    public static final class MediaScanner extends ContentProvider {
        /**
         * The arg value is taken as a file path and returned as a file Uri under EXTRA_STREAM.
         * Every other method does nothing, so only this call may be relied on.
         */
        @Override public Bundle call(String method, String arg, Bundle in) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // --- The user's hands ---

    /** Waits until the gallery's loader has decoded every thumbnail and reported it. */
    private static GalleryView loaded(Activity activity) throws InterruptedException {
        // The join waits at most 10 s and then returns even if the loader is still running. Idling
        // the main looper afterwards runs the results the loader posted, without which the
        // gallery's counts and files would be stale.
        GalleryView gallery = (GalleryView) activity;
        gallery.loadingThread.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /** Taps the thumbnail at that place; returns the name of its picture. */
    private static String tapThumbnail(GalleryView gallery, int position) {
        // The position is also passed as the row id. Idling lets the click's posted work run
        // before the name is read.
        gallery.gallery.performItemClick(gallery.gallery.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // The positions array maps a gallery position to an index in files, so the name comes from
        // the file actually shown.
        return gallery.files[gallery.positions[position]].getName();
    }

    private static Bitmap shownImage(GalleryView gallery) {
        BitmapDrawable shown = (BitmapDrawable) gallery.imageView.getDrawable();
        // Returns null when no picture is shown. The cast fails if the drawable is not a
        // BitmapDrawable.
        return shown == null ? null : shown.getBitmap();
    }

    /** Clicks a button of the activity and returns the dialog it opens. */
    private static Dialog clickDialog(Activity activity, int id) {
        // The click and the idle happen first, so Host.dialog() returns the dialog this click
        // opened rather than an earlier one.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Host.dialog();
    }

    /** One finger from (x0,y0) to (x1,y1) in ten steps. */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        // The ten moves are spread evenly, 10 ms apart, and the finger lifts at 200 ms. For
        // (100,100) to (130,140), each step moves 3 px right and 4 px down, with no rounding
        // because floats are used.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** A press on the view's centre that slips 3 px before the finger lifts. */
    private static void slipOnCentre(View view) {
        // The slip is 3 px to the right and 3 px down.
        stroke(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getWidth() / 2f + 3, view.getHeight() / 2f + 3);
    }

    /** Two fingers spreading apart. */
    private static void pinch(View view) {
        // The first finger goes down at (150,200). The second joins at i=0 with pointer index 1
        // encoded into the action. The two fingers start 20 px apart (150 and 170) and end 120 px
        // apart (100 and 220), a sixfold spread. No pointer-up is sent before the final ACTION_UP.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_MOVE, 151, 200, 0));
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(twoFingers(t, t + 10 + i * 10, action, 150 - i * 5, 170 + i * 5));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /**
     * Both fingers use y=200 with pointer ids 0 and 1. The obtain call passes precision 1 and zero
     * for meta state, button state, device, edge and source flags.
     */
    private static MotionEvent twoFingers(long down, long time, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = 200;
        }
        return MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    // --- What the user sees ---

    private static String decodedType(File file) {
        // With inJustDecodeBounds only the header is read. outMimeType stays null when the file
        // cannot be decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outMimeType;
    }

    /**
     * The wide thresholds allow for JPEG compression and for anti-aliased stroke edges.
     */
    private static boolean isRed(int pixel) {
        return Color.red(pixel) > 180 && Color.green(pixel) < 80 && Color.blue(pixel) < 80;
    }

    private static boolean isBlue(int pixel) {
        return Color.blue(pixel) > 180 && Color.red(pixel) < 80 && Color.green(pixel) < 80;
    }

    /** Whether a pixel in the rectangle is near the colour. */
    private static boolean has(Bitmap picture, int colour, int left, int top, int right, int bottom) {
        // Right and bottom are exclusive. A pixel matches when its summed channel distance to the
        // colour is below 120; for example (30,220,40) against pure green gives 30+35+40 = 105.
        // Coordinates outside the bitmap make getPixel throw.
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                int p = picture.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 120) return true;
            }
        }
        return false;
    }

    /** The first view of that type in the dialog. */
    private static View child(Dialog dialog, Class<?> type) {
        return find(dialog.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first search in pre-order that returns the first view of the type, or null when the
     * tree holds none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
