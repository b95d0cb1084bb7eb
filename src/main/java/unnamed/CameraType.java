package unnamed;

/**
 * Camera model on the drone, chosen from the camera configuration it reports.
 */
public enum CameraType {
    /**
     * Renaming a constant changes its name() and what valueOf() accepts.
     */
    CAMERA_4K,
    CAMERA_2_POINT_7K,
    CAMERA_HI3559_3D,
    CAMERA_HI3559_4K,
    CAMERA_HI3559_VF,
    CAMERA_SI_RUI,
    CAMERA_480X270
}
