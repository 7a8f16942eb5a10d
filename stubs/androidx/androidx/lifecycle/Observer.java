/* Stand-in for androidx.lifecycle.Observer (Google's repository can't be reached here). */
package androidx.lifecycle;

public interface Observer {
    void onChanged(Object value);
}
