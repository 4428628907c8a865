/*
 * Declares an empty subclass that adds no fields or methods.
 */
package app.game.group;

import p.a.f.c_2;

public class LuckyWheelPanel extends c_2
{
}
