// Stands in for the cocos2d-android engine (CCIntervalAction).
package p.a.a.d;

public class f_2 extends p.a.a.a.b_2 {
}
