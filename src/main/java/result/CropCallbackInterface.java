package result;

/**
 * Receives the parsed result of a launch.
 */
public interface CropCallbackInterface {
    void handleResult(Object value);
}
