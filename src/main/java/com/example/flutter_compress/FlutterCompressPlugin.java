/*
 * Answers the "flutter_compress" method channel from Flutter by reporting the platform version,
 * trimming and downsizing a video, or rescaling an image. Each reply is a map holding the output
 * path, the size and a type code (1 for video, 0 for image), or null when the job fails or is
 * refused. onMethodCall dispatches by method name to _handleCompressVideo or _handleCompressImage,
 * which share the _compressFinish flag and the _path and _outputPath fields. Video work runs on a
 * background thread and posts its reply back through runOnUiThread, while image work runs on the
 * calling thread and replies directly.
 */
package com.example.flutter_compress;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.hw.videoprocessor.VideoProcessor;
import com.hw.videoprocessor.util.CL;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class FlutterCompressPlugin implements FlutterPlugin, MethodCallHandler {

  private Activity _currentActivity;
  private FlutterPluginBinding _flutterPluginBinding;
  /**
   * Reply handle of the running video job, kept so the worker thread can answer after
   * _handleCompressVideo has returned.
   */
  private MethodChannel.Result _result;

  /**
   * True when no job is running; it is cleared when a job is accepted and set again just before
   * that job's reply is sent.
   */
  private boolean _compressFinish = true;
  /**
   * For video, the worker rewrites this field from the output directory to the final file path.
   */
  private String _outputPath;
  private String _path;
  private Integer _startTime;
  private Integer _duration;
  private Integer _frameRate;

  /**
   * Video reply handed from the worker thread to the main-thread runnable that sends it.
   */
  private HashMap<String,Object> _resultMap;

  /// The MethodChannel that will the communication between Flutter and native
  /// Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine
  /// and unregister it
  /// when the Flutter Engine is detached from the Activity
  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    // The binding is kept for its application context, which the video processor needs.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_compress");
    channel.setMethodCallHandler(this);
    _flutterPluginBinding = flutterPluginBinding;
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull final Result result) {

    Log.d("Flutter Compress Plugin", "method:" + call.method);

    Log.d("Flutter Compress Plugin", "arguments:" + String.valueOf(call.arguments));


    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + android.os.Build.VERSION.RELEASE);
    } else if(call.method.equals("compressVideo")) {
        _handleCompressVideo(call,result);

    } else if(call.method.equals("compressImage")) {
        _handleCompressImage(call, result);

    }else {
      // Any method name other than the three handled ones gets notImplemented.
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Only the handler is cleared; a video worker that has already started is not stopped.
    channel.setMethodCallHandler(null);
  }

  /**
   * Only one compression runs at a time across video and image calls; a call arriving while
   * _compressFinish is false is answered null at once.
   */
  private void _handleCompressVideo(MethodCall call, Result result){
    // A call without arguments gets no reply at all.
    if (call.arguments != null) {
      if(_compressFinish == false){
        result.success(null);
        return;
      }else{
        _compressFinish = false;
      }
      // startTime, duration and frameRate are read as Integer values, with startTime and duration
      // in seconds.
      HashMap<String,Object> arguments = (HashMap) call.arguments;

      _path = String.valueOf(arguments.get("filePath"));
      _outputPath = String.valueOf(arguments.get("outputPath"));
      _startTime = (Integer) arguments.get("startTime");
      _duration = (Integer) arguments.get("duration");
      _frameRate = (Integer) arguments.get("frameRate");

      makeRootDirectory(_outputPath);
      Log.d("Flutter Compress Plugin",_outputPath);
      Log.d("Flutter Compress Plugin",_flutterPluginBinding.getApplicationContext().toString());

      _result = result;

      // Metadata reading and transcoding run off the main thread, so the handler returns at once
      // and the reply comes later.
      Thread _work = new Thread(new Runnable() {
        @Override
        public void run() {
          MediaMetadataRetriever retriever = new MediaMetadataRetriever();
          try {
            CL.setLogEnable(true);

            retriever.setDataSource(_path);

            // Missing metadata makes parseInt throw, which lands in the catch below and replies
            // null.
            int rawWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int rawHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rawBitRate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

            int outHeight = rawHeight;
            int outWidth = rawWidth;

            // Both sides are halved once if either limit is passed, e.g. 1920x1080 becomes 960x540
            // and 3840x2160 becomes 1920x1080; 720x1280 or smaller is kept.
            if(rawHeight > 1280 || rawWidth > 720){
              outHeight = rawHeight/2;
              outWidth = rawWidth/2;
            }

            // Every video run writes the same file name inside the output directory.
            _outputPath = _outputPath+ "/compressTest.mp4";

            Uri fileUri = Uri.fromFile(new File(_path));

            // The source bitrate is kept, and the clip spans startTime to startTime+duration
            // converted to milliseconds, e.g. startTime 2 and duration 5 give 2000 to 7000 ms. A
            // null startTime or duration throws here and is caught below.
            VideoProcessor
                    .processor(_flutterPluginBinding.getApplicationContext())
                    .input(fileUri)
                    .output(_outputPath)
                    .bitrate(rawBitRate)
                    .frameRate(_frameRate)
                    .startTimeMs(_startTime.intValue()*1000)
                    .endTimeMs((_startTime.intValue() + _duration.intValue())*1000)
                    .outHeight(outHeight)
                    .outWidth(outWidth)
                    .process();

            HashMap<String,Object> returnValue = new HashMap();
            returnValue.put("path",_outputPath);
            // Duration is echoed from the request rather than measured, and the sizes go back as
            // doubles.
            returnValue.put("duration",_duration);
            returnValue.put("width",outWidth * 1.0);
            returnValue.put("height",outHeight * 1.0);
            returnValue.put("type",1);

            _resultMap = returnValue;

            Log.d("Flutter Compress Plugin ", "压缩结束了:" + returnValue.toString());


            // A MethodChannel result must be delivered on the platform main thread. The next call is
            // taken only from then on, so it can't take this call's result.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                _compressFinish = true;
                _result.success(_resultMap);
              }
            });

          }
          catch (Exception e) {
              Log.d("Flutter Compress Plugin ", "报错了: " + e.getMessage());
              e.printStackTrace();
              // The failure reply also runs on the main thread and frees the guard before
              // answering null.
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  _compressFinish = true;
                  _result.success(null);
                }
              });
          }
          finally {
            Log.d("Flutter Compress Plugin ", "finally");
            try {
              // The retriever is released on success and failure alike.
              retriever.release();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      });

      _work.start();
    }
  }

  private void _handleCompressImage(MethodCall call, Result result) {
    if (call.arguments != null) {
      if(_compressFinish == false){
        result.success(null);
        return;
      }else{
        _compressFinish = false;
      }
      HashMap<String,Object> arguments = (HashMap) call.arguments;

      _path = String.valueOf(arguments.get("filePath"));
      _outputPath = String.valueOf(arguments.get("outputPath"));


      // These zero defaults send compressImage into its thumbnail branch when maxPx is absent.
      Integer maxPx = 0 ;

      Integer compressWidth = 0;

      Integer compressHeight  = 0;

      if(arguments.get("maxPx") != null)
        maxPx = (Integer) arguments.get("maxPx");

      if(arguments.get("compressWidth") != null)
        compressWidth = (Integer) arguments.get("compressWidth");

      if(arguments.get("compressHeight") != null)
        compressHeight = (Integer) arguments.get("compressHeight");

      makeRootDirectory(_outputPath);
      Log.d("Flutter Compress Plugin",_outputPath);

      // Compression runs synchronously on the thread that delivered the call, so the guard is
      // freed right after it returns.
      File outPutPath = compressImage(_path,maxPx, compressWidth, compressHeight,_outputPath);
      _compressFinish = true;

      if(outPutPath!= null){
        HashMap<String,Object> returnValue = new HashMap();
        returnValue.put("path",outPutPath.getPath());
        // The reported width and height are the requested compressWidth and compressHeight, not
        // the saved bitmap's size, and they stay 0.0 when not sent.
        returnValue.put("width",compressWidth * 1.0);
        returnValue.put("height",compressHeight * 1.0);
        returnValue.put("type",0);

        result.success(returnValue);
      }else{
        result.success(null);
      }
    }
  }

  /**
   * Returns the written JPEG file, or null when decoding or writing fails. With maxPx > 0 it
   * downsamples and applies EXIF rotation; otherwise it crops and scales to compressWidth x
   * compressHeight without rotation.
   */
  private static File compressImage(String filePath, Integer maxPx, Integer compressWidth, Integer compressHeight, String outPath) {

    File imageFile = null;

    ExifInterface exif = null;
    int exifOrientation = ExifInterface.ORIENTATION_NORMAL;
    int rotate = 0;

    // Unreadable EXIF leaves the orientation normal, so no rotation is applied.
    try {
      exif = new ExifInterface(filePath);
      exifOrientation = exif.getAttributeInt( ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Only the three pure rotations are honoured, and any other orientation keeps rotate at 0.
    switch (exifOrientation)
    {
      case ExifInterface.ORIENTATION_ROTATE_90:
        rotate = 90;
        break;
      case ExifInterface.ORIENTATION_ROTATE_180:
        rotate = 180;
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        rotate = 270;
        break;
    }

    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the dimensions and allocates no pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, options); // 此时返回bm为空
    int origHeight = options.outHeight;
    int origWidth = options.outWidth;

    // The sample size doubles while both halves stay at or above maxPx. For example, 4000x3000
    // with maxPx 1000 gives halves 2000x1500, so 1 becomes 2; at 2, 750 < 1000 stops the loop, and
    // the decode is about 2000x1500.
    if(maxPx > 0) {
      int sampleSize = 1;
      if (origHeight > maxPx || origWidth > maxPx) {
        int halfHeight = origHeight / 2;
        int halfWidth = origWidth / 2;
        while ((halfHeight / sampleSize) >= maxPx
                && (halfWidth / sampleSize) >= maxPx) {
          sampleSize *= 2;
        }
      }
      // The second pass decodes pixels at the chosen power-of-two reduction.
      options.inJustDecodeBounds = false;
      options.inSampleSize = sampleSize;
      Bitmap bm = BitmapFactory.decodeFile(filePath, options);
      if (bm == null) {
        return null;
      }
      Matrix matrix = new Matrix();
      matrix.postRotate(rotate);

      // Rotation produces a new bitmap whose width and height swap for 90 and 270.
      Bitmap bitmap = Bitmap.createBitmap(bm,
              0,
              0,
              bm.getWidth(),
              bm.getHeight(),
              matrix,
              false);

      File dir = new File(outPath);
      if (!dir.exists()) {
        dir.mkdirs();
      }
      // The name is a timestamp prefix plus the source file name, e.g. 1234 and /a/b.jpg give
      // 1234b.jpg, and the output is JPEG whatever the source extension.
      String name = String.valueOf(SystemClock.currentThreadTimeMillis()) + getFileNameFromPath(filePath);
      File alphaFile = new File(dir, name);
      imageFile = alphaFile;

      FileOutputStream fos = null;
      try {
        alphaFile.createNewFile();
        fos = new FileOutputStream(alphaFile);
        // Quality 100 keeps full JPEG quality, so size reduction here comes only from sampling.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      } catch (IOException e) {
        e.printStackTrace();
        imageFile = null;
      }finally {
        try {
          // Both bitmaps are recycled whether or not the write succeeded.
          bm.recycle();
          bitmap.recycle();
          if (fos != null) {
            fos.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }else{
      String name = String.valueOf(SystemClock.currentThreadTimeMillis()) + getFileNameFromPath(filePath);
      File alphaFile = null;
      Bitmap bitmap = null;
      FileInputStream inputStream = null;
      try {
        inputStream = new FileInputStream(filePath);
        bitmap = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        // OPTIONS_RECYCLE_INPUT frees the full decoded bitmap once the centred crop and scale is
        // made. A failed decode gives a null thumbnail and a null return.
        Bitmap op = ThumbnailUtils.extractThumbnail(bitmap, compressWidth, compressHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        if(op == null){
          return imageFile;
        }
        // This branch does not create outPath itself; it relies on the handler's makeRootDirectory
        // call.
        alphaFile = new File(outPath, name);
        imageFile = alphaFile;
        alphaFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(alphaFile);
        op.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
      }catch (IOException e) {
        e.printStackTrace();
        imageFile = null;
      }
    }
    return imageFile;
  }

  /**
   * Returns the text after the last '/', e.g. "/a/b.jpg" gives "b.jpg". A path with no slash or a
   * trailing slash, such as "/a/", is returned unchanged, and null stays null.
   */
  public static String getFileNameFromPath(String filePath) {
    if ((filePath != null) && (filePath.length() > 0)) {
      int sep = filePath.lastIndexOf('/');
      if ((sep > -1) && (sep < filePath.length() - 1)) {
        return filePath.substring(sep + 1);
      }
    }
    return filePath;
  }

  /**
   * savePath and fileName are joined with no separator, so savePath must end in '/' for the file
   * to land inside it, e.g. "/x/" plus "y.jpg".
   */
  public static File getFilePath(String savePath,String fileName) {
    makeRootDirectory(savePath);
    File baseFile = null;
    try {
      baseFile = new File(savePath+fileName);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return baseFile;
  }

  /**
   * mkdir creates a single level, so a missing parent leaves the directory uncreated, and every
   * failure is swallowed.
   */
  public static void makeRootDirectory(String filePath) {
    try {
      File file = new File(filePath);
        if (!file.exists()) {
            file.mkdir();
        }
    } catch (Exception e) {
    }
  }

  /**
   * Queues run on the main looper through a new Handler each time, so it executes after the main
   * thread's current work.
   */
  private static void runOnUiThread(Runnable run) {
    new Handler(Looper.getMainLooper())
        .post(run);
  }
}
