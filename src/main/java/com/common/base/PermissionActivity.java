package com.common.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityConfig;

/**
 * Activity that asks for the runtime permissions the app needs (location, and storage where the
 * system still grants it) and calls {@link #onPermissionsGranted()} once all are held.
 */
public abstract class PermissionActivity<P extends ActivityConfig> extends BaseActivity<P> {
    private static final int REQUEST_PERMISSIONS = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate has already run initViews and initData, so both run before any permission
        // is known to be held. When all are held, onPermissionsGranted runs right here, in
        // onCreate.
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<>();
        for (String permission : getNeededPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionsGranted();
        } else {
            // Only the missing permissions are requested. The answer arrives in
            // onRequestPermissionsResult under code 100.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    /**
     * Subclasses may override this list. It must never be empty, otherwise onPermissionsGranted
     * runs right away.
     */
    public String[] getNeededPermissions() {
        // Storage permissions are no longer granted from Android 13 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results come from an interrupted request. It is treated as not granted.
        if (requestCode != REQUEST_PERMISSIONS || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // A single denial stops here. onPermissionsGranted is not called and nothing asks
            // again.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        onPermissionsGranted();
    }

    /**
     * Called when every needed permission is held.
     */
    public abstract void onPermissionsGranted();
}
