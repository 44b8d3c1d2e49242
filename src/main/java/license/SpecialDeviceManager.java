/*
 * Subclass that passes the app id to DeviceManager and overrides nothing, so its behavior is
 * DeviceManager's.
 */
package license;

/**
 * Device manager the factory gives the two reader apps it names; they register the same
 * devices as {@link DeviceManager}.
 */
class SpecialDeviceManager extends DeviceManager {

	SpecialDeviceManager(String appId) {
		super(appId);
	}
}
