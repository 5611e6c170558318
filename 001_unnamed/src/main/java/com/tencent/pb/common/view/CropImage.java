/*
 * Activity that shows an image in a CropImageView, cuts the selected crop rectangle out of the
 * source bitmap, and either returns the result inline or writes it to an output URI. onCreate
 * reads the source bitmap and output settings from the intent, decodes the intent's data URI when
 * no bitmap was passed, and wires a listener to the bottom bar. doCrop, reached through
 * performCrop, maps the on-screen crop rectangle back to bitmap pixels via the inverse image
 * matrix and applies the view's quarter-turn rotation. Saving runs on a background thread behind a
 * progress dialog, and the static accessors let the helper runnables and the listener reach
 * private state.
 */
package com.tencent.pb.common.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;

import unnamed.BitmapUtil;
import unnamed.BottomBarClickListener;
import unnamed.CropFallbackRunnable;
import unnamed.MatrixUtil;
import unnamed.PhotoIntentHelper;
import unnamed.ProgressRunnable;
import unnamed.ResultRunnable;
import unnamed.CropSaveRunnable;
import unnamed.StorageUtils;
import unnamed.ToastUtil;

public class CropImage extends MonitoredActivity
{
  private CropImageView cropImageView;
  private Bitmap sourceBitmap;
  private Uri outputUri = null;
  private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
  private SafeContentResolver contentResolver;
  /**
   * Size limit passed to the URI and file decoders when no bitmap arrives in the intent.
   */
  private int maxImageSize = 800;
  private final Handler mainHandler = new Handler();
  private PhotoPreviewBottomBar bottomBar = null;
  private boolean fromGallery = false;
  private final Runnable fallbackRunnable = new CropFallbackRunnable(this);
  /**
   * Set by the first doCrop, so later calls return at once while it stays true.
   */
  public boolean cropping;

  private Bitmap captureCroppedBitmap(CropImageView cropImageView){
    Bitmap localBitmap = null;
    if (cropImageView != null){
      try{
    	// If this allocation throws, localBitmap stays null, so the activity sets RESULT_OK (-1)
    	// with no data, finishes and returns null.
    	localBitmap = Bitmap.createBitmap(cropImageView.getBitmap().getWidth(), cropImageView.getBitmap().getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(localBitmap);
        c.translate(cropImageView.getScrollX(), cropImageView.getScrollY());
        cropImageView.draw(c);
      }
      catch (Exception localException){
    	 localException.printStackTrace();
      }
      if (localBitmap == null){
    	  setResult(-1);
    	  finish();
      }else{
    	  float[] matrixValues = new float[9];
          cropImageView.getImageMatrix().getValues(matrixValues);
          float f1 = cropImageView.getCropRect().left;
          float f2 = cropImageView.getCropRect().top;
          float f3 = cropImageView.getCropRect().width();
          Math.abs(matrixValues[0] != 0.0F ? matrixValues[0] : matrixValues[1]);

          localBitmap = cropRegion(MatrixUtil.invert(matrixTo3x3(cropImageView.getImageMatrix()), 3), f1, f2, f1 + f3,
                  f3 + f2, cropImageView);
      }
    }
    return localBitmap;
  }

  /**
   * size is the inverse image matrix. Each corner is treated as a homogeneous vector (x, y, 1) and
   * multiplied by it to get bitmap coordinates. The top-left corner takes the smaller value of
   * each pair, clamped at 0, and the width and height are the absolute differences.
   */
  private static Bitmap cropRegion(float[][] size, float l1, float t1, float r2, float b2, CropImageView cropImageView){
   
    Bitmap localBitmap = null;
    if (cropImageView == null){
     
      return localBitmap;
    }else{
      float[] arrayOfFloat1 = new float[3];
      arrayOfFloat1[0] = l1;
      arrayOfFloat1[1] = t1;
      arrayOfFloat1[2] = 1.0F;
      float[] arrayOfFloat2 = new float[3];
      arrayOfFloat2[0] = r2;
      arrayOfFloat2[1] = b2;
      arrayOfFloat2[2] = 1.0F;
      arrayOfFloat1 = MatrixUtil.multiply(size, arrayOfFloat1);
      arrayOfFloat2 = MatrixUtil.multiply(size, arrayOfFloat2);
      int i = (int)Math.min(arrayOfFloat1[0], arrayOfFloat2[0]);
      int j = (int)Math.min(arrayOfFloat1[1], arrayOfFloat2[1]);
      if (i < 0) {
        i = 0;
      }
      if (j < 0) {
        j = 0;
      }
      int k = (int)Math.abs(arrayOfFloat1[0] - arrayOfFloat2[0]);
      int m = (int)Math.abs(arrayOfFloat1[1] - arrayOfFloat2[1]);
      Matrix localMatrix = new Matrix();
      // cropState modulo 4 selects 0, 90, 180 or 270 degrees about the region's center.
      // createBitmap applies the rotation with filtering, so at 90 or 270 degrees the output's
      // width and height swap.
      switch (cropImageView.getCropState() % 4){
      default:
        break;
      case 0:
    	  localMatrix.setRotate(0.0F, k / 2, m / 2);
        break;
      case 1:
    	  localMatrix.setRotate(90.0F, k / 2, m / 2);
        break;
      case 2:
    	  localMatrix.setRotate(180.0F, k / 2, m / 2);
        break;
      case 3:
    	  localMatrix.setRotate(270.0F, k / 2, m / 2);
      }
      
      Bitmap localObject = cropImageView.getBitmap();
      int clipHeight;
      int clipWidth;
      
      // Clips the region to the bitmap: on a bitmap 1000 px wide, x 900 with width 200 gives a
      // clip width of 100.
      if(i + k > localObject.getWidth()){
    	  clipWidth = localObject.getWidth() - i; 
      }else{
    	  clipWidth = k;
      }
      if(j + m > localObject.getHeight()){
    	  clipHeight = localObject.getHeight() - j;
      }else{
    	  clipHeight = m;
      }
      localBitmap = Bitmap.createBitmap(localObject, i, j, clipWidth, clipHeight,
              localMatrix, true);
      return localBitmap;
    }
  }

  private void setupCropView(){
    // Skipped when the activity is already finishing.
    if (!isFinishing()){
      cropImageView.setInitBitmap(sourceBitmap);
    }
  }

  /**
   * Needs at least width × height × 4 + 100 bytes free on the SD card (an ARGB_8888 size plus a
   * margin); e.g. 800 × 600 needs 1,920,100. With less, fallbackRunnable is posted and the
   * activity stays open.
   */
  private void saveBitmap(Bitmap paramBitmap){
	  long availSize = StorageUtils.getSdcardAvailableSize();
	  if(paramBitmap != null ){
		if(availSize < (paramBitmap.getHeight() * paramBitmap.getWidth() * 4 + 100)){
			if(mainHandler!=null){
				mainHandler.post(fallbackRunnable);
			}
		}else{
			if(outputUri != null){
				OutputStream outputStream = null;
				try{
					outputStream = contentResolver.getRawContentResolver().openOutputStream(outputUri);
					if(outputStream != null){
						// Quality 75 applies to lossy formats such as JPEG. The stream is closed
						// in finally even when opening or writing fails.
						paramBitmap.compress(outputFormat, 75,
			                    outputStream);
					}
				}catch(IOException e){
					Log.w("CropImage", "Cannot open file: " + outputUri,e);
				}finally{
					if(outputStream != null){
						try{
							outputStream.close();
						}catch (IOException e){
						    e.printStackTrace();
						}
					}
				}
				  Bundle localBundle = new Bundle();
		          // The result Intent carries the output URI string as its action, with an empty
		          // extras bundle.
		          setResult(-1, new Intent(outputUri.toString()).putExtras(localBundle));
			}
	        // ResultRunnable gets the bitmap whether or not an output URI was given; without one,
	        // no result is set before finish.
	        mainHandler.post(new ResultRunnable(this, paramBitmap));
            finish();
		}
	
	  }
	  
  }

  // Accessors used by the helper runnables and listeners.
  public static void performSave(CropImage image, Bitmap bitmap){
    image.saveBitmap(bitmap);
  }

  public static boolean isFromGallery(CropImage image){
    return image.fromGallery;
  }

  public static Bitmap getSourceBitmap(CropImage image){
    return image.sourceBitmap;
  }

  public static Handler getMainHandler(CropImage image){
    return image.mainHandler;
  }

  public static void performCrop(CropImage image){
    image.doCrop();
  }

  /**
   * Shows an indeterminate dialog that cannot be cancelled and runs the work on a new thread;
   * ProgressRunnable receives the dialog and the handler.
   */
  private static void runWithProgress(MonitoredActivity paramMonitoredActivity, String paramString1, String paramString2, Runnable paramRunnable, Handler paramHandler){
    ProgressDialog localProgressDialog = ProgressDialog.show(paramMonitoredActivity, paramString1, paramString2, true, false);
    new Thread(new ProgressRunnable(paramMonitoredActivity, paramRunnable, localProgressDialog, paramHandler)).start();
  }

  /**
   * Matrix.getValues fills nine values in row-major order, so element [i][j] is values[i*3+j];
   * e.g. the y translation, values[5], lands in [1][2].
   */
  private float[][] matrixTo3x3(Matrix paramMatrix){
    float[][] localObject = (float[][])Array.newInstance(Float.TYPE, new int[] { 3, 3 });
    float[] localObject2 =new float[9];
    paramMatrix.getValues(localObject2);
    for (int i = 0;; i++)
    {
      if (i >= 3)
        return localObject;
      for (int j = 0;; j++)
      {
        if (j >= 3)
        {
          break;
        }
        localObject[i][j] = localObject2[(i * 3 + j)];
      }
    }
  }

  private void doCrop(){
	  try{
		  if(!cropping){
			  cropping = true;
			  Bitmap currentBitmap = captureCroppedBitmap(cropImageView);
			  Bundle localBundle = getIntent().getExtras();
			  // Callers that put a bitmap under "data" or set "return-data" get the crop back
			  // inline in the result, with action "inline-data". Otherwise the crop is saved to
			  // the output URI behind a progress dialog.
			  if((localBundle != null) && ((localBundle.getParcelable("data") != null)
			            || (localBundle.getBoolean("return-data")))){
				  localBundle = new Bundle();
				  localBundle.putParcelable("data", currentBitmap);
				  setResult(-1, new Intent().setAction("inline-data").putExtras(localBundle));
				  finish();
			  }else{
				  runWithProgress(this, null, PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.common_label_saving_text),
		                  new CropSaveRunnable(this, currentBitmap), mainHandler);
			  }
		  }
	  }catch(OutOfMemoryError e){
		  ToastUtil.showCenteredToast(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.OOM_message),0);
			try{
				sourceBitmap.recycle();
			}catch(Exception e1){
				 
			}
			finish();
	  }
	
  }

  @Override
  protected boolean isEnableRightSlideGesture(){
    return false;
  }

  @Override
  public void onCreate(Bundle paramBundle){
    super.onCreate(paramBundle);
    Log.d("GC", CropImage.class.getName());
    Intent localIntent = getIntent();
    if (localIntent == null){
        finish();
    }else{
    	contentResolver = new SafeContentResolver(this);
    	// FEATURE_NO_TITLE (1) has to be requested before setContentView, so it comes first.
    	requestWindowFeature(1);
    	setContentView(R.layout.photo_crop_activity);
    	cropImageView = ((CropImageView) this.findViewById(R.id.image));
		Bundle localBundle = localIntent.getExtras();
		String str;
		if (localBundle != null) {
		    outputUri = (Uri)localBundle.getParcelable("output");
		    if (outputUri != null){
		    	// The format is read only when an output URI is given. It must be a
		    	// Bitmap.CompressFormat constant name such as "PNG", or valueOf throws
		    	// IllegalArgumentException; JPEG is the default.
		    	str = localBundle.getString("outputFormat");
                if (str != null) {
                	outputFormat = Bitmap.CompressFormat.valueOf(str);
                }
             }
              
             sourceBitmap = ((Bitmap) localBundle.getParcelable("data"));
             fromGallery = localBundle.getBoolean("is_from_gallery", false);
	   }

	   // With no bitmap in the extras, the image is decoded from the intent's data URI: by file
	   // path when one resolves, otherwise from the URI itself, both limited by maxImageSize.
	   // Decode failures leave sourceBitmap null, so the activity finishes.
	   if (sourceBitmap == null){
          try{
             Uri mediaURI = localIntent.getData();
             String localObject2 = PhotoIntentHelper.getFilePathFromUri(mediaURI);
             if(localObject2 == null){
            	 sourceBitmap = BitmapUtil.decodeUri(getApplicationContext(), mediaURI, maxImageSize);
             }else{
                 sourceBitmap = BitmapUtil.decodeScaledFile(localObject2, maxImageSize);
             }
          }catch(OutOfMemoryError e){
        	  ToastUtil.showCenteredToast(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.OOM_message),0);
          }catch(Exception e2){
        	  Log.w("CropImage", e2);
          }
	   }
	   if (sourceBitmap == null){
		   finish();
	   }else{
	       // Flag 1024 is FLAG_FULLSCREEN.
	       getWindow().addFlags(1024);
           bottomBar = ((PhotoPreviewBottomBar) findViewById(R.id.photo_preview_bottom_bar));
           bottomBar.setClickListener(new BottomBarClickListener(this));
		   setupCropView();
	   }
		
    }
    
  }

  @Override
  protected void onDestroy(){
    super.onDestroy();
  }

  @Override
  protected void onPause(){
    super.onPause();
  }
}
