/*
 * Callback that receives an int type and an untyped result object.
 */
package app.game.group;

public interface FileCaptureCallback {

	void setCameraData(int type, Object resultObj);

}
