/*
 * Wraps a CameraUseCaseAdapter as a Camera and ties attaching and detaching its use cases to the
 * owner's lifecycle. The constructor matches the adapter to the owner's current state before
 * registering for events. After that, ON_START and ON_STOP attach and detach unless the observer
 * is suspended or disabled, while ON_PAUSE and ON_RESUME only switch the adapter's active resuming
 * mode. suspend and resume stop the camera apart from the lifecycle and restart it only if the
 * owner is still started.
 */
package camera;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import androidx.camera.core.UseCase;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;

import androidx.camera.core.internal.CameraUseCaseAdapter;

/**
 * Starts and stops the wrapped camera together with its lifecycle owner,
 * unless it has been suspended.
 */
public final class CameraLifecycleObserver implements LifecycleObserver, Camera
{

	/**
	 * Guards the flags and use case changes on the adapter; Java locks are reentrant, so suspend
	 * and resume can call onStop and onStart while already holding it.
	 */
	public final Object lock;
	/**
	 * Written under the lock but volatile, so a read without the lock still sees the latest value.
	 */
	public volatile boolean started;
	public boolean suspended;
	/**
	 * When true, onStart and onStop leave the adapter untouched.
	 */
	public boolean disabled;
	public final LifecycleOwner lifecycleOwner;
	public final CameraUseCaseAdapter camera;

	public CameraLifecycleObserver(LifecycleOwner lifecycleOwner, CameraUseCaseAdapter camera)
	{
		this.lock = new Object();
		this.started = false;
		this.suspended = false;
		this.disabled = false;

		this.lifecycleOwner = lifecycleOwner;
		this.camera = camera;
		// The owner may already be started when this observer is created, so the adapter is
		// brought to the matching state before any event arrives.
		if (lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
			camera.attachUseCases();
		else
			camera.detachUseCases();

		lifecycleOwner.getLifecycle().addObserver(this);
	}

	@Override
	public CameraControl getCameraControl() {
		return camera.getCameraControl();
	}

	@Override
	public CameraInfo getCameraInfo() {
		return camera.getCameraInfo();
	}

	@Override
	public androidx.camera.core.impl.CameraConfig getExtendedConfig() {
		return camera.getExtendedConfig();
	}

	public LifecycleOwner getLifecycleOwner() {
		synchronized (this.lock) {
			return lifecycleOwner;
		}
	}

	public CameraInfo getCameraState() {
		return camera.getSecondaryCameraInfo();
	}

	public void attachUseCases(Collection useCases) throws CameraUseCaseAdapter.CameraException {
		synchronized (this.lock) {
			camera.addUseCases(useCases);
        }
    }

	public List getUseCases() {
		synchronized (this.lock) {
			return Collections.unmodifiableList(camera.getUseCases());
		}
	}

	public CameraUseCaseAdapter getCamera() {
		return camera;
	}

	public boolean hasUseCase(UseCase useCase) {
		synchronized (this.lock) {
			return camera.getUseCases().contains(useCase);
		}
	}

    public void suspend() {
        synchronized (this.lock) {
            if (!suspended) {
                // onStop runs before the flag is set because it does nothing once suspended is
                // true; a second suspend call is a no-op.
                onStop(lifecycleOwner);
                suspended = true;
            }
        }
    }

	public void detachUseCases() {
		synchronized (this.lock) {
			camera.removeUseCases(camera.getUseCases());
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void onDestroy(LifecycleOwner source) {
		synchronized (this.lock) {
			camera.removeUseCases(camera.getUseCases());
		}
	}

	public void resume() {
		synchronized (this.lock) {
			if (suspended) {
				// Cleared first so onStart's guard passes; if the owner is below STARTED, the
				// camera stays detached until the next ON_START.
				suspended = false;
				if (lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
					onStart(lifecycleOwner);
			}
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
	public void onPause(LifecycleOwner source) {
		camera.setActiveResumingMode(false);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void onResume(LifecycleOwner source) {
		camera.setActiveResumingMode(true);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart(LifecycleOwner source) {
		synchronized (lock) {
			if (!suspended && !disabled) {
				camera.attachUseCases();
				started = true;
			}
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public void onStop(LifecycleOwner source) {
		synchronized (lock) {
			if (!suspended && !disabled) {
				camera.detachUseCases();
				started = false;
			}
		}
	}

}
