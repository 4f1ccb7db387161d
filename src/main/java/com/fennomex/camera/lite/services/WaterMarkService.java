/*
 * Rewrites a captured photo in the background: decodes it from a uri, optionally applies
 * single-frame HDR tonemapping and a watermark, saves it as a JPEG in place of the file at the
 * given path, then asks for a media scan when the device needs one. Intents arrive through the
 * IntentService queue or through WaterMarkBinder, which wraps each intent in a Message for
 * WaterMarkHandler. onHandleIntent is synchronized, so work from both routes runs one at a time.
 */
package com.fennomex.camera.lite.services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennomex.camera.common.utils.BitmapWatermark;
import com.fennomex.camera.lite.MainApplication;
import com.fennomex.camera.lite.config.CropTypeDefaults;
import com.fennomex.camera.lite.utils.DeviceFeatures;
import com.fennomex.camera.lite.utils.ImageFileUtils;
import com.fennomex.camera.lite.utils.MediaScanner;
import com.fennomex.camera.lite.views.hdr.HdrProcessor;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WaterMarkService extends IntentService implements MediaScanner.Listener {
    WaterMarkBinder binder;
    Handler handler = new WaterMarkHandler(this);

    private MediaScanner mediaScanner = null;
    private final HdrProcessor hdrProcessor = new HdrProcessor(MainApplication.getContext());

    public WaterMarkService() {
        super(WaterMarkService.class.getName());
        // If the process dies during onHandleIntent, the pending intent is redelivered when the
        // service restarts.
        setIntentRedelivery(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder per bind; all of them post to the same handler.
        binder = new WaterMarkBinder();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mediaScanner stays null when the device flag is off, and every use checks for null.
        if (DeviceFeatures.needsMediaScan) {
            mediaScanner = new MediaScanner(this, this);
        }
    }

    public class WaterMarkBinder extends Binder {
        public void dispatchIntent(Intent intent) {
            Message message = Message.obtain();
            message.obj = intent;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        if (mediaScanner != null) {
            mediaScanner.release();
            mediaScanner = null;
        }
        if (hdrProcessor != null) {
            hdrProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    protected synchronized void onHandleIntent(Intent intent) {
        ImageFileUtils.prepare(getApplicationContext());
        String filePath = intent.getStringExtra("filePath");
        String fileUri = intent.getStringExtra("fileUri");
        int degree = intent.getIntExtra("orientation", 0);
        int height = intent.getIntExtra("height", 0);
        int width = intent.getIntExtra("width", 0);
        boolean watermark = intent.getBooleanExtra("water_mark", false);
        boolean needHdr = intent.getBooleanExtra("hdr_process", false);
        // Looked up by the orientation extra before the null check below, and used only as the
        // watermark's bottom margin.
        int bottomSpace = CropTypeDefaults.bottomSpaces.get(degree);
        Bitmap bmp;
        if(fileUri == null)
            return;
        try {
            // Both caches are bypassed so the bitmap is decoded from the file as it is now; get()
            // blocks the calling thread until decoding finishes.
            bmp = Glide.with(getApplicationContext()).load(Uri.parse(fileUri)).asBitmap().
                    skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).
                    into(width, height).get();


            if(needHdr){
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        List<Bitmap> images = new ArrayList<Bitmap>();
                        images.add(bmp);
                        // The HDR step works on a one-item list and bmp becomes whatever sits in
                        // slot 0 afterwards; on older releases or any failure the decoded bitmap
                        // is kept.
                        hdrProcessor.processHdr(
                                images,
                                true,
                                null,
                                true,
                                null,
                                0.3f,
                                4,
                                HdrProcessor.TonemappingAlgorithm.TONEMAPALGORITHM_REINHARD);
                        bmp = images.get(0);
                        Log.d("HDR_PROCESS", "hdr single process");
                    }
                }catch (Exception e){

                }
            }

            if (bmp == null) {
                return;
            }

            if (watermark){
                BitmapWatermark.drawWatermark(bmp, width, height, bottomSpace, this);
            }

            // The JPEG is first written at quality 100 to a fresh path, and only then does
            // ImageFileUtils.replaceFile put it in place of filePath.
            String savePath = ImageFileUtils.createFilePath(getApplicationContext(), ".jpg");

            FileOutputStream fos = new FileOutputStream(savePath);
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            fos.flush();

            bos.close();
            fos.close();

            // bmp must not be used after recycle.
            bmp.recycle();

            ImageFileUtils.replaceFile(getBaseContext(), savePath, filePath);
            ImageFileUtils.prepare(this);

            if (mediaScanner != null) {
                // The scan is for filePath, the path the new file replaced, not savePath.
                mediaScanner.scan(filePath);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onScanCompleted(String mediaPath) {

    }
}
