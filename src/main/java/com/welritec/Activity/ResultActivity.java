/*
 * Shows a picked image and saves it, whole or cut into a grid of equal tiles, as JPEG files under
 * external storage. The launching intent carries the image Uri and the row and column counts, and
 * onCreate reads them. ImageLoader then decodes the image on a single background thread and posts
 * back to the main thread to display it. When both counts are nonzero, that posted step also
 * starts GridTask, which fills tiles. The save button runs SaveTask, whose background step calls
 * writeImagesToFolder and reads sourceBitmap and tiles, so saving depends on the load and the cut
 * having run first.
 */
package com.welritec.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.image.ImageUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.welritec.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResultActivity extends AppCompatActivity {

    /**
     * Both come from the intent extras with a default of 0; a 0 in either means no grid, so the
     * image is shown and saved whole.
     */
    public int rows = 0;
    public int columns = 0;

    /**
     * Static, so one value is shared by every instance of this activity; ImageLoader assigns it on
     * the executor thread and the main thread reads it afterwards.
     */
    public static Bitmap sourceBitmap = null;
    /**
     * Filled row by row by cutBitmap, so a tile's index is row * columns + column; with 3 columns,
     * row 1 column 2 is index 5.
     */
    public List<Bitmap> tiles = new ArrayList();
    public ImageView imageView;
    public ProgressDialog progressDialog;
    public ExecutorService executor;
    public TextView saveView;
    /**
     * Set once in onCreate and used as the file name prefix, so saving twice from the same screen
     * writes to the same names and replaces the earlier files.
     */
    public long timestamp;



    /**
     * The extras keys used here must match the ones onCreate reads back.
     */
    public static Intent createIntent(Activity activity, Uri imageUri, int rows,
                                      int columns) {
        Intent intent = new Intent(activity, ResultActivity.class);
        intent.setData(imageUri);
        intent.putExtra("rows", rows);
        intent.putExtra("columns", columns);
        return intent;
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Larger side of the default display in pixels, capped at 2048: a 1080x2340 screen gives 2048,
     * a 720x1280 screen gives 1280.
     */
    public final int getMaxDimension() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return Math.min(Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels), 2048);
    }

    public final void setupToolbar()
    {
        Toolbar toolbar=findViewById(R.id.toolBar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Saves into GridMakerForInstagram under the external storage root, on the calling thread, and
     * returns whether every file was written. With rows or columns at 0 it writes one file,
     * IMG_<timestamp>.jpg. Otherwise it writes one file per tile, IMG_<timestamp><index>.jpg;
     * timestamp 500 and tile 12 give IMG_50012.jpg.
     */
    public final boolean writeImagesToFolder()
    {
        try {
            String filepath= Environment.getExternalStorageDirectory().getAbsolutePath();
            File savedPhotoDirectory=new File(filepath +"/GridMakerForInstagram");
            if(!savedPhotoDirectory.exists()){
                // If the folder cannot be made, opening the stream below throws and the method
                // returns false.
                savedPhotoDirectory.mkdirs();
            }
            // Same test ImageLoader uses before starting GridTask, so this branch matches the case
            // where no grid was cut.
            if(rows == 0 || columns == 0)
            {
                try {
                    File mediaFile=new File(savedPhotoDirectory,"IMG_"+timestamp+ ".jpg");
                    FileOutputStream outputStream=new FileOutputStream(mediaFile);
                    sourceBitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // Scanning is asynchronous and its callback only logs, so this method returns
                    // without waiting for the media store.
                    MediaScannerConnection.scanFile(ResultActivity.this, new String[]{mediaFile.getAbsolutePath()}, null,new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("TAG", "Finished scanning " + path);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else
            {
                // Index 0 is the top-left tile, because tiles is filled row by row.
                for (int i = 0; i < tiles.size(); i++) {
                    try {
                        File myFile=new File(savedPhotoDirectory,"IMG_"+timestamp+i+".jpg");
                        FileOutputStream outputStream=new FileOutputStream(myFile);
                        tiles.get(i).compress(Bitmap.CompressFormat.JPEG,100,outputStream);
                        outputStream.flush();
                        outputStream.close();
                        MediaScannerConnection.scanFile(ResultActivity.this, new String[]{myFile.getAbsolutePath()}, null,new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("TAG", "Finished scanning " + path);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The first failed tile ends the save; tiles already written stay on disk.
                        return false;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Tile size uses integer division, so leftover pixels on the right and bottom are dropped:
     * 1000 px wide with 3 columns gives tiles 333 px wide at x 0, 333 and 666, leaving the last
     * pixel column out. A 0 row or column count would throw ArithmeticException, which the nonzero
     * test before GridTask prevents. Tiles are appended, never cleared, so each call adds rows *
     * columns more.
     */
    public final void cutBitmap(Bitmap bitmap, int rows, int columns)
    {
        int tileWidth = bitmap.getWidth() / columns;
        int tileHeight = bitmap.getHeight() / rows;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                Bitmap tileBitmap = Bitmap.createBitmap(bitmap, x * tileWidth, y * tileHeight, tileWidth, tileHeight);
                tiles.add(tileBitmap);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.result_activity);

        timestamp = System.currentTimeMillis();

        setupToolbar();
        imageView = findViewById(R.id.imageView);
        // One thread, so image loads submitted here run one at a time, in order.
        executor = Executors.newSingleThreadExecutor();
        saveView = findViewById(R.id.save);

        Uri inputUri = getIntent().getData();
        rows = getIntent().getIntExtra("rows",0);
        columns = getIntent().getIntExtra("columns",0);

        // Built here so SaveTask can show it; not cancelable, so the user cannot dismiss it while
        // files are written.
        progressDialog = new ProgressDialog(this, R.style.SavingDialog);
        progressDialog.setMessage("Saving...");
        progressDialog.setCancelable(false);
        // The loader posts back to the main thread, so display and grid cutting happen after
        // onCreate returns.
        executor.submit(new ImageLoader(this,inputUri,imageView,getMaxDimension())); // load source with new thread

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task per click, since an AsyncTask instance can be executed only once.
                SaveTask saveTask=new SaveTask();
                saveTask.execute();
            }
        });
    }

    @Override
    public void onDestroy() {
        // shutdown lets a load in progress finish but accepts no new tasks.
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * Runs on the executor thread; results reach the views only through handler, which is tied to
     * the main looper because views may only be touched on the main thread.
     */
    public class ImageLoader implements Runnable {
        public Context context;
        public ImageView target;
        public Uri imageUri;
        public Handler handler = new Handler(Looper.getMainLooper());

        public ImageLoader(Context context, Uri imageUri, ImageView target, int maxDimension) {
            this.context = context;
            this.imageUri = imageUri;
            this.target = target;
        }

        @Override
        public void run() {
            // Read before loading and kept final so the posted Runnable can use it.
            final int rotation = ImageUtils.getRotation(context,imageUri);
            ImageUtils.clearCache();
            try {
                sourceBitmap = ImageUtils.loadBitmap(context, imageUri);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The rotation only changes how the view draws; the pixels of
                        // sourceBitmap, which cutBitmap and the save use, stay as loaded.
                        target.setImageMatrix(ImageUtils.rotationMatrix(rotation));
                        target.setImageBitmap(sourceBitmap);

                        // Started only after sourceBitmap is set, so cutBitmap receives a loaded
                        // image.
                        if(!(rows==0||columns==0))
                            new GridTask().execute();
                        Log.v("TAG", "=== img width " + sourceBitmap.getWidth() + " " + sourceBitmap.getHeight());
                    }
                });
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * doInBackground only posts cutBitmap to the main thread, so the cut itself runs there and
     * tiles is changed only on that thread.
     */
    public class GridTask extends AsyncTask<Void,Void,Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cutBitmap(sourceBitmap,rows,columns);
                }
            });
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * The dialog is non-cancelable and is shown before the background step. Exceptions are caught
     * inside writeImagesToFolder, so a toast always follows: saved, or that something went wrong.
     */
    public class SaveTask extends AsyncTask<Void,Void,Boolean>
    {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // Runs off the main thread and reads sourceBitmap and tiles as set by the load and the
            // cut.
            return writeImagesToFolder();
        }

        @Override
        public void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            progressDialog.dismiss();
            if (saved) {
                Toast.makeText(ResultActivity.this, "Image Saved...", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ResultActivity.this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
