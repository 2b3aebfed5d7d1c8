/*
 * Static helpers for touch controls, cached resource files and a per-character XOR transform. The
 * button and stick functions take screen coordinates and return hit results or a stick vector. The
 * file functions copy raw resources into the cache directory and delete that directory.
 */
package com.quavara.lighttaker;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class helper {
	static class ButtonPressInfo {
		boolean pressed = false;
		float distToCenter = Float.MAX_VALUE;
	}

	public static ButtonPressInfo checkRectangularButtonState(float buttonCenterScreenPosX,
															  float buttonCenterScreenPosY,
															  float buttonScreenWidth,
															  float buttonScreenHeight,
															  float posX,
															  float posY) {
		float buttonLeft = buttonCenterScreenPosX - buttonScreenWidth / 2.0f;
		float buttonTop = buttonCenterScreenPosY - buttonScreenHeight / 2.0f;
		ButtonPressInfo result = new ButtonPressInfo();
				
		result.pressed = (posX >= buttonLeft && posX <= (buttonLeft + buttonScreenWidth)) &&
		                 (posY >= buttonTop && posY <= (buttonTop + buttonScreenHeight));
		
        // Squared distance with no square root: a touch at (0.6, 0.5) on a button centred at (0.5,
        // 0.5) gives 0.01. It is filled in even when pressed is false.
        result.distToCenter = (float)(Math.pow(Math.abs(posX - buttonCenterScreenPosX), 2) + Math.pow(Math.abs(posY - buttonCenterScreenPosY), 2));  

		return result;
	}

	public static boolean checkRoundButtonState(
			float circleTestPointX,
			float circleTestPointY,
			float buttonRadiusX,
			float buttonRadiusY,
			float buttonCenterPointX,
			float buttonCenterPointY) {
		
		// Each offset is divided by its own radius so the button can be an ellipse. A point 0.09
		// right of centre with radius 0.09 gives 1.0 and counts as pressed. A zero radius gives
		// infinity or NaN, so the test returns false.
		float result = (float)Math.sqrt(Math.pow(((circleTestPointX - buttonCenterPointX) / buttonRadiusX), 2) + 
                                        Math.pow(((circleTestPointY - buttonCenterPointY) / buttonRadiusY), 2));		
		return result <= 1.0f;
	}
	
	public static float[] setMoveStickData(float circleTestPointX,
										  float circleTestPointY,
										  float moveStickScreenRadiusX,
										  float moveStickScreenRadiusY,
										  float[] moveStickScreenCenter) {
		float relX, relY, r;
		float[] result = new float[2];
		
		// With centre (0.18, 0.27), radius 0.09 and a touch at (0.36, 0.27), relX is 2.
		relX = (circleTestPointX - moveStickScreenCenter[0]) / moveStickScreenRadiusX;
		relY = (circleTestPointY - moveStickScreenCenter[1]) / moveStickScreenRadiusY;
		r = (float)Math.sqrt(Math.pow(relX, 2) + Math.pow(relY, 2));		
		
		// Outside the unit circle the vector is scaled to length 1, so that touch gives (-1, 0). A
		// touch exactly at the centre takes the else branch, avoiding division by zero.
		if (r > 1.0f) {
			result[0] = -relX / r;
			result[1] = relY / r;
		}
		else {
			result[0] = -relX;
			result[1] = relY;
		}

		return result;
	}

	public static void writeResFromApkToFile(Context context, int resourceId, String fileOut) throws IOException {
        writeResFromApkToFile(context, resourceId, fileOut, false);
    }

    public static void writeResFromApkToFile(Context context, int resourceId, String fileOut, boolean forceOverwrite) throws IOException {
        InputStream res = context.getResources().openRawResource(resourceId);
        long fileSize = res.available(); // this is not accurate, it's fine if within a few bytes
        File internalFile = new File(context.getCacheDir(), fileOut);

        // With forceOverwrite the old file is deleted and rewritten; otherwise the file is kept
        // only when its length equals the estimate above.
        if (internalFile.exists()) {
            if (forceOverwrite) {
                internalFile.delete();
            } else {
                if (internalFile.length() == fileSize) {
                    Log.i("resloader", "same");

                    // Closed here because this return comes before the try whose finally closes
                    // the stream.
                    res.close();
                    return;
                }
            }
        }
        
        try {
            OutputStream out = new FileOutputStream(internalFile);
            try {
                int bytesRead = 0;
                byte[] buf = new byte[2048];
                while ((bytesRead = res.read(buf)) != -1) {
                    out.write(buf, 0, bytesRead);
                }
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Rethrown after printing so callers still see the failure; other IOExceptions pass
            // through unchanged.
            throw e;
        } finally {
            res.close();
        }
    }

	/**
	 * Removes the cache directory itself along with its contents, and ignores every exception.
	 */
	public static void deleteCache(Context context) {
	    try {
	        File dir = context.getCacheDir();
	        if (dir != null && dir.isDirectory()) {
	            deleteDir(dir);
	        }
	    } catch (Exception e) {}
	}

	/**
	 * Children are deleted before their parent. The first failure stops the walk and returns
	 * false, leaving the remaining entries in place.
	 */
	public static boolean deleteDir(File dir) {
	    if (dir != null && dir.isDirectory()) {
	        String[] children = dir.list();
	        for (int i = 0; i < children.length; i++) {
	            boolean success = deleteDir(new File(dir, children[i]));
	            if (!success) {
	                return false;
	            }
	        }
	    }
	
	    // The directory is now empty or this is a file so delete it	  
	    return dir.delete();
	}
	
	/**
	 * Each char is XORed with the low 16 bits of key, so 'A' with key 1 becomes '@'. Applying the
	 * same key again restores the input.
	 */
	public static String stringTransform(String inString, int key) {		
		char[] outChars = inString.toCharArray();
		
		for(int i=0; i < outChars.length; i++) {
			outChars[i] = (char) (((int)outChars[i]) ^ key);
		}
				
		return String.valueOf(outChars);
	}
}
