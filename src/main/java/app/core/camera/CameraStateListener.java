package app.core.camera;

/**
 * Implemented by the recorder screen and held by AvatarListAdapter; it declares no methods.
 */
public interface CameraStateListener {
}
