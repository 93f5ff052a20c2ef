/*
 * Shared instance kept in a volatile static field, visible across threads.
 */
package app.instance;

public class InstanceHolder {
    public static volatile InstanceHolder instance;
}
