/*
 * Only the device id, with no token, unlike device registration.
 */
package com.ralvevex.app11092.model.push

class UnregisterDeviceModel(val deviceId: String)
