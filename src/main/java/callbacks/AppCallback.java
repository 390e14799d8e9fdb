package callbacks;

/*
 * Handed to TCApplication by its callers.
 */
public interface AppCallback {
}
