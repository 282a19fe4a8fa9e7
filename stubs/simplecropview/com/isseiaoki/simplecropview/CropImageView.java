// Stand-in for com.isseiaoki:simplecropview (CropImageView), in the app's modified form that can
// also mark panorama columns (setPanorama). It shows an image under a fixed crop frame: the frame
// has the chosen ratio, is centred and is as large as the image allows; there is no touch editing.
// Loading, cropping and saving run on the calling thread and report to the callback before
// returning.
package com.isseiaoki.simplecropview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    public enum CropMode { FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_16_9, CUSTOM }

    public enum ShowMode { SHOW_ALWAYS, NOT_SHOW }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    // Longest side of the shown image when loading with useThumbnail, and of any decoded image.
    private static final int THUMBNAIL_SIZE = 1024;
    private static final int MAX_SIZE = 4096;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CropMode cropMode = CropMode.SQUARE;
    private int customRatioX = 1;
    private int customRatioY = 1;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private boolean panorama;
    // Turn of the shown image against the loaded one, in degrees 0, 90, 180 or 270.
    private int angle;
    // The shown image, already turned by angle.
    private Bitmap bitmap;
    // The crop frame as fractions (0..1) of the shown image's width and height.
    private final RectF frame = new RectF();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    /**
     * When true, the guides split the frame into customRatioX columns (one per panorama slide)
     * instead of thirds.
     */
    public void setPanorama(boolean panorama) {
        this.panorama = panorama;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        angle = ((angle + degrees.getValue()) % 360 + 360) % 360;
        if (bitmap != null) {
            // The turn shows at once here, whereas SimpleCropView animates it when its animation
            // is enabled.
            show(rotate(bitmap, degrees.getValue()));
        }
    }

    /**
     * The frame cut out of the shown image (the thumbnail when loaded with useThumbnail).
     */
    public Bitmap getCroppedBitmap() {
        return bitmap == null ? null : cut(bitmap);
    }

    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(sourceUri);
    }

    public CropRequest crop(Uri sourceUri) {
        return new CropRequest(sourceUri);
    }

    public SaveRequest save(Bitmap image) {
        return new SaveRequest(image);
    }

    public class LoadRequest {
        private final Uri sourceUri;
        private RectF initialFrameRect;
        private boolean useThumbnail;

        LoadRequest(Uri sourceUri) {
            this.sourceUri = sourceUri;
        }

        /** Frame in the loaded image's pixels; null keeps the centred frame of the crop mode. */
        public LoadRequest initialFrameRect(RectF rect) {
            initialFrameRect = rect;
            return this;
        }

        public LoadRequest useThumbnail(boolean useThumbnail) {
            this.useThumbnail = useThumbnail;
            return this;
        }

        public void execute(LoadCallback callback) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap image;
            try {
                image = decode(sourceUri, useThumbnail ? THUMBNAIL_SIZE : MAX_SIZE, options);
            } catch (Exception e) {
                callback.onError(e);
                return;
            }
            angle = 0;
            show(image);
            if (initialFrameRect != null) {
                float width = image.getWidth() * options.inSampleSize;
                float height = image.getHeight() * options.inSampleSize;
                frame.set(initialFrameRect.left / width, initialFrameRect.top / height,
                        initialFrameRect.right / width, initialFrameRect.bottom / height);
            }
            callback.onSuccess();
        }
    }

    public class CropRequest {
        private final Uri sourceUri;

        CropRequest(Uri sourceUri) {
            this.sourceUri = sourceUri;
        }

        /** Cuts the frame out of the source decoded again at up to MAX_SIZE, turned like the view. */
        public void execute(CropCallback callback) {
            Bitmap cropped;
            try {
                // A null uri cuts the shown image here, whereas SimpleCropView first falls back to
                // the uri it last loaded.
                Bitmap source = sourceUri == null ? bitmap
                        : rotate(decode(sourceUri, MAX_SIZE, new BitmapFactory.Options()), angle);
                cropped = cut(source);
            } catch (Exception e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(cropped);
        }
    }

    public class SaveRequest {
        private final Bitmap image;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

        SaveRequest(Bitmap image) {
            this.image = image;
        }

        public SaveRequest compressFormat(Bitmap.CompressFormat format) {
            compressFormat = format;
            return this;
        }

        /** Writes the image to saveUri (file or content) at quality 100. */
        public void execute(Uri saveUri, SaveCallback callback) {
            try (OutputStream out = ContentResolver.SCHEME_FILE.equals(saveUri.getScheme())
                    ? new FileOutputStream(saveUri.getPath())
                    : getContext().getContentResolver().openOutputStream(saveUri)) {
                if (!image.compress(compressFormat, 100, out)) {
                    throw new IOException("Cannot compress the image to " + saveUri);
                }
            } catch (Exception e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(saveUri);
        }
    }

    private void show(Bitmap image) {
        bitmap = image;
        setImageBitmap(image);
        resetFrame();
    }

    // Centres the largest frame of the crop mode's ratio inside the shown image.
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float ratio;
        switch (cropMode) {
            case FIT_IMAGE:
                ratio = width / height;
                break;
            case RATIO_3_4:
                ratio = 3f / 4f;
                break;
            case RATIO_16_9:
                ratio = 16f / 9f;
                break;
            case CUSTOM:
                ratio = (float) customRatioX / customRatioY;
                break;
            default:
                ratio = 1f;
        }
        float frameWidth = Math.min(1f, ratio * height / width);
        float frameHeight = Math.min(1f, width / (ratio * height));
        frame.set((1 - frameWidth) / 2, (1 - frameHeight) / 2, (1 + frameWidth) / 2, (1 + frameHeight) / 2);
        invalidate();
    }

    private Bitmap cut(Bitmap source) {
        int left = Math.round(frame.left * source.getWidth());
        int top = Math.round(frame.top * source.getHeight());
        int right = Math.round(frame.right * source.getWidth());
        int bottom = Math.round(frame.bottom * source.getHeight());
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }

    // Decodes uri with its EXIF orientation applied, sampled down by powers of two until the
    // longest side is at most maxSize. options.inSampleSize holds the factor used.
    private Bitmap decode(Uri uri, int maxSize, BitmapFactory.Options options) throws IOException {
        ContentResolver resolver = getContext().getContentResolver();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap image;
        try (InputStream in = resolver.openInputStream(uri)) {
            image = BitmapFactory.decodeStream(in, null, options);
        }
        if (image == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return rotate(image, exifDegrees(resolver, uri));
    }

    private static int exifDegrees(ContentResolver resolver, Uri uri) throws IOException {
        ExifInterface exif;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            exif = new ExifInterface(uri.getPath());
        } else if (Build.VERSION.SDK_INT >= 24) {
            try (InputStream in = resolver.openInputStream(uri)) {
                exif = new ExifInterface(in);
            }
        } else {
            return 0;
        }
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    private static Bitmap rotate(Bitmap image, int degrees) {
        if (degrees % 360 == 0) {
            return image;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }

    // Dims the image outside the frame, outlines the frame and, unless NOT_SHOW, draws the guides:
    // thirds, or one column per ratio unit in panorama mode.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (bitmap == null || drawable == null) {
            return;
        }
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        RectF box = new RectF(image.left + frame.left * image.width(), image.top + frame.top * image.height(),
                image.left + frame.right * image.width(), image.top + frame.bottom * image.height());
        float density = getResources().getDisplayMetrics().density;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xBB000000);
        canvas.drawRect(image.left, image.top, image.right, box.top, paint);
        canvas.drawRect(image.left, box.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, box.top, box.left, box.bottom, paint);
        canvas.drawRect(box.right, box.top, image.right, box.bottom, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(box, paint);
        if (guideShowMode == ShowMode.NOT_SHOW) {
            return;
        }
        paint.setStrokeWidth(density);
        int columns = panorama ? customRatioX : 3;
        int rows = panorama ? 1 : 3;
        for (int i = 1; i < columns; i++) {
            float x = box.left + box.width() * i / columns;
            canvas.drawLine(x, box.top, x, box.bottom, paint);
        }
        for (int i = 1; i < rows; i++) {
            float y = box.top + box.height() * i / rows;
            canvas.drawLine(box.left, y, box.right, y, paint);
        }
    }
}
