package com.dalvivex.extranote;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the note for a Painter. painter.bitmap sits over painter.undoBitmap, both shifted by
 * offsetX/offsetY and scaled by zoom around the view center. Touch input is routed by
 * painter.toolMode, and a finished shape is drawn into painter.bitmap on finger up.
 */
public final class NoteCanvasView extends View {
	// Hold a reference to the Painter Activity
	final Painter painter;
	// Context object
	private Context appContext;
	int anchorX = 0;
	int anchorY = 0;
	int pendingFlag = 0;
	// Current zoom level
	float zoom = 1.0f;
	float zoomBase = 1.0f;
	/**
	 * Shift of the note in canvas coordinates. On finger up it is subtracted from the touch points
	 * to get bitmap pixel positions.
	 */
	float offsetX = 0;
	float offsetY = 0;
	/**
	 * Touch point minus the offset at the start of a drag, so that offset = current point -
	 * dragStart keeps the note under the finger.
	 */
	float dragStartX = 0;
	float dragStartY = 0;
	// For storing the offsets
	float savedOffsetX = 0;
	float savedOffsetY = 0;
	// Last position where a stamp bitmap was drawn
	float lastX = 0.0f;
	float lastY = 0.0f;
	// Matrices for zooming
	Matrix zoomMatrix = new Matrix();
	Matrix scratchMatrix = new Matrix();
	// Smallest move threshold value
	private float moveThreshold;
	/**
	 * Wraps painter.bitmap once loadImage has run. Undo, redo and the finger-up commits draw
	 * through it, and a crop replaces it.
	 */
	public Canvas canvas;
	RectF shapeRect;
	private float startX, endX, startY, endY = 0;
	float radius;
	Rect bounds;
	float lastPinchDistance;
	float pinchDistance;
	Matrix tempMatrix;
	int viewWidth, viewHeight;
	float centerX, centerY;

	/**
	 * 
	 * Painter that will draw onto this NoteCanvasView
	 */
	public NoteCanvasView(Painter painter, Context context) {
		// The history array has historyDepth + 1 slots (0..historyDepth), and painter.historyIndex
		// indexes the current one.
		super(context);
		// Hold this Painter to call it's class-family parameters
		this.painter = painter;
		// Context passed through painter
		appContext = context;
		// Size the BitmapDrawable array to 1 + the number of history states
		painter.bitmapDrawables = new BitmapDrawable[painter.historyDepth + 1];
		// Initialize the painter.drawPath
		painter.drawPath = new Path();
		// Initialize the shapeRect
		shapeRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
		// Initialize the tempMatrix
		tempMatrix = new Matrix();
	}// NoteCanvasView

	/**
	 * Load the image associated with a rowid if "SafeContent", a file if
	 * "DirContent" or a blank one for a new paint
	 * 
	 */
	public final void loadImage() {
		// Any failure while loading closes the Painter. goBack is skipped once when
		// AppUtils.exitRequested is set, and the flag is cleared for next time.
		try {
			// Set the centerX and centerY values
			// by dividing the View dimensions by 2
			centerX = painter.screenWidth / 2;
			centerY = painter.screenHeight / 2;
			// Make a note of the current dimensions
			// before any zooming
			viewWidth = painter.screenWidth;
			viewHeight = painter.screenHeight;
			if (painter.newPaint == false
					&& painter.source.equals("SafeContent")) {
				// Load the BLOB in a bitmap
				// and set to painter.bitmap as the current state
				// of the Painter
				long rowid = painter.extras.getLong("rowid");
				
				// Open the database
				painter.noteStore.open();
				Cursor cursor = painter.noteStore.fetchNoteImage(rowid);
				// Check for results
				if (cursor != null) {
					painter.startManagingCursor(cursor);
					cursor.moveToFirst();
					byte[] b = cursor.getBlob(cursor.getColumnIndex("image"));
					Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0,
							b.length);

					// A Canvas needs a mutable bitmap, so the decoded blob is copied into new
					// ARGB_8888 bitmaps of the same size.
					bounds = new Rect(0, 0, bitmap.getWidth(), bitmap
							.getHeight());
					// The note has the dimensions of the retrieved blob image
					painter.bitmap = Bitmap.createBitmap(bitmap.getWidth(),
							bitmap.getHeight(), Bitmap.Config.ARGB_8888);
					painter.undoBitmap = Bitmap.createBitmap(bitmap.getWidth(),
							bitmap.getHeight(), Bitmap.Config.ARGB_8888);
					// Draw the current note onto both bitmaps
					canvas = new Canvas(painter.undoBitmap);
					canvas.drawBitmap(bitmap, null, bounds, painter.fillPaint);
					canvas = new Canvas(painter.bitmap);
					canvas.drawBitmap(bitmap, null, bounds, painter.fillPaint);
					// Recycle the decoded blob only after both copies are drawn from it.
					bitmap.recycle();
					cursor.close();
					// Close the database
					painter.noteStore.close();
				}
			}
		
			if (painter.newPaint == false
					&& painter.source.equals("DirContent")) {
				// create a BitmapFactory object
				// to be initialized with option and data
				BitmapFactory.Options options = new BitmapFactory.Options();
				// This first pass fills only outWidth and outHeight and allocates no pixels.
				options.inJustDecodeBounds = true;
				// Read only the dimensions of the saved note
				BitmapFactory.decodeFile(
						AppUtils.currentNotesDir.getPath() + "/"
								+ AppUtils.currentFileName, options);
				
				int imageScale = 1;
				// Size threshold (16K)
				int maxImageSize = (16 * 1024);
				// Get bitmap dimensions in pixels * 2
				imageScale = options.outHeight * options.outWidth * 2;
				// If at least 16K set the adjusted inSampleSize
				if (imageScale >= maxImageSize) {
					double resizeRate;
					resizeRate = 0;
					if (painter.screenWidth < painter.screenHeight) {
						// a) calculate the ratio of the picture width to screen height
						resizeRate = options.outWidth / painter.screenHeight;
					} else {
						// a) calculate the ratio of the picture height to screen width
						resizeRate = options.outHeight / painter.screenWidth;
					}
					// b) take the base 2 logarithm of the ratio
					int factor = 1;
					// Example: a rate of 4 gives log2 = 2 and inSampleSize 4. A rate below 2
					// yields 1 or less, which BitmapFactory treats as 1, so the image decodes at
					// full size.
					factor = (int) (Math.log(resizeRate) / Math.log(2));
					// c) get a power of 2;
					factor = (int) Math.floor(factor + 0.5);
					imageScale = (int) Math.pow(2, factor);				
					// BitmapFactory divides width and height by this value, so 4 gives a quarter
					// of each side.
					options.inSampleSize = imageScale;
				}
				// Decode the full bitmap this time
				options.inJustDecodeBounds = false;
				// To free up GC activity
				options.inTempStorage = new byte[256];
				// Decode with the same options so that bitmap and undoBitmap come out the same
				// size.
				Bitmap bitmap = BitmapFactory.decodeFile(
						AppUtils.currentNotesDir.getPath() + "/"
								+ AppUtils.currentFileName, options);

				bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				// undoBitmap and bitmap start as the same
				// image for a redo/undo event

				painter.undoBitmap = BitmapFactory.decodeFile(
						AppUtils.currentNotesDir.getPath() + "/"
								+ AppUtils.currentFileName, options);
				// Copy into a mutable bitmap so it can back the drawing canvas.
				painter.bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap
						.getHeight(), Bitmap.Config.ARGB_8888);

				// Here we draw the current note onto the bitmap canvas
				canvas = new Canvas(painter.bitmap);
				canvas.drawBitmap(bitmap, null, bounds, painter.fillPaint);
				bitmap.recycle();
			}// The file SafeContent or DirContent
			// If the note is a new paint, use the current screen dimensions to
			// define height/width of the note
			if (painter.newPaint == true) {
				// The note has the dimensions of the screen
				// The zoom and scroll will let you change the view of the data
				// in the note
				painter.bitmap = Bitmap.createBitmap(painter.screenWidth,
						painter.screenHeight, Bitmap.Config.ARGB_8888);
				// A new note is the size of the screen, and both layers start white.
				painter.undoBitmap = Bitmap.createBitmap(painter.screenWidth,
						painter.screenHeight, Bitmap.Config.ARGB_8888);
				// Fill both bitmaps with white
				canvas = new Canvas(painter.undoBitmap);
				canvas.drawColor(Color.WHITE);
				canvas = new Canvas(painter.bitmap);
				canvas.drawColor(Color.WHITE);
			}

			// Starting at -1 makes pushHistory store the loaded state in slot 0.
			painter.historyIndex = -1;
			pushHistory();
		} catch (Exception e) {
			if (AppUtils.exitRequested == false) {
				// Close Painter and return intended(calling) activity
				painter.goBack();
			} else {
				AppUtils.exitRequested = false;
			}
			painter.finish();
		}
	}// End LoadImage()

	/**
	 * To redo the last undo function
	 * 
	 */
	public final void redo() {
		// By default the historyIndex is initialized to point at the
		// undo slot -1
		if (painter.historyIndex < 0 || painter.historyIndex > painter.historyDepth - 1) {
		} else {
			// If no move made after undo do nothing
			if (painter.bitmapDrawables[painter.historyIndex + 1] == null) {
				// An empty next slot means there is no later state to step to.
				return;
			}

			// Prep bitmap as 1 step fwd
			// in history list in BitmapDrawables

			canvas.drawBitmap(painter.undoBitmap, 0, 0, null);
			// increment bitmapDrawable pointer
			painter.historyIndex++;

			// set bitmap
			canvas.drawBitmap(painter.bitmapDrawables[painter.historyIndex]
					.getBitmap(), 0, 0, null);

			this.invalidate();

		}
	}// redo()

	/**
	 * To undo a single operation
	 * 
	 */
	public final void undo() {

		// Undo is blocked while isSaving is true, which is set after a crop; the reset dialog is
		// shown instead.
		if (painter.historyIndex > 0 && painter.isSaving == false) {
			// Move to previous Bitmap in history
			painter.historyIndex = painter.historyIndex - 1;
			// In crop mode (16), only the history pointer moves and nothing is redrawn.
			if (painter.toolMode != 16) {
				// Draw undoBitmap first
				canvas.drawBitmap(painter.undoBitmap, 0, 0, null);
				// Draw the previous step over it
				canvas.drawBitmap(painter.bitmapDrawables[painter.historyIndex]
						.getBitmap(), 0, 0, null);
			}
			this.invalidate();
		}

		if (painter.isSaving == true) {
			painter.resetDialog.show();
		}

	}// end undo()

	/**
	 * Pushes a copy of the current bitmap onto the undo history
	 * 
	 */
	public final void pushHistory() {

		// Below capacity, advance and store a copy. A copy is needed because painter.bitmap keeps
		// being drawn on.
		if (painter.historyIndex < painter.historyDepth) {
			// Increment historyIndex
			painter.historyIndex++;
			// Store a copy of the current note
			painter.bitmapDrawables[painter.historyIndex] = new BitmapDrawable(
					painter.bitmap.copy(Bitmap.Config.ARGB_8888, true));
			// The states after it were undone; a new change discards them, so redo stops here.
			java.util.Arrays.fill(painter.bitmapDrawables, painter.historyIndex + 1,
					painter.historyDepth + 1, null);

		} else {
			// At capacity, drop slot 0 and shift every entry down one. The newest copy goes into
			// slot historyDepth and historyIndex stays there. For example, with historyDepth 3 the
			// fifth push discards the first state.
			painter.bitmapDrawables[0].getBitmap().recycle();
			// for safety set this callback to null so the
			// bitmapDrawable won't get the onDraw callback
			painter.bitmapDrawables[0].setCallback(null);
			// the oldest entry is recycled and removed but all positions in the
			// history list move up 1 position taking the oldest slot
			for (int t = 0; t < painter.historyDepth; t++) {

				painter.bitmapDrawables[t] = painter.bitmapDrawables[t + 1];
			}
			painter.bitmapDrawables[painter.historyDepth] = new BitmapDrawable(
					painter.bitmap.copy(Bitmap.Config.ARGB_8888, true));
		}// historyIndex < historyDepth

	}// end pushHistory()

	/**
	 * 
	 * Draws the note bitmaps and a preview of the shape in progress
	 */
	@Override
	protected final void onDraw(Canvas canvas) {

		// Schedule a zoom operation with focal point equal
		// to the current position of the canvas center
		canvas.scale(zoom, zoom, centerX, centerY);
		// The undoBitmap layer is drawn first so the note bitmap is composited over it.
		canvas.drawBitmap(painter.undoBitmap, offsetX, offsetY,
				painter.fillPaint);
		canvas.drawBitmap(painter.bitmap, offsetX, offsetY, painter.fillPaint);

		switch (painter.toolMode) {
		// PEN
		case 0:
			// Previews use the raw touch coordinates, which include the offset. The committed
			// shape subtracts the offset on finger up.
			canvas.drawPath(painter.drawPath, painter.strokePaint);
			break;
		// LAYOUT mode
		case 1:
			canvas.save();
			// Canvas is shifted to current setOffsets
			canvas.translate(endX, endY);
			painter.textLayout.draw(canvas);
			canvas.restore();
			break;

		// CIRCLE
		case 3:
			canvas.drawCircle(startX, startY, radius, painter.strokePaint);
			break;

		case 4:
			shapeRect.set(startX, startY, endX, endY);
			canvas.drawOval(shapeRect, painter.strokePaint);
			break;

		case 5:
			canvas.drawRect(startX, startY, endX, endY, painter.strokePaint);
			break;

		case 6:
			canvas.drawLine(startX, startY, endX, endY, painter.strokePaint);
			break;

		case 7:
			canvas.drawLine(startX, startY, endX, endY, painter.strokePaint);
			break;

		// FLOOD FILL
		case 8:
			Paint myTempPaint = new Paint();

			// Note that anything we draw will have this color and style.
			myTempPaint.setColor(painter.glareColor);

			myTempPaint.setAlpha(painter.glareAlpha);
			// The gradient fades to transparent at penWidth * 7; a penWidth of 4 gives a radius of
			// 28. CLAMP keeps everything beyond it transparent, so drawPaint only tints the disc.
			myTempPaint.setShader(new RadialGradient(endX, endY,
					painter.penWidth * 7.0f, painter.glareColor, Color.TRANSPARENT,
					Shader.TileMode.CLAMP));

			canvas.drawPaint(myTempPaint);
			break;
		// Draw Color BMP mode
		case 9:

			// This sets the alpha on the shared strokePaint, so it persists for later drawing with
			// it.
			painter.strokePaint.setAlpha(255);

			if (painter.tempBitmap != null) {

				canvas.drawBitmap(painter.tempBitmap, endX, endY,
						painter.strokePaint);
			}

			break;

		case 16:
			canvas.drawRect(startX, startY, endX, endY, painter.strokePaint);
			break;

		}// case

	}// onDraw

	@Override
	// W x H
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Converts a screen X coordinate to canvas space
	 * 
	 */
	private float toCanvasX(float xPos) {
		// Center the scrolled point
		xPos = (xPos / zoom)
				- (((painter.screenWidth / zoom) - (painter.screenWidth)) / 2);
		return xPos;
	}

	/**
	 * Converts a screen Y coordinate to canvas space
	 * 
	 */
	private float toCanvasY(float yPos) {
		// Center the scrolled point
		yPos = (yPos / zoom)
				- (((painter.screenHeight / zoom) - (painter.screenHeight)) / 2);
		return yPos;
	}

	/**
	 * Requires at least two pointers in the event.
	 */
	private static float pointerDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * This is the main touch callback. This function will handle all
	 * drawing/touch events.
	 */

	@Override
	public final boolean onTouchEvent(MotionEvent event) {

		// Get finger coordinates
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		// One finger down
		case MotionEvent.ACTION_DOWN:
			try {
				// Called before any tool handling on each first touch.
				painter.resetDrawPath();
				// Convert event coordinates to canvas coordinates
				float cx = toCanvasX(x);

				float cy = toCanvasY(y);

				switch (painter.toolMode) {

				// Drawing path
				case 0:
					painter.drawPath.moveTo(cx, cy);
					startX = cx;
					startY = cy;
					endX = cx;
					endY = cy;
					break;

				case 1:
					startX = cx;
					startY = cy;
					endX = cx;
					endY = cy;
					break;

				// Erasing path
				case 2:
					painter.drawPath.moveTo(cx, cy);
					startX = cx;
					startY = cy;
					endX = cx;
					endY = cy;
					break;

				// Circle
				case 3:
					startX = cx;
					startY = cy;
					// Start with a minimal radius
					radius = 1;
					break;

				// Ellipse
				case 4:
					startX = cx;
					startY = cy;
					endX = cx;
					endY = cy;
					break;
				// Rectangle
				case 5:
					startX = cx;
					startY = cy;
					endX = cx;
					endY = cy;
					break;

				// LINE DRAWING
				case 6:
					startX = cx;
					startY = cy;
					endX = cx;
					endY = cy;
					break;
				// POINTS MODE
				case 7:
					startX = cx;
					startY = cy;
					endX = cx;
					endY = cy;
					break;
				// FLOOD FILL MODE
				case 8:
					endX = cx;
					endY = cy;
					break;

				
				case 9:

					try {

						// stampResId is used as a drawable resource id here. A fresh bitmap is
						// decoded on every touch because finger up recycles it.
						painter.tempBitmap = BitmapFactory.decodeResource(
								NoteCanvasView.this.getResources(),
								painter.stampResId);

					} catch (Exception e) {
						if (AppUtils.exitRequested == false) {
							// Close Painter and return intended(calling)
							// activity
							painter.goBack();
						} else {
							AppUtils.exitRequested = false;
						}
						painter.finish();
					}

					endX = cx;
					endY = cy;

					break;
				case 15:
					// Store the finger position relative to the current offset so the move step
					// can recompute the offset.
					dragStartX = cx - offsetX;
					dragStartY = cy - offsetY;
					break;
				
					case 16:
						// Keep the crop start inside the note
						if (cx < offsetX) {
							cx = offsetX;
						}
						if (cy < offsetY) {
							cy = offsetY;
						}
						startX = cx;
						startY = cy;
						endX = cx;
						endY = cy;
						break;				
				}// End touch switch case

				invalidate();
			} catch (Exception e) {
				if (AppUtils.exitRequested == false) {
					painter.goBack();
				} else {
					AppUtils.exitRequested = false;
				}
				painter.finish();
			}// End case

			break;

		case MotionEvent.ACTION_MOVE:
			try {

				// Pinch zoom
				if (painter.toolMode == 14 && event.getPointerCount() > 1) {
					// get the distance between the fingers
					pinchDistance = pointerDistance(event);

					if (pinchDistance > lastPinchDistance) {
						zoom = zoom + (zoom / 50);
						zoomMatrix.setScale(zoom, zoom);
						invalidate();
					} else {
						zoom = zoom - (zoom / 50);
						zoomMatrix.setScale(zoom, zoom);
						invalidate();
					}
					// Save the finger distance
					lastPinchDistance = pinchDistance;

				}// zoom mode

				// Convert event coordinates to canvas coordinates
				float cx = toCanvasX(x);

				float cy = toCanvasY(y);

				switch (painter.toolMode) {
				// Drawing path
				case 0:
					// The point only advances past the threshold. The quad uses the previous point
					// as control and the midpoint as end, which smooths the stroke.
					float dx1 = Math.abs(cx - endX);
					float dy1 = Math.abs(cy - endY);
					if (dx1 >= moveThreshold || dy1 >= moveThreshold) {
						painter.drawPath.quadTo(endX, endY, (endX + cx) / 2,
								(endY + cy) / 2);
						endX = cx;
						endY = cy;
					}

					break;

				case 1:
					// The text is drawn 70 units above and left of the finger so it is not hidden
					// under it.
					endX = cx - 70;
					endY = cy - 70;
					break;

				// ERASE
				case 2:
					float dx2 = Math.abs(cx - endX);
					float dy2 = Math.abs(cy - endY);
					if (dx2 >= moveThreshold || dy2 >= moveThreshold) {
						painter.drawPath.quadTo(endX, endY, (endX + cx) / 2,
								(endY + cy) / 2);
						endX = cx;
						endY = cy;
					}

					break;
				// CIRCLE MODE
				case 3:
					// Use a double to get the real Math.pow value (with
					// exponent)
					double radiusPowX = cx - startX;
					double radiusPowY = cy - startY;
					radius = (float) Math.sqrt(Math.pow(radiusPowX, 2)
							+ Math.pow(radiusPowY, 2));
					break;
				// ELLIPSE
				case 4:
					endX = cx;
					endY = cy;
					break;

				// RECTANGLE
				case 5:
					endX = cx;
					endY = cy;
					break;

				// LINE DRAWING
				case 6:
					endX = cx;
					endY = cy;
					break;
				// DRAG MODE
				case 15:
					// After setting the offset, control falls through to the flood fill case so
					// endX/endY also follow the finger.
					offsetX = cx - dragStartX;
					offsetY = cy - dragStartY;
					// falls through
				// FLOOD FILL MODE
				case 8:
					endX = cx;
					endY = cy;
					break;

				// Image Crop mode
				case 16:
					
					float limitX = cx;
					float limitY = cy;
					// Adjust the endX Y values to not exceed
					// note dimensions
					if ((cx - offsetX) > painter.bitmap.getWidth()) {
						limitX = painter.bitmap.getWidth() + offsetX;
					}
					
					if ((cy - offsetY) > painter.bitmap.getHeight()) {
						limitY = painter.bitmap.getHeight() + offsetY;
					}
					endX = limitX;
					endY = limitY;
					break;

				case 9:
					// Offset the stamp bitmap from the finger
					endX = cx - 50;
					endY = cy - 50;
					break;

				}// End touch switch

				invalidate();

			} catch (Exception e) {

				if (AppUtils.exitRequested == false) {
					// Close Painter and return intended(calling) activity
					painter.goBack();
				} else {
					AppUtils.exitRequested = false;
				}
				painter.finish();
			}// END CASE
			break;
		// Finger up: commit the shape onto the note
		case MotionEvent.ACTION_UP:
			try {
				// Save the current view offset so the buffered drawing
				// will retain position
				savedOffsetX = offsetX;
				savedOffsetY = offsetY;

				// A crop sets isSaving back to true, so undo is blocked until the next release.
				painter.isSaving = false;

				switch (painter.toolMode) {
				// Draw the path and clear
				case 0:
					// Restore the offset to the drawing
					// according to the current offset
					painter.drawPath.offset(-offsetX, -offsetY);

					canvas.drawPath(painter.drawPath, painter.strokePaint);

					painter.drawPath.reset();
					// Save an image of the canvas after the change
					pushHistory();
					break;

				case 1:
					canvas.save();
					// Canvas is shifted to current setOffsets
					canvas.translate(endX - offsetX, endY - offsetY);
					painter.textLayout.draw(canvas);
					canvas.restore();
					pushHistory();
					break;

				// ERASE
				case 2:
					// Restore the offset to the drawing
					// according to the current offset
					painter.drawPath.offset(-offsetX, -offsetY);
					canvas.drawPath(painter.drawPath, painter.eraserPaint);
					painter.drawPath.reset();

					pushHistory();
					// Force bitmaps pointers into synch
					undo();
					redo();
					break;
				// CIRCLE
				case 3:
					canvas.drawCircle(startX - offsetX, startY - offsetY,
							radius, painter.strokePaint);
					radius = 0;
					pushHistory();
					break;

				// ELLIPSE
				case 4:
					shapeRect.set(startX - offsetX, startY - offsetY, endX
							- offsetX, endY - offsetY);
					canvas.drawOval(shapeRect, painter.strokePaint);
					startX = 0;
					endX = 0;
					startY = 0;
					endY = 0;
					pushHistory();
					break;
				// RECT
				case 5:
					canvas.drawRect(startX - offsetX, startY - offsetY, endX
							- offsetX, endY - offsetY, painter.strokePaint);
					startX = 0;
					endX = 0;
					startY = 0;
					endY = 0;
					pushHistory();
					break;
				// LINE DRAWING
				case 6:
					// A start coordinate of 0 is taken as no line: a line starting on x 0 or y 0
					// is not drawn, but history is still pushed.
					if (startX != 0 && startY != 0) {
						canvas.drawLine(startX - offsetX, startY - offsetY,
								endX - offsetX, endY - offsetY,
								painter.strokePaint);
					} // zero check
					startX = 0;
					endX = 0;
					startY = 0;
					endY = 0;
					pushHistory();
					break;

				// POINT mode
				case 7:
					canvas.drawPoint(startX - offsetX, startY - offsetY,
							painter.strokePaint);
					pushHistory();
					break;
				// Fill mode
				case 8:
					// Create a paint, and set its style and color.
					Paint myFillPaint = new Paint();
					// Color, alpha and radius are the painter fields the preview in onDraw uses.
					myFillPaint.setColor(painter.glareColor);
					myFillPaint.setAlpha(painter.glareAlpha);
					// Create a shader, that draws a radial gradient from the
					// center outward to the outer rim
					// This mode uses (x,y) center,
					// radius, color center, Color.TRANSPARENT rim, tiling mode
					myFillPaint.setShader(new RadialGradient(endX - offsetX,
							endY - offsetY, painter.penWidth * 7.0f,
							painter.glareColor, Color.TRANSPARENT,
							Shader.TileMode.CLAMP));

					canvas.drawPaint(myFillPaint);
					pushHistory();

					break;
				// Stamp bitmap
				case 9:

					canvas.drawBitmap(painter.tempBitmap, endX - offsetX,
							endY - offsetY, painter.strokePaint);

					lastX = endX;
					lastY = endY;
					// The stamp bitmap is recycled after use, and the next touch down decodes a
					// new one.
					painter.tempBitmap.recycle();
					painter.tempBitmap = null;
					pushHistory();
					break;
					

				// Crop
				case 16:
					
					// Width and height of the selected crop rectangle
					int w = (int) (endX - offsetX) - (int) (startX - offsetX);
					int h = (int) (endY - offsetY) - (int) (startY - offsetY);
					
					// Check for lower right only selection
					
					if (w > 0 && h > 0) {
						// The crop region must fit inside painter.bitmap and undoBitmap. If it
						// does not, createBitmap throws and the outer catch closes the Painter.
						Bitmap cropped = Bitmap.createBitmap(painter.bitmap, 
								(int) (startX - offsetX), (int) (startY - offsetY), w, h);
						
						painter.redoBitmap = Bitmap.createBitmap(painter.bitmap, 
								(int) (startX - offsetX), (int) (startY - offsetY), w, h);
				
						
						painter.undoBitmap = Bitmap.createBitmap(painter.undoBitmap, 
								(int) (startX - offsetX), (int) (startY - offsetY), w, h);
						
						Rect rect = new Rect(0, 0, w, h);
						// Blank canvas to prepare for drawing
						canvas.drawColor(Color.BLACK);
						painter.bitmap = cropped;
						canvas = new Canvas(painter.bitmap);
						// Draw undoBitmap under the new clipping rectangle
						canvas.drawBitmap(painter.undoBitmap, null, rect,
								painter.fillPaint);
						// Draw the cropped drawing on top
						canvas.drawBitmap(painter.redoBitmap, null, rect,
								painter.fillPaint);
						// Clear these values
						startX = 0;
						endX = 0;
						startY = 0;
						endY = 0;
						
						// Center the finished image
						resetZoom();
						// Push the edited values into the undo stack
						pushHistory();
						// Set last so undo shows the reset dialog instead of stepping back across
						// the crop.
						painter.isSaving = true;
						
					} else {
						com.dalvivex.extranote.AppUtils.showToast(painter,
								"Start from the top left corner");
					}
					break;

				
				}// End touch switch

				invalidate();

			} catch (Exception e) {

				if (AppUtils.exitRequested == false) {
				
					// Close Painter and return intended(calling) activity
					painter.goBack();
				} else {
					AppUtils.exitRequested = false;
				}
				// Close Painter
				painter.finish();
			}// End case
			break;
		// Second finger down, start of a pinch
		case MotionEvent.ACTION_POINTER_DOWN:
			try {
				// get the distance between the fingers
				lastPinchDistance = pointerDistance(event);

			} catch (Exception e) {

				AppUtils.showToast(painter, "Painter Action_Pointer_Down "
						+ e.getMessage());

				painter.finish();

			}// End case

			break;
		} // End Switch Statement

		// Returning true keeps the move and up events coming to this view.
		return true;
	}

	/**
	 * Clears the shift and zoom. onDraw picks up the new values on invalidate.
	 */
	public final void resetZoom() {
		// Reposition and re-size the
		// bitmaps
		offsetX = 0;
		offsetY = 0;
		zoom = 1.0f;
		// Normal zoom
		canvas.scale(zoom, zoom, centerX, centerY);

		canvas.drawBitmap(painter.bitmap, offsetX, offsetY, painter.fillPaint);
		invalidate();
	}

	/**
	 * Clears the drawing layer to transparent, so the layer below (the picture as loaded, or
	 * white for a new note) shows through, and records the cleared state in the history.
	 */
	public final void clearCanvas() {
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		pushHistory();
		invalidate();
	}

	/**
	 * Rebuilds both layers as they were loaded, which also takes back a crop, and starts a new
	 * history from them.
	 */
	public final void restoreCanvas() {
		java.util.Arrays.fill(painter.bitmapDrawables, null);
		loadImage();
	}

	/**
	 * Shows the note again at 1:1 and unshifted, scaled around the centre of the view, and
	 * redraws it.
	 */
	public final void refreshView() {
		offsetX = savedOffsetX = 0;
		offsetY = savedOffsetY = 0;
		zoom = 1.0f;
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
		invalidate();
	}
}
