/*
 * Pairs a push token with the id of its device.
 */
package com.ralvevex.app11092.model.push

class RegisterGcmDeviceModel(val token: String, val deviceId: String)
