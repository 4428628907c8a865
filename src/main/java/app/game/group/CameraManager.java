/*
 * A lazily created, process-wide holder for a camera request. It stores a FileCaptureCallback and
 * an int type, which other code reads back through the getters. startCamera fires an image-capture
 * intent through AppDelegate with request code 2.
 */
package app.game.group;

import android.content.Intent;
import android.provider.MediaStore;

public class CameraManager {
	private static CameraManager instance = null;

	/**
	 * Dropping the instance means the next getInstance builds a fresh object, with cameraType back
	 * at 45 and no caller set.
	 */
	public static void clearInstance () {
		CameraManager.instance = null;
	}
	
	public static CameraManager getInstance () {
		if (CameraManager.instance == null) {
			CameraManager.instance = new CameraManager();
		}
		return CameraManager.instance;
	}

	private FileCaptureCallback cameraCaller;;

	private int cameraType = 45;

    public FileCaptureCallback getCameraCaller() {
        return cameraCaller;
    }

    public int getCameraType() {
        return cameraType;
    }

    
	public void setCameraCaller(FileCaptureCallback cameraCaller) {
        this.cameraCaller = cameraCaller;
    }
	
	public void setType (int aType) {
		cameraType = aType;
	}

	public void startCamera () {
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		AppDelegate.getInstance().startActivityForResult(intent,
				2);
	}
}
