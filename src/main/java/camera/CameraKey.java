/*
 * Immutable key that pairs a lifecycle owner with a camera id, both required non-null at
 * construction; equality and hashing use only these two values.
 */
package camera;

import androidx.lifecycle.LifecycleOwner;

import androidx.camera.core.internal.CameraUseCaseAdapter;

public final class CameraKey extends CameraCache.Key
{
	public final LifecycleOwner lifecycleOwner;
	public final CameraUseCaseAdapter.CameraId cameraId;

	public CameraKey(LifecycleOwner lifecycleOwner, CameraUseCaseAdapter.CameraId cameraId) {
		if (lifecycleOwner == null) {
			throw new NullPointerException("Null lifecycleOwner");
		}
		this.lifecycleOwner = lifecycleOwner;
		if (cameraId == null) {
			throw new NullPointerException("Null cameraId");
		}
		this.cameraId = cameraId;
	}

	@Override
	public CameraUseCaseAdapter.CameraId getCameraId() {
		return cameraId;
	}

	@Override
	public LifecycleOwner getLifecycleOwner() {
		return lifecycleOwner;
	}

	@Override
	public int hashCode() {
		// Multiplication binds tighter than XOR, so this is ((owner hash XOR constant) times
		// 1000003) XOR id hash, and equal keys always give equal hashes.
		return (lifecycleOwner.hashCode() ^ 0xf4243) * 1000003 ^ cameraId.hashCode();
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other)
			return true;

		// Any CameraCache.Key can match, not only this class, because both parts are compared
		// through its getters.
		if (other instanceof CameraCache.Key)
		{
			CameraCache.Key key = (CameraCache.Key) other;
			return lifecycleOwner.equals(key.getLifecycleOwner()) && cameraId.equals(key.getCameraId());
		}

		return false;
	}

	@Override
	public String toString()
	{
		return "Key{lifecycleOwner=" + lifecycleOwner + ", cameraId=" + cameraId + "}";
	}
}
