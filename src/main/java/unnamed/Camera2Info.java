/*
 * Filters camera ids down to those whose characteristics report the lens facing asked for, and
 * drops any camera whose characteristics cannot be read.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.camera.core.CameraX;
import androidx.camera.core.i0;

import java.util.LinkedHashSet;
import java.util.Set;

/** Picks, out of camera ids, those whose lens faces the given way. */
public final class Camera2Info implements i0 {
    public final CameraManager cameraManager;
    public final CameraX.LensFacing lensFacing;

    public Camera2Info(CameraManager cameraManager, CameraX.LensFacing lensFacing) {
        this.cameraManager = cameraManager;
        this.lensFacing = lensFacing;
    }

    @Override
    public Set<String> a(Set<String> cameraIds) {
        // Any facing other than FRONT is matched as the back lens.
        int wanted = lensFacing == CameraX.LensFacing.FRONT
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        // A LinkedHashSet keeps the ids in the order the input set gives them.
        Set<String> result = new LinkedHashSet<>();
        for (String id : cameraIds) {
            try {
                // Characteristics without a LENS_FACING value give null, and such cameras are left
                // out.
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == wanted) {
                    result.add(id);
                }
            } catch (CameraAccessException e) {
                // a camera that cannot be read is not offered
            }
        }
        // Empty when no id matches or the input set is empty.
        return result;
    }
}
