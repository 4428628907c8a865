/*
 * Plain mutable holder pairing a text label with an int count.
 */
package app.model;

public class LabeledCount {

    public String label;
    public int count;
}
