/*
 * Holds upload state as a lazily created singleton: a listener reference, a total length and a
 * camera type that starts at 33 until setType changes it. setTotalFileLength pushes the length
 * into the waiting box text, and startListFile opens the system content chooser.
 */
package app.game.group;

import android.content.Intent;

public class FileUploadManager {
    private static FileUploadManager instance = null;
    private ListDataListener listFileCaller;
    int totalFileLength;
    private int cameraType = 33;

    public static void clearInstance() {
        instance = null;
    }

    public static FileUploadManager getInstance() {
        if (instance == null) {
            instance = new FileUploadManager();
        }
        return instance;
    }
    
    public int getCameraType() {
        return cameraType;
    }

    public ListDataListener getListFileCaller() {
        return listFileCaller;
    }

    public int getTotalFileLength() {
        return totalFileLength;
    }

    public void setListFileCaller(ListDataListener caller) {
        this.listFileCaller = caller;
    }

    public void setTotalFileLength(int len) {
        this.totalFileLength = len;
        GameController.getInstance();
        // The length is shown in whole kilobytes by integer division, so 5000 becomes 4 and
        // anything under 1024 shows 0, and the text ends with "kb)".
        GameController.waitingBox.setStrUploadedPercent(Strings.textUploaded + 
            StringCodec.StringDecoder.getInstance().decode("QgVFVQkLSA==") + 
            (this.totalFileLength / 1024) + "kb)");
    }
    
    public void setType(int type) {
        this.cameraType = type;
    }

    public void startListFile() {
        // Builds an ACTION_GET_CONTENT intent limited to openable content and launches it through
        // a chooser with request code 1.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GET_CONTENT");
        intent.setType(StringCodec.StringDecoder.getInstance().decode("DgwMAgdGTQ=="));
        intent.addCategory("android.intent.category.OPENABLE");
        AppDelegate.getInstance().startActivityForResult(
            Intent.createChooser(intent, 
                StringCodec.StringDecoder.getInstance().decode("BAkCChEMRwYDBAAE")), 
            1);
    }
}
