/*
 * Shared current instance held in a plain, non-volatile static field.
 */
package app.instance;

public class ServiceHolder {
    public static ServiceHolder current;
}
