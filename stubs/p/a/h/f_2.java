// Stands in for the cocos2d-android engine (CCLabel.TextAlignment).
package p.a.h;

public enum f_2 {
	LEFT, CENTER, RIGHT
}
