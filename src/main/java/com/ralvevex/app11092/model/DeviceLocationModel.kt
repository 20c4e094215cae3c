package com.ralvevex.app11092.model

/**
 * Where the device is, sent to PushTracker/Location for location-targeted pushes.
 */
class DeviceLocationModel(val deviceId: String, val latitude: Double, val longitude: Double)
