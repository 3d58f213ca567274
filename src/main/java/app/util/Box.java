/*
 * Holds one value plus a checked flag; newArray allocates untyped Box arrays.
 */
package app.util;

public class Box<T> {
    public boolean checked = false;
    public T value = null;

    public Box[] newArray(int size) {
        return new Box[size];
    }
}
